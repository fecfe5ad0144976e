/*
 * Drives the running app through its drive list, Drive Info tab and SMART tabs in a fixed order.
 * It mixes user-like clicks with direct calls to the app's ISdmService and to DriveInfo objects,
 * to set up states that a click cannot reach. Helpers find components on the EDT through
 * AppFixture, press buttons later so that the modal dialogs they open can be answered through
 * dialog(title), and read back cells and renderer colours. Several tests put back what they
 * change, such as device states and saved DriveStates. Others leave values that later tests read,
 * such as the thresholds 30 and 46, which reappear in the CSV rows.
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.chooser;
import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.dialog;
import static com.telranex.device.ui.AppFixture.drive;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.find;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.select;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.services.ISdmService;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveState;
import com.telranex.services.model.SmartValue;
import com.telranex.ui.DriveListPanel;
import com.telranex.ui.events.DriveInfoEvent;

import java.awt.Color;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import alsavex.ISdmLibrary;

/**
 * The drive list's refresh and the Drive Info and SMART tabs, driven as a user would, against the
 * stand-in's example drives: a PCIe turbo device of two targets (nvme0), a SAS drive (sdb) and a
 * SATA drive (sdc). The tests run in order on one app; each leaves the drives usable.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DriveTabsTest {
	/**
	 * These are the device references of the three drives; AppFixture.select and drive match
	 * either a drive's reference or its logical path.
	 */
	static final String TURBO = "SIM:PCIE:nvme0", SAS = "SIM:SAS:sdb", SATA = "SIM:SATA:sdc";
	/**
	 * Temperature is row 4 of the SAS SMART table, after read, write, ECC and erase errors and
	 * before free blocks, the same order as the rows list in the turbo test.
	 */
	static final int TEMPERATURE_ROW = 4;

	/**
	 * The directory is static, so one directory serves the whole class; createSmartCsv expects
	 * exactly its three files in it.
	 */
	@TempDir
	static File dir;

	@Test
	@Order(1)
	void refreshRereadsTheDrivesAndKeepsTheSelection() throws Exception {
		JTable info = infoTable();
		select(SAS);
		List<DriveInfo> before = new ArrayList<DriveInfo>(app().getDriveList());
		// The SATA row can show this serial only if the refresh rereads it from the service.
		service().updateSerialNumber(drive(SATA), "SIMSATA00009"); // changed behind the program's back
		refresh();

		// The SAS drive stays selected even though every drive object is replaced, as the loop
		// below checks.
		assertEquals(SAS, edt(() -> ((DriveInfo) list.getSelectedValue()).getDeviceReference()));
		assertEquals("sdb (800 GB)", edt(() -> info.getColumnName(1)));
		assertTrue(rowTexts(SATA).contains("SN#SIMSATA00009"));
		// After the refresh, every drive is a new object.
		for (DriveInfo d : before) {
			assertNotSame(d, drive(d.getDeviceReference()));
		}
	}

	@Test
	@Order(2)
	void refreshKeepsABusyDriveAndRereadsTheOthers() throws Exception {
		select(TURBO);
		DriveInfo busy = drive(SATA);
		edt(() -> {
			// The refresh is expected to keep a drive in this state as the same object rather than
			// reread it.
			busy.updateDeviceState(DeviceState.BUSY_FORMATTING);
			return null;
		});
		service().updateSerialNumber(drive(SAS), "SIMSAS000009");
		refresh();

		// The same object is returned both by lookup and at list index 2, the SATA position.
		assertSame(busy, drive(SATA));
		assertSame(busy, edt(() -> list.getModel().getElementAt(2)));
		assertTrue(rowTexts(SAS).contains("SN#SIMSAS000009"));
		DriveInfo turbo = edt(() -> (DriveInfo) list.getSelectedValue());
		assertEquals(TURBO, turbo.getDeviceReference());
		assertTrue(turbo.isTurboDevice());
		JTable info = infoTable();
		// The table has the label column plus one column for each of the turbo device's two
		// targets.
		assertEquals(3, (int) edt(() -> info.getColumnCount()));
		edt(() -> {
			// The state is put back to READY so that later tests can act on the SATA drive.
			busy.updateDeviceState(DeviceState.READY);
			return null;
		});
	}

	@Test
	@Order(3)
	void driveInfoButtonsChangeModelSerialAndWwnn() throws Exception {
		JTable info = infoTable();
		select(SAS);
		// The click is made later because it opens a modal input dialog, which answer then fills
		// in.
		clickLater(find(DriveInfoPanel.class), "Change Serial Number");
		answer("SIMSAS0000X1");
		// The change shows up asynchronously, so the test waits; row 3 of column 1 is the serial
		// number of the SAS drive's only target.
		waitFor("new serial shown", () -> "SIMSAS0000X1".equals(info.getValueAt(3, 1)));
		assertTrue(rowTexts(SAS).contains("SN#SIMSAS0000X1"));
		// The service's copy has the new serial number too, so the value reached the drive and not
		// only the display.
		assertEquals("SIMSAS0000X1", service().getDriveInfo(SAS).getSerialNumber());

		clickLater(find(DriveInfoPanel.class), "Change WWNN");
		answer("5000A72B300000FF");
		// Row 4 of the Drive Info table holds the WWNN.
		waitFor("new WWNN shown", () -> "5000A72B300000FF".equals(info.getValueAt(4, 1)));
		assertEquals("5000A72B300000FF", service().getDriveInfo(SAS).getWwnn());

		select(TURBO);
		clickLater(find(DriveInfoPanel.class), "Change Model");
		clickLater(dialog("Input"), "Cancel"); // changes nothing
		clickLater(find(DriveInfoPanel.class), "Change Model");
		answer("SIMDRIVEPCIE-401");
		// The typed SIMDRIVEPCIE-401 appears as PCIE-401 in both target columns, and the second
		// target's service copy has that model as well.
		waitFor("new model shown", () -> "PCIE-401".equals(info.getValueAt(2, 1)) && "PCIE-401".equals(info.getValueAt(2, 2)));
		assertTrue(rowTexts(TURBO).contains("800GB / PCIE-401"));
		assertEquals("PCIE-401", service().getDriveInfo(TURBO + ":t1").getModelName());

		select(SATA); // its WWNN can't be set
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		JButton wwnn = edt(() -> findAll(panel, JButton.class).stream().filter(b -> "Change WWNN".equals(b.getText())).findFirst().get());
		// A drive that cannot set its WWNN has this button hidden, not just disabled.
		assertFalse(edt(() -> wwnn.isVisible()));

		// With no drive selected there is nothing to change.
		edt(() -> {
			list.clearSelection();
			return null;
		});
		assertTrue(edt(() -> findAll(panel, JButton.class).stream().filter(b -> b.getText().startsWith("Change ")).noneMatch(JButton::isEnabled)));
		// The drive is reselected so the list is not left without a selection for the next test.
		select(SATA);
	}

	@Test
	@Order(4)
	void setNewThresholdsMarksTheValuesPastThem() throws Exception {
		select(SAS);
		JTable table = smartTable(SasSmartPanel.class);
		setThreshold(table, 4, "thirty"); // not a number: said, nothing sent
		JDialog error = dialog("Set Smart Threshold Error");
		clickLater(error, "OK");
		waitFor("error closed", () -> !error.isShowing());
		// Index 4 of the column values is the threshold column, which is still 70 because nothing
		// was sent.
		assertEquals("70", service().getDriveState(drive(SAS)).getSasSmartTemperature().columnValues()[4]);

		setThreshold(table, 4, "30"); // temperature 38
		// A temperature of 38 is above 30, so the status column 2 shows FAIL; the same cell is
		// drawn red and the list row shows SMART ALERT.
		waitFor("temperature alert", () -> "FAIL".equals(table.getValueAt(TEMPERATURE_ROW, 2)));
		assertEquals("30", edt(() -> table.getValueAt(TEMPERATURE_ROW, 4)));
		assertTrue(red(table, TEMPERATURE_ROW, 2));
		assertTrue(rowTexts(SAS).contains("SMART ALERT"));
		DriveState state = service().getDriveState(drive(SAS));
		assertEquals("30", state.getSasSmartTemperature().columnValues()[4]);
		assertTrue(state.hasAlertCondition());

		select(TURBO);
		setThreshold(table, 6, "46"); // temperatures 45 and 47
		// With two targets, the columns are status and value for each target (2 and 3, then 4 and
		// 5) and one shared threshold column at 6. A temperature of 47 is above 46, so target 1
		// fails, while 45 leaves target 0 OK.
		waitFor("target 1 alert", () -> "FAIL".equals(table.getValueAt(TEMPERATURE_ROW, 4)));
		assertEquals("OK", edt(() -> table.getValueAt(TEMPERATURE_ROW, 2)));
		assertEquals("46", edt(() -> table.getValueAt(TEMPERATURE_ROW, 6)));
		// The service's state for target 1 also reports its temperature as exceeded.
		assertTrue(service().getDriveState(drive(TURBO).getTurboTarget(1)).getSasSmartTemperature().isExceeded());
	}

	@Test
	@Order(5)
	void clearSmartAlertsClearsTheMarks() throws Exception {
		for (String ref : new String[] { SAS, TURBO }) {
			select(ref);
			DriveInfo drive = drive(ref);
			JTable table = smartTable(SasSmartPanel.class);
			// The click is made later because it opens a confirmation dialog titled Clear Smart
			// Alerts.
			clickLater(find(SasSmartPanel.class), "Clear Smart Alerts");
			clickLater(dialog("Clear Smart Alerts"), "OK");
			// getColumnCount() - 3 is the last target's status column: 5 − 3 = 2 for SAS, 7 − 3 =
			// 4 for the turbo device.
			waitFor("alerts cleared", () -> drive.getDeviceState() == DeviceState.READY && "OK".equals(table.getValueAt(TEMPERATURE_ROW, 2))
					&& "OK".equals(table.getValueAt(TEMPERATURE_ROW, table.getColumnCount() - 3)));
			assertTrue(rowTexts(ref).contains("ONLINE"));
		}
		// The alerts are gone from the service's states too, not only from the display.
		assertFalse(service().getDriveState(drive(SAS)).hasAlertCondition());
		assertFalse(service().getDriveState(drive(TURBO).getTurboTarget(1)).hasAlertCondition());
	}

	@Test
	@Order(6)
	void createSmartCsvWritesTheDrivesSmartValues() throws Exception {
		select(SAS);
		smartTable(SasSmartPanel.class);
		clickLater(find(SasSmartPanel.class), "Create Csv File");
		clickLater(dialog("Save"), "Cancel"); // writes nothing
		// The row reads name, value, threshold and a final 0; the values 38 and 30 come from the
		// earlier threshold test.
		assertTrue(csv(SasSmartPanel.class, "sas.csv").contains("\nTemperature,38,30,0\n"));

		select(TURBO);
		String turbo = csv(SasSmartPanel.class, "turbo.csv");
		// Each target's section starts with its device reference plus ":t" and the target index,
		// followed by a NUL character; the first target's section opens the file.
		assertTrue(turbo.startsWith(TURBO + ":t0\0"), turbo);
		assertTrue(turbo.contains(TURBO + ":t1\0"));
		// Both targets share the threshold 46 that was set earlier.
		assertTrue(turbo.contains("\nTemperature,45,46,0\n") && turbo.contains("\nTemperature,47,46,0\n"), turbo);

		select(SATA);
		smartTable(SataSmartPanel.class);
		// SATA rows carry five fields instead of the four in SAS rows.
		assertTrue(csv(SataSmartPanel.class, "sata.csv").contains("\nLinkErrorEvents,199,100,0,0\n"));
		// The directory holds sas.csv, turbo.csv and sata.csv; the cancelled save wrote nothing.
		assertEquals(3, dir.list().length);
	}

	@Test
	@Order(7)
	void sataSmartShowsTheNewerAndTheOlderForm() throws Exception {
		select(SATA);
		JTable table = smartTable(SataSmartPanel.class);
		// The newer form has 24 rows; the older form below has 22.
		assertEquals(24, (int) edt(() -> table.getRowCount()));
		assertEquals("Link Error Events", edt(() -> table.getValueAt(21, 1)));
		assertEquals("Volatile Memory Backup Source Failure", edt(() -> table.getValueAt(19, 1)));
		assertEquals("OK", edt(() -> table.getValueAt(19, 2)));

		// the older form: no link error events, the raw read error rate carries its own flag
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.deviceState = ISdmLibrary.DeviceState_Ready;
		res.sataSmartRawReadErrorRateAttr = 1;
		res.sataSmartRawReadErrorRateExceeded = 1;
		res.sataSmartRecoveryEventCountAttr = 170;
		// A link error events attribute of -1 is how this test produces the older form.
		res.sataSmartLinkErrorEventsAttr = -1;
		DriveInfo sata = drive(SATA);
		DriveState newer = sata.getDriveState();
		edt(() -> {
			sata.updateDriveState(new DriveState(res));
			// The selection is cleared so that selecting SATA again is a change and the panel is
			// rebuilt from the new state.
			list.clearSelection();
			return null;
		});
		select(SATA);
		assertEquals(22, (int) edt(() -> table.getRowCount()));
		// Attribute 170 appears in column 0 in hex as 0xaa.
		assertEquals("0xaa", edt(() -> table.getValueAt(7, 0)));
		assertEquals("Recovery Event Count", edt(() -> table.getValueAt(7, 1)));
		// Row 0 is the raw read error rate, which fails and is drawn red through its own exceeded
		// flag; row 7 is not coloured.
		assertEquals("FAIL", edt(() -> table.getValueAt(0, 2)));
		assertTrue(red(table, 0, 2));
		assertFalse(red(table, 7, 2));
		edt(() -> {
			// The saved state object is restored so the SATA drive shows its newer form again.
			sata.updateDriveState(newer);
			return null;
		});
	}

	/** Each target's status and value columns show that target's own SMART values and marks. */
	@Test
	@Order(8)
	void turboSmartColumnsShowEachTargetsOwnValues() throws Exception {
		select(TURBO);
		JTable table = smartTable(SasSmartPanel.class);
		DriveInfo target1 = drive(TURBO).getTurboTarget(1);
		// The state is kept so it can be restored at the end and later tests see target 1
		// unchanged.
		DriveState kept = target1.getDriveState();
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.deviceState = ISdmLibrary.DeviceState_Ready;
		res.smartReadErrorsRate = 17;
		res.smartReadErrorsExceeded = 1;
		res.smartWriteErrorsRate = 18;
		res.smartEccCorrectionRate = 19;
		res.smartEraseErrorRate = 20;
		res.smartTemperature = 21;
		res.smartFreeBlocksPercentage = 22;
		edt(() -> {
			target1.updateDriveState(new DriveState(res));
			// The display is redrawn through the app while still on the EDT, right after the state
			// is replaced.
			DeviceManagerApp.get().updateDriveDisplay();
			return null;
		});
		DriveState state0 = drive(TURBO).getTurboTarget(0).getDriveState(), state1 = target1.getDriveState();
		List<Function<DriveState, SmartValue>> rows = List.of(DriveState::getSasSmartReadError, DriveState::getSasSmartWriteError,
				DriveState::getSasSmartEccCorrection, DriveState::getSasSmartEraseError, DriveState::getSasSmartTemperature, DriveState::getSasSmartFreeBlocks);
		for (int r = 0; r < rows.size(); r++) {
			int row = r;
			// Columns 3 and 5 are the two targets' value columns; index 3 of columnValues lines up
			// with table column 3.
			assertEquals(rows.get(r).apply(state0).columnValues()[3], edt(() -> table.getValueAt(row, 3)), "row " + r);
			assertEquals(rows.get(r).apply(state1).columnValues()[3], edt(() -> table.getValueAt(row, 5)), "row " + r);
		}
		// Column 4 is target 1's status, which fails from smartReadErrorsExceeded, while target
		// 0's status in column 2 stays uncoloured.
		assertEquals("FAIL", edt(() -> table.getValueAt(0, 4)));
		assertTrue(red(table, 0, 4));
		assertFalse(red(table, 0, 2));
		edt(() -> {
			target1.updateDriveState(kept);
			DeviceManagerApp.get().updateDriveDisplay();
			return null;
		});
	}

	/** A drive whose state holds no SMART values (its GetState is not allowed) shows empty rows. */
	@Test
	@Order(9)
	void aStateWithoutSmartValuesShowsEmptyRows() throws Exception {
		select(SAS);
		JTable table = smartTable(SasSmartPanel.class);
		// This drive object is handed to the panel directly through infoUpdated below, bypassing a
		// selection change in the list.
		DriveInfo sas = service().getDriveInfo(SAS);
		// A DriveState built without a GetState result holds no SMART values.
		sas.updateDriveState(new DriveState());
		sas.updateDeviceState(DeviceState.READY);
		SasSmartPanel panel = find(SasSmartPanel.class);
		edt(() -> {
			panel.infoUpdated(new DriveInfoEvent(this, sas));
			return null;
		});
		// Without SMART values the cell is null and not drawn red.
		assertNull(edt(() -> table.getValueAt(TEMPERATURE_ROW, 2)));
		assertFalse(red(table, TEMPERATURE_ROW, 2));
		// Selecting another drive makes the panel show a drive from the list again.
		select(TURBO);
	}

	private static DeviceManagerApp app() throws Exception {
		return AppFixture.app();
	}

	private static ISdmService service() throws Exception {
		return app().getSdmService();
	}

	/** The drive list, found once off the EDT, so the tests can read it on the EDT. */
	private static JList list;

	/**
	 * Runs once before the tests and starts the app if needed, since driveList goes through
	 * AppFixture.app.
	 */
	@BeforeAll
	static void findDriveList() throws Exception {
		list = AppFixture.driveList();
	}

	/** Clicks the drive list's refresh button (the one button of the panel). */
	private static void refresh() throws Exception {
		DriveListPanel panel = find(DriveListPanel.class);
		edt(() -> {
			// The click is made directly inside edt rather than later, because the tests assert
			// right after a refresh without waiting.
			findAll(panel, JButton.class).get(0).doClick();
			return null;
		});
	}

	/** The texts of the drive's row in the drive list, as its renderer draws them. */
	private static List<String> rowTexts(String ref) throws Exception {
		return edt(() -> {
			List<String> texts = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++) {
				DriveInfo d = (DriveInfo) list.getModel().getElementAt(i);
				// Drives are matched by device reference only; an unknown reference gives an empty
				// list, and the contains checks then fail.
				if (d.getDeviceReference().equals(ref)) {
					Container row = (Container) list.getCellRenderer().getListCellRendererComponent(list, d, i, false, false);
					findAll(row, JLabel.class).forEach(l -> texts.add(l.getText()));
				}
			}
			return texts;
		});
	}

	private static JTable infoTable() throws Exception {
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		return edt(() -> findAll(panel, JTable.class).get(0));
	}

	/** Shows the SMART tab and returns the panel's table. */
	private static JTable smartTable(Class<? extends SmartPanel> type) throws Exception {
		JTabbedPane tabs = find(JTabbedPane.class);
		return edt(() -> {
			// Index 1 is the SMART tab; the cast throws ClassCastException if the panel shown
			// there is not of the requested type.
			tabs.setSelectedIndex(1);
			return findAll(type.cast(tabs.getSelectedComponent()), JTable.class).get(0);
		});
	}

	/** Answers the input dialog the way a user types a value and presses OK. */
	private static void answer(String text) throws Exception {
		JDialog input = dialog("Input");
		edt(() -> {
			// The value goes into the input dialog's first text field before OK is pressed later.
			findAll(input, JTextField.class).get(0).setText(text);
			return null;
		});
		clickLater(input, "OK");
	}

	/** Types the temperature threshold in its cell and presses Set New Thresholds. */
	private static void setThreshold(JTable table, int column, String value) throws Exception {
		edt(() -> {
			// The cell is edited as a user would; stopCellEditing commits the typed text to the
			// table model before the button is pressed.
			table.editCellAt(TEMPERATURE_ROW, column);
			((JTextField) table.getEditorComponent()).setText(value);
			return table.getCellEditor().stopCellEditing();
		});
		clickLater(find(SasSmartPanel.class), "Set New Thresholds");
	}

	private static boolean red(JTable table, int row, int column) throws Exception {
		// prepareRenderer applies the table's own per-cell setup, so the foreground it returns is
		// the colour the cell is drawn in.
		return edt(() -> Color.RED.equals(table.prepareRenderer(table.getCellRenderer(row, column), row, column).getForeground()));
	}

	/** Creates the SMART CSV of the drive shown through the panel's button and the save dialog, and returns it. */
	private static String csv(Class<? extends SmartPanel> type, String name) throws Exception {
		File file = new File(dir, name);
		// The drive is captured before the click so the wait below can check this drive's state.
		DriveInfo drive = edt(() -> (DriveInfo) list.getSelectedValue());
		clickLater(find(type), "Create Csv File");
		JFileChooser chooser = chooser("Save");
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		// The test waits for content in the file and for the drive to be back at READY, so the CSV
		// task has finished before the file is read.
		waitFor(name, () -> file.length() > 0 && drive.getDeviceState() == DeviceState.READY);
		// The bytes are decoded with the platform's default charset.
		return new String(Files.readAllBytes(file.toPath()));
	}
}
