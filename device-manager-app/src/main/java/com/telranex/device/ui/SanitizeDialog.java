/*
 * Builds a modal dialog that lets the user pick one of the drive's supported sanitize types and
 * then queues a SanitizeTask on the default task service. For OVERWRITE_48h only, the user also
 * gives a pattern file, an overwrite count and an invert-bit flag. An action on the type dropdown
 * enables or disables those overwrite controls as the selection changes. onSanitize asks for
 * confirmation, validates the overwrite inputs and starts the task; an input error keeps the
 * dialog open, while declining, confirming or cancelling disposes it. Any exception while building
 * the dialog is shown as a stack trace in a message box.
 */
package com.telranex.device.ui;

import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.SanitizeTask;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.SanitizeType;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.LogViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.ActionMap;
import javax.swing.ComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see org.jdesktop.application.ResourceMap For a description of the
 *      injectComponent method
 */
public class SanitizeDialog extends JDialog {
	static final Logger log = LoggerFactory.getLogger(SanitizeDialog.class);

	private JPanel contentPane;
	private JButton buttonSanitize;
	private JButton buttonCancel;
	private JComboBox sanitizeTypeDropdown;
	private JLabel deviceName;
	private JLabel lbPatternFile;
	private JLabel lbOverWriteCount;
	private JLabel lbEmpty;
	private JButton btOpen;
	private String patternFile;
	private JTextField tfFileName;
	private JTextField tfOverwrite;
	private JCheckBox cbInvertBit;
	private JFileChooser fcOpenFile;

	/**
	 * Combo box model backed directly by driveInfo's supported type list, which is read again on
	 * every call. The selection is held here and is not checked against that list.
	 */
	private static class SanitizeTypeModel extends AbstractListModel implements
			ComboBoxModel {

		private DriveInfo driveInfo;
		private SanitizeType selectedSanitizeType;

		public SanitizeTypeModel(DriveInfo driveInfo) {
			this.driveInfo = driveInfo;
		}

		public int getSize() {
			return driveInfo.getSupportedSanitizeTypes().size();
		}

		public Object getElementAt(int index) {
			return driveInfo.getSupportedSanitizeTypes().get(index);
		}

		public void setSelectedItem(Object anItem) {
			selectedSanitizeType = (SanitizeType) anItem;
		}

		public Object getSelectedItem() {
			return selectedSanitizeType;
		}
	}

	private DriveInfo driveInfo;

