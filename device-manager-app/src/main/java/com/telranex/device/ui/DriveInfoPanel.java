/*
 * Shows one selected drive as a read-only two-dimensional table beside a drive-type icon, with
 * three buttons that start model, serial number and WWNN update tasks. A drive arrives through a
 * list selection or a DriveInfoEvent and is stored in the driveInfo field. updateDriveInfo then
 * sets the shared pcie count, column alignments and column headers, refreshes the buttons, and
 * installs a new table model. The model's constructor calls createDriveInfoData, which reads those
 * fields, so they must be set before the model is built. The fixed row constants give one property
 * per row, with labels in column 0 and one value column per target.
 */
package com.telranex.device.ui;

import com.telranex.common.SwingUtil;
import com.telranex.device.ui.task.UpdateModelTask;
import com.telranex.device.ui.task.UpdateSerialTask;
import com.telranex.device.ui.task.UpdateWwnnTask;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveType;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.SDMButton;
import com.telranex.ui.events.DriveInfoEvent;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.NumberFormat;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.application.Action;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Task;

/**
 * Panel and drive-info listener; each value column belongs to a single drive, or to one target of
 * a turbo device.
 */
public class DriveInfoPanel extends JPanel implements DriveInfoListener {
    final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(DriveInfoPanel.class);
    private JTable driveInfoTable;
    private JLabel driveIcon;
    /**
     * Column headers for the current model: an empty header over the label column, then one
     * description per target, so the length is 1 + pcie.
     */
    String[] driveNames;
    /**
     * Horizontal alignment per view column, read by the cell renderer; it stays null until the
     * first updateDriveInfo with a drive.
     */
    int[] columnAlignments;
    /**
     * Number of value columns: the turbo target count for a turbo device, otherwise 1.
     * createDriveInfoData sizes its grid from this field.
     */
    int pcie = 1;
    private DriveInfo driveInfo;
    private ResourceMap resourceMap;
    /**
     * Row indexes run consecutively from 0, so MAX_ROW ends up 15, the number of rows the grid
     * holds; a new row needs a constant inserted and MAX_ROW kept last.
     */
    private static final int STATUS_ROW = 0;
    private static final int VENDOR_ROW = STATUS_ROW + 1;
    private static final int MODEL_ROW = VENDOR_ROW + 1;
    private static final int SERIAL_NUMBER_ROW = MODEL_ROW + 1;
    private static final int WWNN_ROW = SERIAL_NUMBER_ROW + 1;
    private static final int FIRMWARE_ROW = WWNN_ROW + 1;
    private static final int BOOT_LOADER_ROW = FIRMWARE_ROW + 1;
    private static final int HW_CONFIG_ROW = BOOT_LOADER_ROW + 1;
    private static final int XROM_ROW = HW_CONFIG_ROW + 1;
    private static final int SECTOR_SIZE_ROW = XROM_ROW + 1;
    private static final int MAX_LBA_ROW = SECTOR_SIZE_ROW + 1;
    private static final int DIF_LEVEL_ROW = MAX_LBA_ROW + 1;
    private static final int LIFE_GAUGE_ROW = DIF_LEVEL_ROW + 1;
    private static final int PCIE_ROW = LIFE_GAUGE_ROW + 1;
    private static final int DRIVER_VER_ROW = PCIE_ROW + 1;
    private static final int MAX_ROW = DRIVER_VER_ROW + 1;
    private SDMButton changeSerialNumberButton;
    private SDMButton changeModelButton;
    private SDMButton changeWwnnButton;

