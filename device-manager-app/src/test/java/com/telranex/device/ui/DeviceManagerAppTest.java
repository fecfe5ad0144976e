/*
 * Runs two ordered tests on one app started by AppFixture. The first checks the three listed
 * drives and their rendered rows, checks that system.yaml in the default path was modified after
 * the test began, and checks that startup selects the first drive with Drive Info showing. The
 * second selects each drive in turn and checks the Drive Info table. assertDriveInfoShows compares
 * the table's columns with a plain drive, or with each target of a turbo device.
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.driveList;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.find;
import static com.telranex.device.ui.AppFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.services.model.DriveInfo;

import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The device manager started against the stand-in's example drives (a SAS drive, a SATA drive and
 * a PCIe turbo device of two targets).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@SuppressWarnings("unchecked")
class DeviceManagerAppTest {

	@Test
	@Order(1)
	void startListsTheDrivesAndShowsTheFirst() throws Exception {
		// Set one second back to allow for file times kept only to whole seconds, so a system.yaml
		// written during startup still counts as not older than started.
		long started = System.currentTimeMillis() - 1000;
		DeviceManagerApp app = AppFixture.app();
		JList list = driveList();
		List<DriveInfo> drives = app.getDriveList();

		assertEquals(3, drives.size());
		assertEquals(1, drives.stream().filter(DriveInfo::isSata).count());
		// Exactly one drive is a turbo device, and it has two targets.
		assertEquals(1, drives.stream().filter(d -> d.isTurboDevice() && d.getTurboDeviceCount() == 2).count());
		assertEquals(3, (int) edt(() -> list.getModel().getSize()));
		for (int i = 0; i < drives.size(); i++) {
			DriveInfo d = drives.get(i);
			int index = i;
			// Renders row index the way the list draws it, unselected and unfocused, so the texts
			// of its labels can be collected.
			Container row = edt(() -> (Container) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index), index, false, false));
			List<String> texts = new ArrayList<String>();
			for (JLabel l : findAll(row, JLabel.class)) {
				texts.add(l.getText());
			}
			assertTrue(d.getSerialNumber().trim().length() > 0);
			assertTrue(texts.contains("ONLINE"), texts.toString());
			assertTrue(texts.contains("SN#" + d.getSerialNumber()), texts.toString());
			// Combines capacity and model; for example, an 800 GB drive with model PCIE-401 reads
			// "800GB / PCIE-401".
			assertTrue(texts.contains(d.getCapacityInGB() + "GB / " + d.getModelName()), texts.toString());
			// The fourth line of the details is the life gauge.
			JPanel details = findAll(row, JPanel.class).stream().filter(p -> p.getLayout() instanceof GridLayout).findFirst().get();
			JLabel gauge = (JLabel) details.getComponent(3);
			assertNotNull(gauge.getIcon());
			assertTrue(gauge.isVisible());
		}
		assertTrue(new File(app.getDefaultPath(), "system.yaml").lastModified() >= started);

		// Startup alone selects index 0 and the Drive Info tab; no test action sets them.
		assertEquals(0, (int) edt(() -> list.getSelectedIndex()));
		JTabbedPane tabs = find(JTabbedPane.class);
		assertEquals("Drive Info", edt(() -> tabs.getTitleAt(tabs.getSelectedIndex())));
		assertDriveInfoShows(drives.get(0));
	}

	@Test
	@Order(2)
	void driveInfoShowsEachDriveAndAColumnPerTurboTarget() throws Exception {
		JList list = driveList();
		List<DriveInfo> drives = AppFixture.app().getDriveList();
		// Going from last to first makes every selection a change, including index 0, which the
		// first test left selected; selecting an index that is already selected would fire no
		// selection event.
		for (int i = drives.size() - 1; i >= 0; i--) {
			int index = i;
			edt(() -> {
				list.setSelectedIndex(index);
				return null;
			});
			assertDriveInfoShows(drives.get(i));
		}
	}

	/**
	 * The Drive Info table holds a label column and one column per target (one for a single
	 * drive), headed by the target's path and size, with its serial number in the fourth row.
	 */
	private static void assertDriveInfoShows(DriveInfo d) throws Exception {
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		JTable table = edt(() -> findAll(panel, JTable.class).get(0));
		// A plain drive counts as one target, giving two columns; the two-target turbo device
		// gives three.
		DriveInfo[] targets = d.isTurboDevice() ? d.getTurboTargets() : new DriveInfo[] { d };
		assertEquals(1 + targets.length, (int) edt(() -> table.getColumnCount()));
		// Column 0 holds the row labels, and row 3 is the serial number.
		assertEquals("Serial Number", edt(() -> table.getValueAt(3, 0)));
		for (int i = 0; i < targets.length; i++) {
			int column = i + 1;
			// Each header is the path followed by the size in parentheses, for example "sdb (800
			// GB)".
			assertEquals(targets[i].getLogicalPath() + " (" + targets[i].getCapacityInGB() + " GB)", edt(() -> table.getColumnName(column)));
			assertEquals("ONLINE", edt(() -> table.getValueAt(0, column)));
			assertEquals(targets[i].getSerialNumber(), edt(() -> table.getValueAt(3, column)));
		}
	}
}
