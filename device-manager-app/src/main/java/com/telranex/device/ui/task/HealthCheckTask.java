/*
 * Checks the health of every drive whose capabilities allow a test-unit query, and turns each
 * result into an updated device state and status message for the display. doInBackground reads the
 * shared drive list and asks the service for each drive's test-unit state. It compares that state
 * with the alert and device state already stored on the drive, and on a change fetches full drive
 * state through healthGetState before asking the app to redraw. During the first five minutes of
 * each hour the run counts as hourly and refreshes drive state even when nothing changed. An
 * OperationException marks the drive offline and unlinks its dual port, unless the drive is
 * UNSAFE.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.device.ui.DeviceManagerApp;
import com.telranex.services.OperationException;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveState;
import com.telranex.services.model.TestUnitState;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.DriveListModel;

import java.util.Calendar;
import java.util.List;

import org.jdesktop.application.Application;
import org.jdesktop.application.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class HealthCheckTask extends Task<Boolean, Void> {
	
	static final Logger log = LoggerFactory.getLogger(HealthCheckTask.class);
	
	public HealthCheckTask(Application app) {
		super(app);
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		List<DriveInfo> drives = BaseApplication.get().getDriveList();
		long FIVE_MINUTES = 1000*60*5;
		long ONE_HOUR	  = 1000*60*60;
		// Epoch milliseconds modulo one hour give the offset into the current hour. At 3 min 20 s
		// past, that is 200,000, below FIVE_MINUTES (300,000), so the run is hourly; at 7 min past
		// it is 420,000 and the run is not.
		long millisPastHour = Calendar.getInstance().getTimeInMillis() % ONE_HOUR;
		// The hourly check runs during the first five minutes of each hour.
		boolean doHourlyCheck = millisPastHour >= 0 && millisPastHour < FIVE_MINUTES;
		
		if(doHourlyCheck) {
			BaseApplication.get().getSdmService().writeLog("Hourly Health Check Started");
		} else {
			BaseApplication.get().getSdmService().writeLog("Health Check Started");
		}
		
		for (DriveInfo drive : drives) {
			// Drives whose test-unit capability is anything but ALLOWED are skipped and keep
			// whatever state they had.
			if (drive.getCapabilities().getTestUnitState().equals(Capability.ALLOWED)) {
				
				try {
					
					TestUnitState testUnitState;
					
					if (drive.isTurboDevice()) {
						// One argument per target, carrying that target's reference as a C string,
						// lets all targets be queried in one batched call; index i in both the
						// arguments and the returned array means target i.
						ISdmLibrary.TestUnitArgs[] argArr = new ISdmLibrary.TestUnitArgs[drive.getTurboDeviceCount()];
						for(int i = 0; i < drive.getTurboDeviceCount(); i++) {
							argArr[i] = new ISdmLibrary.TestUnitArgs(StringUtil.javaToCString(drive.getTurboTarget(i).getDeviceReference()));
						}
						TestUnitState[] testUnitStates = BaseApplication.get().getSdmService().execOnTurboTestUnitState(argArr, drive.getTurboDeviceCount());
						
						// checkTestUnit decides whether the parent drive is updated at all, and
						// testStatus carries the outcome to the switch below. Each target that
						// reaches an assignment overwrites testStatus, so the switch sees the
						// value set by the latest such target.
						boolean checkTestUnit = true;
						int testStatus = 0; // default is 0 (no status change detected).
						for(int i = 0; i < drive.getTurboDeviceCount(); i++) {
							// A null entry stops the loop and leaves the parent untouched, though
							// earlier targets may already have been updated.
							if (testUnitStates[i] == null) {
								log.debug("Health Check For device: "+drive.getTurboTarget(i).getLogicalPath()+" drive state was null");
								checkTestUnit = false;
								testStatus = -1; // -1 (health check was not performed).
								break;
							}
							
							if (doHourlyCheck) {
								log.debug("Hourly Health Check For device:"+drive.getTurboTarget(i).getLogicalPath()+" - status is: "+testUnitStates[i].getDeviceState()+" and alert condition: "+testUnitStates[i].hasAlert());
							} else {
								log.debug("Health Check For device:"+drive.getTurboTarget(i).getLogicalPath()+" - status is: "+testUnitStates[i].getDeviceState()+" and alert condition: "+testUnitStates[i].hasAlert());
							}
							
							// There are three outcomes. A fresh alert not yet recorded in the
							// stored drive state. No recorded alert, or an alert that is already
							// recorded, where only an OFFLINE to READY move counts. Otherwise the
							// drive was in SMART_ALERT or had a recorded alert, the test unit no
							// longer reports one, and the alert has cleared.
							if (testUnitStates[i].hasAlert() && !drive.getTurboTarget(i).getDriveState().hasAlertCondition()) {
								drive.getTurboTarget(i).updatePortDeviceState(DeviceState.SMART_ALERT);
								drive.getTurboTarget(i).updatePortStatusMessage("SMART ALERT");
								testStatus = 1; // Smart Alert with Test Unit Ready response stating Alert but no old alert condition.
							} else if (!(drive.getTurboTarget(i).getDeviceState().equals(DeviceState.SMART_ALERT) ||
									drive.getTurboTarget(i).getDriveState().hasAlertCondition()) || testUnitStates[i].hasAlert()) {
								if (drive.getTurboTarget(i).getDeviceState().equals(DeviceState.OFFLINE)
										&&
										testUnitStates[i].getDeviceState().equals(DeviceState.READY)) {
									drive.getTurboTarget(i).updatePortDeviceState(DeviceState.READY);
									drive.getTurboTarget(i).updatePortStatusMessage("ONLINE");
									testStatus = 3; // State Change - from OFFLINE to READY.
								} else {
									// Outside the hourly window testStatus keeps its previous
									// value.
									if (doHourlyCheck) {
										testStatus = 4; // no test unit ready state change & no alert detected but get state anyway.
									}
								}
							} else {
								drive.getTurboTarget(i).updatePortDeviceState(DeviceState.READY);
								drive.getTurboTarget(i).updatePortStatusMessage("ONLINE");
								testStatus = 2; // Alert condition has cleared, state is now READY.
							}
						}
						
						log.info("Test Status: "+testStatus);
						// Cases 2 and 3 do the same work: parent back ONLINE, dual port re-paired,
						// state refreshed. Case 1 skips the dual-port step, 4 only refreshes
						// state, and any other value, including 0, changes nothing.
						if (checkTestUnit) {
							switch(testStatus) {
								case 1: drive.updatePortDeviceState(DeviceState.SMART_ALERT);
										drive.updatePortStatusMessage("SMART ALERT");
										healthGetState(drive);
										DeviceManagerApp.get().updateDriveDisplay(); 
								break;
								case 2: drive.updatePortDeviceState(DeviceState.READY);
										drive.updatePortStatusMessage("ONLINE");
										updateDualPort(drive);
										healthGetState(drive);
							 			DeviceManagerApp.get().updateDriveDisplay();
								break;
								case 3: drive.updatePortDeviceState(DeviceState.READY);
										drive.updatePortStatusMessage("ONLINE");
										updateDualPort(drive);
										healthGetState(drive);
						  				DeviceManagerApp.get().updateDriveDisplay();
								break;
								case 4: healthGetState(drive);
										DeviceManagerApp.get().updateDriveDisplay();
								break;
								default: log.debug("no alert status detected"); break;
							}
						}
					} else {
						// Test Unit State (contains logic for state change and smart alert).
						testUnitState = BaseApplication.get().getSdmService().testUnitState(drive);
						
						// Unlike the turbo branch, a null state only skips this drive.
						if (testUnitState == null) {
							log.debug("Health Check For device: "+drive.getLogicalPath()+" drive state was null");
							continue;
						}
						
						if (doHourlyCheck) {
							log.debug("Hourly Health Check For device:"+drive.getLogicalPath()+" - status is: "+testUnitState.getDeviceState()+" and alert condition: "+testUnitState.hasAlert());
						} else {
							log.debug("Health Check For device:"+drive.getLogicalPath()+" - status is: "+testUnitState.getDeviceState()+" and alert condition: "+testUnitState.hasAlert());
						}
						
						// Same three-way decision as for turbo targets, acting on the drive
						// directly instead of through a status code.
						if (testUnitState.hasAlert() && !drive.getDriveState().hasAlertCondition()) {
							drive.updatePortDeviceState(DeviceState.SMART_ALERT);
							drive.updatePortStatusMessage("SMART ALERT");
							healthGetState(drive);
							DeviceManagerApp.get().updateDriveDisplay(); 
						} else if (!(drive.getDeviceState().equals(DeviceState.SMART_ALERT) ||
								drive.getDriveState().hasAlertCondition()) || testUnitState.hasAlert()) {
							if (drive.getDeviceState().equals(DeviceState.OFFLINE) &&
									testUnitState.getDeviceState().equals(DeviceState.READY)) {
								drive.updatePortDeviceState(DeviceState.READY);
								drive.updatePortStatusMessage("ONLINE");
								updateDualPort(drive);
								healthGetState(drive);
							 	DeviceManagerApp.get().updateDriveDisplay();
							} else {
								// no test unit ready state change & no alert detected but get state anyway.
								if (doHourlyCheck) {
									// Outside the hourly window an unchanged, alert-free drive
									// gets no further service call and no redraw.
									healthGetState(drive);
									DeviceManagerApp.get().updateDriveDisplay();
								}
							}
						} else {
							// Alert condition has cleared, state is now READY
							drive.updatePortDeviceState(DeviceState.READY);
							drive.updatePortStatusMessage("ONLINE");
							updateDualPort(drive);
							healthGetState(drive);
							DeviceManagerApp.get().updateDriveDisplay();
						}
					}
					
				} catch (OperationException e) {
					// An UNSAFE drive is treated as busy: the failure is only logged and its state
					// is left as is.
					if (drive.getDeviceState().equals(DeviceState.UNSAFE)) {
						log.debug("Health Check Drive - "+drive.getDeviceReference()+" - is busy");
					} else {
						drive.updatePortDeviceState(DeviceState.OFFLINE);
						drive.updatePortStatusMessage("OFFLINE");
						
						// Both sides of the dual-port link are cleared so neither drive keeps
						// pointing at the other.
						DriveInfo dualDrive = drive.getDualPort();
						drive.updateDualPort(null);
						if (dualDrive != null) {
							dualDrive.updateDualPort(null);
						}
						
						DeviceManagerApp.get().updateDriveDisplay();
						
						e.printStackTrace();
						log.error("Health Check Drive - "+drive.getDeviceReference()+" - has experienced a drive error");
						BaseApplication.get().getSdmService().writeLog("Health Check Drive - "+drive.getDeviceReference()+"- has experienced a drive error");
						DeviceManagerApp.get().updateAllDrives();
					}
				}
			}
		}
		
		// Once the loop ends the result is TRUE; OperationExceptions are handled per drive, and
		// any other exception ends the task early.
		return Boolean.TRUE;
	}

	@Override
	protected void succeeded(Boolean success) {
		log.info("HealthCheckTask: Done");
		BaseApplication.get().getSdmService().writeLog("Health Check Completed");
		DeviceManagerApp.get().updateDriveDisplay();
	}
	
	/**
	 * The cast needs the application's drive list to be a DriveListModel; any other type throws
	 * ClassCastException.
	 */
	private void updateDualPort(DriveInfo driveInfo) {
		((DriveListModel) BaseApplication.get().getDriveList()).updateDualPort(driveInfo);
	}
	
	/**
	 * Fetches full drive state, whose alert condition the next run compares against. Failure
	 * handling mirrors the main loop, but messages use double dashes so the log shows this step
	 * failed.
	 */
	private void healthGetState(DriveInfo drive) {
		// Get State (keeps track of alerts)
		try {
			DriveState driveState = BaseApplication.get().getSdmService().getDriveState(drive);
			drive.updatePortDriveState(driveState);
		} catch (OperationException e) {
			if (drive.getDeviceState().equals(DeviceState.UNSAFE)) {
				log.debug("Health Check Drive - "+drive.getDeviceReference()+" - is busy");
			} else {
				drive.updatePortDeviceState(DeviceState.OFFLINE);
				drive.updatePortStatusMessage("OFFLINE");
				
				DriveInfo dualDrive = drive.getDualPort();
				drive.updateDualPort(null);
				if (dualDrive != null) {
					dualDrive.updateDualPort(null);
				}
				
				DeviceManagerApp.get().updateDriveDisplay();
				
				e.printStackTrace();
				log.error("Health Check Drive -- "+drive.getDeviceReference()+" -- has experienced a drive error");
				BaseApplication.get().getSdmService().writeLog("Health Check Drive -- "+drive.getDeviceReference()+"-- has experienced a drive error");
				DeviceManagerApp.get().updateAllDrives();
			}
		}
	}
}
