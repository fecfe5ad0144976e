/*
 * Writes a new WWNN to a drive in the background and returns the drive data read back afterward,
 * which SDMTask.succeeded() merges in. For a turbo device, the same WWNN goes to every target in
 * one batched call. One batched info read follows, taking the parent's device reference and the
 * logical path after its last colon. A single drive is updated and re-read directly.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Hanldes WWNN updates
 * 
 */
public class UpdateWwnnTask extends SDMTask<DriveInfo,Void> {
	final static Logger log = LoggerFactory.getLogger(UpdateWwnnTask.class);
	private String wwnn;

	public UpdateWwnnTask(Application app, DriveInfo driveInfo,	String wwnn) {
		super(app, driveInfo);
		this.wwnn = wwnn;
	}

	@Override
	protected String getOperationName() {
		return "Update WWN";
	}

	@Override
	protected String statusMessage() {
		return "Updating WWN";
	}


	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("UpdateWwnnTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.SetWwnnArgs[] args = new ISdmLibrary.SetWwnnArgs[driveInfo.getTurboDeviceCount()];
			// Holds 32 entries; the loop fills one per target, and the count passed to
			// execOnTurboGetInfo says how many are used.
			ISdmLibrary.GetInfoArgs[] infoArgs = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.SetWwnnArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()),StringUtil.javaToCString(wwnn));		
				infoArgs[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
		    }	
			BaseApplication.get().getSdmService().execOnTurboUpdateWwnn(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo= BaseApplication.get().getSdmService().execOnTurboGetInfo(infoArgs,driveInfo.getTurboDeviceCount());
			// Gives the returned data the reference of the parent device rather than that of any
			// one target.
			newDriveInfo.updateDeviceReference(drive);
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		}
		else {
			BaseApplication.get().getSdmService().updateWwnn(driveInfo, wwnn);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}

	
}
