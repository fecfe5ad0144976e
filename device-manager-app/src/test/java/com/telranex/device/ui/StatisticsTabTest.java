package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.dialog;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.find;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.select;
import static com.telranex.device.ui.AppFixture.tab;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.common.SchedulerTask;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.StatisticsLevel;
import com.telranex.ui.events.DriveInfoEvent;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Statistics tab against the stand-in's example drives: sdb (SAS), sdc (SATA, mach16) and
 * nvme0 (a turbo device of two targets). Expected counters are the first ones (read commands) of
 * stubs/drives.txt.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StatisticsTabTest {

	@Test
	@Order(1)
	void eachLevelIsSentAndShownForASingleDriveAndPerTurboTarget() throws Exception {
		DriveInfo sdb = select("sdb");
		tab("Statistics");
		// Entering the tab reads at once, at the preselected Lifetime level.
		waitForRow0("48,211,000");
		String[][] levels = { { "Current", "12" }, { "Last 5 Minutes", "1,520" }, { "By Hour", "18,200" },
				{ "Since Power On", "480,000" }, { "Lifetime", "48,211,000" } };
		StatisticsLevel[] sent = { StatisticsLevel.IN_PROGRESS, StatisticsLevel.LAST_5_MINUTES, StatisticsLevel.LAST_1_HOUR,
				StatisticsLevel.SINCE_RESET, StatisticsLevel.SINCE_MADE };
		for (int i = 0; i < levels.length; i++) {
			choose(1, levels[i][0]);
			assertArrayEquals(new String[] { levels[i][1] }, row0());
			// The stand-in answers with the level code it was sent.
			assertEquals(sent[i], sdb.getDriveStatistics().getStatisticsLevel());
		}

		DriveInfo nvme0 = select("nvme0");
		waitForRow0("22,100,000", "21,900,000");
		choose(1, "Last 5 Minutes");
		assertArrayEquals(new String[] { "2,100", "2,000" }, row0());
		assertEquals(StatisticsLevel.LAST_5_MINUTES, nvme0.getTurboTarget(1).getDriveStatistics().getStatisticsLevel());
	}

	@Test
	@Order(2)
	void refreshRereadsAndClearResetsEveryTarget() throws Exception {
		DriveInfo nvme0 = select("nvme0");
		clickLater(panel(), "Clear");
		waitForRow0("0", "0");
		for (DriveInfo target : nvme0.getTurboTargets()) {
			assertEquals(StatisticsLevel.CLEAR, target.getDriveStatistics().getStatisticsLevel());
			assertEquals(0, AppFixture.app().getSdmService().getDriveStatistics(target, StatisticsLevel.LAST_5_MINUTES).getReadCommands());
		}
		assertEquals(21900000, AppFixture.app().getSdmService().getDriveStatistics(nvme0.getTurboTarget(1), StatisticsLevel.SINCE_MADE).getReadCommands());

		DriveInfo sdb = select("sdb");
		choose(1, "Since Power On");
		assertArrayEquals(new String[] { "480,000" }, row0());
		// The drive's counters change behind the program's back; Refresh shows them.
		AppFixture.app().getSdmService().getDriveStatistics(sdb, StatisticsLevel.CLEAR);
		clickLater(panel(), "Refresh");
		waitForRow0("0");
	}

	@Test
	@Order(3)
	void aRefreshIsScheduledWhileTheTabShowsAndCancelledWhenAnotherIs() throws Exception {
		DriveInfo sdc = select("sdc");
		idle(sdc);
		choose(1, "Current");
		assertArrayEquals(new String[] { "4" }, row0());
		SchedulerTask scheduled = scheduledRefresh();
		AppFixture.app().getSdmService().getDriveStatistics(sdc, StatisticsLevel.CLEAR);
		scheduled.run();
		waitForRow0("0");

		tab("First Aid");
		assertNull(scheduledRefresh());
		assertFalse(scheduled.cancel());
	}

	@Test
	@Order(4)
	void logPage19hWhereTheDriveTypeHasOne() throws Exception {
		DriveInfo sdb = select("sdb");
		tab("Statistics");
		idle(sdb);
		choose(0, StatisticsPanel.log_page_19h);
		JTable table = table();
		assertEquals("Number of Reads", edt(() -> table.getValueAt(0, 0)));
		assertArrayEquals(new String[] { "48,211" }, row0());

		// Another drive keeps the log page view; Refresh reads its page, per target.
		select("nvme0");
		clickLater(panel(), "Refresh");
		waitForRow0("22,100", "21,900");

		// A mach16 SATA drive has no page 19h: the program says so and keeps the statistics.
		select("sdc");
		choose(0, StatisticsPanel.log_page_37h);
		JComboBox logPages = combo(0);
		EventQueue.invokeLater(() -> logPages.setSelectedItem(StatisticsPanel.log_page_19h));
		JDialog message = dialog("Message");
		assertEquals("Log Page 19h is not supported for this device.", edt(() -> findAll(message, JOptionPane.class).get(0).getMessage()));
		clickLater(message, "OK");
		waitFor("message closed", () -> !message.isShowing());
		assertEquals("Read Commands", edt(() -> table.getValueAt(0, 0)));
		StatisticsPanel panel = panel();
		assertFalse(edt(() -> panel.checkLogPage()));
		// ... and the page and the time period shown are the statistics' own again.
		assertEquals(StatisticsPanel.log_page_37h, edt(() -> logPages.getSelectedItem()));
		JComboBox period = combo(1);
		assertTrue(edt(() -> period.isVisible()));
	}

	/** A drive whose state could not be read (no device state) gets no time period to change. */
	@Test
	@Order(5)
	void aDriveWithoutAStateCannotChangeThePeriod() throws Exception {
		select("sdb");
		tab("Statistics");
		DriveInfo unread = AppFixture.app().getSdmService().getDriveInfo("SIM:SAS:sdb");
		unread.updateDriveState(null);
		StatisticsPanel panel = panel();
		JComboBox period = combo(1);
		edt(() -> {
			panel.infoUpdated(new DriveInfoEvent(this, unread));
			return null;
		});
		assertFalse(edt(() -> period.getAction().isEnabled()));
		select("sdc");
	}

	private static StatisticsPanel panel() throws Exception {
		return find(StatisticsPanel.class);
	}

	private static JTable table() throws Exception {
		StatisticsPanel panel = panel();
		return edt(() -> findAll(panel, JTable.class).get(0));
	}

	/** 0: the log page, 1: the statistics time period. */
	private static JComboBox combo(int index) throws Exception {
		StatisticsPanel panel = panel();
		return edt(() -> findAll(panel, JComboBox.class).get(index));
	}

	private static void choose(int combo, String item) throws Exception {
		JComboBox box = combo(combo);
		edt(() -> {
			box.setSelectedItem(item);
			return null;
		});
	}

	/** The first counter of each value column. */
	private static String[] row0() throws Exception {
		JTable table = table();
		return edt(() -> row0(table));
	}

	private static String[] row0(JTable table) {
		String[] cells = new String[table.getColumnCount() - 1];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = (String) table.getValueAt(0, i + 1);
		}
		return cells;
	}

	private static void waitForRow0(String... expected) throws Exception {
		JTable table = table();
		waitFor("first row " + Arrays.toString(expected), () -> Arrays.equals(expected, row0(table)));
	}


	/** Waits for the drive's task (a read the program started by itself) to end. */
	private static void idle(DriveInfo d) throws Exception {
		waitFor(d.getLogicalPath() + " idle", () -> d.getDeviceState() != DeviceState.UNSAFE);
	}

	private static SchedulerTask scheduledRefresh() throws Exception {
		Field f = DeviceManagerApp.class.getDeclaredField("autoUpdateStatisticsTask");
		f.setAccessible(true);
		DeviceManagerApp app = AppFixture.app();
		return edt(() -> (SchedulerTask) f.get(app));
	}
}
