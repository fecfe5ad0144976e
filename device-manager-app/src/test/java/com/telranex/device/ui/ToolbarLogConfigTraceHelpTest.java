/*
 * Exercises the viewer, file and trace jobs through the running application's Swing UI. Each test
 * selects a drive, waits until a toolbar button is enabled, clicks it, and answers the file
 * choosers, option panes and viewer dialogs it opens. Log, defect and trace text is read from the
 * viewer's text area and must name every target, so a turbo device is checked target by target.
 * Files are written to a per-test temporary directory, and a written config version is checked in
 * the service, the drive model, the drive's log and the Drive Info table. All component access
 * goes through edt and every wait through waitFor.
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.dialog;
import static com.telranex.device.ui.AppFixture.drive;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.find;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.message;
import static com.telranex.device.ui.AppFixture.pressed;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.DriveListPanel;
import com.telranex.ui.LogViewer;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The toolbar's Get Log, Get Defects, Write Config, Trace and Help, run from their buttons on the
 * stand-in's SAS drive and its turbo device, with the dialogs they open answered here.
 */
@SuppressWarnings("unchecked")
class ToolbarLogConfigTraceHelpTest {
	/**
	 * Shared by all tests and set once before any of them run.
	 */
	private static DeviceManagerApp app;
	private static DriveInfo sas;
	private static DriveInfo turbo;

	/**
	 * JUnit supplies a new temporary directory for each test method.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		app = AppFixture.app();
		sas = drive("SIM:SAS:sdb");
		turbo = drive("SIM:PCIE:nvme0");
	}

	@Test
	void getLogShowsTheDriveLogSavesItAndCopiesIt() throws Exception {
		for (DriveInfo d : List.of(sas, turbo)) {
			JDialog viewer = openViewer(d, "Get Log");
			String text = text(viewer);
			for (DriveInfo t : targets(d)) {
				assertTrue(text.contains("drive manufactured, firmware " + t.getFirmwareVersion()), text);
				// For a turbo device, the log must also name each target's device reference.
				assertTrue(!d.isTurboDevice() || text.contains(t.getDeviceReference()), text);
			}

			File saved = dir.resolve(d.getLogicalPath() + ".log").toFile();
			clickLater(viewer, "Save to Disk");
			answerChooser(saved);
			// A message pane titled Log Viewer confirms the save and must be dismissed.
			clickLater(dialog("Log Viewer"), "OK");
			// The saved file must match the viewer text exactly.
			assertEquals(text, Files.readString(saved.toPath()));

			clickLater(viewer, "Copy to Clipboard");
			// clipboard gives null while no string is available, so the wait keeps polling.
			waitFor("clipboard", () -> text.equals(clipboard()));
			close(viewer);
		}
	}

	/** The log read again; a file kept when its replacing is not confirmed; a save that fails is said. */
	@Test
	void getLogReadsAgainKeepsAnUnconfirmedFileAndSaysWhenItCannotSave() throws Exception {
		JDialog viewer = openViewer(sas, "Get Log");
		String text = text(viewer);
		LogViewer logViewer = edt(() -> findAll(viewer, LogViewer.class).get(0));
		edt(() -> {
			// refreshLog reads the log again; the wait below expects the same text back.
			logViewer.refreshLog();
			return null;
		});
		waitFor("log read again", () -> text.equals(findAll(viewer, JTextArea.class).get(0).getText()));

		File kept = dir.resolve("kept.log").toFile();
		// A file already in place, so Save to Disk asks whether to replace it.
		Files.writeString(kept.toPath(), "kept");
		clickLater(viewer, "Save to Disk");
		answerChooser(kept);
		JDialog replace = dialog("File Save");
		// Closing the question's window answers neither Yes nor No, which must keep the file.
		EventQueue.invokeLater(() -> replace.dispatchEvent(new WindowEvent(replace, WindowEvent.WINDOW_CLOSING)));
		waitFor("replace question closed", () -> !replace.isShowing());
		assertEquals("kept", edt(() -> Files.readString(kept.toPath())));
		// No pane may follow the unanswered question.
		assertTrue(edt(() -> showing(JOptionPane.class).isEmpty()));

		clickLater(viewer, "Save to Disk");
		// A file in a folder that does not exist makes the save fail.
		answerChooser(dir.resolve("no-such-folder/sdb.log").toFile());
		JDialog error = dialog("Log Viewer");
		// The failure is shown as an error message in a pane titled Log Viewer.
		assertEquals(JOptionPane.ERROR_MESSAGE, (int) edt(() -> findAll(error, JOptionPane.class).get(0).getMessageType()));
		clickLater(error, "OK");
		waitFor("error closed", () -> !error.isShowing());
		close(viewer);
	}

	@Test
	void getDefectsShowsTheDefectListOfEachTarget() throws Exception {
		for (DriveInfo d : List.of(sas, turbo)) {
			JDialog viewer = openViewer(d, "Get Defects");
			for (DriveInfo t : targets(d)) {
				// Each target's grown defect list is headed by its reference and serial number.
				assertTrue(text(viewer).contains("Grown defect list of " + t.getDeviceReference() + " (" + t.getSerialNumber() + ")"), text(viewer));
			}
			close(viewer);
		}
	}

