package com.telranex.device.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.jdesktop.application.Application;

import com.telranex.services.model.DriveInfo;
import com.telranex.ui.DriveListPanel;

/**
 * Starts the real DeviceManagerApp in the test JVM against the stand-in (jna.library.path and
 * SDM_STUB_DRIVES come from the build), and reaches its components on the EDT. Each test class
 * runs in its own JVM (surefire reuseForks=false), so each starts the app and the stand-in afresh.
 */
public final class AppFixture {
	public static final long TIMEOUT_SECONDS = 30;
	private static DeviceManagerApp app;

	private AppFixture() {
	}

	/**
	 * Launches the app on first use (without the five-minute health check) and returns once its
	 * startup has run and the main frame shows.
	 */
	public static synchronized DeviceManagerApp app() throws Exception {
		if (app == null) {
			Application.launch(DeviceManagerApp.class, new String[] { "--nohealthcheck" });
			// launch queues initialize and startup on the EDT; this runs after them.
			app = edt(() -> DeviceManagerApp.get());
			waitFor("main frame showing", () -> app.getMainFrame().isShowing());
		}
		return app;
	}

	/**
	 * Runs c on the EDT and returns its result. Fails after TIMEOUT_SECONDS, e.g. when c opens a
	 * modal dialog: open those with clickLater and answer them with dialog(title).
	 */
	public static <T> T edt(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		EventQueue.invokeLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		return f.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
	}

	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
		while (!edt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) {
				List<String> showing = new ArrayList<String>();
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof JDialog) {
						showing.add(((JDialog) w).getTitle());
					}
				}
				throw new AssertionError("Timed out waiting for " + what + "; dialogs showing: " + showing);
			}
			Thread.sleep(100);
		}
	}

	/** All components of the type under root, in tree order (call on the EDT). */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	/** The first component of the type in the main frame. */
	public static <T extends Component> T find(Class<T> type) throws Exception {
		DeviceManagerApp app = app();
		List<T> found = edt(() -> findAll(app.getMainFrame(), type));
		if (found.isEmpty()) {
			throw new AssertionError("No " + type.getSimpleName() + " in the main frame");
		}
		return found.get(0);
	}

	/** The drive list's JList. */
	public static JList<?> driveList() throws Exception {
		DriveListPanel listPanel = find(DriveListPanel.class);
		return edt(() -> findAll(listPanel, JList.class).get(0));
	}

	/** The scanned drive whose logical path or device reference is name. */
	public static DriveInfo drive(String name) throws Exception {
		for (DriveInfo d : app().getDriveList()) {
			if (name.equals(d.getLogicalPath()) || name.equals(d.getDeviceReference())) {
				return d;
			}
		}
		throw new AssertionError("No drive " + name);
	}

	/** Selects the listed drive whose logical path or device reference is name, and returns it. */
	public static DriveInfo select(String name) throws Exception {
		JList<?> list = driveList();
		return edt(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++) {
				DriveInfo d = (DriveInfo) list.getModel().getElementAt(i);
				if (name.equals(d.getLogicalPath()) || name.equals(d.getDeviceReference())) {
					list.setSelectedIndex(i);
					return d;
				}
			}
			throw new AssertionError("No drive " + name);
		});
	}

	/** Waits for a showing dialog with this title (e.g. a JOptionPane's) and returns it. */
	public static JDialog dialog(String title) throws Exception {
		JDialog[] found = new JDialog[1];
		waitFor("dialog " + title, () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					found[0] = (JDialog) w;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Shows the tab with this title. */
	public static void tab(String title) throws Exception {
		JTabbedPane tabs = find(JTabbedPane.class);
		edt(() -> {
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return null;
		});
	}

	/** The file chooser of the showing dialog with this title. */
	public static JFileChooser chooser(String title) throws Exception {
		JDialog dialog = dialog(title);
		return edt(() -> findAll(dialog, JFileChooser.class).get(0));
	}

	/** The message of an option pane's dialog. */
	public static String message(JDialog pane) throws Exception {
		return edt(() -> String.valueOf(findAll(pane, JOptionPane.class).get(0).getMessage()));
	}

	/** Presses the button later and waits until its dialog has closed. */
	public static void pressed(Window dialog, String text) throws Exception {
		clickLater(dialog, text);
		waitFor(text + " closes its dialog", () -> !dialog.isShowing());
	}

	/** Clicks the button with this text under root later on the EDT, so a modal dialog it opens does not block the test. */
	public static void clickLater(Container root, String text) throws Exception {
		AbstractButton button = edt(() -> {
			for (AbstractButton b : findAll(root, AbstractButton.class)) {
				if (text.equals(b.getText())) {
					return b;
				}
			}
			throw new AssertionError("No button " + text);
		});
		EventQueue.invokeLater(button::doClick);
	}
}
