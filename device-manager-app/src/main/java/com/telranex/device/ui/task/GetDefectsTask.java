/*
 * Retrieves a drive's defect list in the background and returns it as text. A turbo device gets
 * one argument per target, sent through a single turbo retrieval call. A single drive calls
 * retrieveDefects. Either byte array then passes through cleanStringWithNoNulls, and the resulting
 * String is the task's value.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class GetDefectsTask extends SDMTask<String, Void> {

	static final Logger log = LoggerFactory.getLogger( GetDefectsTask.class);

	public GetDefectsTask(Application app, DriveInfo driveInfo) {
		super(app, driveInfo);
	}
	
	@Override
	protected String doInBackground() throws Exception {

		byte[] defectsByteArray = null;
		if (driveInfo.isTurboDevice()) {
			ISdmLibrary.GetDefectsArgs[] args = new ISdmLibrary.GetDefectsArgs[driveInfo.getTurboDeviceCount()];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				// Slot i holds the C-string reference of turbo target i.
				args[i] = new ISdmLibrary.GetDefectsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i)
						.getDeviceReference()));

			}

			defectsByteArray = BaseApplication.get().getSdmService()
					.execOnTurboRetrieveDefects(args, driveInfo.getTurboDeviceCount());
		} else {
			defectsByteArray = BaseApplication.get().getSdmService().retrieveDefects(driveInfo);
		}

		// Both branches end here, so turbo and single-drive bytes go through the same conversion
		// to text.
		return StringUtil.cleanStringWithNoNulls(defectsByteArray);

	}

	@Override
	protected String statusMessage() {
		return "Retrieving Defects...";
	}
	
	@Override
	protected String getOperationName() {
		return "Get Defects";
	}

}
