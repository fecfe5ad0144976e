/*
 * Lets the user pick a target directory and then install into it or uninstall from it; the real
 * work is done by the platform object that InstallPlatformFactory supplies. The constructor asks
 * the platform for a starting path and exits with status 1 if that fails. getContent shows the
 * path in an editable field, a Browse button fills the field from a directory chooser, and a
 * checkbox flips the uninstall flag and the Next label. When InstallerApp calls next, onInstall
 * reads the field, runs install or uninstall, and exits with status 0.
 */
package com.telranex.installer;

import com.telranex.installer.platform.InstallPlatform;
import com.telranex.installer.platform.InstallPlatformFactory;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Second step of the installation process; lets the user choose a directory
 * and installs into or uninstalls from it.
 */
public class FileCopyStep implements InstallerStep {
	private final Logger log = LoggerFactory.getLogger(FileCopyStep.class);
	/**
	 * Starting path from the platform; overwritten from the text field when onInstall runs.
	 */
	private String workingDirectory;
	/**
	 * Created only in getContent, so onInstall depends on the panel having been built first.
	 */
	private JTextField workingDirectoryField;
	private JCheckBox uninstallCheckbox;
	private InstallerApp app;
	private InstallPlatform platform;
	/**
	 * Changed only by the checkbox listener; it starts false, so installing is the default.
	 */
	private boolean uninstall;

	public FileCopyStep(InstallerApp app) {
		this.app = app;

		platform = InstallPlatformFactory.getInstallPlatform();
		try {
			workingDirectory = platform.getInitialPath();
		} catch (InstallerException e) {
			e.printStackTrace();
			// Without a starting path the field cannot be prefilled, so the installer shows a
			// localized error and ends with status 1.
			JOptionPane.showMessageDialog(app.getMainFrame(), app
					.getResourceMap().getString("initialInstallPath.error.message"),
					app.getResourceMap().getString("initialInstallPath.error.title"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		System.out.println("Current installed location:" + workingDirectory);
	}

	@Override
	public String getInstructionalText() {
		return app.getResourceMap().getString("fileCopy.instructional.text");
	}

	@Override
	public String getId() {
		return "FILE_COPY_STEP";
	}

	@Override
	public JPanel getContent() {
		JPanel contentPanel = new JPanel(new MigLayout("wrap 1"));
		contentPanel.setBackground(Color.WHITE);

		JLabel currentWorkingDirectoryLabel = new JLabel(app.getResourceMap()
				.getString("workingDirectory.label"));
		currentWorkingDirectoryLabel.setForeground(new Color(70, 151, 180));

		contentPanel.add(currentWorkingDirectoryLabel);
		contentPanel.add(workingDirectoryField = new JTextField(
				workingDirectory));
		workingDirectoryField.setBorder(new LineBorder(new Color(70, 151, 180)));

		JButton browseButton = new JButton(app.getResourceMap().getString(
				"fileCopy.chooser.btn.text"));
		browseButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// If the platform lookup fails this time, the chooser opens in the current
				// directory. It never starts from what is typed in the field.
				String initialPath = ".";
				try {
					initialPath = platform.getInitialPath();
				} catch (InstallerException exc) {
					exc.printStackTrace();
				}
				System.out.println("initialPath:" + initialPath);
				JFileChooser chooser = new JFileChooser(initialPath);
				chooser.setDialogTitle(app.getResourceMap().getString(
						"fileCopy.chooser.title"));
				// Only directories can be picked, and the "all files" filter entry is removed from
				// the chooser.
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				chooser.setAcceptAllFileFilterUsed(false);

				if (chooser.showOpenDialog(app.getMainFrame()) == JFileChooser.APPROVE_OPTION) {
					// Only an approved selection replaces the field; cancelling keeps whatever the
					// user typed.
					workingDirectoryField.setText(chooser.getSelectedFile().getAbsolutePath());
				} else {
					System.out.println("No Selection ");
				}

			}
		});

		contentPanel.add(browseButton);

		contentPanel
		.add(uninstallCheckbox = new JCheckBox(app.getResourceMap()
				.getString("fileCopy.uninstall.checkbox.label")));

		uninstallCheckbox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				JCheckBox box = (JCheckBox) e.getSource();
				// The label is updated here because InstallerApp reads getNextText only when it
				// switches cards.
				if (box.isSelected()) {
					uninstall = true;
					app.changeNextText(app.getResourceMap().getString(
					"uninstall.btn.text"));
				} else {
					uninstall = false;
					app.changeNextText(app.getResourceMap().getString(
					"install.btn.text"));
				}
			}

		});


		return contentPanel;
	}

	@Action
	public void onInstall() {
		System.out.println((uninstall ? "Uninstalling " : "Installing ")
				+ "now");
		// The field decides the target, so paths typed by hand win over both the constructor's
		// value and the chooser's.
		workingDirectory = workingDirectoryField.getText();
		if (!uninstall) {
			platform.install(workingDirectory);

		} else {
			platform.uninstall(workingDirectory);
		}
		// Exiting here means InstallerApp's own exit after the last step's next is never reached.
		System.exit(0);
	}

	@Override
	public void next() {
		onInstall();

	}

	/**
	 * Going back keeps the field and checkbox state, since the panel is built once and only
	 * hidden.
	 */
	@Override
	public void previous() {
	}

	@Override
	public boolean hasNext() {
		// True enables Next as soon as this card appears, because the directory field is already
		// filled.
		return true;
	}

	@Override
	public boolean hasPrevious() {
		// Enables Previous so the user can return to the license card.
		return true;
	}

	@Override
	public String getPreviousText() {
		return "Previous";
	}

	/**
	 * Matches the state of the uninstall checkbox. The listener changes the label when it is
	 * clicked.
	 */
	@Override
	public String getNextText() {

		return app.getResourceMap().getString(uninstall ? "uninstall.btn.text" : "install.btn.text");
	}

}
