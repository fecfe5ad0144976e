/*
 * Runs diagnostics on a drive off the UI thread and reports success in a dialog. For a turbo
 * device, one argument record per target goes into a single batched service call; otherwise the
 * service runs diagnostics on the drive directly. SDMTask marks the drive busy when the task is
 * built and restores it when the task ends.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DiagnosticType;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Handles running of diagnostics in background
 * 
 */
public class RunDiagnosticsTask extends SDMTask<OperationResult,Void>{
	final static Logger log = LoggerFactory.getLogger(RunDiagnosticsTask.class);

	public RunDiagnosticsTask(Application app, DriveInfo driveInfo) {
		super(app, driveInfo);
	}
	
	@Override
	protected OperationResult doInBackground() throws Exception {
		if (driveInfo.isTurboDevice()) {
			ISdmLibrary.RunDiagnosticArgs [] args = new ISdmLibrary.RunDiagnosticArgs[driveInfo.getTurboDeviceCount()];			
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.RunDiagnosticArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				// The ordinal of TYPE1 is what gets sent, so reordering DiagnosticType changes the
				// value passed to the library.
				args[i].diagnosticType = DiagnosticType.TYPE1.ordinal();
			}	
			BaseApplication.get().getSdmService().execOnTurboRunDiagnostics(args,driveInfo.getTurboDeviceCount());
		}
		else {	
			BaseApplication.get().getSdmService().runDiagnostics(driveInfo);
		}	
		
		// The result is fixed; an exception from either call goes to SDMTask.failed() instead of
		// reaching here.
		return OperationResult.SUCCESS;
	}
	@Override
	protected void succeeded(OperationResult result) {
		// An OperationResult is not a DriveInfo, so the parent only resets the drive to READY and
		// refreshes the display before the dialog opens.
		super.succeeded(result);
		
		JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(),"Diagnostics ran successfully", "Run Diagnostics", JOptionPane.INFORMATION_MESSAGE);
	}


	@Override
	protected String getOperationName() {
		return "Run Diagnostics";
	}

	@Override
	protected String statusMessage() {
		return "Running Diagnostics...";
	}

}
