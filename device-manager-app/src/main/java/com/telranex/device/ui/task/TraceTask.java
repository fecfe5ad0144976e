/*
 * Finishes a trace on a drive in the background and returns the trace text as the task result. A
 * turbo device gets one record per target in a batched call that returns a single buffer, and a
 * single drive is asked directly.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Handles finishing traces in background task
 * 
 */
public class TraceTask extends SDMTask<String,Void> {
	final static Logger log = LoggerFactory.getLogger(TraceTask.class);

	public TraceTask(Application app, DriveInfo driveInfo) {
		super(app, driveInfo);
	}

	@Override
	protected String doInBackground() throws Exception {
		byte [] traceBuffer;
		if (driveInfo.isTurboDevice()) {
			ISdmLibrary.FinishTraceArgs[] args = new ISdmLibrary.FinishTraceArgs[driveInfo.getTurboDeviceCount()];
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.FinishTraceArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));			
			}
			traceBuffer = BaseApplication.get().getSdmService().execOnTurboFinishTrace(args,driveInfo.getTurboDeviceCount());
		}
		else {
			traceBuffer = BaseApplication.get().getSdmService().finishTrace(driveInfo);
		}
		// StringUtil turns the byte buffer into text; because the result is a String,
		// SDMTask.succeeded() only resets the drive state and merges no data.
		return StringUtil.cleanStringWithNoNulls(traceBuffer);
	}
	
	@Override
	protected String getOperationName() {
		return "Trace";
	}
	
	@Override
	protected String statusMessage() {
		return "Finishing Trace...";
	}
}
