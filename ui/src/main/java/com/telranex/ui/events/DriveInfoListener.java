/*
 * Callback type whose single method receives a DriveInfoEvent carrying updated drive information.
 */
package com.telranex.ui.events;

import java.util.EventListener;

public interface DriveInfoListener extends EventListener{
	public void infoUpdated(DriveInfoEvent e);
}
