/*
 * Sets the cache line flush size on a drive in the background and then shows the size the service
 * reported. The turbo path sends one record per target in a single batched call, and a single
 * drive goes straight to the service. The reported size is kept in a field between
 * doInBackground() and succeeded(), because the task result is always SUCCESS.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Handles cache line flush size setting in background task
 * 
 */
public class SetCacheLineFlushSizeTask extends SDMTask<OperationResult,Void>{
	final static Logger log = LoggerFactory.getLogger(SetCacheLineFlushSizeTask.class);
	private int cacheLineFlushSize;
	/**
	 * Written on the background thread and read in succeeded() after it finishes; if either call
	 * throws, failed() runs and this value is never shown.
	 */
	private int resultCacheLineFlushSize;

	public SetCacheLineFlushSizeTask(Application app, 
			DriveInfo driveInfo,
			int cacheLineFlushSize) {
		super(app, driveInfo);
		this.cacheLineFlushSize = cacheLineFlushSize;
	}
	
	@Override
	protected OperationResult doInBackground() throws Exception {
		log.info("SetCacheLineFlushSizeTask " + cacheLineFlushSize);
		
		if (driveInfo.isTurboDevice()) {
			ISdmLibrary.SetCacheLineFlushSizeArgs [] args = new ISdmLibrary.SetCacheLineFlushSizeArgs[driveInfo.getTurboDeviceCount()];			
			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.SetCacheLineFlushSizeArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				args[i].cacheLineFlushSize = cacheLineFlushSize;
		    }	
			resultCacheLineFlushSize = BaseApplication.get().getSdmService().execOnTurboSetCacheLineFlushSize(args, driveInfo.getTurboDeviceCount());
		}
		else {
			resultCacheLineFlushSize = BaseApplication.get().getSdmService().setCacheLineFlushSize(this.driveInfo, cacheLineFlushSize);		
		}
		
		return OperationResult.SUCCESS;
	}


	@Override
	protected String getOperationName() {
		return "Set Cache Line Flush Size";
	}

	@Override
	protected String statusMessage() {
		return "Setting Cache Line Flush Size...";
	}
	
	@Override
	protected void succeeded(OperationResult result) {
		// Resets the drive to READY and refreshes the display first, so the drive is no longer
		// shown busy while the dialog is open.
		super.succeeded(result);
		
		JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), "Cache Line Flush Size  = " + resultCacheLineFlushSize, "Set Cache Line Flush Size", JOptionPane.INFORMATION_MESSAGE);
	}

}