    public DriveInfoPanel() {
        try {
            // The resource map is fetched first because the icon lookup below and the final
            // injection both need it.
            this.resourceMap = BaseApplication.get().getResourceMap(DriveInfoPanel.class);
            ActionMap map = BaseApplication.get().getContext().getActionMap(this);
            // Built before the layout calls because the font and scroll pane below use the table;
            // the table starts with no columns while driveNames is still null.
            createDriveInfoTable();
            setLayout(new net.miginfocom.swing.MigLayout("wrap, fill"));
            setBackground(Color.WHITE);
            driveInfoTable.setFont(SwingUtil.dialogFont());
            // Starts with the unknown-drive icon until a drive type is known; docked west with a
            // 20-pixel left gap.
            add(this.driveIcon = new JLabel(resourceMap.getIcon("drive.unknown.icon")), "gapleft 20,dock west");
            JScrollPane infoScrollPane = new JScrollPane(driveInfoTable);
            infoScrollPane.getViewport().setBackground(Color.WHITE);
            add(infoScrollPane, "grow");
            // The action panel wraps after three components, so the three buttons share one row.
            JPanel actionPanel = new JPanel(new net.miginfocom.swing.MigLayout("wrap 3,fill"));
            actionPanel.setBackground(Color.white);
            add(actionPanel, "span 4, align right");
            // The button takes its action from the ActionMap entry for the @Action method
            // onChangeModel, so the method name and this key must match.
            changeModelButton = new SDMButton(map.get("onChangeModel"), "btnChangeModel") {
                @Override
                public Capability getCapability() {
                    // The overrides read the panel's driveInfo field at call time, so after each
                    // field change they report the drive now stored, or DENIED when there is none
                    // or it has no capabilities.
                    if (driveInfo != null && driveInfo.getCapabilities() != null) {
                        return driveInfo.getCapabilities().getSetModel();
                    }

                    return Capability.DENIED;
                }

                @Override
                public DeviceState getDeviceState() {
                    // A missing drive or missing state is reported as UNSAFE.
                    if (driveInfo != null && driveInfo.getDeviceState() != null) {
                        return driveInfo.getDeviceState();
                    }

                    return DeviceState.UNSAFE;
                }
            };
            actionPanel.add(changeModelButton);
            // Same pattern as the model button, but the capability comes from getSetSerial.
            changeSerialNumberButton = new SDMButton(map.get("onChangeSerial"), "btnChangeSerial") {
                @Override
                public Capability getCapability() {
                    if (driveInfo != null && driveInfo.getCapabilities() != null) {
                        return driveInfo.getCapabilities().getSetSerial();
                    }

                    return Capability.DENIED;
                }

                @Override
                public DeviceState getDeviceState() {
                    if (driveInfo != null && driveInfo.getDeviceState() != null) {
                        return driveInfo.getDeviceState();
                    }

                    return DeviceState.UNSAFE;
                }
            };
            actionPanel.add(changeSerialNumberButton);
            // Same pattern again, with the capability from getSetWwnn.
            changeWwnnButton = new SDMButton(map.get("onChangeWwnn"), "btnChangeWwnn") {
                @Override
                public Capability getCapability() {
                    if (driveInfo != null && driveInfo.getCapabilities() != null) {
                        return driveInfo.getCapabilities().getSetWwnn();
                    }

                    return Capability.DENIED;
                }

                @Override
                public DeviceState getDeviceState() {
                    if (driveInfo != null && driveInfo.getDeviceState() != null) {
                        return driveInfo.getDeviceState();
                    }

                    return DeviceState.UNSAFE;
                }
            };
            actionPanel.add(changeWwnnButton);

            // Runs last so resource values are applied to every child component created above.
            resourceMap.injectComponents(this);
        } catch (Exception e) {
            // Any failure during setup is reported in a dialog with its stack trace, and the panel
            // is left partly built.
            StringWriter errors = new StringWriter();
            // The full stack trace becomes the dialog text, and the dialog has no parent frame.
            e.printStackTrace(new PrintWriter(errors));
            JOptionPane.showMessageDialog(null, errors.toString(), "DriveInfo Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns a Task for the application framework to run; a null return means nothing runs.
     */
    @Action
    public Task onChangeModel() {
        log.info("onChangeModel");
        Task task = null;
        // Prefills the dialog with vendor and model names joined with no separator, e.g. vendor V
        // and model M give VM. This dereferences driveInfo, so a drive must be set.
        String modelName = JOptionPane.showInputDialog(BaseApplication.get().getMainFrame(), BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtChangeModelName.dialog.text"),
            driveInfo.getVendorName() + driveInfo.getModelName());

        // showInputDialog returns null on cancel, so no task is made; an empty string still
        // creates one.
        if (modelName != null) {
            task = new UpdateModelTask(BaseApplication.get(), driveInfo, modelName);
        }
        return task;
    }

    @Action
    public Task onChangeSerial() {
        log.info("onChangeSerial");
        Task task = null;
        // Prefilled with the current serial number; cancel yields null and no task.
        String serialNumber = JOptionPane.showInputDialog(BaseApplication.get().getMainFrame(), BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtChangeSerialNumber.dialog.text"),
            driveInfo.getSerialNumber());
        if (serialNumber != null) {
            task = new UpdateSerialTask(BaseApplication.get(), driveInfo, serialNumber);
        }

        return task;
    }

    @Action
    public Task onChangeWwnn() {
        log.info("onChangeWwnn");
        Task task = null;
        // Prefilled with the current WWNN; cancel yields null and no task.
        String wwnn = JOptionPane.showInputDialog(BaseApplication.get().getMainFrame(), BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtChangeWwnn.dialog.text"), driveInfo.getWwnn());
        if (wwnn != null) {
            task = new UpdateWwnnTask(BaseApplication.get(), driveInfo, wwnn);
        }
        return task;
    }

    /**
     * Rebuilds the icon, columns, buttons and table from the given drive; the pcie and driveNames
     * values must be set before the new model is created.
     */
    public void updateDriveInfo(DriveInfo driveInfo) {
        // The field is stored even when null, so the buttons and actions see the cleared drive
        // while the table and icon keep their last content.
        this.driveInfo = driveInfo;
        if (driveInfo == null) {
            return;
        }
        // The icon key is built from the enum constant name, e.g. type gen4pcie looks up
        // drive.gen4pcie.icon.
        driveIcon.setIcon(resourceMap.getIcon("drive." + driveInfo.getDriveType().name() + ".icon"));
        if (driveInfo.isTurboDevice()) {
            // A turbo device with 2 targets gives pcie 2, a 3-entry alignment array and 3 column
            // headers.
            pcie = driveInfo.getTurboDeviceCount();
            columnAlignments = new int[] { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER };
        } else {
            pcie = 1;
            columnAlignments = new int[] { SwingConstants.LEFT, SwingConstants.CENTER };
        }
        // Index 0 is the empty header above the row labels; targets fill indexes 1 to pcie.
        driveNames = new String[1 + pcie];
        driveNames[0] = "";
        if (driveInfo.isTurboDevice()) {
            for (int i = 0; i < pcie; i++) {
                DriveInfo targetInfo = driveInfo.getTurboTarget(i);
                // Each header comes from a resource pattern filled with the target's logical path
                // and capacity in GB.
                driveNames[i + 1] = "" + BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveDescription.text", targetInfo.getLogicalPath(), targetInfo.getCapacityInGB());
            }
        } else {
            driveNames[1] = "" + BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveDescription.text", driveInfo.getLogicalPath(), driveInfo.getCapacityInGB());
        }

        // The buttons are refreshed after the field is set so their overrides read the new drive.
        changeModelButton.updateButton();
        changeSerialNumberButton.updateButton();
        changeWwnnButton.updateButton();

        // Replacing the model recreates the table columns, so any widths grown by prepareRenderer
        // return to their defaults.
        driveInfoTable.setModel(new DriveInfoTableModel(driveInfo, driveNames));
    }

    /**
     * Rebuilds the table and buttons from the drive shown, e.g. after a task changed it.
     */
    public void updateDriveInfo() {
        // Passing the field back in gives the same result as a fresh selection of the stored
        // drive.
        updateDriveInfo(driveInfo);
    }

    public void resetDriveInfo() {
        // The table and icon keep showing the previous drive until the next update. The buttons
        // follow the cleared field, so none acts on a drive that is no longer selected.
        this.driveInfo = null;
        changeModelButton.updateButton();
        changeSerialNumberButton.updateButton();
        changeWwnnButton.updateButton();
    }

    /**
     * List-selection handler; the list is assumed to hold DriveInfo values, since the selected
     * value is cast to that type.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the selection is still changing are skipped, so only the settled
        // selection is handled.
        if (!e.getValueIsAdjusting()) {
            JList list = (JList) e.getSource();
            // Index -1 means the selection was cleared.
            if (list.getSelectedIndex() == -1) {
                resetDriveInfo();
            } else {
                DriveInfo driveInfo = (DriveInfo) list.getSelectedValue();
                updateDriveInfo(driveInfo);
            }
        }
    }

    @Override
    public void infoUpdated(DriveInfoEvent e) {
        // Both branches below set the field again, so this assignment only matters for reads made
        // before them.
        this.driveInfo = e.driveInfo();
        if (e.driveInfo() == null) {
            resetDriveInfo();
        } else {
            updateDriveInfo(e.driveInfo());
        }
    }

    /**
     * Builds the MAX_ROW by (1 + pcie) grid of labels and values; on a null drive, or a failure
     * before the copy loop, every cell stays null.
     */
    private Object[][] createDriveInfoData(DriveInfo info) {
        Object[][] driveInfoData = new Object[MAX_ROW][1 + pcie];
        try {
            if (info != null) {
                // One array per row, indexed from 0 by target; they are copied into grid columns 1
                // to pcie at the end.
                String[] status_message = new String[pcie];
                String[] vendor_name = new String[pcie];
                String[] model = new String[pcie];
                String[] serial_number = new String[pcie];
                String[] wwnn = new String[pcie];
                String[] firmware_ver = new String[pcie];
                String[] boot_loader_ver = new String[pcie];
                String[] hw_config_ver = new String[pcie];
                String[] xrom_ver = new String[pcie];
                String[] sector_size = new String[pcie];
                String[] max_lba = new String[pcie];
                String[] dif_level = new String[pcie];
                String[] pcie_type = new String[pcie];
                String[] driver_ver = new String[pcie];
                String[] life_gauge = new String[pcie];
                if (info.isTurboDevice()) {
                    for (int i = 0; i < pcie; i++) {
                        DriveInfo targetInfo = info.getTurboTarget(i);
                        // Status rules: a ready device shows its own message or the online text;
                        // otherwise OFFLINE shows the offline text, UNKNOWN or UNSAFE show the
                        // message or the error text, and any other state shows busy.
                        if (targetInfo.getDeviceState().isReady()) {
                            if (targetInfo.getStatusMessage() != null) {
                                status_message[i] = targetInfo.getStatusMessage();
                            } else {
                                status_message[i] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.ONLINE.text");
                            }
                        } else {
                            // Readiness above is read from getDeviceState, but these branches read
                            // the state through getDriveState.
                            if (targetInfo.getDriveState().getDeviceState().equals(DeviceState.OFFLINE)) {
                                status_message[i] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.OFFLINE.text");
                            } else {
                                if (targetInfo.getDriveState().getDeviceState().equals(DeviceState.UNKNOWN) || targetInfo.getDriveState().getDeviceState().equals(DeviceState.UNSAFE)) {
                                    if (targetInfo.getStatusMessage() != null) {
                                        status_message[i] = targetInfo.getStatusMessage();
                                    } else {
                                        status_message[i] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.ERROR.text");
                                    }
                                } else {
                                    status_message[i] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.BUSY.text");
                                }
                            }
                        }
                        vendor_name[i] = targetInfo.getVendorName();
                        model[i] = targetInfo.getModelName();
                        wwnn[i] = targetInfo.getWwnn();
                        serial_number[i] = targetInfo.getSerialNumber();
                        firmware_ver[i] = targetInfo.getFirmwareVersion();
                        boot_loader_ver[i] = targetInfo.getBootLoaderVersion();
                        hw_config_ver[i] = targetInfo.getHardwareConfigVersion();
                        xrom_ver[i] = targetInfo.getXRomVersion();
                        sector_size[i] = targetInfo.getSectorSize() + "";
                        // The locale number format groups digits, e.g. 1000000 sectors and 500 GB
                        // give 1,000,000 (500 GB) in an English locale.
                        max_lba[i] = NumberFormat.getInstance().format(targetInfo.getMaxLba()) + " (" + targetInfo.getCapacityInGB() + " GB)";
                        // The resource key is built from the DIF level, e.g. level 1 looks up
                        // DifLevel.1.
                        dif_level[i] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "DifLevel." + targetInfo.getDifLevel());
                        pcie_type[i] = "";
                        driver_ver[i] = "";
                        // For turbo targets both gen4pcie and gen4pcieturbo count as PCIe and show
                        // bus:device:function, link speed and lane count; other types get N/A in
                        // both rows.
                        if (targetInfo.getDriveType().equals(DriveType.gen4pcie) || targetInfo.getDriveType().equals(DriveType.gen4pcieturbo)) {
                            pcie_type[i] = targetInfo.getPciBusNumber() + ":" + targetInfo.getPciDeviceNumber() + ":" + targetInfo.getPciFunctionNumber() + " " + targetInfo.getPcieLinkSpeed()
                                + " x" + targetInfo.getPcieLinkLanes();
                            driver_ver[i] = targetInfo.getDriverVersion();
                        } else {
                            pcie_type[i] = "N/A";
                            driver_ver[i] = "N/A";
                        }
                        int percentage = targetInfo.getDriveState().getRemainingLifePercentage();
                        // Float division then round-half-up: 87 gives 8.7, then 9, then 90; 85
                        // gives 8.5, then 9, then 90; 84 gives 80.
                        long roundedPercentage = Math.round(percentage / 10F) * 10;// Rounding percentage to nearest 10;
                        life_gauge[i] = roundedPercentage + " %";
                    }
                } else {
                    // The single-drive path repeats the turbo status rules but writes only index
                    // 0.
                    if (info.getDeviceState().isReady()) {
                        if (info.getStatusMessage() != null) {
                            status_message[0] = info.getStatusMessage();
                        } else {
                            status_message[0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.ONLINE.text");
                        }
                    } else {
                        if (info.getDriveState().getDeviceState().equals(DeviceState.OFFLINE)) {
                            status_message[0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.OFFLINE.text");
                        } else {
                            if (info.getDriveState().getDeviceState().equals(DeviceState.UNKNOWN) || info.getDriveState().getDeviceState().equals(DeviceState.UNSAFE)) {
                                if (info.getStatusMessage() != null) {
                                    status_message[0] = info.getStatusMessage();
                                } else {
                                    status_message[0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.ERROR.text");
                                }
                            } else {
                                status_message[0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "txtDriveStatus.BUSY.text");
                            }
                        }
                    }
                    vendor_name[0] = info.getVendorName();
                    model[0] = info.getModelName();
                    serial_number[0] = info.getSerialNumber();
                    wwnn[0] = info.getWwnn();
                    firmware_ver[0] = info.getFirmwareVersion();
                    boot_loader_ver[0] = info.getBootLoaderVersion();
                    hw_config_ver[0] = info.getHardwareConfigVersion();
                    xrom_ver[0] = info.getXRomVersion();
                    sector_size[0] = info.getSectorSize() + "";
                    max_lba[0] = NumberFormat.getInstance().format(info.getMaxLba()) + " (" + info.getCapacityInGB() + " GB)";
                    dif_level[0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "DifLevel." + info.getDifLevel());
                    pcie_type[0] = "";
                    driver_ver[0] = "";
                    // Unlike the turbo path, only gen4pcie gets PCIe details here; any other type
                    // shows N/A.
                    if (info.getDriveType().equals(DriveType.gen4pcie)) {
                        pcie_type[0] = info.getPciBusNumber() + ":" + info.getPciDeviceNumber() + ":" + info.getPciFunctionNumber() + " " + info.getPcieLinkSpeed() + " x"
                            + info.getPcieLinkLanes();
                        driver_ver[0] = info.getDriverVersion();
                    } else {
                        pcie_type[0] = "N/A";
                        driver_ver[0] = "N/A";
                    }
                    int percentage = info.getDriveState().getRemainingLifePercentage();
                    long roundedPercentage = Math.round(percentage / 10F) * 10;// Rounding percentage to nearest 10;
                    life_gauge[0] = roundedPercentage + " %";
                }
                // Labels are written only after every value is gathered, so an exception while
                // gathering leaves the labels blank as well.
                driveInfoData[STATUS_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblDriveStatus.text");
                driveInfoData[VENDOR_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblVendorName.text");
                driveInfoData[MODEL_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblModelName.text");
                driveInfoData[SERIAL_NUMBER_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblSerialNumber.text");
                driveInfoData[WWNN_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblWwnn.text");
                driveInfoData[FIRMWARE_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblFirmwareVersion.text");
                driveInfoData[BOOT_LOADER_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblBootLoaderVersion.text");
                driveInfoData[HW_CONFIG_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblHwConfigVersion.text");
                driveInfoData[XROM_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblXRomVersion.text");
                driveInfoData[SECTOR_SIZE_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblSectorSize.text");
                driveInfoData[MAX_LBA_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblCapacityInSectors.text");
                driveInfoData[DIF_LEVEL_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblDifLevel.text");
                driveInfoData[PCIE_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblPcie.text");
                driveInfoData[DRIVER_VER_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblPcieDriverVersion.text");

                // For DriveType.other, both the label and values of the life-gauge row stay null,
                // so the row shows as a blank line rather than disappearing.
                if (!info.getDriveType().equals(DriveType.other)) {
                    driveInfoData[LIFE_GAUGE_ROW][0] = BaseApplication.get().getResourceValue(DriveInfoPanel.class, "lblLifeGauge.text");
                }
                // Grid column i holds target i - 1, because column 0 holds the labels.
                for (int i = 1; i <= pcie; i++) {
                    driveInfoData[STATUS_ROW][i] = status_message[i - 1];
                    driveInfoData[VENDOR_ROW][i] = vendor_name[i - 1];
                    driveInfoData[MODEL_ROW][i] = model[i - 1];
                    driveInfoData[SERIAL_NUMBER_ROW][i] = serial_number[i - 1];
                    driveInfoData[WWNN_ROW][i] = wwnn[i - 1];
                    driveInfoData[FIRMWARE_ROW][i] = firmware_ver[i - 1];
                    driveInfoData[BOOT_LOADER_ROW][i] = boot_loader_ver[i - 1];
                    driveInfoData[HW_CONFIG_ROW][i] = hw_config_ver[i - 1];
                    driveInfoData[XROM_ROW][i] = xrom_ver[i - 1];
                    driveInfoData[SECTOR_SIZE_ROW][i] = sector_size[i - 1];
                    driveInfoData[MAX_LBA_ROW][i] = max_lba[i - 1];
                    driveInfoData[DIF_LEVEL_ROW][i] = dif_level[i - 1];
                    driveInfoData[PCIE_ROW][i] = pcie_type[i - 1];
                    driveInfoData[DRIVER_VER_ROW][i] = driver_ver[i - 1];
                    if (!info.getDriveType().equals(DriveType.other)) {
                        driveInfoData[LIFE_GAUGE_ROW][i] = life_gauge[i - 1];
                    }
                }
            }
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            // The dialog title is the exception's own text; the method still returns the grid in
            // whatever state it reached.
            JOptionPane.showMessageDialog(null, errors.toString(), e.toString(), JOptionPane.ERROR_MESSAGE);
            log.info("Exception :" + errors);
        }
        return driveInfoData;
    }

    private void createDriveInfoTable() {
        // Table whose renderer and width logic depend on the panel's columnAlignments field.
        driveInfoTable = new JTable() {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // A new renderer is returned for every cell, setting the alignment of that view
                // column and the dialog font.
                return new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        if (c instanceof JLabel) {
                            ((JLabel) c).setHorizontalAlignment(columnAlignments[column]);
                            ((JLabel) c).setFont(SwingUtil.dialogFont());
                        }
                        return c;
                    }
                };
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);

                // Widen the column to fit the widest rendered cell
                TableColumn tableColumn = getColumnModel().getColumn(column);
                // Width only grows: a 180-pixel cell in a 75-pixel column sets 180, and later
                // narrower cells leave it at 180 until the model is replaced.
                tableColumn.setPreferredWidth(Math.max(component.getPreferredSize().width, tableColumn.getPreferredWidth()));
                return component;
            }
        };

        // driveInfo and driveNames are still null here, so this first model has no columns.
        driveInfoTable.setModel(new DriveInfoTableModel(driveInfo, driveNames));
        driveInfoTable.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Model that takes its data from the outer class's createDriveInfoData and blocks all cell
     * edits.
     */
    private class DriveInfoTableModel extends DefaultTableModel {
        private DriveInfo driveInfo;

        public DriveInfoTableModel(DriveInfo driveInfo, String[] columnNames) {
            // createDriveInfoData sizes its rows from the outer pcie, not from columnNames. columnNames
            // must hold exactly 1 + pcie names, or the rows get padded or cut to columnNames.length.
            super(createDriveInfoData(driveInfo), columnNames);
            this.driveInfo = driveInfo;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only; values change only when a new model is installed.
            return false;
        }
    }
}
