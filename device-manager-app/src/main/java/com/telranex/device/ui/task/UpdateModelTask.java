/*
 * Writes a new model name to a drive in the background and returns the drive data read back
 * afterward, which SDMTask.succeeded() merges into the shown drive. For a turbo device, each
 * target gets the same name in one batched update. One batched info read follows, and its result
 * takes the parent's device reference and the logical path after its last colon.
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
 * 
 * handles model name update in the background task
 * 
 */
public class UpdateModelTask extends SDMTask<DriveInfo,Void> {
	final static Logger log = LoggerFactory.getLogger(UpdateModelTask.class);
	private String modelName;

	public UpdateModelTask(Application app, DriveInfo driveInfo,
			String modelName) {
		super(app, driveInfo);
		this.modelName = modelName;
	}

	@Override
	protected String getOperationName() {
		return "Update Model";
	}

	@Override
	protected String statusMessage() {
		return "Updating Model...";
	}


	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("UpdateModelTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.SetModelArgs[] args = new ISdmLibrary.SetModelArgs[driveInfo.getTurboDeviceCount()];
			// Fixed at 32 slots; entries past getTurboDeviceCount() stay null.
			ISdmLibrary.GetInfoArgs[] infoArgs = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				// The same modelName is converted for every target, so all targets receive an
				// identical value.
				args[i] = new ISdmLibrary.SetModelArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()),StringUtil.javaToCString(modelName));		
				infoArgs[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
		    }	
			BaseApplication.get().getSdmService().execOnTurboUpdateModel(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo= BaseApplication.get().getSdmService().execOnTurboGetInfo(infoArgs,driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		}
		else {		
			BaseApplication.get().getSdmService().updateModel(driveInfo, modelName);
			// Reading back after the update lets the display show what the drive now reports, not
			// just the requested name.
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}

	
}
