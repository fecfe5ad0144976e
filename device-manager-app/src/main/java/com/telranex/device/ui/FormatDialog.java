/*
 * Lays out a modal dialog showing the drive's path and serial number, two combo boxes and Cancel
 * and Format buttons. The buttons' actions come from the application context's action map for this
 * dialog's @Action methods. onFormat reads both selections, logs them, starts a FormatTask on the
 * default task service and disposes the dialog. onCancel, Escape and the Cancel button only
 * dispose it. Format is the root pane's default button, so pressing Enter in the dialog starts the
 * format.
 */
package com.telranex.device.ui;

import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.FormatTask;
import com.telranex.services.model.DifLevel;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal dialog that takes a sector size and a DIF level from the drive's supported lists and hands
 * them to a FormatTask. The drive's current values are preselected.
 */
public class FormatDialog extends JDialog {
	static final Logger log = LoggerFactory.getLogger(FormatDialog.class);
	private JPanel contentPane;
	private JButton buttonFormat;
	private JButton buttonCancel;
	private JComboBox sectorSizeDropdown;
	private JComboBox difLevelDropdown;
	private JLabel deviceName;

	/**
	 * Used for the labels and the preselections, and passed unchanged to the FormatTask.
	 */
	private DriveInfo driveInfo;

	public FormatDialog(DriveInfo driveInfo) {

		this.driveInfo = driveInfo;

		// The map holds this dialog's @Action methods under their names, so the buttons below find
		// onCancel and onFormat by those strings.
		ActionMap map = BaseApplication.get().getContext().getActionMap(this);

		contentPane = new JPanel(new MigLayout("wrap 2", "[]15[]", "[]10[]10[]20[]"));
		setContentPane(contentPane);
		setModal(true);
		setTitle("Format / Erase Drive");

		contentPane.add(new JLabel("Formatting device:"));
		contentPane.add(deviceName = new JLabel(driveInfo.getLogicalPath() + " " + driveInfo.getSerialNumber()));
		deviceName.setFont(SwingUtil.dialogFont());

		contentPane.add(new JLabel("Sector Size:"));
		contentPane.add(sectorSizeDropdown = new JComboBox(driveInfo.getSupportedSectorSizes().toArray()), "growx");
		// setSelectedItem selects only an element equal to the given value; when the drive's
		// current size is not in the supported list, the first supported size stays selected.
		sectorSizeDropdown.setSelectedItem(driveInfo.getSectorSize());

		contentPane.add(new JLabel("DIF Level:"));
		contentPane.add(difLevelDropdown = new JComboBox(driveInfo.getSupportedDifLevels().toArray()), "growx");
		difLevelDropdown.setSelectedItem(driveInfo.getDifLevel());

		JPanel actionPanel = new JPanel(new MigLayout("wrap 2, insets 0"));

		buttonCancel = new JButton();
		buttonCancel.setAction(map.get("onCancel"));
		// The text is set after setAction, because setAction takes the button's text from the
		// action.
		buttonCancel.setText("Cancel");
		actionPanel.add(buttonCancel);

		buttonFormat = new JButton();
		buttonFormat.setAction(map.get("onFormat"));
		buttonFormat.setText("Format");
		actionPanel.add(buttonFormat);

		contentPane.add(actionPanel, "align right, span 2");
		// The default button makes Enter press Format.
		getRootPane().setDefaultButton(buttonFormat);

		// Escape cancels while focus is anywhere inside the dialog.
		contentPane.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// The dialog is packed before it is placed, because setLocationRelativeTo centres the
		// dialog using its size.
		pack();

		setLocationRelativeTo(DeviceManagerApp.get().getMainFrame());
	}

	@Action
	public void onFormat() {
		// The cast expects the supported sector sizes list to hold Integer elements.
		int sectorSize = (Integer) sectorSizeDropdown.getSelectedItem();
		DifLevel difLevel = (DifLevel) difLevelDropdown.getSelectedItem();
		log.info("Formatting drive: " + driveInfo.getLogicalPath() + " sector size: " + sectorSize + " DIF level: " + difLevel);

		// The format runs on the default task service; the dialog closes at once without waiting
		// for it.
		BaseApplication.get().executeOnDefaultTaskService(
				new FormatTask(Application.getInstance(), this.driveInfo, sectorSize, difLevel));
		dispose();
	}

	@Action
	public void onCancel() {
		// Escape and the Cancel button both end here, and nothing is sent to the drive.
		dispose();
	}
}
