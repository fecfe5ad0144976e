/*
 * Formats a drive with a chosen sector size and DIF level in the background and returns its
 * refreshed info. For a turbo device, each target gets a format argument carrying the DIF level's
 * ordinal and the sector size, plus an info argument. After one turbo format call, the service
 * reads the targets back as one DriveInfo, relabelled with the original reference and logical
 * path. A single drive passes the DifLevel enum itself to format and is re-read through
 * getDriveInfo.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DifLevel;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class FormatTask extends SDMTask<DriveInfo, Void> {

	static final Logger log = LoggerFactory.getLogger( FormatTask.class);

	/**
	 * Passed through as given to either format path. This class does no checking of the value.
	 */
	private int selectedSectorSize;
	private DifLevel difLevel;
	
	
	public FormatTask(Application app, DriveInfo driveInfo, int selectedSectorSize, DifLevel difLevel) {
		super(app, driveInfo);
		this.selectedSectorSize = selectedSectorSize;
		this.difLevel = difLevel;
	}
	
	@Override
	protected DriveInfo doInBackground() throws Exception {

		log.info("FormatTask ");
		
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.FormatArgs[] args = new ISdmLibrary.FormatArgs[driveInfo.getTurboDeviceCount()];
			// Sized at 32, but only the first getTurboDeviceCount slots are filled, and that count
			// is passed with the array.
			ISdmLibrary.GetInfoArgs[] argsInfo = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.FormatArgs(
						StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				argsInfo[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));

				// The native argument takes the enum's ordinal, so reordering the DifLevel
				// constants would change the number sent to turbo targets.
				args[i].difLevel = difLevel.ordinal();
				args[i].sectorSize = selectedSectorSize;
			}

			BaseApplication.get().getSdmService().execOnTurboFormat(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService()
					.execOnTurboGetInfo(argsInfo, driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// Keeps the text after the last colon of the saved reference. With no colon,
			// lastIndexOf returns -1 and the whole reference is kept.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		} else {

			BaseApplication.get().getSdmService().format(driveInfo, selectedSectorSize, difLevel);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}

	}
	
	@Override
	protected String statusMessage() {
		return "Formatting...";
	}
	
	@Override
	protected String getOperationName() {
		return "Format";
	}

}