	@Test
	void writeConfigWritesTheChosenFileAndTheVersionFollows() throws Exception {
		// A 16-byte zero-filled config, within the accepted size.
		File config = file("config.bin", 16);
		for (DriveInfo d : List.of(sas, turbo)) {
			String before = d.getHardwareConfigVersion();
			writeConfig(d, config);
			waitFor("Write Config done", () -> d.getDeviceState() == DeviceState.READY);
			for (DriveInfo t : targets(d)) {
				String written = app.getSdmService().getDriveInfo(t.getDeviceReference()).getHardwareConfigVersion();
				// The version reported by the service must change, and the drive model must follow
				// it.
				assertNotEquals(before, written);
				assertEquals(written, t.getHardwareConfigVersion());
				// Each target's own log records the written version.
				assertTrue(log(t).contains("configuration written, version " + written));
			}
			select(d);
			for (int i = 0; i < targets(d).length; i++) {
				// Target i is shown in Drive Info column i + 1, after the label column.
				assertEquals(targets(d)[i].getHardwareConfigVersion(), infoRow("HW Config Version", i + 1));
			}
		}
	}

	/** A file larger than the 512-byte config image ends as Bad File, and the drive comes back. */
	@Test
	void writeConfigOfAnOversizedFileFailsAsBadFile() throws Exception {
		File tooLarge = file("large.bin", 600);
		for (DriveInfo d : List.of(sas, turbo)) {
			// The first target's version before the attempt, read from the service.
			String before = app.getSdmService().getDriveInfo(targets(d)[0].getDeviceReference()).getHardwareConfigVersion();
			writeConfig(d, tooLarge);
			JDialog error = dialog("Error");
			assertTrue(message(error).contains("performing Write Config (error: Bad File)"), message(error));
			clickLater(error, "OK");
			waitFor("drive back online", () -> d.getDeviceState() == DeviceState.READY && "ONLINE".equals(d.getStatusMessage()));
			assertEquals(before, app.getSdmService().getDriveInfo(targets(d)[0].getDeviceReference()).getHardwareConfigVersion());
		}
	}

	@Test
	void cancelledChoosersRunNothing() throws Exception {
		String before = app.getSdmService().getDriveInfo(sas.getDeviceReference()).getHardwareConfigVersion();
		select(sas);
		toolbar("Write Config");
		cancelChooser();
		// A cancelled chooser must show no pane, write no config and leave the drive READY.
		assertEquals(0, (int) edt(() -> showing(JOptionPane.class).size()));
		assertEquals(before, app.getSdmService().getDriveInfo(sas.getDeviceReference()).getHardwareConfigVersion());
		assertEquals(DeviceState.READY, sas.getDeviceState());

		JDialog viewer = openViewer(sas, "Get Log");
		clickLater(viewer, "Save to Disk");
		// Cancelling the save chooser must show no pane either.
		cancelChooser();
		assertEquals(0, (int) edt(() -> showing(JOptionPane.class).size()));
		close(viewer);
	}

	@Test
	void traceStopShowsTheTraceAndCancelShowsNothing() throws Exception {
		for (DriveInfo d : List.of(sas, turbo)) {
			select(d);
			toolbar("Trace");
			// The trace dialog is titled with the drive's logical path.
			clickLater(dialog("Tracing " + d.getLogicalPath()), "Cancel");
			waitFor("trace dialog closed", () -> showing(JOptionPane.class).isEmpty());
			// Cancel must not open a viewer.
			assertTrue(edt(() -> showing(LogViewer.class)).isEmpty());

			toolbar("Trace");
			// Stop Trace opens a viewer whose text has a start line and a finish line for each
			// target.
			clickLater(dialog("Tracing " + d.getLogicalPath()), "Stop Trace");
			JDialog viewer = viewer();
			for (DriveInfo t : targets(d)) {
				assertTrue(text(viewer).contains("Trace of " + t.getDeviceReference() + " started"), text(viewer));
				assertTrue(text(viewer).contains("Trace of " + t.getDeviceReference() + " finished"), text(viewer));
			}
			close(viewer);
		}
	}

	@Test
	void helpShowsTheAboutBoxAndOpensTheHelpSet() throws Exception {
		toolbar("Help");
		JDialog about = dialog("Help / About");
		List<String> labels = edt(() -> findAll(about, JLabel.class).stream().map(JLabel::getText).toList());
		// The About labels must include the GUI version and the first library version.
		assertTrue(labels.contains(app.getGuiVersion()), labels.toString());
		assertTrue(labels.contains(app.getLibVersion()[0]), labels.toString());
		clickLater(about, "Help");
		// Searches every showing window for an editor pane displaying help/index.html; whitespace
		// is collapsed to single spaces before the text is matched.
		waitFor("help page", () -> {
			for (Window w : Window.getWindows()) {
				for (JEditorPane page : w.isShowing() ? findAll(w, JEditorPane.class) : List.<JEditorPane>of()) {
					if (page.getPage() != null && page.getPage().toString().endsWith("help/index.html")) {
						return page.getText().replaceAll("\\s+", " ").contains("The toolbar runs operations on the selected drive");
					}
				}
			}
			return false;
		});
		clickLater(about, "Close");
		waitFor("about closed", () -> !about.isShowing());
	}

