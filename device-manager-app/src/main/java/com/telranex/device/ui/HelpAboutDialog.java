/*
 * Builds a modal About dialog owned by the main frame. It lists the GUI version, the first element
 * of getLibVersion and the default path, each taken from BaseApplication, and adds Help and Close
 * buttons. Close disposes the dialog and is the default button, so Enter also closes it.
 */
package com.telranex.device.ui;

import com.telranex.ui.BaseApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Modal dialog with the About information and a Help button that opens the help set through the
 * listener it is given. A null listener (no help set found) leaves Help disabled.
 */
public class HelpAboutDialog extends JDialog {

	public HelpAboutDialog(CSH.DisplayHelpFromSource displayHelp) {
		super(BaseApplication.get().getMainFrame(), "Help / About", true);

		JPanel contentPane = new JPanel(new MigLayout("wrap 2", "[]15[]", "[]10[]"));
		setContentPane(contentPane);

		String[] libVersion = BaseApplication.get().getLibVersion();
		contentPane.add(new JLabel("About HGST Device Manager"), "span 2");
		contentPane.add(new JLabel("GUI Version:"));
		contentPane.add(new JLabel(BaseApplication.get().getGuiVersion()));
		contentPane.add(new JLabel("HDM Version:"));
		// Only element 0 of the version array is shown, so the array must have at least one
		// element.
		contentPane.add(new JLabel(libVersion[0]));
		contentPane.add(new JLabel("Default Path:"));
		contentPane.add(new JLabel(BaseApplication.get().getDefaultPath()));

		JPanel actionPanel = new JPanel(new MigLayout("wrap 2, insets 0"));
		JButton helpButton = new JButton("Help");
		if (displayHelp != null) {
			// Clicks go directly to displayHelp, with the Help button as the event source.
			helpButton.addActionListener(displayHelp);
		} else {
			helpButton.setEnabled(false);
		}
		actionPanel.add(helpButton);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		actionPanel.add(closeButton);
		contentPane.add(actionPanel, "align right, span 2");
		getRootPane().setDefaultButton(closeButton);

		// pack sizes the dialog to fit its labels; no location is set and the dialog is not made
		// visible here, so the caller must position and show it.
		pack();
	}
}
