/*
 * Resets a drive to factory defaults in the background, then re-reads its drive state and returns
 * freshly queried DriveInfo. For turbo drives one argument per target is built for each of three
 * service calls. These run in order: reset, then state, then info, so state and info reflect the
 * reset. On success a dialog confirms the reset.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveState;
import com.telranex.ui.BaseApplication;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class ResetToFactoryTask extends SDMTask<DriveInfo, Void> {
	
	static final Logger log = LoggerFactory.getLogger(ResetToFactoryTask.class);
	
	public ResetToFactoryTask(Application app, DriveInfo driveInfo) {
		super(app, driveInfo);
	}

	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("ResetToFactoryTask ");
		if (driveInfo.isTurboDevice()) {
			// Kept so the info returned by the batched query can be given the parent's reference
			// and path.
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.SetFactoryDefaultsArgs[] argArr = new ISdmLibrary.SetFactoryDefaultsArgs[driveInfo.getTurboDeviceCount()];
			ISdmLibrary.GetStateArgs[] argStateArr = new ISdmLibrary.GetStateArgs[driveInfo.getTurboDeviceCount()];
			ISdmLibrary.GetInfoArgs[] argInfoArr = new ISdmLibrary.GetInfoArgs[32];
			for(int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				argArr[i] = new ISdmLibrary.SetFactoryDefaultsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				argInfoArr[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				argStateArr[i] = new ISdmLibrary.GetStateArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
			}
			BaseApplication.get().getSdmService().execOnTurboResetToFactoryDefaults(argArr, driveInfo.getTurboDeviceCount());
			// refresh the drive state of each turbo target
			DriveState[] states = BaseApplication.get().getSdmService().execOnTurboState(argStateArr, driveInfo.getTurboDeviceCount());
			// State i belongs to target i, following the order of the arguments.
			for (int i = 0; i < states.length; i++){
			driveInfo.getTurboTarget(i).updateDriveState(states[i]);
			}
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService().execOnTurboGetInfo(argInfoArr, driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// The logical path is the text after the last colon: "a:b:c" yields "c". Without a
			// colon lastIndexOf gives -1 and the whole reference is kept.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		} else {
			BaseApplication.get().getSdmService().resetToFactoryDefaults(driveInfo);
			// The single-drive path follows the same order: reset, then state, then info re-read
			// by reference.
			DriveState state = BaseApplication.get().getSdmService().getDriveState(driveInfo);
			driveInfo.updateDriveState(state);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}
	
	@Override
	protected void succeeded(DriveInfo newDriveInfo) {
		super.succeeded(newDriveInfo);
		// Reached only after super.succeeded, on the Swing event thread, with the main frame as
		// the dialog's parent.
		JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), "Reset to Factory Defaults ran successfully", "Reset to Factory Defaults", JOptionPane.INFORMATION_MESSAGE);
	}
	
	@Override
	protected String getOperationName() {
		return "Reset to Factory Defaults";
	}

	@Override
	protected String statusMessage() {
		return "Resetting to Factory Defaults...";
	}

}
