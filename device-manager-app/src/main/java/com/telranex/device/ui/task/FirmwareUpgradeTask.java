/*
 * Upgrades a drive's firmware from a chosen image file in the background, then re-reads and
 * returns the drive's info. For a turbo device, each target gets an upgrade argument carrying the
 * image read from the file, plus an info argument. The service upgrades all targets in one call,
 * then reads them back as one DriveInfo, relabelled with the original reference and logical path.
 * A single drive uses upgradeFirmware and then getDriveInfo. succeeded reports the elapsed time in
 * seconds, taken from getExecutionDuration.
 */
package com.telranex.device.ui.task;

import com.telranex.common.FileUtil;
import com.telranex.common.StringUtil;
import com.telranex.device.ui.DeviceManagerApp;
import com.telranex.services.OperationException;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class FirmwareUpgradeTask extends SDMTask<DriveInfo, Void> {

	static final Logger log = LoggerFactory.getLogger( FirmwareUpgradeTask.class);

	private File firmwareFile;
	

	public FirmwareUpgradeTask(Application app, DriveInfo driveInfo, File selectedFirmwareFile) {
		super(app, driveInfo);
		this.firmwareFile = selectedFirmwareFile;
	}
	
	@Override
	protected String getOperationName() {
		return "Firmware Upgrade";
	}
	
	@Override
	protected String statusMessage() {
		return "Upgrading";
	}
	
	@Override
	protected DriveInfo doInBackground() throws Exception {
		
		log.info("FirmwareUpgradeTask ");
		
		if (driveInfo.isTurboDevice()) {
			// Kept before the service calls so the returned DriveInfo can be given this reference
			// and its logical path.
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.FirmwareUpgradeArgs[] args = new ISdmLibrary.FirmwareUpgradeArgs[driveInfo.getTurboDeviceCount()];
			// Sized at 32 rather than at the target count. Only indices below getTurboDeviceCount
			// are filled, and that count goes to the service with the array.
			ISdmLibrary.GetInfoArgs[] argsInfo = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				
				ByteBuffer firmwareImageBuffer = null;

				// Building the arguments and reading the image share one try block. Any exception
				// here, including a failure to read the firmware file, becomes an
				// OperationException with BAD_FILE.
				try {
					args[i] = new ISdmLibrary.FirmwareUpgradeArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i)
							.getDeviceReference()));
					argsInfo[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
					
					// The file is read inside the loop, so each target's argument gets the result
					// of its own read.
					firmwareImageBuffer = FileUtil.byteBufferFromFile(firmwareFile);
				} catch (Exception e) {
					throw new OperationException(OperationResult.BAD_FILE);
				}

				// Reached only when the try block completed, because the catch always throws.
				args[i].firmwareImage = firmwareImageBuffer;
			}

			BaseApplication.get().getSdmService().execOnTurboFirmwareUpgrade(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService()
					.execOnTurboGetInfo(argsInfo, driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// Logical path is the text after the last colon: "abc:def" gives "def", and a
			// reference without a colon is kept whole.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		} else {

			BaseApplication.get().getSdmService().upgradeFirmware(driveInfo, firmwareFile);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}

	}

	@Override
	protected void succeeded(DriveInfo newDriveInfo) {
		super.succeeded(newDriveInfo);

		// The elapsed time is the base task's execution duration, converted to seconds by
		// TimeUnit.SECONDS.
		JOptionPane.showMessageDialog(
				DeviceManagerApp.get().getMainFrame(),
				"Firmware Upgrade Complete" + "\n\n" + "Elapsed time: " + this.getExecutionDuration(TimeUnit.SECONDS) + "s",
				"Firmware Upgrade Complete", JOptionPane.INFORMATION_MESSAGE);
	}
	
}
