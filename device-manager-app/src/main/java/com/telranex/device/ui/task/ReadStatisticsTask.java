/*
 * Reads either drive statistics at a chosen level or a log page for one drive in the background,
 * stores the results on the drive model and tells the app to refresh its statistics view. Turbo
 * drives are queried for all targets in one batched call. A single drive gets its one result
 * wrapped in a one-element array, so succeeded handles both shapes as an Object array.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.device.ui.DeviceManagerApp;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveStatistics;
import com.telranex.services.model.LogPage;
import com.telranex.services.model.StatisticsLevel;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class ReadStatisticsTask extends SDMTask<Object[], Void> {
	
	static final Logger log = LoggerFactory.getLogger(ReadStatisticsTask.class);
	
	private StatisticsLevel statsLevel;
	/**
	 * Chooses the query for the whole task: true reads a log page, false reads statistics at
	 * statsLevel.
	 */
	private boolean isLogPage = false;

	public ReadStatisticsTask(Application app, DriveInfo driveInfo, StatisticsLevel statsLevel, boolean isLogPage) {
		super(app, driveInfo);
		this.statsLevel = statsLevel;
		this.isLogPage = isLogPage;
	}

	@Override
	protected Object[] doInBackground() throws Exception {
		if (driveInfo.isTurboDevice()) { // Turbo Device
			if (isLogPage) {
				ISdmLibrary.GetLogPageArgs[] argArr = new ISdmLibrary.GetLogPageArgs[driveInfo.getTurboDeviceCount()];
				for(int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
					argArr[i] = new ISdmLibrary.GetLogPageArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
					// Every target requests the same page code.
					argArr[i].pageCode = 0x19;
				}
				return BaseApplication.get().getSdmService().execOnTurboGetLogPage(argArr, driveInfo.getTurboDeviceCount());
			} else {
				ISdmLibrary.GetStatisticsArgs[] argArr = new ISdmLibrary.GetStatisticsArgs[driveInfo.getTurboDeviceCount()];
				for(int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
					argArr[i] = new ISdmLibrary.GetStatisticsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
					// The level is sent as the enum's ordinal, so reordering StatisticsLevel
					// constants changes the level requested.
					argArr[i].level = statsLevel.ordinal();
				}
				return BaseApplication.get().getSdmService().execOnTurboGetDriveStatistics(argArr, driveInfo.getTurboDeviceCount());
			}
		} else { // Non Turbo Device
			if (isLogPage) {
				LogPage[] stats = new LogPage[1];
				stats[0] = BaseApplication.get().getSdmService().getLogPage(driveInfo);
				return stats;
			} else {
				DriveStatistics[] stats = new DriveStatistics[1];
				stats[0] = BaseApplication.get().getSdmService().getDriveStatistics(driveInfo, statsLevel);
				return stats;
			}
		}
	}

	@Override
	protected String getOperationName() {
		return "Read Statistics";
	}

	@Override
	protected String statusMessage() {
		return "Reading Statistics...";
	}

	@Override
	protected void succeeded(Object[] statistics) {
		super.succeeded(statistics);
		
		// Results go to the targets by index only when their count equals the target count;
		// otherwise element 0 is stored on the drive itself, cast to the type isLogPage selects.
		if (driveInfo.isTurboDevice() && statistics.length == driveInfo.getTurboDeviceCount()) {
			for(int i = 0; i < statistics.length; i++) {
				if (isLogPage) {
					driveInfo.getTurboTarget(i).updateLogPage((LogPage)statistics[i]);
				} else {
					driveInfo.getTurboTarget(i).updateDriveStatistics((DriveStatistics)statistics[i]);
				}
			}
		} else {
			if (isLogPage) {
				driveInfo.updateLogPage((LogPage)statistics[0]);
			} else {
				driveInfo.updateDriveStatistics((DriveStatistics)statistics[0]);
			}
		}
		
		// Runs for both shapes after the models are updated, so the view reads the new values.
		DeviceManagerApp.get().updateStatistics(driveInfo);
	}
}