	/**
	 * Everything sits inside one try. After the catch shows an error, the constructor returns a
	 * dialog built only up to the failing step.
	 */
	public SanitizeDialog(DriveInfo info) {
		try {

			this.driveInfo = info;
				
			ResourceMap resource = BaseApplication.get().getContext().getResourceMap(LogViewer.class);
			resource.injectComponent(this);

			ActionMap map = BaseApplication.get().getContext().getActionMap(this);
			// Registered under a name in the action map and attached to the dropdown further down;
			// the combo box runs it on each selection change. Only OVERWRITE_48h enables the file
			// button, count field and check box. The file name field stays read-only and is filled
			// through the file chooser.
			map.put("onSanitizeTypeDropDown", new AbstractAction() {

				public void actionPerformed(ActionEvent e) {
					SanitizeType selectedSanitizeType = (SanitizeType) sanitizeTypeDropdown
							.getSelectedItem();

					if (selectedSanitizeType == SanitizeType.OVERWRITE_48h) {
						btOpen.setEnabled(true);
						tfOverwrite.setEnabled(true);
						cbInvertBit.setEnabled(true);
						tfOverwrite.setEditable(true);
					} else {
						btOpen.setEnabled(false);
						tfOverwrite.setEnabled(false);
						tfOverwrite.setEditable(false);
						cbInvertBit.setEnabled(false);
					}

				}

			});

			contentPane = new JPanel(new MigLayout("wrap 3", "[]15[][]",
					"[]10[]10[]20[]"));
			setContentPane(contentPane);
			setModal(true);
			setTitle("Drive Sanitize");

			contentPane.add(new JLabel("Sanitize device:"));
			contentPane.add(deviceName = new JLabel(info.getLogicalPath() + " "
					+ driveInfo.getSerialNumber()), "span 2");

			deviceName.setFont(SwingUtil.dialogFont());

			contentPane.add(new JLabel("Sanitize Type:"));

			// With three supported types, index 1 is selected below; with one type, index 0; with
			// none, Math.min yields -1, which clears the selection.
			contentPane.add(sanitizeTypeDropdown = new JComboBox(
					new SanitizeTypeModel(driveInfo)), "span 2,growx");
			// Selecting before the action is attached means this first selection does not run it,
			// so btOpen, tfOverwrite and cbInvertBit (still unbuilt here) are not touched. The
			// second type is preselected, or the only one.
			sanitizeTypeDropdown.setSelectedIndex(Math.min(1, sanitizeTypeDropdown.getItemCount() - 1));
			sanitizeTypeDropdown.setAction(map.get("onSanitizeTypeDropDown"));

			fcOpenFile = new JFileChooser();
			lbPatternFile = new JLabel("Pattern File:");

			btOpen = new JButton("...");
			// Keeps the absolute path of the approved file; cancelling the chooser keeps any
			// earlier choice. The caret moves to the end so the narrow field shows the end of the
			// path.
			btOpen.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evnt) {
					int retval = fcOpenFile.showOpenDialog(null);

					if (retval == JFileChooser.APPROVE_OPTION) {
						File file = fcOpenFile.getSelectedFile();
						patternFile = file.getAbsolutePath();
						if (tfFileName != null) {
							tfFileName.setText(patternFile);
							tfFileName.setCaretPosition(patternFile.length());
						}
					}

				}
			});
			// Starts disabled, like the count field and the check box; the dropdown action enables
			// them.
			btOpen.setEnabled(false);

			tfFileName = new JTextField(10);
			tfFileName.setEditable(false);

			lbOverWriteCount = new JLabel("Overwrite Count:");
			tfOverwrite = new JTextField(2);
			tfOverwrite.setEnabled(false);
			tfOverwrite.setEditable(false);
			// The verifier keeps focus in the count field while its text is not a whole number
			// from 1 to 32.
			tfOverwrite.setInputVerifier(new OverwriteCountVerifier());

			lbEmpty = new JLabel();
			cbInvertBit = new JCheckBox("Invert Bit");
			cbInvertBit.setEnabled(false);

			// Rows of the three-column grid: pattern file with its button, then overwrite count,
			// then the invert-bit check box under an empty label that fills the first column.
			contentPane.add(lbPatternFile);
			contentPane.add(tfFileName);
			contentPane.add(btOpen, "wrap");
			contentPane.add(lbOverWriteCount);
			contentPane.add(tfOverwrite, "wrap");
			contentPane.add(lbEmpty);
			contentPane.add(cbInvertBit, "wrap");

			buttonCancel = new JButton();
			buttonCancel.setAction(map.get("onCancel"));
			buttonCancel.setText("Cancel");

			// Cancel spans the first two columns, aligned right, so Sanitize lands in the third.
			contentPane.add(buttonCancel, "span 2, align right");
			buttonSanitize = new JButton();
			buttonSanitize.setAction(map.get("onSanitize"));
			buttonSanitize.setText("Sanitize");
			getRootPane().setDefaultButton(buttonSanitize);

			contentPane.add(buttonSanitize);

			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					onCancel();
				}
			});

			contentPane.registerKeyboardAction(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onCancel();
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

			pack();

			setLocationRelativeTo(DeviceManagerApp.get().getMainFrame()); // centers
																			// dialog
		} catch (Exception ex) {
			StringWriter errors = new StringWriter();
			ex.printStackTrace(new PrintWriter(errors));
			JOptionPane.showMessageDialog(null, errors.toString());
			
		}
	}

	/**
	 * Confirmation comes before any validation. Any answer but Yes, including closing the prompt,
	 * skips the task and disposes the dialog.
	 */
	@Action
	public void onSanitize() {

		SanitizeType selectedSanitizeType = (SanitizeType) sanitizeTypeDropdown
				.getSelectedItem();

		// Both stay 0 unless OVERWRITE_48h is selected and its inputs pass validation; invertBit
		// is sent as 1 or 0.
		int overWriteCount = 0;
		int invertBit = 0;

		// Verify user confirmation
		int result = JOptionPane
				.showConfirmDialog(
						BaseApplication.get().getMainFrame(),
						"Sanitize drive serial:"
								+ driveInfo.getDeviceReference() + " with "
								+ selectedSanitizeType
								+ " \n\nPLEASE NOTE: Takes several hours and CANNOT be interrupted?",
						"Drive Sanitize", JOptionPane.YES_NO_OPTION);

		if (result == JOptionPane.YES_OPTION) {

			log.info("Sanitizing drive: " + driveInfo.getLogicalPath()
					+ " with type: " + selectedSanitizeType);
			
			// Verify validity of the inputs if Overwrite type is selected
			if (selectedSanitizeType == SanitizeType.OVERWRITE_48h) {

				// A missing pattern file returns without disposing, so the dialog stays open for
				// the user to choose one.
				if (patternFile == null) {
					JOptionPane.showMessageDialog(BaseApplication.get()
							.getMainFrame(), "Provide a pattern file",
							"Drive Sanitize", JOptionPane.ERROR_MESSAGE);
					return;
				}

				boolean validCount = true;
				// Empty or non-numeric text makes parseInt throw, which counts as invalid just as
				// an out-of-range number does.
				try {
					if (tfOverwrite != null)
						overWriteCount = Integer.parseInt(tfOverwrite.getText());

					// The range is 1 to 32 inclusive, the same as OverwriteCountVerifier.
					validCount = overWriteCount > 0 && overWriteCount <= 32;

				} catch (NumberFormatException e) {
					validCount = false;
				}

				if (!validCount) {
					JOptionPane
							.showMessageDialog(
									BaseApplication.get().getMainFrame(),
									"OverWrite count should be a number between 1 to 32",
									"Drive Sanitize",
									JOptionPane.ERROR_MESSAGE);
					return;
				}

				if (cbInvertBit != null)
					invertBit = cbInvertBit.isSelected() ? 1 : 0;
			}

			// The task is queued on the default task service and the dialog does not wait for it.
			// patternFile is passed as it stands, whichever type is selected.
			Application
					.getInstance()
					.getContext()
					.getTaskService("default")
					.execute(
							new SanitizeTask(Application.getInstance(),
									this.driveInfo, selectedSanitizeType,
									patternFile, overWriteCount, invertBit));
		}
		dispose();
	}

	@Action
	public void onCancel() {
		dispose();
	}

	/**
	 * Accepts only text that parses as an int from 1 to 32: "1" and "32" pass, while "0", "33", ""
	 * and "abc" fail.
	 */
	private class OverwriteCountVerifier extends InputVerifier {

		public boolean verify(JComponent input) {

			String text = ((JTextField) input).getText();
			int value = 0;

			try {
				value = Integer.parseInt(text);

				if (value > 0 && value <= 32)
					return true;

			} catch (NumberFormatException e) {
				return false;
			}

			return false;
		}

	}

}
