package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.drive;
import static com.telranex.device.ui.AppFixture.driveList;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.device.ui.task.HealthCheckTask;
import com.telranex.services.ISdmService;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The health check that DeviceManagerApp schedules every five minutes, run here at once on the
 * default task service (the fixture starts the app with --nohealthcheck), against the stand-in's
 * SAS drive sdb, SATA drive sdc and turbo device nvme0.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HealthCheckTaskTest {

	@Test
	@Order(1)
	void aDriveInSmartAlertIsMarkedSoAndReadyAgainOnceItClears() throws Exception {
		ISdmService service = AppFixture.app().getSdmService();
		DriveInfo sdb = drive("sdb"), nvme0 = drive("nvme0");
		// The drives raise an alert (temperature above a lowered threshold) behind the program's back.
		service.updateSmartThresholds(sdb, 10, 10, 10, 10, 30, 100);
		service.updateSmartThresholds(nvme0.getTurboTarget(1), 10, 10, 10, 10, 30, 100);
		assertTrue(status(sdb).contains("ONLINE"));
		runHealthCheck();
		for (DriveInfo d : new DriveInfo[] { sdb, nvme0 }) {
			waitForStatus(d, "SMART ALERT");
			assertTrue(d.getDriveState().hasAlertCondition());
		}

		service.clearSmartAlerts(sdb);
		service.clearSmartAlerts(nvme0.getTurboTarget(1));
		runHealthCheck();
		for (DriveInfo d : new DriveInfo[] { sdb, nvme0 }) {
			waitForStatus(d, "ONLINE");
			assertEquals(DeviceState.READY, d.getDeviceState());
			assertFalse(d.getDriveState().hasAlertCondition());
		}
	}

	@Test
	@Order(2)
	void anOfflineDriveThatAnswersReadyComesBackOnline() throws Exception {
		DriveInfo sdc = drive("sdc"), nvme0 = drive("nvme0");
		sdc.updatePortDeviceState(DeviceState.OFFLINE);
		nvme0.updatePortDeviceState(DeviceState.OFFLINE);
		for (DriveInfo target : nvme0.getTurboTargets()) {
			target.updatePortDeviceState(DeviceState.OFFLINE);
		}
		assertTrue(status(sdc).contains("OFFLINE"));
		runHealthCheck();
		for (DriveInfo d : new DriveInfo[] { sdc, nvme0 }) {
			waitForStatus(d, "ONLINE");
			assertEquals(DeviceState.READY, d.getDeviceState());
		}
	}

	@Test
	@Order(3)
	void aDriveThatNoLongerAnswersIsMarkedOfflineAndTheListRescanned() throws Exception {
		DriveInfo sdc = drive("sdc");
		DeviceManagerApp app = AppFixture.app();
		List<DriveInfo> before = app.getDriveList();
		// The library no longer knows the drive (bad device reference), as when it is pulled.
		sdc.updateDeviceReference("SIM:SATA:gone");
		runHealthCheck();
		assertEquals(DeviceState.OFFLINE, sdc.getDeviceState());
		assertTrue(status(sdc).contains("OFFLINE"));
		// The drive list is scanned afresh: the stand-in still lists the drive, answering again.
		waitFor("rescan", () -> app.getDriveList() != before);
		assertTrue(status(drive("sdc")).contains("ONLINE"));
	}

	private static void runHealthCheck() throws Exception {
		DeviceManagerApp app = AppFixture.app();
		HealthCheckTask task = new HealthCheckTask(app);
		app.getContext().getTaskService("default").execute(task);
		assertEquals(Boolean.TRUE, task.get(AppFixture.TIMEOUT_SECONDS, TimeUnit.SECONDS));
	}

	/** The texts of the drive's row as the drive list draws it. */
	private static List<String> status(DriveInfo d) throws Exception {
		JList list = driveList();
		return edt(() -> texts(list, d));
	}

	private static void waitForStatus(DriveInfo d, String text) throws Exception {
		JList list = driveList();
		waitFor(d.getLogicalPath() + " " + text, () -> texts(list, d).contains(text));
	}

	private static List<String> texts(JList list, DriveInfo d) {
		Container row = (Container) list.getCellRenderer().getListCellRendererComponent(list, d, 0, false, false);
		List<String> texts = new ArrayList<String>();
		for (JLabel l : findAll(row, JLabel.class)) {
			texts.add(l.getText());
		}
		return texts;
	}
}
