/*
 * Sanitizes a drive in the background and returns freshly read drive data, which
 * SDMTask.succeeded() merges into the shown drive. For a turbo device, each target gets a sanitize
 * record and a get-info record. One batched sanitize call runs, then one batched info read, and
 * the combined result takes the parent's device reference and a logical path cut from it. A single
 * drive is sanitized and then re-read by its device reference.
 */
package com.telranex.device.ui.task;

import com.telranex.common.StringUtil;
import com.telranex.services.SdmService;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.SanitizeType;
import com.telranex.ui.BaseApplication;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Handles sanitize in background
 * 
 */

public class SanitizeTask extends SDMTask<DriveInfo,Void> {
	final static Logger log = LoggerFactory.getLogger(SanitizeTask.class);
	private SanitizeType sanitizeType;
	String patternFile;
	int overWriteCount;
	int invertBit;

	public SanitizeTask(Application app, DriveInfo driveInfo, SanitizeType sanitizeType,
			String patternFile, int overWriteCount, int invertBit) {
		super(app, driveInfo);
		this.sanitizeType = sanitizeType;
		this.patternFile = patternFile;
		this.overWriteCount = overWriteCount;
		this.invertBit = invertBit;
	}

	@Override
	protected DriveInfo doInBackground() throws Exception {
		log.info("SanitizeTask ");
		if (driveInfo.isTurboDevice()) {
			String drive = driveInfo.getDeviceReference();
			ISdmLibrary.SanitizeArgs[] args = new ISdmLibrary.SanitizeArgs[driveInfo.getTurboDeviceCount()];
			// Has a fixed 32 slots; only the first getTurboDeviceCount() are filled and the rest
			// stay null.
			ISdmLibrary.GetInfoArgs[] infoArgs = new ISdmLibrary.GetInfoArgs[32];

			for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
				args[i] = new ISdmLibrary.SanitizeArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				infoArgs[i] = new ISdmLibrary.GetInfoArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
				args[i].sanitizeType = SanitizeType.getIndex(this.sanitizeType);
				// For other sanitize types the turbo records keep their defaults for count, invert
				// bit and pattern file, while the single-drive call below passes them regardless.
				if (this.sanitizeType == SanitizeType.OVERWRITE_48h) {
					args[i].overwriteCount = this.overWriteCount;
					args[i].invertBit = this.invertBit;
					SdmService.setPatternFile(args[i], this.patternFile);
				}	
			}		
			BaseApplication.get().getSdmService().execOnTurboSanitize(args, driveInfo.getTurboDeviceCount());
			DriveInfo newDriveInfo = BaseApplication.get().getSdmService().execOnTurboGetInfo(infoArgs,driveInfo.getTurboDeviceCount());
			newDriveInfo.updateDeviceReference(drive);
			// Keeps the text after the last colon, so "a:b:c" gives "c"; with no colon,
			// lastIndexOf is -1 and the whole reference is kept.
			newDriveInfo.updateLogicalPath(drive.substring(drive.lastIndexOf(':') + 1, drive.length()));
			return newDriveInfo;
		}
		else {
			BaseApplication.get().getSdmService().sanitize(driveInfo, sanitizeType, 
					patternFile, overWriteCount, invertBit);
			return BaseApplication.get().getSdmService().getDriveInfo(driveInfo.getDeviceReference());
		}
	}
	
	@Override
	protected String getOperationName() {
		return "Sanitize";
	}

	@Override
	protected String statusMessage() {
		return "Sanitizing...";
	}
}
