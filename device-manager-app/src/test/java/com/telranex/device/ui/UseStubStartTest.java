package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.dialog;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.services.model.DriveInfo;
import com.telranex.ui.DriveListPanel;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The device manager started with --useStub (the drives of the shipped /system1.yaml, read through
 * YamlSdmService) and --nohealthcheck.
 */
@SuppressWarnings("unchecked")
class UseStubStartTest {
	private static DeviceManagerApp app;

	/** Launches the real DeviceManagerApp with these arguments and waits for its main frame. */
	static DeviceManagerApp start(String... args) throws Exception {
		Application.launch(DeviceManagerApp.class, args);
		DeviceManagerApp started = edt(() -> DeviceManagerApp.get());
		waitFor("main frame showing", () -> started.getMainFrame().isShowing());
		return started;
	}

	/** The value of a private field of DeviceManagerApp. */
	static Object field(DeviceManagerApp app, String name) throws Exception {
		Field f = DeviceManagerApp.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(app);
	}

	@BeforeAll
	static void launch() throws Exception {
		// YamlSdmService's default path is the user's home: keep the system.yaml it writes in target/.
		File home = new File(System.getenv("SDM_STUB_DEFAULT_PATH"), "yaml-home");
		home.mkdirs();
		new File(home, "system.yaml").delete();
		System.setProperty("user.home", home.getPath());
		app = start("--useStub", "--nohealthcheck", "--pseudoFilename"); // no name given: the shipped one
	}

	@Test
	void useStubListsTheYamlDrivesShowsTheSelectedOneAndTheAboutBox() throws Exception {
		// Every drive and value read back: the scan writes system.yaml anew, and it is the shipped file.
		byte[] shipped = UseStubStartTest.class.getResourceAsStream("/system1.yaml").readAllBytes();
		assertArrayEquals(shipped, Files.readAllBytes(new File(app.getDefaultPath(), "system.yaml").toPath()));
		List<DriveInfo> drives = app.getDriveList();
		JList list = edt(() -> findAll(findAll(app.getMainFrame(), DriveListPanel.class).get(0), JList.class).get(0));
		assertEquals(3, (int) edt(() -> list.getModel().getSize()));
		assertEquals(1, drives.stream().filter(d -> d.isTurboDevice() && d.getTurboDeviceCount() == 2).count());

		JTabbedPane tabs = edt(() -> findAll(app.getMainFrame(), JTabbedPane.class).get(0));
		for (int i = 0; i < drives.size(); i++) {
			int index = i;
			edt(() -> {
				list.setSelectedIndex(index);
				return null;
			});
			DriveInfo d = drives.get(i);
			DriveInfo[] targets = d.isTurboDevice() ? d.getTurboTargets() : new DriveInfo[] { d };
			// Drive Info: a column per target with its serial number in the fourth row.
			JTable info = edt(() -> findAll((DriveInfoPanel) tabs.getComponentAt(0), JTable.class).get(0));
			assertEquals(1 + targets.length, (int) edt(() -> info.getColumnCount()));
			// SMART: the temperature row holds each target's temperature.
			assertTrue(edt(() -> tabs.isEnabledAt(1)));
			JTable smart = edt(() -> findAll((SmartPanel) tabs.getComponentAt(1), JTable.class).get(0));
			List<String> temperatures = edt(() -> row(smart, d.isSata() ? "Current Temperature" : "Temperature"));
			for (int t = 0; t < targets.length; t++) {
				int column = t + 1;
				assertEquals(targets[t].getSerialNumber(), edt(() -> info.getValueAt(3, column)));
				String temperature = (d.isSata() ? targets[t].getDriveState().getSataSmartCurrentTemperature().columnValues()
						: targets[t].getDriveState().getSasSmartTemperature().columnValues())[3];
				assertTrue(temperatures.contains(temperature), temperatures + " has " + temperature);
			}
		}

		// The About box (a click on the banner) shows the three versions and the host name.
		JLabel banner = edt(() -> findAll(app.getMainFrame(), JLabel.class).stream()
				.filter(l -> new Dimension(890, 80).equals(l.getPreferredSize())).findFirst().get());
		EventQueue.invokeLater(() -> banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		JDialog about = dialog("HGST Device Manager");
		String text = edt(() -> String.valueOf(findAll(about, JOptionPane.class).get(0).getMessage()));
		assertTrue(text.contains("Host Name: \n"), text);
		assertTrue(text.contains("StoreLib Version: 1.0"), text);
		assertFalse(text.contains("null"), text);
		clickLater(about, "OK");
		waitFor("About box closed", () -> !about.isShowing());
	}

	@Test
	void noHealthCheckSchedulesNone() throws Exception {
		assertNull(field(app, "autoUpdateStateTask"));
	}

	/** A stub file that can't be read ends the start with its error, in a JVM of its own. */
	@Test
	void aStubFileThatCannotBeReadEndsTheStart() throws Exception {
		File out = new File(System.getenv("SDM_STUB_DEFAULT_PATH"), "no-stub-file.txt");
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), AnswerDialog.class.getName(), "--useStub", "--pseudoFilename=/no-such.yaml")
				.redirectErrorStream(true).redirectOutput(out).start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		assertTrue(ended);
		String text = Files.readString(out.toPath());
		assertEquals(1, process.exitValue(), text);
		assertTrue(text.contains("Dialog: Unable to run Device Manager, cannot read /no-such.yaml"), text);
	}

	/** Starts the device manager and answers its dialogs, printing their messages. */
	public static class AnswerDialog {
		public static void main(String[] args) {
			new Timer(200, e -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						System.out.println("Dialog: " + findAll(w, JOptionPane.class).get(0).getMessage());
						w.dispose();
					}
				}
			}).start();
			Application.launch(DeviceManagerApp.class, args);
		}
	}

	/** The cells of the row whose second cell is the description. */
	private static List<String> row(JTable table, String description) {
		for (int r = 0; r < table.getRowCount(); r++) {
			if (description.equals(table.getValueAt(r, 1))) {
				List<String> cells = new ArrayList<String>();
				for (int c = 0; c < table.getColumnCount(); c++) {
					cells.add(String.valueOf(table.getValueAt(r, c)));
				}
				return cells;
			}
		}
		throw new AssertionError("No row " + description);
	}
}
