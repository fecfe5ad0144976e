/*
 * Writes a new serial number to a drive in the background and returns drive data re-read afterward
 * for SDMTask.succeeded() to merge. On a turbo device, every target is sent the same serial in one
 * batched call and then read back in one batched info call. That result is relabelled with the
 * parent's device reference and the logical path after its last colon. A single drive is updated
 * and re-read by reference.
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
 * Handles serial # updates
 * 
 */
public class UpdateSerialTask extends SDMTask<DriveInfo,Void> {
	final static Logger log = LoggerFactory.getLogger(UpdateSerialTask.class);
	private String serialNumber;

	public UpdateSerialTask(Application app, DriveInfo driveInfo,
			String serialNumber) {
		super(app, driveInfo);
		this.serialNumber = serialNumber;
	}

	@Override
	protected String getOperationName() {
		return "Update Serial Number";
	}

	@Override
	protected String statusMessage() {
		return "Updating Serial Number...";
	}


	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("UpdateSerialTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.SetSerialArgs[] args = new ISdmLibrary.SetSerialArgs[driveInfo.getTurboDeviceCount()];
			// Only the first getTurboDeviceCount() of these 32 slots are filled.
			ISdmLibrary.GetInfoArgs[] infoArgs = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.SetSerialArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()),StringUtil.javaToCString(serialNumber));		
				infoArgs[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
		    }	
			BaseApplication.get().getSdmService().execOnTurboUpdateSerialNumber(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo= BaseApplication.get().getSdmService().execOnTurboGetInfo(infoArgs,driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// For example, "p:q" gives "q"; a reference with no colon is used whole, because
			// lastIndexOf returns -1.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		}
		else {
			// updateSerialNumber takes the DriveInfo itself, while the read-back goes by device
			// reference.
			BaseApplication.get().getSdmService().updateSerialNumber(driveInfo, serialNumber);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}

	
}
