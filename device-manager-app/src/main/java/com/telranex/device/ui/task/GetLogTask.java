/*
 * Retrieves a drive's log in the background and returns it as text. A turbo device gets one
 * argument per target, sent together through the service's turbo log call. A single drive uses
 * retrieveLog. The bytes from either branch are turned into the returned String by
 * cleanStringWithNoNulls.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class GetLogTask extends SDMTask<String, Void> {

	static final Logger log = LoggerFactory.getLogger( GetLogTask.class);

	public GetLogTask(Application app, DriveInfo driveInfo) {
		super(app, driveInfo);
	}

	@Override
	protected String doInBackground() throws Exception {

		byte[] logByteArray = null;

		log.info("GetLogTask ");

		if (driveInfo.isTurboDevice()) {
			ISdmLibrary.GetLogArgs[] args = new ISdmLibrary.GetLogArgs[driveInfo.getTurboDeviceCount()];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				// Native C-string reference for each target, stored in turbo target index order.
				args[i] = new ISdmLibrary.GetLogArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i)
						.getDeviceReference()));
			}

			logByteArray = BaseApplication.get().getSdmService()
					.execOnTurboRetrieveLog(args , driveInfo.getTurboDeviceCount());
		} else {

			logByteArray = BaseApplication.get().getSdmService().retrieveLog(driveInfo);
		}

		// Shared by both branches, so the turbo and single-drive logs get the same byte-to-text
		// conversion.
		return StringUtil.cleanStringWithNoNulls(logByteArray);
	}

	@Override
	protected String statusMessage() {
		return "Getting Log...";
	}

	@Override
	protected String getOperationName() {
		return "Get Log";
	}

}
