/*
 * Checks the installer in two ways: InstallPlatform copies and removes a small program laid out in
 * a temporary folder, and a separate JVM starts the installer and stops at the EULA check. Setup
 * points the installer.source and user.home system properties into the temporary folder before it
 * gets the platform, so the default folder and the .devicemanager-location file both land there.
 * restoreHome puts user.home back after each test.
 */
package com.telranex.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telranex.installer.platform.InstallPlatform;
import com.telranex.installer.platform.InstallPlatformFactory;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer: its start stops at the EULA check; install and uninstall, behind the check,
 * through the platform FileCopyStep uses.
 */
class InstallerTest {
	@TempDir
	Path tmp;
	private final String home = System.getProperty("user.home");
	private InstallPlatform platform;
	private Path dir;

	/** A small program to copy (a jar, its lib folder, a file that is not part of it) and a home folder. */
	@BeforeEach
	void program() throws Exception {
		// The lib folder is made first and "../" reaches back to program, so the program holds one
		// top-level jar, one jar in lib, and build.log, which programFiles drops because it is not
		// a .jar.
		Path program = Files.createDirectories(tmp.resolve("program/lib"));
		Files.writeString(program.resolve("../device-manager-app-1.0.jar"), "app");
		Files.writeString(program.resolve("jna.jar"), "jna");
		Files.writeString(program.resolve("../build.log"), "log");
		System.setProperty("installer.source", tmp.resolve("program").toString());
		// This has to be set before getInstallPlatform, because the factory builds its default
		// path from user.home.
		System.setProperty("user.home", Files.createDirectory(tmp.resolve("home")).toString());
		platform = InstallPlatformFactory.getInstallPlatform();
		dir = tmp.resolve("dm");
	}

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", home);
	}

	@Test
	void installsIntoAFolderAndUninstallsFromIt() throws Exception {
		// This default is what the factory builds on its non-Windows branch, user.home plus
		// /device-manager.
		String defaultPath = tmp.resolve("home/device-manager").toString();
		assertEquals(defaultPath, platform.getInitialPath());

		platform.install(dir.toString());
		assertEquals("app", Files.readString(dir.resolve("device-manager-app-1.0.jar")));
		assertEquals("jna", Files.readString(dir.resolve("lib/jna.jar")));
		assertFalse(Files.exists(dir.resolve("build.log")));
		// install wrote the absolute path into the location file, and dir comes from @TempDir, so
		// its string form matches it.
		assertEquals(dir.toString(), platform.getInitialPath());

		platform.uninstall(dir.toString());
		// Once the two jars are deleted, lib and dir are empty, so both File.delete calls succeed.
		assertFalse(Files.exists(dir));
		assertEquals(defaultPath, platform.getInitialPath());
	}

	@Test
	void uninstallKeepsWhatInstallDidNotPutThere() throws Exception {
		platform.install(dir.toString());
		Files.writeString(dir.resolve("notes.txt"), "mine");
		Files.writeString(dir.resolve("lib/mine.jar"), "mine");

		// The extra files keep lib and dir non-empty, so those File.delete calls leave them in
		// place.
		platform.uninstall(dir.toString());
		assertFalse(Files.exists(dir.resolve("device-manager-app-1.0.jar")));
		assertFalse(Files.exists(dir.resolve("lib/jna.jar")));
		assertTrue(Files.exists(dir.resolve("notes.txt")));
		assertTrue(Files.exists(dir.resolve("lib/mine.jar")));
	}

	/** The check ends the process, so the installer runs in a JVM of its own. */
	@Test
	void startStopsAtTheEulaCheck() throws Exception {
		// The child runs AnswerDialog on this test's classpath, with stdout and stderr merged into
		// out.txt.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), AnswerDialog.class.getName())
				.redirectErrorStream(true).redirectOutput(tmp.resolve("out.txt").toFile()).start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		// This kills a child that outlived the 60-second wait; the assertion that follows then
		// fails the test.
		process.destroyForcibly();
		assertTrue(ended);
		String out = Files.readString(tmp.resolve("out.txt"));
		assertEquals(1, process.exitValue(), out);
		// The expected text comes from the installer's own bundle, so a change of wording there
		// does not break the test.
		String message = ResourceBundle.getBundle("com.telranex.installer.resources.InstallerApp")
				.getString("eulaStep.md5.error.message");
		assertTrue(out.contains("Dialog: " + message), out);
	}

	/** Starts the installer and answers its first dialog, printing the message. */
	public static class AnswerDialog {
		public static void main(String[] args) {
			// A Swing Timer fires on the event thread every 200 ms, and modal dialogs keep that
			// thread dispatching, so it can find the dialog that InstallerApp.main opens.
			new Timer(200, e -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						// JOptionPane.createDialog puts the option pane as the first component of
						// the dialog's content pane.
						System.out.println("Dialog: " + ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
						w.dispose();
					}
				}
			}).start();
			InstallerApp.main(args);
		}
	}
}