	private static DriveInfo[] targets(DriveInfo d) {
		return d.isTurboDevice() ? d.getTurboTargets() : new DriveInfo[] { d };
	}

	/** Selects the drive afresh, so the Drive Info table is rebuilt from it, and waits until it is ready. */
	private static void select(DriveInfo d) throws Exception {
		DriveListPanel panel = find(DriveListPanel.class);
		JList list = edt(() -> findAll(panel, JList.class).get(0));
		edt(() -> {
			// Clearing first forces a selection change even when the drive is already selected.
			list.clearSelection();
			list.setSelectedValue(d, true);
			return null;
		});
		waitFor(d.getLogicalPath() + " ready", () -> d.getDeviceState() == DeviceState.READY);
	}

	private static void toolbar(String text) throws Exception {
		DeviceManagerToolbar toolbar = find(DeviceManagerToolbar.class);
		// A click on a disabled button does nothing, so the helper waits for the button to be
		// enabled.
		waitFor(text + " enabled", () -> findAll(toolbar, AbstractButton.class).stream().anyMatch(b -> text.equals(b.getText()) && b.isEnabled()));
		clickLater(toolbar, text);
	}

	private static JDialog openViewer(DriveInfo d, String button) throws Exception {
		select(d);
		toolbar(button);
		return viewer();
	}

	/** The log viewer's dialog, once its task has filled the text. */
	private static JDialog viewer() throws Exception {
		// The dialog holding the first showing LogViewer; the wait ends only once its text area is
		// no longer empty.
		JDialog[] found = new JDialog[1];
		waitFor("log viewer text", () -> {
			for (LogViewer v : showing(LogViewer.class)) {
				found[0] = (JDialog) javax.swing.SwingUtilities.getWindowAncestor(v);
				return !findAll(v, JTextArea.class).get(0).getText().isEmpty();
			}
			return false;
		});
		return found[0];
	}

	private static String text(JDialog viewer) throws Exception {
		return edt(() -> findAll(viewer, JTextArea.class).get(0).getText());
	}

	private static void close(JDialog viewer) throws Exception {
		pressed(viewer, "Close");
	}

	private static <T extends java.awt.Component> List<T> showing(Class<T> type) {
		// Every component of the type inside any showing window.
		return java.util.Arrays.stream(Window.getWindows()).filter(Window::isShowing).flatMap(w -> findAll(w, type).stream()).toList();
	}

	private static JFileChooser chooser() throws Exception {
		waitFor("file chooser", () -> !showing(JFileChooser.class).isEmpty());
		// The first chooser among the showing windows.
		return edt(() -> showing(JFileChooser.class).get(0));
	}

	private static void answerChooser(File file) throws Exception {
		JFileChooser chooser = chooser();
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	private static void cancelChooser() throws Exception {
		JFileChooser chooser = chooser();
		edt(() -> {
			chooser.cancelSelection();
			return null;
		});
		// Waits until the chooser is gone, so the checks that follow see its result.
		waitFor("chooser closed", () -> showing(JFileChooser.class).isEmpty());
	}

	private static void writeConfig(DriveInfo d, File config) throws Exception {
		select(d);
		toolbar("Write Config");
		answerChooser(config);
		JDialog confirm = dialog("Write Config");
		// The confirmation must name the drive's logical path and the chosen file's name.
		assertTrue(message(confirm).contains(d.getLogicalPath() + " with file: " + config.getName()), message(confirm));
		clickLater(confirm, "Yes");
		waitFor("confirm closed", () -> !confirm.isShowing());
	}

	/** The Drive Info table's cell in the row with this label. */
	private static Object infoRow(String label, int column) throws Exception {
		DriveInfoPanel panel = find(DriveInfoPanel.class);
		JTable table = edt(() -> findAll(panel, JTable.class).get(0));
		// Gives the cell of the first row with this label, or null if no row has it.
		return edt(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				if (label.equals(table.getValueAt(r, 0))) {
					return table.getValueAt(r, column);
				}
			}
			return null;
		});
	}

	private static String log(DriveInfo target) {
		// The log bytes are decoded with the platform's default charset.
		return new String(app.getSdmService().retrieveLog(target));
	}

	private static String clipboard() {
		try {
			// Any failure to read a string gives null rather than ending the wait with an error.
			return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		} catch (Exception e) {
			return null;
		}
	}

	private File file(String name, int size) throws Exception {
		File f = dir.resolve(name).toFile();
		// The file holds the given number of zero bytes.
		Files.write(f.toPath(), new byte[size]);
		return f;
	}
}
