/*
 * Resizes a drive to a size given in gigabytes in the background and returns its DriveInfo re-read
 * afterwards. Turbo drives are resized through one batched call with one argument per target. They
 * are then queried again as a whole and given the parent's reference and logical path.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class ResizeGbTask extends SDMTask<DriveInfo, Void> {
	
	static final Logger log = LoggerFactory.getLogger(ResizeGbTask.class);
	
	private int gigaBytes;
	
	public ResizeGbTask(Application app, DriveInfo driveInfo, int gigaBytes) {
		super(app, driveInfo);
		this.gigaBytes = gigaBytes;
	}

	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("ResizeGbTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.ResizeGbArgs[] argArr = new ISdmLibrary.ResizeGbArgs[driveInfo.getTurboDeviceCount()];
			ISdmLibrary.GetInfoArgs[] argInfoArr = new ISdmLibrary.GetInfoArgs[32];
			for(int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				argArr[i] = new ISdmLibrary.ResizeGbArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				argInfoArr[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				// Each target is asked for half the requested size, using integer division: 101
				// becomes 50 per target.
				argArr[i].gigaBytes = gigaBytes/2;
			}
			BaseApplication.get().getSdmService().execOnTurboResizeGb(argArr, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService().execOnTurboGetInfo(argInfoArr, driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// Text after the last colon of the reference becomes the logical path; with no colon
			// the whole reference is used.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		} else {
			BaseApplication.get().getSdmService().resizeGb(driveInfo, gigaBytes);
			// A single drive gets the full size and is then re-read by its device reference.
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
