/*
 * Modal dialog that asks for a cache line flush size from 2, 4, 8, 16 or 32 and sends it to the
 * drive through SetCacheLineFlushSizeTask. Accept sends the selected size. Cancel, closing the
 * window and pressing Escape all go through onCancel, which sends 0. Both paths queue the task on
 * the default task service and then dispose the dialog without waiting for the task. The buttons
 * take their actions from the framework action map built from the @Action methods.
 */
package com.telranex.device.ui;

import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.SetCacheLineFlushSizeTask;
import com.telranex.services.model.DriveInfo;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.LogViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
import org.jdesktop.application.ResourceMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetCacheLineFlushSizeDialog extends JDialog{

    static final Logger log = LoggerFactory.getLogger(SetCacheLineFlushSizeDialog.class);

    private JPanel contentPane;

    private JComboBox cacheLineSizeDropDown;

    private JButton buttonAccept;
    private JButton buttonCancel;

    private JLabel deviceName;
    private DriveInfo driveInfo;

    public SetCacheLineFlushSizeDialog(DriveInfo driveInfo)
    {
        this.driveInfo = driveInfo;

        // Sizes are stored as strings for display; onAccept parses the selected one back, so every
        // entry must be a valid integer.
        String[] cacheLineSizes = {"2", "4", "8", "16", "32"};

        ResourceMap resource = BaseApplication.get().getContext().getResourceMap(LogViewer.class);
        resource.injectComponent(this);

        // The map is built from this object's @Action methods, so the keys "onCancel" and
        // "onAccept" below must match those method names.
        ActionMap map = BaseApplication.get().getContext().getActionMap(this);

        contentPane = new JPanel(new MigLayout("wrap 3", "[]15[][]", "[]10[]10[]20[]"));
        setContentPane(contentPane);

        setModal(true);

        contentPane.add(new JLabel("Set Cache Line Flush Size:"));

        // driveInfo is dereferenced here, so the constructor needs a non-null drive.
        log.info("Set Cache Line Flush Size: " + driveInfo.getLogicalPath() + " " + driveInfo.getSerialNumber());

        contentPane.add(deviceName = new JLabel(driveInfo.getLogicalPath() + " " + driveInfo.getSerialNumber()),"span 2" );

        deviceName.setFont(SwingUtil.dialogFont());

        contentPane.add(new JLabel("Cache Line Flush Sizes:"));
        contentPane.add(cacheLineSizeDropDown = new JComboBox(cacheLineSizes), "span 2,growx");
        cacheLineSizeDropDown.setSelectedIndex(0);//Sets the selected index to 0, which is equivalent to 2

        buttonCancel = new JButton();
        buttonCancel.setAction(map.get("onCancel"));
        buttonCancel.setText("Cancel");
        contentPane.add(buttonCancel, "span 2, align right");

        buttonAccept = new JButton();
        buttonAccept.setAction(map.get("onAccept"));
        buttonAccept.setText("Accept");
        contentPane.add(buttonAccept);
        // Pressing Enter triggers Accept.
        getRootPane().setDefaultButton(buttonAccept);

        // Disabling the default close lets the listener route the window close button through
        // onCancel, so closing still sends 0 and disposes.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        // Escape anywhere inside the content pane behaves like Cancel.
        contentPane.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // The dialog is sized and centered on the main frame but not shown; the caller must make
        // it visible, which blocks because the dialog is modal.
        pack();
        setLocationRelativeTo(DeviceManagerApp.get().getMainFrame());
    }

    @Action
    public void onAccept()
    {
        // For example, choosing "16" parses to 16, and that value is passed to the task.
        String cacheLineSize = (String)cacheLineSizeDropDown.getSelectedItem();
        int cacheLineFlushSize = Integer.parseInt(cacheLineSize);

        BaseApplication.get().executeOnDefaultTaskService
                (new SetCacheLineFlushSizeTask(BaseApplication.get(), driveInfo,cacheLineFlushSize));

        dispose();
    }
    @Action
    public void onCancel()
    {
        // Cancelling sends a flush size of 0
        int cacheLineFlushSize = 0;

        // Sends 0 on every cancel path, including the close button and Escape, so a task is always
        // queued when the dialog closes.
        BaseApplication.get().executeOnDefaultTaskService
                (new SetCacheLineFlushSizeTask(BaseApplication.get(), driveInfo,cacheLineFlushSize));

        dispose();
    }
}
