/*
 * Writes a configuration file to a drive in the background and returns drive data re-read
 * afterward, which SDMTask.succeeded() merges into the shown drive. For a turbo device, every
 * target gets a record carrying the file image plus a get-info record. One batched write and one
 * batched info read follow, and the result takes the parent's device reference and logical path. A
 * single drive is written and re-read through the service directly.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.OperationException;
import com.telranex.services.SdmService;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import java.io.File;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Writes device configuration in background task
 * 
 */
public class WriteConfigTask extends SDMTask<DriveInfo,Void> {
	final static Logger log = LoggerFactory.getLogger(WriteConfigTask.class);
	private File writeConfigFile;

	public WriteConfigTask(Application app, DriveInfo driveInfo,
			File writeConfigFile) {
		super(app, driveInfo);
		this.writeConfigFile = writeConfigFile;
	}

	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("WriteConfigTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.WriteConfigArgs[] args = new ISdmLibrary.WriteConfigArgs[driveInfo.getTurboDeviceCount()];
			// Holds 32 slots; one is filled per target.
			ISdmLibrary.GetInfoArgs[] infoArgs = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				try {
					args[i] = new ISdmLibrary.WriteConfigArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
					// The file is read again for each target, as for a single drive.
					SdmService.setConfigImage(args[i], writeConfigFile);
					infoArgs[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				}
				catch (Exception e) {
					throw new OperationException(OperationResult.BAD_FILE);
				}
		    }	
			BaseApplication.get().getSdmService().execOnTurboWriteConfig(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo= BaseApplication.get().getSdmService().execOnTurboGetInfo(infoArgs,driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		}
		else {
			// No BAD_FILE mapping happens on this path; whatever the service throws goes to
			// failed() as is.
			BaseApplication.get().getSdmService().writeConfig(driveInfo, writeConfigFile);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}

	@Override
	protected String getOperationName() {
		return "Write Config";
	}
	
	@Override
	protected String statusMessage() {
		return "Writing Config...";
	}
	
}
