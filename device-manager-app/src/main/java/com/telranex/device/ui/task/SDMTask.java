/*
 * Base for background drive operations. The constructor snapshots the drive's state, marks it
 * UNSAFE with the subclass's status text and refreshes the display. On success, succeeded()
 * returns the drive to READY and merges new drive data when the result is a DriveInfo. On failure,
 * failed() shows an error dialog and restores the snapshot. Subclasses supply doInBackground(),
 * the operation name and the status text, and share the drive through driveInfo.
 */
package com.telranex.device.ui.task;

import com.telranex.device.ui.DeviceManagerApp;
import com.telranex.services.OperationException;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.OperationResult;
import com.telranex.ui.BaseApplication;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class base class for SDM tasks
 * 
 */
public abstract class SDMTask<T,V> extends Task<T,V> {
	private static final Logger log = LoggerFactory.getLogger(SDMTask.class);
	protected DriveInfo driveInfo;
	/**
	 * State to return to if the task fails; only READY and SMART_ALERT are restored as such, and
	 * any other value falls back to READY.
	 */
	private DeviceState savedDeviceState;
	

	public SDMTask(Application app, DriveInfo driveInfo) {
		super(app);
		this.driveInfo = driveInfo;
								
		savedDeviceState = driveInfo.getDeviceState();
		// A READY drive whose drive state has an alert is recorded as SMART_ALERT, so a failure
		// brings the alert back instead of showing the drive as online.
		if (savedDeviceState.equals(DeviceState.READY)) {
			if (driveInfo.getDriveState().hasAlertCondition()) {
				savedDeviceState = DeviceState.SMART_ALERT;
			}
		}
		
		driveInfo.updateDeviceState(DeviceState.UNSAFE);								
		// statusMessage() runs before the subclass constructor body, so it must not depend on
		// subclass fields.
		driveInfo.updateStatusMessage(statusMessage());
		
		DeviceManagerApp.get().updateDriveDisplay();
		
	}

	/**
	 * returns status message to display for this task
	 */
	protected abstract String statusMessage();

	
	@Override
	protected void succeeded(T result) {
		log.info("[" + getOperationName() + "]: COMPLETE ");

		// Other result types, such as OperationResult or String, leave the drive data unchanged.
		if (result instanceof DriveInfo) {
			DriveInfo newDriveInfo = (DriveInfo) result;
			driveInfo.updateInfo(newDriveInfo);
			driveInfo.updateDriveState(newDriveInfo.getDriveState());
		}
		driveInfo.updateDeviceState(DeviceState.READY);
		driveInfo.updateStatusMessage(null);
		
		DeviceManagerApp.get().updateDriveDisplay();
	}
	protected abstract String getOperationName();

	@Override
	protected void failed(Throwable throwable) {
		throwable.printStackTrace();
		
		// The drive shows SMART_ALERT while the modal dialog below is open; the saved state is put
		// back only after the dialog closes.
		driveInfo.updateDeviceState(DeviceState.SMART_ALERT);		
		driveInfo.updateStatusMessage(null);
		DeviceManagerApp.get().updateDriveDisplay();			
		// Any other failure, such as a runtime or I/O error, is reported as an unknown error.
		OperationException e = throwable instanceof OperationException ? (OperationException) throwable : new OperationException();
		if (e.getOperationResult() == OperationResult.UNSUPPORTED_OPERATION) {
			JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), 
					getOperationName() + " is not supported on " + driveInfo.getLogicalPath(), "Error: Operation Unsupported", JOptionPane.ERROR_MESSAGE);
		}
		else { 
			JOptionPane.showMessageDialog(BaseApplication.get().getMainFrame(), 
					"Error occurred on " + driveInfo.getLogicalPath() + " performing " + getOperationName() + " (error: " + e.getOperationResultText() + ")", "Error", JOptionPane.ERROR_MESSAGE);
		}
		if (savedDeviceState.equals(DeviceState.READY)) {
			driveInfo.updateDeviceState(DeviceState.READY);
			driveInfo.updateStatusMessage("ONLINE");
		}
		else if (savedDeviceState.equals(DeviceState.SMART_ALERT)) {
			driveInfo.updateDeviceState(DeviceState.SMART_ALERT);
			driveInfo.updateStatusMessage("SMART ALERT");
		}
		else {
			// For example, a task built while another task holds the drive UNSAFE saves UNSAFE,
			// lands here, and leaves the drive READY.
			log.error("SDMTask unexpected state " + savedDeviceState);
			driveInfo.updateDeviceState(DeviceState.READY);
			driveInfo.updateStatusMessage("ONLINE");				
		}
		// The display shows the restored state.
		DeviceManagerApp.get().updateDriveDisplay();
	}
}
