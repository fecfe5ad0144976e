/*
 * Captures field data from a drive on a background thread and writes the returned bytes to a file
 * the caller chose. The inherited driveInfo decides the route. For a turbo device, the task builds
 * one argument per turbo target and sends them in a single turbo call to the SDM service.
 * Otherwise it calls the single-drive capture. After doInBackground returns, succeeded runs the
 * base handling and then shows an information dialog on the main frame.
 */
package com.telranex.device.ui.task;

import com.telranex.common.FileUtil;
import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import java.io.File;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class CaptureFieldDataTask extends SDMTask<OperationResult, Void> {

	static final Logger log = LoggerFactory.getLogger( CaptureFieldDataTask.class);

	/**
	 * Destination file set once by the constructor and written only at the end of doInBackground.
	 */
	private File fieldDataFile;

	
	public CaptureFieldDataTask(Application app, DriveInfo driveInfo,
			File selectedFile) {
		super(app, driveInfo);
		this.fieldDataFile = selectedFile;
	}

	@Override
	protected String getOperationName() {
		return "Capture Field Data";
	}

	@Override
	protected String statusMessage() {
		return "Capturing Field Data...";
	}

	@Override
	protected OperationResult doInBackground() throws Exception {

		byte[] fieldData = null;

		if (driveInfo.isTurboDevice()) {

			ISdmLibrary.CaptureFieldDataArgs[] args = new ISdmLibrary.CaptureFieldDataArgs[driveInfo.getTurboDeviceCount()];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				// Each target's device reference becomes a C string for the native argument, and
				// array slot i matches turbo target i.
				args[i] = new ISdmLibrary.CaptureFieldDataArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i)
						.getDeviceReference()));
			}

			fieldData = BaseApplication.get().getSdmService()
					.execOnTurboCaptureFieldData(args, driveInfo.getTurboDeviceCount());
		} else {

			fieldData = BaseApplication.get().getSdmService().captureFieldData(driveInfo);
		}
		// Both branches reach this write. If a service call throws, the exception skips the write,
		// so nothing is saved.
		FileUtil.writeByteArrayToFile(fieldDataFile, fieldData);
		return OperationResult.SUCCESS;
	}
	
	@Override
	protected void succeeded(OperationResult result) {
		super.succeeded(result);
		
		JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), "Capture Field Data ran successfully",
				"Capture Field Data", JOptionPane.INFORMATION_MESSAGE);
	}

}
