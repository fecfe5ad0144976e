/*
 * Builds a white one-column panel of three buttons whose actions start the capture, reset and
 * diagnostics tasks for the drive last delivered through infoUpdated. The actions are put into the
 * panel's action map first, because each FirstAidButton looks up its action by name in its
 * constructor. Each button takes its capability from the drive's capabilities and its device state
 * from the drive, falling back to DENIED and UNSAFE when the drive or that part is missing.
 * infoUpdated stores the new drive and has all three buttons updated against it.
 */
package com.telranex.device.ui;

import com.telranex.device.ui.task.CaptureFieldDataTask;
import com.telranex.device.ui.task.ResetToFactoryTask;
import com.telranex.device.ui.task.RunDiagnosticsTask;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.SDMButton;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The First Aid tab: capture field data to a file, reset to factory defaults and run diagnostics
 * on the selected drive. Each button shows and enables itself from its capability and the device
 * state, like the other SDMButtons.
 */
public class FirstAidPanel extends JPanel implements DriveInfoListener {
	static final Logger log = LoggerFactory.getLogger(FirstAidPanel.class);

	/**
	 * Written only by infoUpdated and null until the first event; the button overrides read it on
	 * every call, so they always see the current drive.
	 */
	private DriveInfo driveInfo;
	private SDMButton captureFieldDataButton;
	private SDMButton resetToFactoryButton;
	private SDMButton runDiagnosticsButton;

	public FirstAidPanel() {
		setLayout(new MigLayout("wrap 1"));
		setBackground(Color.WHITE);

		// The file name defaults to the drive's serial number; no task starts when the dialog
		// returns null.
		getActionMap().put("onCaptureFieldData", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				File fieldDataFile = BaseApplication.get().showSaveDialog(null, driveInfo.getSerialNumber() + ".bin", false);
				if (fieldDataFile != null) {
					// The task receives the drive object held at the moment of the click; a later
					// infoUpdated replaces the field but not the task's reference.
					BaseApplication.get().executeOnDefaultTaskService(new CaptureFieldDataTask(Application.getInstance(), driveInfo, fieldDataFile));
				}
			}
		});
		getActionMap().put("onResetToFactory", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				BaseApplication.get().executeOnDefaultTaskService(new ResetToFactoryTask(Application.getInstance(), driveInfo));
			}
		});
		getActionMap().put("onRunDiagnostics", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				BaseApplication.get().executeOnDefaultTaskService(new RunDiagnosticsTask(Application.getInstance(), driveInfo));
			}
		});

		// Capture Field Data is governed by the drive's getCaptureFieldData capability.
		add(captureFieldDataButton = new FirstAidButton("onCaptureFieldData", "btnCaptureFieldData") {
			protected Capability getCapability() {
				// A drive whose capabilities object is null gives DENIED, the same as having no
				// drive at all.
				return driveInfo != null && driveInfo.getCapabilities() != null ? driveInfo.getCapabilities().getCaptureFieldData() : Capability.DENIED;
			}
		});
		captureFieldDataButton.setText("Capture Field Data");
		add(resetToFactoryButton = new FirstAidButton("onResetToFactory", "btnResetToFactory") {
			protected Capability getCapability() {
				// Reset is governed by the getSetFactoryDefaults capability.
				return driveInfo != null && driveInfo.getCapabilities() != null ? driveInfo.getCapabilities().getSetFactoryDefaults() : Capability.DENIED;
			}
		});
		resetToFactoryButton.setText("Reset to Factory Defaults");
		add(runDiagnosticsButton = new FirstAidButton("onRunDiagnostics", "btnRunDiagnostics") {
			protected Capability getCapability() {
				// Run Diagnostics is governed by the getBist capability.
				return driveInfo != null && driveInfo.getCapabilities() != null ? driveInfo.getCapabilities().getBist() : Capability.DENIED;
			}
		});
		runDiagnosticsButton.setText("Run Diagnostics");
	}

	public void infoUpdated(DriveInfoEvent e) {
		driveInfo = e.driveInfo();
		// The buttons are updated at once so they match the drive that was just received.
		updateDriveInfo();
	}

	/**
	 * Re-evaluates the buttons against the current drive.
	 */
	public void updateDriveInfo() {
		captureFieldDataButton.updateButton();
		resetToFactoryButton.updateButton();
		runDiagnosticsButton.updateButton();
		// Layout and painting are redone so that a button which showed, hid or changed itself
		// during the update is drawn correctly.
		revalidate();
		repaint();
	}

	/**
	 * Without a drive or its device state the button reports UNSAFE.
	 */
	private abstract class FirstAidButton extends SDMButton {
		public FirstAidButton(String actionName, String name) {
			// Looks the action up in the panel's map, so the constructor must have put that name
			// beforehand; an unknown name gives a null action.
			super(FirstAidPanel.this.getActionMap().get(actionName), name);
		}

		protected DeviceState getDeviceState() {
			return driveInfo != null && driveInfo.getDeviceState() != null ? driveInfo.getDeviceState() : DeviceState.UNSAFE;
		}
	}
}
