/*
 * Resizes a drive to a number of logical blocks in the background and returns its DriveInfo
 * re-read afterwards. Turbo drives are resized through one batched call with one argument per
 * target. They are then queried again as a whole and given the parent's reference and logical
 * path.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class ResizeTask extends SDMTask<DriveInfo, Void> {
	
	static final Logger log = LoggerFactory.getLogger(ResizeTask.class);
	
	private long logicalBlocks;
	
	public ResizeTask(Application app, DriveInfo driveInfo, long logicalBlocks) {
		super(app, driveInfo);
		this.logicalBlocks = logicalBlocks;
	}

	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("ResizeTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.ResizeArgs[] argArr = new ISdmLibrary.ResizeArgs[driveInfo.getTurboDeviceCount()];
			ISdmLibrary.GetInfoArgs[] argInfoArr = new ISdmLibrary.GetInfoArgs[32];
			for(int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				argArr[i] = new ISdmLibrary.ResizeArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				// Each target is asked for half the requested block count, using long division:
				// 1001 becomes 500 per target.
				argArr[i].logicalBlocks = logicalBlocks/2;
				argInfoArr[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
			}
			BaseApplication.get().getSdmService().execOnTurboResize(argArr, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService().execOnTurboGetInfo(argInfoArr, driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// Text after the last colon of the reference becomes the logical path; with no colon
			// the whole reference is used.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		} else {
			BaseApplication.get().getSdmService().resize(driveInfo, logicalBlocks);
			// A single drive gets the full block count and is then re-read by its device
			// reference.
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}

	@Override
	protected String getOperationName() {
		return "Resize";
	}

	@Override
	protected String statusMessage() {
		return "Resizing...";
	}

}
