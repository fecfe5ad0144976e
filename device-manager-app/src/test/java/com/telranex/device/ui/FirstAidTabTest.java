/*
 * Drives the First Aid panel through AppFixture for a SAS drive and a turbo device. Each test
 * selects a drive by logical path, switches to the tab and queues a button click with clickLater,
 * so the test thread stays free to answer the chooser or message dialog the click opens. It then
 * checks the outcome through the written file or a fresh ISdmService read. For the turbo device
 * every target from getTurboTargets is checked. Swing components are only read or changed inside
 * edt(...).
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.chooser;
import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.dialog;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.find;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.services.ISdmService;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The First Aid tab on the stand-in's SAS drive sdb and turbo device nvme0 (two targets).
 */
class FirstAidTabTest {

	/**
	 * JUnit gives each test a fresh empty folder, which the zero-file check after the cancel
	 * relies on.
	 */
	@TempDir
	Path dir;

	@Test
	void captureFieldDataWritesTheDrivesDataToTheChosenFile() throws Exception {
		select("sdb");
		// A cancelled chooser captures nothing.
		clickLater(panel(), "Capture Field Data");
		JFileChooser chooser = chooser("Save");
		edt(() -> {
			chooser.cancelSelection();
			return null;
		});
		// The folder is only checked once the chooser has closed, so an empty folder means the
		// cancel ended the action without a capture.
		waitFor("chooser closed", () -> !chooser.isShowing());
		assertEquals(0, dir.toFile().list().length);

		for (String drive : new String[] { "sdb", "nvme0" }) {
			DriveInfo d = select(drive);
			File file = dir.resolve(drive + ".bin").toFile();
			clickLater(panel(), "Capture Field Data");
			JFileChooser save = chooser("Save");
			// The chooser proposes the drive's serial number plus ".bin" (serial X1 gives X1.bin),
			// and the test then replaces it with <drive>.bin in the temp folder.
			assertEquals(d.getSerialNumber() + ".bin", edt(() -> save.getSelectedFile().getName()));
			edt(() -> {
				save.setSelectedFile(file);
				save.approveSelection();
				return null;
			});
			// The file is only read after this confirmation dialog is dismissed, which marks the
			// end of the capture.
			clickLater(dialog("Capture Field Data"), "OK");
			// ISO-8859-1 maps every byte to one char, so binary capture data can be searched as
			// text without decoding errors.
			String data = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
			for (DriveInfo target : d.isTurboDevice() ? d.getTurboTargets() : new DriveInfo[] { d }) {
				assertTrue(data.contains("Field data of " + target.getDeviceReference()), data);
			}
		}
	}

	@Test
	void resetToFactoryDefaultsBringsBackTheChangedThresholds() throws Exception {
		ISdmService service = AppFixture.app().getSdmService();
		for (String drive : new String[] { "sdb", "nvme0" }) {
			DriveInfo d = select(drive);
			// On the turbo device only target 1 is changed, so the reset issued on the whole
			// device has to reach that target.
			DriveInfo changed = d.isTurboDevice() ? d.getTurboTarget(1) : d;
			// The temperature threshold goes from 70 (75 on the turbo device) to 30, below the
			// temperature: an alert.
			service.updateSmartThresholds(changed, 10, 10, 10, 10, 30, 100);
			String factory = d.isTurboDevice() ? "75" : "70";
			// Index 4 of the temperature row is the threshold column, confirmed at 30 before the
			// reset.
			assertEquals("30", service.getDriveState(changed).getSasSmartTemperature().columnValues()[4]);

			// No question first: the task's own message is the first dialog.
			clickLater(panel(), "Reset to Factory Defaults");
			clickLater(dialog("Reset to Factory Defaults"), "OK");
			// The reset runs as a task, and the drive's thresholds are only compared once it is
			// READY again.
			waitFor(drive + " ready", () -> d.getDeviceState() == DeviceState.READY);
			// Both the drive's cached state (what the UI shows) and a fresh read from the service
			// must show the factory value.
			assertEquals(factory, changed.getDriveState().getSasSmartTemperature().columnValues()[4]);
			assertFalse(changed.getDriveState().hasAlertCondition());
			assertEquals(factory, service.getDriveState(changed).getSasSmartTemperature().columnValues()[4]);
		}
	}

	@Test
	void runDiagnosticsRunsOnTheDriveOrEveryTarget() throws Exception {
		ISdmService service = AppFixture.app().getSdmService();
		for (String drive : new String[] { "sdb", "nvme0" }) {
			DriveInfo d = select(drive);
			clickLater(panel(), "Run Diagnostics");
			clickLater(dialog("Run Diagnostics"), "OK");
			for (DriveInfo target : d.isTurboDevice() ? d.getTurboTargets() : new DriveInfo[] { d }) {
				// The logical path in the failure message shows which target lacks the diagnostic
				// log entry.
				assertTrue(new String(service.retrieveLog(target), "ISO-8859-1").contains("diagnostic type 1 passed"), target.getLogicalPath());
			}
		}
	}

	private static FirstAidPanel panel() throws Exception {
		return find(FirstAidPanel.class);
	}

	/** Selects the drive and shows the First Aid tab. */
	private static DriveInfo select(String logicalPath) throws Exception {
		DriveInfo d = AppFixture.select(logicalPath);
		AppFixture.tab("First Aid");
		return d;
	}
}
