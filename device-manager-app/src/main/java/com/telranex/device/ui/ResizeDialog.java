/*
 * Builds a modal dialog that collects a new capacity for one drive and hands it to a ResizeTask on
 * the default task service. Two formatted fields, gigabytes and logical blocks, each carry a
 * DocumentAdapter. While its field has focus, that adapter rewrites the other field with the
 * converted value and enables Resize only for sizes within the drive's minimum and maximum. When
 * the drive reports a nonzero default capacity, a Resize to Default check box fills both fields
 * from it and locks them. Resize, Cancel, the close box and Escape all end by disposing the
 * dialog.
 */
package com.telranex.device.ui;

import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.ResizeTask;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.LogViewer;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResizeDialog extends JDialog {
    static final Logger log = LoggerFactory.getLogger(ResizeDialog.class);
	private JPanel contentPane;
	private JButton buttonResize;
	private JButton buttonCancel;
	private JFormattedTextField logicalBlocksField;
	private JFormattedTextField gigaBytesField;
	private JCheckBox resizeToDefaultCheckBox;
	private JLabel deviceName;

	private  DriveInfo driveInfo;
	private int resizeGbMax;
    private int resizeGbMin;
    
    private long defaultCapacityInSectors;

	public ResizeDialog(DriveInfo driveInfo) {

		this.driveInfo = driveInfo;
		ResourceMap resource = BaseApplication.get().getContext().getResourceMap(LogViewer.class);
		resource.injectComponent(this);

		// The action map supplies the @Action methods onResize and onCancel by name for the
		// buttons built below.
		ActionMap map = BaseApplication.get().getContext().getActionMap(this);

		contentPane =  new JPanel(new MigLayout("wrap 3", "[]15[][]", "[]10[]10[]10[]20[]"));
		setContentPane(contentPane);
		setModal(true);

		contentPane.add(new JLabel("Resizing device:"));
		contentPane.add(deviceName = new JLabel(driveInfo.getLogicalPath() + " " + driveInfo.getSerialNumber()),"span 2");
		deviceName.setFont(SwingUtil.dialogFont());

        defaultCapacityInSectors = driveInfo.getDefaultCapacityInSectors();
        // A zero default means the check box is never built and resizeToDefaultCheckBox stays
        // null, which onResize checks before reading it.
        boolean supportsResizeToDefault = defaultCapacityInSectors != 0;
        if(supportsResizeToDefault){
		    contentPane.add(resizeToDefaultCheckBox = new JCheckBox("Resize to Default"), "span 1, growx, wrap 1");
		    resizeToDefaultCheckBox.addItemListener(new CheckBoxListener());
        }

		contentPane.add(new JLabel("Gigabytes:"));
		contentPane.add(gigaBytesField = new JFormattedTextField(NumberFormat.getInstance()), "span 2, growx");
		// Typing gigabytes writes the matching sector count into the logical blocks field. Text
		// that Long.parseLong rejects, such as empty text, counts as 0 GB, so the other field
		// shows 0 and Resize stays disabled whenever the minimum is above 0.
		gigaBytesField.getDocument().addDocumentListener(new DocumentAdapter() {

            protected JTextField getField() {
                return gigaBytesField;
            }

            // This is read when the listener fires, not now; logicalBlocksField is only created
            // further down, so it is set by the time a user can type.
            protected JTextField getRelatedField() {
                return logicalBlocksField;
            }

            protected long getSizeInGB() {
                long gigabytes = 0;

                try {
                    gigabytes = Long.parseLong(gigaBytesField.getText().trim());
                } catch (NumberFormatException e) {
                    // no op
                    // we'll just show gigabytes as 0 and set the logical blocks to 0 as well
                }

                return gigabytes;
            }

            protected long getRelatedFieldComputedValue() {
                return DriveInfo.gigabytesToSectors(getSizeInGB());
            }

        });

        resizeGbMin = driveInfo.getResizeGbMin();
        // The maximum shown is the drive's own reported maximum, the one a typed size is checked
        // against. Resize to Default restores the default capacity, which may lie above it.
        resizeGbMax = driveInfo.getResizeGbMax();

        // With a minimum of 100 and a maximum of 2000 the label reads "Min: 100, Max: 2,000" under
        // a locale that groups thousands with commas, since the integer style follows the default
        // locale.
        Object[] resizeArgs = {resizeGbMin, resizeGbMax};
        final String minMaxMessage = MessageFormat.format("Min: {0, number, integer}, Max: {1, number, integer}", resizeArgs);
        JLabel minMaxLabel;
		contentPane.add(minMaxLabel = new JLabel(minMaxMessage),"skip, span 2, growx");
        minMaxLabel.setFont(SwingUtil.dialogFont());

		contentPane.add(new JLabel("Logical Blocks:"));
		contentPane.add(logicalBlocksField = new JFormattedTextField(NumberFormat
				.getInstance()), "span 2, growx");

		// Typing logical blocks writes the gigabyte equivalent into the gigabytes field, and the
		// range check uses that converted value, so both fields are held to the same gigabyte
		// limits.
		logicalBlocksField.getDocument().addDocumentListener(new DocumentAdapter() {

			protected JTextField getField() {
				return logicalBlocksField;
			}

            protected JTextField getRelatedField() {
                return gigaBytesField;
            }

            private long getFieldComputedValue() {
                long logicalBlocks = 0;

                try{
                    logicalBlocks = Long.parseLong(logicalBlocksField.getText().trim());
                }catch (NumberFormatException e) {
                    // no op
                    // we'll just treat the logical blocks as 0 and show gigabytes as 0 as well
                }

                return logicalBlocks;
            }

            protected long getSizeInGB() {
                return DriveInfo.sectorsToGigabytes(getFieldComputedValue());
            }

            protected long getRelatedFieldComputedValue() {
                // The related gigabytes field shows the same converted value that the range check
                // used.
                return getSizeInGB();
            }
        });

		JPanel actionPanel = new JPanel(new MigLayout("wrap 2, insets 0"));

		buttonCancel = new JButton();
		buttonCancel.setAction(map.get("onCancel"));
		buttonCancel.setText("Cancel");

		actionPanel.add(buttonCancel);
		buttonResize = new JButton();
		buttonResize.setAction(map.get("onResize"));
		buttonResize.setText("Resize");
		// Resize starts disabled; only a typed size within range or checking Resize to Default
		// enables it.
		buttonResize.setEnabled(false);
		// Enter triggers Resize, but only while that button is enabled.
		getRootPane().setDefaultButton(buttonResize);

		actionPanel.add(buttonResize);

		contentPane.add(actionPanel, "align right, span 3");

		// Closing the window goes through onCancel instead of the default close handling, so it
		// only disposes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onCancel();
			}
		});

		// Escape pressed anywhere inside the dialog cancels the same way.
		contentPane.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		pack();

		setLocationRelativeTo(DeviceManagerApp.get().getMainFrame()); // centers
																		// dialog
	}

	/**
	 * An invalid mask prints an error and ends the whole JVM with status -1 instead of returning.
	 */
	protected MaskFormatter createFormatter(String s) {
		MaskFormatter formatter = null;
		try {
			formatter = new MaskFormatter(s);
		} catch (ParseException exc) {
			System.err.println("formatter is bad: " + exc.getMessage());
			System.exit(-1);
		}
		return formatter;
	}

	@Action
	public void onResize() {

		String resizeInput = logicalBlocksField.getText();

		// Commas are removed so grouped digits such as 1,953,125 parse as 1953125; the listeners
		// themselves write the value without grouping.
		resizeInput = resizeInput.replaceAll(",", "");

		long logicalBlocks;
        // When Resize to Default is selected, -1 is passed in place of a block count; otherwise
        // the typed block count is sent. The null check covers drives with no default capacity,
        // where the check box was never built.
        if(resizeToDefaultCheckBox != null && resizeToDefaultCheckBox.isSelected()){
            logicalBlocks = -1;
        }else{
		  logicalBlocks = Long.valueOf(resizeInput);
        }

		// The task runs on the application's default task service, so the dialog is disposed at
		// once without waiting for the resize to finish.
		BaseApplication.get().executeOnDefaultTaskService(
				new ResizeTask(Application.getInstance(), this.driveInfo,
						logicalBlocks));
		dispose();
	}

	@Action
	public void onCancel() {
		dispose();
	}

    /**
     * Mirrors the check box into the two fields. Its setText calls do not start the cross-field
     * updates, because focus is then on the check box, not on either field.
     */
    private class CheckBoxListener implements ItemListener{

        public void itemStateChanged(ItemEvent e) {
            if(e.getSource() == ResizeDialog.this.resizeToDefaultCheckBox){
                // Example: a default of N sectors shows sectorsToGigabytes(N) in the gigabytes
                // field and N in the blocks field. Resize is enabled without the range check,
                // since the default may lie above the maximum.
                if(ResizeDialog.this.resizeToDefaultCheckBox.isSelected()){
                    //convert default capacity from sectors into GB
                    long gigaBytes = DriveInfo.sectorsToGigabytes(ResizeDialog.this.defaultCapacityInSectors);
                    ResizeDialog.this.gigaBytesField.setText(Long.toString(gigaBytes));
                    ResizeDialog.this.gigaBytesField.setEnabled(false);
                    ResizeDialog.this.logicalBlocksField.setText(Long.toString(ResizeDialog.this.defaultCapacityInSectors));
                    ResizeDialog.this.logicalBlocksField.setEnabled(false);
                    ResizeDialog.this.buttonResize.setEnabled(true);
                }else{
                    ResizeDialog.this.gigaBytesField.setText("");
                    ResizeDialog.this.logicalBlocksField.setText("");
                    ResizeDialog.this.gigaBytesField.setEnabled(true);
                    ResizeDialog.this.logicalBlocksField.setEnabled(true);
                    // The fields are empty again, so there is nothing to resize to until a size is
                    // typed.
                    ResizeDialog.this.buttonResize.setEnabled(false);
                }
            }
        }

    }

    /**
     * Template shared by both size fields. All three document callbacks go to updateRelatedField,
     * and each subclass supplies the edited field, the field to mirror into, the size in GB to
     * check, and the value to write.
     */
    private abstract class DocumentAdapter implements DocumentListener {

        public void changedUpdate(DocumentEvent e) {
            updateRelatedField(e);
        }

        public void insertUpdate(DocumentEvent e) {
            updateRelatedField(e);
        }

        public void removeUpdate(DocumentEvent e) {
            updateRelatedField(e);
        }

        protected abstract JTextField getField();
        protected abstract JTextField getRelatedField();
        protected abstract long getSizeInGB();
        protected abstract long getRelatedFieldComputedValue();

        protected void updateRelatedField(DocumentEvent e) {

            // Only edits in the focused field are acted on. The setText on the related field fires
            // that field's own listener, which stops here because it lacks focus, so the two
            // fields do not keep updating each other.
            if (getField().hasFocus()) {
                // The work is queued on the event thread to run after the current document
                // notification has finished.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {

                        long gigabytes = getSizeInGB();

                        // Only sizes above the maximum turn the field red; sizes below the minimum
                        // keep normal colours but still disable Resize. With min 100 and max 500:
                        // 50 is white and disabled, 300 is white and enabled, 600 is red and
                        // disabled.
                        if (gigabytes > driveInfo.getResizeGbMax()) {
                            getField().setBackground(Color.red);
                            getField().setForeground(Color.white);
                        } else {
                            getField().setBackground(Color.white);
                            getField().setForeground(Color.black);
                        }

                        if (gigabytes < resizeGbMin
                                || gigabytes > driveInfo.getResizeGbMax()) {
                            buttonResize.setEnabled(false);
                        } else {
                            buttonResize.setEnabled(true);
                        }

                        // Writes plain digits without grouping, which onResize can parse directly.
                        getRelatedField().setText(
                                "" + getRelatedFieldComputedValue());
                    }
                });
            }

        }
    }
}
