package com.telranex.device.ui;

import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import javax.swing.JPanel;

/**
 * Follows the drive selection; it has no content or behaviour of its own and is not shown.
 */
public class KronosPanel extends JPanel implements DriveInfoListener {

	public void infoUpdated(DriveInfoEvent e) {
	}
}
