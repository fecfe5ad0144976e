/*
 * Exercises the privilege-file shortcuts by looking up the Action bound to Shift+Alt+key in the
 * content pane's WHEN_IN_FOCUSED_WINDOW map and firing it on the event queue. The test thread then
 * answers the chooser and message dialogs it opens. One test sets the folder (P), writes the clear
 * (D) and FAE (F) privilege files there, then blanks a SATA drive's serial number to get the error
 * messages. The other clicks the banner label and compares the full About text.
 */
package com.telranex.device.ui;

import static com.telranex.device.ui.AppFixture.chooser;
import static com.telranex.device.ui.AppFixture.clickLater;
import static com.telranex.device.ui.AppFixture.dialog;
import static com.telranex.device.ui.AppFixture.edt;
import static com.telranex.device.ui.AppFixture.findAll;
import static com.telranex.device.ui.AppFixture.message;
import static com.telranex.device.ui.AppFixture.pressed;
import static com.telranex.device.ui.AppFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.services.model.DriveInfo;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Shift+Alt shortcuts for the privilege files, and the About box behind the banner.
 */
class PrivilegeKeysAndAboutTest {

	/**
	 * This folder already exists when it is chosen, which is why the program asks "File Save"
	 * before using it.
	 */
	@TempDir
	Path dir;

	@Test
	void shiftAltPSetsThePathAndShiftAltFAndDWriteThePrivilegeFilesThere() throws Exception {
		DeviceManagerApp app = AppFixture.app();
		// This is the baseline that the cancelled chooser must leave unchanged.
		String before = app.getPrivilegePath();
		// A cancelled chooser keeps the path.
		press(KeyEvent.VK_P);
		JFileChooser chooser = chooser("Save");
		edt(() -> {
			chooser.cancelSelection();
			return null;
		});
		waitFor("chooser closed", () -> !chooser.isShowing());
		assertEquals(before, app.getPrivilegePath());

		press(KeyEvent.VK_P);
		JFileChooser folders = chooser("Save");
		edt(() -> {
			folders.setSelectedFile(dir.toFile());
			folders.approveSelection();
			return null;
		});
		// The chosen folder exists, so the program asks before using it.
		clickLater(dialog("File Save"), "Yes");
		// The program reports the canonical path, which can differ from dir when the temp path
		// runs through a symbolic link.
		assertEquals("New path for privilege file set to: " + dir.toFile().getCanonicalPath(), answer("Set Privilege File Path"));
		File file = new File(dir.toFile().getCanonicalFile(), "sdmpriv.cdat");

		press(KeyEvent.VK_D);
		assertEquals("HDM Privilege File " + file + " created", answer("Generate Privilege File"));
		assertTrue(Files.readAllLines(file.toPath()).get(0).startsWith("Clear privilege file"));
		press(KeyEvent.VK_F);
		assertEquals("HDM FAE Privilege File " + file + " created", answer("Generate FAE Privilege File"));
		assertTrue(Files.readAllLines(file.toPath()).get(0).startsWith("FAE clear privilege file"));

		// A drive whose serial number is all blanks: the library declines (unsupported).
		DriveInfo sdc = app.getDriveList().stream().filter(DriveInfo::isSata).findFirst().get();
		app.getSdmService().updateSerialNumber(sdc, "            ");
		press(KeyEvent.VK_D);
		assertEquals("Error a Serial Number all blanks, not included in Privilege File " + file, answer("Generate Clear Privilege File"));
		press(KeyEvent.VK_F);
		// For the FAE file only a generic error is shown, without the serial-number reason given
		// for D.
		assertEquals("Error creating FAE privilege file", answer("Generate FAE Privilege File"));
	}

	@Test
	void aClickOnTheBannerShowsTheAboutBox() throws Exception {
		DeviceManagerApp app = AppFixture.app();
		// The banner is taken to be the label with a mouse listener and a preferred height of 80;
		// get() throws if none matches.
		JLabel banner = edt(() -> findAll(app.getMainFrame(), JLabel.class).stream()
				.filter(l -> l.getMouseListeners().length > 0 && l.getPreferredSize().height == 80).findFirst().get());
		// A single MOUSE_CLICKED at (10,10) is dispatched straight to the label on the event
		// thread. invokeLater leaves the test thread free to wait for the modal About dialog.
		EventQueue.invokeLater(() -> banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false)));
		// Host name and default path are computed at run time, so the expected text follows the
		// machine and environment the test runs on.
		assertEquals("About HGST Device Manager\n\n"
				+ "HDM Version: SDM stand-in 1.0.0\n"
				+ "Host Name: " + InetAddress.getLocalHost().getHostName() + "\n"
				+ "Default Path: " + System.getenv("SDM_STUB_DEFAULT_PATH") + "\n"
				+ "StoreLib Path: stand-in\n"
				+ "StoreLib Version: 1.0", answer("HGST Device Manager"));
	}

	/** Presses Shift+Alt+key as the main panel binds it, whichever component has the focus. */
	private static void press(int key) throws Exception {
		JComponent main = (JComponent) AppFixture.app().getMainFrame().getContentPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(key, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
		// The key stroke is mapped to its action key by the input map, then to the Action by the
		// action map.
		Action action = edt(() -> main.getActionMap().get(main.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke)));
		// invokeLater keeps a modal dialog opened by the action from blocking the test thread.
		EventQueue.invokeLater(() -> action.actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, null)));
	}

	/** Closes the message dialog with this title and returns its message. */
	private static String answer(String title) throws Exception {
		JDialog d = dialog(title);
		// The message is read before OK is pressed, because the dialog closes on OK.
		String message = message(d);
		pressed(d, "OK");
		return message;
	}
}
