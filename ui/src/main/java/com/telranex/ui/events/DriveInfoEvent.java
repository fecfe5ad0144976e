/*
 * Wraps one DriveInfo alongside the standard EventObject source, so a listener receives both the
 * sender and the drive data in a single event object.
 */
package com.telranex.ui.events;

import com.telranex.services.model.DriveInfo;

import java.util.EventObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriveInfoEvent extends EventObject {
	private static final Logger log = LoggerFactory.getLogger(DriveInfoEvent.class);
	/**
	 * Assigned only in the constructor and has no setter, so it stays fixed after creation.
	 */
	private DriveInfo driveInfo;
	
	public DriveInfoEvent(Object source, DriveInfo driveInfo) {
		super(source);
		this.driveInfo = driveInfo;
	}
	
	public DriveInfo driveInfo() {
		return driveInfo;
	}
}
