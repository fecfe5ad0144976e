/*
 * Drives the running application's toolbar jobs end to end through Swing. Each test selects a
 * drive in the drive list, clicks a toolbar button, answers the confirmation pane and job dialog
 * it opens, and polls with waitFor until the drive settles, since the job does not finish inside
 * the click. Each result is checked twice: once as the SDM service now reports every target
 * (stand), and once as rendered in the Drive Info table or drive list (shown, header, listShows).
 * All component access goes through edt. The tests run in their Order on shared drives, so later
 * tests see firmware, sizes and formats left by earlier ones.
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.drive;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.find;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.message;
import static com.telranex.device.ui.AppFixture.pressed;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.device.ui.task.SanitizeTask;
import com.telranex.device.ui.task.UpdateWwnnTask;
import com.telranex.services.ISdmService;
import com.telranex.services.model.Capabilities;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DifLevel;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveState;
import com.telranex.services.model.SanitizeType;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.DriveListPanel;
import com.telranex.ui.events.DriveInfoEvent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import alsavex.ISdmLibrary;

/**
 * The toolbar's drive jobs, each run from its button on the SAS drive and on the turbo device of
 * the stand-in's example drives, with the result read back from the stand-in and from Drive Info.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ToolbarJobsTest {

	@Test
	@Order(1)
	void firmwareUpgradeFlashesTheChosenFile() throws Exception {
		// A 4096-byte zero-filled image; only the version that follows is checked, not what was
		// written.
		File image = File.createTempFile("fw_", ".bin");
		Files.write(image.toPath(), new byte[4096]);
		for (DriveInfo d : new DriveInfo[] { drive("SIM:SAS:sdb"), drive("SIM:PCIE:nvme0") }) {
			String before = d.getFirmwareVersion();
			upgrade(d, image);
			pressed(pane("Firmware Upgrade Complete"), "OK");
			// The expected version keeps the first character and adds one to the number after it,
			// e.g. "R09" gives 9 + 1 and so "R10"; any leading zeros of the number are dropped.
			String after = before.substring(0, 1) + (Integer.parseInt(before.substring(1)) + 1);
			// Every target of the turbo device must carry the new version, not just the device as
			// a whole.
			for (DriveInfo t : stand(d)) {
				assertEquals(after, t.getFirmwareVersion());
			}
			// shown gives one cell per target column, so this also covers each turbo target.
			assertTrue(shown(d, "Firmware Version").stream().allMatch(after::equals));
		}
	}

	@Test
	@Order(2)
	void firmwareFileThatCannotBeReadShowsBadFileAndRestoresTheDrive() throws Exception {
		DriveInfo d = drive("SIM:SAS:sdb");
		// Read from the service before the attempt, to prove that a failed flash leaves the
		// version untouched.
		String before = stand(d).get(0).getFirmwareVersion();
		upgrade(d, new File("no-such-firmware.bin"));
		JDialog error = pane("Error");
		// While the error pane is still open, the drive is held in SMART_ALERT; it returns to
		// READY and ONLINE only after OK, as the wait below requires.
		assertEquals(DeviceState.SMART_ALERT, d.getDeviceState());
		assertTrue(message(error).endsWith("performing Firmware Upgrade (error: Bad File)"), message(error));
		pressed(error, "OK");
		waitFor("drive restored", () -> d.getDeviceState() == DeviceState.READY && "ONLINE".equals(d.getStatusMessage()));
		DeviceManagerToolbar toolbar = toolbar();
		// The Firmware Upgrade button must be usable again once the drive is restored.
		assertTrue(edt(() -> buttonIn(toolbar, "Firmware Upgrade").isEnabled()));
		assertEquals(before, stand(d).get(0).getFirmwareVersion());

		// A drive with a SMART alert gets it back, and Drive Info shows it as it is restored.
		DriveState kept = d.getDriveState();
		// A library state that is ready but has the temperature-exceeded flag set, so the
		// DriveState built from it is a SMART alert.
		ISdmLibrary.GetStateResult alert = new ISdmLibrary.GetStateResult();
		alert.deviceState = ISdmLibrary.DeviceState_Ready;
		alert.smartTemperatureExceeded = 1;
		// The drive model is changed on the event thread, where the panels read it.
		edt(() -> {
			d.updateDriveState(new DriveState(alert));
			return null;
		});
		upgrade(d, new File("no-such-firmware.bin"));
		pressed(pane("Error"), "OK");
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		JTable table = edt(() -> findAll(panel, JTable.class).get(0));
		// After the failed job the drive returns to its alert and not to READY; the first row's
		// target cell of Drive Info must show it.
		waitFor("alert shown", () -> d.getDeviceState() == DeviceState.SMART_ALERT && "SMART ALERT".equals(table.getValueAt(0, 1)));
		// Put back the state saved before the alert and clear the status message, so later tests
		// start from a ready drive.
		edt(() -> {
			d.updateDriveState(kept);
			d.updateStatusMessage(null);
			return null;
		});
	}

	@Test
	@Order(3)
	void resizeSetsTheSizeAndResizeToDefaultRestoresIt() throws Exception {
		DriveInfo sas = drive("SIM:SAS:sdb");
		ResizeDialog dialog = openResize(sas);
		typeGigabytes(dialog, 500);
		pressed(dialog, "Resize");
		// Capacity is polled because the resize finishes on a task and not within the button
		// press.
		waitFor("resized", () -> sas.getCapacityInGB() == 500);
		// The service must hold exactly the sectors that 500 GB converts to.
		assertEquals(DriveInfo.gigabytesToSectors(500), stand(sas).get(0).getUsableCapacityInSectors());
		assertTrue(listShows(sas, "500GB / "));

		DriveInfo turbo = drive("SIM:PCIE:nvme0");
		dialog = openResize(turbo);
		typeGigabytes(dialog, 600);
		pressed(dialog, "Resize");
		// The turbo device starts at 800 GB, as the later wait for 800 shows, so any smaller value
		// means the resize has landed.
		waitFor("turbo resized", () -> turbo.getCapacityInGB() < 800);
		List<String> sizes = new ArrayList<String>();
		for (DriveInfo t : stand(turbo)) {
			// 600 GB is split evenly: each of the two targets gets half of
			// gigabytesToSectors(600).
			assertEquals(DriveInfo.gigabytesToSectors(600) / 2, t.getUsableCapacityInSectors()); // half on each target
			sizes.add(t.getLogicalPath() + " (" + t.getCapacityInGB() + " GB)");
		}
		// Drive Info names each target column as "path (N GB)", so the headers must follow the new
		// sizes.
		assertEquals(sizes, header(turbo));

		ResizeDialog toDefault = openResize(turbo);
		edt(() -> {
			// The first check box is Resize to Default; ticking it resizes without a typed value.
			findAll(toDefault, JCheckBox.class).get(0).doClick();
			return null;
		});
		pressed(toDefault, "Resize");
		waitFor("turbo back to default", () -> turbo.getCapacityInGB() == 800);
		for (DriveInfo t : stand(turbo)) {
			// Back to default means each target's usable sectors equal its default sectors again.
			assertEquals(t.getDefaultCapacityInSectors(), t.getUsableCapacityInSectors());
		}
		assertTrue(listShows(turbo, "800GB / "));
	}

	/**
	 * Above the maximum shown is marked red, below the minimum only disables Resize; both limits
	 * are accepted. Resize to Default unticked leaves nothing to resize; Enter presses Resize.
	 */
	@Test
	@Order(4)
	void resizeAcceptsOnlySizesWithinTheDriveLimits() throws Exception {
		DriveInfo sata = drive("SIM:SATA:sdc");
		ResizeDialog dialog = openResize(sata);
		AbstractButton resize = edt(() -> buttonIn(dialog, "Resize"));
		// Resize is the root pane's default button, which is what lets Enter press it.
		assertSame(resize, edt(() -> dialog.getRootPane().getDefaultButton()));
		int max = sata.getResizeGbMax();
		// The Max limit is read from a label ending in "Max: " plus the drive's maximum.
		assertTrue(edt(() -> findAll(dialog, JLabel.class).stream().anyMatch(l -> l.getText().endsWith("Max: " + max))));
		JFormattedTextField gb = typeGigabytes(dialog, max + 1);
		assertFalse(edt(() -> resize.isEnabled()));
		// Only the over-maximum case turns the field red; the under-minimum case below leaves it
		// white.
		assertEquals(Color.red, edt(() -> gb.getBackground()));
		typeGigabytes(dialog, max);
		assertTrue(edt(() -> resize.isEnabled()));
		typeGigabytes(dialog, sata.getResizeGbMin() - 1);
		assertFalse(edt(() -> resize.isEnabled()));
		assertEquals(Color.white, edt(() -> gb.getBackground()));
		typeGigabytes(dialog, sata.getResizeGbMin());
		assertTrue(edt(() -> resize.isEnabled()));
		JCheckBox toDefault = edt(() -> findAll(dialog, JCheckBox.class).get(0));
		// Focus is moved to the box first, matching a user's click before clicking twice.
		edt(() -> toDefault.requestFocusInWindow()); // clicked as a user does
		waitFor("focus on Resize to Default", toDefault::hasFocus);
		edt(() -> {
			toDefault.doClick();
			toDefault.doClick();
			return null;
		});
		assertFalse(edt(() -> resize.isEnabled()));
		pressed(dialog, "Cancel");
		// Cancel must leave the service reporting the SATA drive at its unchanged 200 GB.
		assertEquals(200, stand(sata).get(0).getCapacityInGB());
	}

	@Test
	@Order(5)
	void sanitizeRunsTheChosenTypeOfTheDrive() throws Exception {
		for (DriveInfo d : new DriveInfo[] { drive("SIM:SAS:sdb"), drive("SIM:PCIE:nvme0") }) {
			SanitizeDialog dialog = openSanitize(d);
			// The first combo box lists the sanitize types offered.
			JComboBox types = edt(() -> findAll(dialog, JComboBox.class).get(0));
			List<Object> offered = new ArrayList<Object>();
			SanitizeType chosen = edt(() -> {
				for (int i = 0; i < types.getItemCount(); i++) {
					offered.add(types.getItemAt(i));
				}
				// Picks the second-to-last type, so at least two types must be offered.
				types.setSelectedIndex(offered.size() - 2);
				return (SanitizeType) types.getSelectedItem();
			});
			// The offered items must equal the drive's supported types, in the same order.
			assertEquals(d.getSupportedSanitizeTypes(), offered);
			clickLater(dialog, "Sanitize");
			pressed(pane("Drive Sanitize"), "Yes");
			waitFor("sanitize dialog closed", () -> !dialog.isShowing());
			waitFor("sanitized", () -> d.getDeviceState() == DeviceState.READY);
			for (DriveInfo t : stand(d)) {
				// Each target's log must record the chosen type by its index, proving the choice
				// reached every target.
				String log = new String(BaseApplication.get().getSdmService().retrieveLog(t));
				assertTrue(log.contains("sanitized: type " + SanitizeType.getIndex(chosen)), log);
			}
			assertTrue(shown(d, "Status").stream().allMatch("ONLINE"::equals));
		}

		// A drive of one sanitize type offers it; Enter presses Sanitize.
		DriveInfo sata = drive("SIM:SATA:sdc");
		// all keeps a copy of the full list, so the finally block can restore it after the
		// narrowing.
		List<SanitizeType> types = sata.getSupportedSanitizeTypes(), all = new ArrayList<SanitizeType>(types);
		// Leaves only BLOCKERASE_48h, so the dialog has a single type to offer.
		types.retainAll(List.of(SanitizeType.BLOCKERASE_48h));
		try {
			SanitizeDialog dialog = openSanitize(sata);
			// With one type, it is already selected when the dialog opens.
			assertEquals(SanitizeType.BLOCKERASE_48h, edt(() -> findAll(dialog, JComboBox.class).get(0).getSelectedItem()));
			assertEquals("Sanitize", edt(() -> dialog.getRootPane().getDefaultButton().getText()));
			pressed(dialog, "Cancel");
		} finally {
			// The list is refilled even if an assertion failed, so later tests see every type
			// again.
			types.clear();
			types.addAll(all);
		}
	}

	@Test
	@Order(6)
	void setCacheLineFlushSizeSetsTheChosenSize() throws Exception {
		for (DriveInfo d : new DriveInfo[] { drive("SIM:SAS:sdb"), drive("SIM:PCIE:nvme0") }) {
			select(d);
			clickLater(toolbar(), "Set Cache Line Flush Size");
			SetCacheLineFlushSizeDialog dialog = window(SetCacheLineFlushSizeDialog.class);
			// A height over 50 shows the dialog was laid out and not opened empty.
			assertTrue(edt(() -> dialog.getHeight() > 50), "laid out");
			edt(() -> {
				// The size items are strings, so "4" is chosen as text.
				findAll(dialog, JComboBox.class).get(0).setSelectedItem("4");
				return null;
			});
			pressed(dialog, "Accept");
			JDialog done = pane("Set Cache Line Flush Size");
			// The message text has two spaces before the equals sign, exactly as the pane shows
			// it.
			assertEquals("Cache Line Flush Size  = 4", message(done));
			pressed(done, "OK");
			ISdmService sdm = BaseApplication.get().getSdmService();
			for (DriveInfo t : stand(d)) {
				// Every target of the device must report the new size.
				assertEquals(4, sdm.setCacheLineFlushSize(t, 0)); // 0 only asks
			}
		}
	}

	@Test
	@Order(7)
	void formatSetsTheChosenSectorSizeAndDifLevel() throws Exception {
		for (DriveInfo d : new DriveInfo[] { drive("SIM:SAS:sdb"), drive("SIM:PCIE:nvme0") }) {
			select(d);
			clickLater(toolbar(), "Format/Erase");
			// Format/Erase asks for confirmation before the format dialog appears.
			pressed(pane("Format / Erase Drive"), "Yes");
			FormatDialog dialog = window(FormatDialog.class);
			edt(() -> {
				List<JComboBox> boxes = findAll(dialog, JComboBox.class);
				// The sector-size box holds integers, so 4096 is selected as an Integer.
				boxes.get(0).setSelectedItem(4096);
				boxes.get(1).setSelectedItem(DifLevel.TYPE1);
				return null;
			});
			pressed(dialog, "Format");
			// Both conditions are needed: the new size appears in the model before the drive is
			// back to READY.
			waitFor("formatted", () -> d.getSectorSize() == 4096 && d.getDeviceState() == DeviceState.READY);
			for (DriveInfo t : stand(d)) {
				assertEquals(4096, t.getSectorSize());
				assertEquals(DifLevel.TYPE1, t.getDifLevel());
			}
			assertTrue(shown(d, "Sector Size").stream().allMatch("4096"::equals));
			// Drive Info renders DifLevel.TYPE1 as "Type 1".
			assertTrue(shown(d, "DIF Level").stream().allMatch("Type 1"::equals));
		}
	}

	/** A drive button follows its capability and the drive's state; Help follows neither. */
	@Test
	@Order(8)
	void toolbarButtonsFollowCapabilityAndDeviceState() throws Exception {
		DeviceManagerToolbar toolbar = toolbar();
		// Reads the drive from the service and changes its capabilities directly, without running
		// a job.
		DriveInfo d = BaseApplication.get().getSdmService().getDriveInfo("SIM:SAS:sdb");
		ISdmLibrary.GetDeviceCapabilitiesResult codes = new ISdmLibrary.GetDeviceCapabilitiesResult();
		// Every public field whose name starts with "capa" is set to Allowed, except
		// capaSetCacheLineFlushSize, which is set to Denied.
		for (Field f : codes.getClass().getFields()) {
			if (f.getName().startsWith("capa")) {
				f.setInt(codes, f.getName().equals("capaSetCacheLineFlushSize") ? ISdmLibrary.Capability_Denied : ISdmLibrary.Capability_Allowed);
			}
		}
		// The privilege is kept, so only the capability codes differ.
		d.updateCapabilities(new Capabilities(d.getCapabilities().getPrivilege(), codes));
		try {
			edt(() -> {
				// A DriveInfoEvent makes the toolbar re-read the drive's capabilities.
				toolbar.infoUpdated(new DriveInfoEvent(this, d));
				assertTrue(buttonIn(toolbar, "Resize").isEnabled());
				assertFalse(buttonIn(toolbar, "Set Cache Line Flush Size").isEnabled());
				// A denied capability hides the button as well as disabling it.
				assertFalse(buttonIn(toolbar, "Set Cache Line Flush Size").isVisible());
				// UNSAFE must disable the four job buttons, whatever their capability says.
				d.updateDeviceState(DeviceState.UNSAFE);
				toolbar.updateToolbar();
				for (String name : new String[] { "Firmware Upgrade", "Format/Erase", "Sanitize", "Resize" }) {
					assertFalse(buttonIn(toolbar, name).isEnabled(), name);
				}
				assertTrue(buttonIn(toolbar, "Help").isEnabled());
				return null;
			});
		} finally {
			// Selecting another drive makes the toolbar leave this drive's altered capabilities
			// and state.
			select(drive("SIM:SATA:sdc"));
		}
	}

	/** A task that can't run says why, and the drive comes back: another error, and a pattern path too long. */
	@Test
	@Order(9)
	void aTaskThatCannotRunSaysWhyAndRestoresTheDrive() throws Exception {
		DriveInfo sata = drive("SIM:SATA:sdc"), turbo = drive("SIM:PCIE:nvme0");
		// A path of 601 characters, long enough for the task to reject it.
		String longPath = "/" + "p".repeat(600);
		edt(() -> {
			// the SATA drive has no WWNN to set: an error other than the library's
			BaseApplication.get().executeOnDefaultTaskService(new UpdateWwnnTask(BaseApplication.get(), sata, "5000A72B30000003"));
			return null;
		});
		JDialog error = pane("Error");
		// The WWNN failure is reported as Unknown, not as a library error code.
		assertTrue(message(error).endsWith("performing Update WWN (error: Unknown)"), message(error));
		pressed(error, "OK");
		waitFor("SATA drive restored", () -> sata.getDeviceState() == DeviceState.READY && "ONLINE".equals(sata.getStatusMessage()));

		edt(() -> {
			// The task is queued on the application's default task service directly, skipping the
			// dialog.
			BaseApplication.get().executeOnDefaultTaskService(new SanitizeTask(BaseApplication.get(), turbo, SanitizeType.OVERWRITE_48h, longPath, 1, 0));
			return null;
		});
		error = pane("Error");
		// The overlong pattern path ends as Bad File, and the turbo device must still come back
		// READY and ONLINE.
		assertTrue(message(error).endsWith("performing Sanitize (error: Bad File)"), message(error));
		pressed(error, "OK");
		waitFor("turbo device restored", () -> turbo.getDeviceState() == DeviceState.READY && "ONLINE".equals(turbo.getStatusMessage()));
	}

	// ---- helpers ----

	/** The drive, or each target of a turbo device, as the stand-in reports it now. */
	private static List<DriveInfo> stand(DriveInfo d) throws Exception {
		// Each drive is read fresh from the service by its device reference, not from the model
		// held by the UI.
		List<DriveInfo> read = new ArrayList<DriveInfo>();
		for (DriveInfo t : d.isTurboDevice() ? d.getTurboTargets() : new DriveInfo[] { d }) {
			read.add(BaseApplication.get().getSdmService().getDriveInfo(t.getDeviceReference()));
		}
		return read;
	}

	private static DeviceManagerToolbar toolbar() throws Exception {
		return find(DeviceManagerToolbar.class);
	}

	private static AbstractButton buttonIn(Container root, String text) {
		// The first button whose text matches exactly; get() throws if none does.
		return findAll(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/** Selects the drive in the list, passing through another drive so Drive Info is built afresh. */
	private static void select(DriveInfo d) throws Exception {
		DriveListPanel panel = find(DriveListPanel.class);
		JList list = edt(() -> findAll(panel, JList.class).get(0));
		// indexOf gives -1 for a drive not in the list, and selecting -1 clears the selection.
		int index = AppFixture.app().getDriveList().indexOf(d);
		edt(() -> {
			// The neighbouring index, wrapping to 0 after the last, forces a real selection
			// change; a one-drive list selects the same row twice.
			list.setSelectedIndex((index + 1) % list.getModel().getSize());
			list.setSelectedIndex(index);
			return null;
		});
	}

	/** The Drive Info cells of the row with this label, one a target. */
	private static List<String> shown(DriveInfo d, String label) throws Exception {
		// Selecting first makes the table show this drive's targets.
		select(d);
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		JTable table = edt(() -> findAll(panel, JTable.class).get(0));
		return edt(() -> {
			List<String> cells = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// Column 0 holds the label; every later column is one target's value.
				if (label.equals(table.getValueAt(row, 0))) {
					for (int column = 1; column < table.getColumnCount(); column++) {
						cells.add(String.valueOf(table.getValueAt(row, column)));
					}
				}
			}
			// A missing row fails here rather than passing an empty list to allMatch, which would
			// succeed.
			assertFalse(cells.isEmpty(), label);
			return cells;
		});
	}

	private static List<String> header(DriveInfo d) throws Exception {
		select(d);
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		JTable table = edt(() -> findAll(panel, JTable.class).get(0));
		// Only the first two target columns are read, matching a turbo device of two targets.
		return edt(() -> List.of(table.getColumnName(1), table.getColumnName(2)));
	}

	/** Whether the drive's row in the list shows this text (its size and model line). */
	private static boolean listShows(DriveInfo d, String prefix) throws Exception {
		DriveListPanel panel = find(DriveListPanel.class);
		JList list = edt(() -> findAll(panel, JList.class).get(0));
		int index = AppFixture.app().getDriveList().indexOf(d);
		// The renderer's component is searched for labels, the same way the list paints the row,
		// and checked for a label starting with the prefix; labels with null text are skipped.
		return edt(() -> findAll((Container) list.getCellRenderer().getListCellRendererComponent(list, d, index, false, false), JLabel.class)
				.stream().anyMatch(l -> l.getText() != null && l.getText().startsWith(prefix)));
	}

	private static void upgrade(DriveInfo d, File image) throws Exception {
		select(d);
		clickLater(toolbar(), "Firmware Upgrade");
		// The Open chooser is answered on the event thread, after the toolbar click has shown it.
		JFileChooser chooser = AppFixture.chooser("Open");
		edt(() -> {
			chooser.setSelectedFile(image);
			chooser.approveSelection();
			return null;
		});
		// The upgrade starts only after this Yes.
		pressed(pane("Firmware Upgrade"), "Yes");
	}

	private static ResizeDialog openResize(DriveInfo d) throws Exception {
		select(d);
		clickLater(toolbar(), "Resize");
		// Resize asks for confirmation before the dialog opens.
		pressed(pane("Resize Drive"), "Yes");
		return window(ResizeDialog.class);
	}

	private static SanitizeDialog openSanitize(DriveInfo d) throws Exception {
		select(d);
		clickLater(toolbar(), "Sanitize");
		pressed(pane("Drive Sanitize"), "Yes");
		return window(SanitizeDialog.class);
	}

	/** Types into the Gigabytes field as a user does (its check runs only while it has focus). */
	private static JFormattedTextField typeGigabytes(ResizeDialog dialog, long gigabytes) throws Exception {
		JFormattedTextField field = edt(() -> findAll(dialog, JFormattedTextField.class).get(0));
		// Focus must arrive before typing, otherwise the field's check never runs.
		edt(() -> field.requestFocusInWindow());
		waitFor("focus on Gigabytes", field::hasFocus);
		edt(() -> {
			field.setText("" + gigabytes);
			return null;
		});
		JFormattedTextField blocks = edt(() -> findAll(dialog, JFormattedTextField.class).get(1));
		// The logical-blocks field follows the typed size; waiting for it shows the check has run,
		// e.g. 500 GB waits for gigabytesToSectors(500).
		waitFor("logical blocks follow", () -> blocks.getText().equals("" + DriveInfo.gigabytesToSectors(gigabytes)));
		return field;
	}

	private static <T extends Window> T edtDialog(Class<T> type) {
		// The first showing window of the type, or null if none is showing.
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	private static <T extends Window> T window(Class<T> type) throws Exception {
		// Polls until the window shows, then fetches it again on the event thread.
		waitFor(type.getSimpleName(), () -> edtDialog(type) != null);
		return edt(() -> edtDialog(type));
	}

	/** The showing option pane with this title (a job's own dialog may share the title). */
	private static JDialog pane(String title) throws Exception {
		// A one-element array lets the polling lambda hand back the dialog it found.
		JDialog[] found = new JDialog[1];
		waitFor("option pane " + title, () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())
						&& !findAll(w, JOptionPane.class).isEmpty()) {
					found[0] = (JDialog) w;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

}
