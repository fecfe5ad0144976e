/*
 * Clears SMART alerts on a drive in the background and returns freshly read drive information, so
 * the result reflects the state after clearing. A turbo device gets two arguments per target, one
 * to clear and one to read info. The service clears all targets, then reads them back as a single
 * DriveInfo, which is relabelled with the caller's reference and logical path. A single drive uses
 * clearSmartAlerts followed by getDriveInfo. succeeded then reports the serial number of that
 * returned DriveInfo.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class ClearSmartAlertsTask extends SDMTask<DriveInfo, Void> {

	private static final Logger log = LoggerFactory.getLogger(ClearSmartAlertsTask.class);

	
	public ClearSmartAlertsTask(Application app, DriveInfo driveInfo) {
		super(app, driveInfo);
	}

	@Override
	protected DriveInfo doInBackground() throws Exception {

		log.info("ClearSmartAlertsTask ");

		if (driveInfo.isTurboDevice()) {
			// Saved before the service calls because the DriveInfo that execOnTurboGetInfo returns
			// is given this original reference and a logical path taken from it.
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.ClearSmartAlertsArgs[] args = new ISdmLibrary.ClearSmartAlertsArgs[driveInfo.getTurboDeviceCount()];
			// Sized at 32 rather than at the target count. Only indices below getTurboDeviceCount
			// are filled, and that count is passed with the array.
			ISdmLibrary.GetInfoArgs[] argsInfo = new ISdmLibrary.GetInfoArgs[32];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.ClearSmartAlertsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i)
						.getDeviceReference()));
				argsInfo[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));

			}

			BaseApplication.get().getSdmService().execOnTurboClearSmartAlerts(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService()
					.execOnTurboGetInfo(argsInfo, driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// Keeps the text after the last colon, so "abc:def" gives "def". A reference with no
			// colon gives lastIndexOf of -1, and the whole string is kept.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		} else {

			BaseApplication.get().getSdmService().clearSmartAlerts(driveInfo);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}

	}

	@Override
	protected String getOperationName() {
		return "Clear SMART Alerts";
	}

	@Override
	protected String statusMessage() {
		return "Clearing SMART Alerts...";
	}
	
	@Override
	protected void succeeded(DriveInfo driveInfo) {
		super.succeeded(driveInfo);
		
		// The parameter shadows the field, so the serial shown comes from the refreshed DriveInfo
		// returned by doInBackground.
		JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), "Smart Alerts Cleared on device ("+driveInfo.getSerialNumber()+")",
				"Clear Smart Alerts", JOptionPane.INFORMATION_MESSAGE);
	}

}
