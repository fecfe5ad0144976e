/*
 * Produces a SMART report as CSV bytes in the background and writes them to a file the caller
 * chose. A turbo device gets one argument per target, sent together in one turbo CSV call. A
 * single drive goes through createSmartCsv. The task returns SUCCESS once the write completes, and
 * failures leave doInBackground as exceptions. It does not override succeeded, so no completion
 * dialog of its own is shown.
 */
package com.telranex.device.ui.task;

import com.telranex.common.FileUtil;
import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import java.io.File;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class CreateSmartCsvTask extends SDMTask<OperationResult, Void> {

	static final Logger log = LoggerFactory.getLogger( CreateSmartCsvTask.class);

	private File csvReportFile;
	
	
	public CreateSmartCsvTask(Application app, DriveInfo driveInfo,
			File selectedFile) {
		super(app, driveInfo);
		this.csvReportFile = selectedFile;
	}

	@Override
	protected String statusMessage() {
		return "Creating SMART Csv...";
	}

	@Override
	protected String getOperationName() {
		return "Create SMART Csv";
	}

	@Override
	protected OperationResult doInBackground() throws Exception {
		
		byte[] smartCsvArray = null;
		
		if (driveInfo.isTurboDevice()) {

			ISdmLibrary.CreateSmartCsvArgs[] args = new ISdmLibrary.CreateSmartCsvArgs[driveInfo.getTurboDeviceCount()];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				// Native C-string reference for each target, stored in turbo target index order.
				args[i] = new ISdmLibrary.CreateSmartCsvArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i)
						.getDeviceReference()));
			}

			smartCsvArray = BaseApplication.get().getSdmService()
					.execOnTurboCreateSmartCsv(args, driveInfo.getTurboDeviceCount());
		} else {
			smartCsvArray = BaseApplication.get().getSdmService().createSmartCsv(driveInfo);
		}
		// Runs only after the service call returns. An exception from either branch skips the
		// write.
		FileUtil.writeByteArrayToFile(csvReportFile, smartCsvArray);
		
		return OperationResult.SUCCESS;
	}

}
