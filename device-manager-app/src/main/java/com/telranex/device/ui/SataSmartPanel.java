/*
 * Shows a drive's SATA SMART attributes as a read-only six-column table and offers a button that
 * exports them to a CSV file. The inherited infoUpdated stores the new DriveInfo and calls
 * onUpdateDriveInfo only when SMART is supported. That call refreshes the export button and
 * replaces the table model, whose constructor builds its rows through createSmartData. Rows sit at
 * fixed indices, and the layout switches between a 22-row older form and a 24-row newer form
 * depending on which attributes the drive reports. The custom renderer aligns each column and
 * colors a failing status red.
 */
package com.telranex.device.ui;

import com.telranex.device.ui.task.CreateSmartCsvTask;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveState;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.SDMButton;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.application.Application;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds its content into the smartPanel card created by SmartPanel, and relies on the inherited
 * driveInfo field, which infoUpdated sets before onUpdateDriveInfo runs.
 */
public class SataSmartPanel extends SmartPanel implements DriveInfoListener {
    static final Logger log = LoggerFactory.getLogger(SataSmartPanel.class);

    private JTable smartTable;
    private SDMButton createSmartCsv;
    /**
     * Column headers for the table; the renderer indexes columnAlignments by the same column
     * positions, so both arrays must keep the same order and length.
     */
    String[] smartFields = { "Attr", "Description", "Status", "Value", "Threshold", "Raw Value" };

    /**
     * One alignment per header column; only Description is left-aligned.
     */
    int[] columnAlignments = new int[] { SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER };

    /**
     * Row indices of the older 22-row form. Indices 0 to 6 and WEAR_LEVELING_COUNT (8) are filled
     * in both forms; the rest apply only when the older form is detected.
     */
    private static final int RAW_READ_ERROR_RATE_ROW = 0;
    private static final int THROUGHPUT_PERFORMANCE = 1;
    private static final int REALLOCATED_BLOCK_COUNT = 2;
    private static final int POWER_ON_HOURS = 3;
    private static final int POWER_CYCLE_COUNT = 4;
    private static final int SOFT_READ_ERROR_RATE = 5;
    private static final int ERASE_COUNT = 6;

    private static final int WEAR_LEVELING_COUNT = 8;
    private static final int RECOVERY_EVENT_COUNT = 7;
    private static final int UNEXPECTED_POWER_LOSS = 9;
    private static final int RESERVED_BLOCK_COUNT = 10;
    private static final int PROGRAM_FAIL_COUNT = 11;
    private static final int ERASE_FAIL_COUNT = 12;
    private static final int RUNTIME_BAD_BLOCK = 13;
    private static final int END_TO_END_ERROR_DETECTION = 14;
    private static final int REPORTED_UNCORRECTABLE_ERRORS = 15;
    private static final int COMMAND_TIMEOUT = 16;
    private static final int CURRENT_TEMPERATURE = 17;
    private static final int CORRECTABLE_ERROR_COUNT = 18;
    private static final int OFFLINE_SURFACE_SCAN = 19;
    private static final int UDMA_CRC_ERROR_COUNT = 20;
    private static final int WRITE_COUNT = 21;

    // new smart attributes start
    private static final int NEW_FIRMWARE_LOGIC_TRAPS = 7;
    /**
     * Newer-form indices reuse 7 and 9 to 23 around the shared row 8, so in both forms every row
     * from 0 to rowCount-1 is assigned a value.
     */
    private static final int NEW_RESERVED_BLOCK_COUNT = 9;
    private static final int NEW_PROGRAM_FAIL_COUNT = 10;
    private static final int NEW_ERASE_FAIL_COUNT = 11;
    private static final int NEW_UNCORRECTABLE_ERROR_COUNT = 12;
    private static final int NEW_REPORTED_UNCORRECTABLE_ERRORS = 13;
    private static final int NEW_COMMAND_TIMEOUT = 14;
    private static final int NEW_CURRENT_TEMPERATURE = 15;
    private static final int NEW_READ_RETRY_RATE = 16;
    private static final int NEW_OFFLINE_SURFACE_SCAN = 17;
    private static final int NEW_CRC_ERROR_COUNT = 18;
    private static final int NEW_VOLATILE_MEMORY_BACKUP_SOURCE_FAILURE = 19;
    private static final int NEW_SSD_REMAINING_LIFE = 20;
    private static final int NEW_LINK_ERROR_EVENTS = 21;
    private static final int NEW_HOST_LOGICAL_BLOCKS_WRITTEN = 22;
    private static final int NEW_HOST_LOGICAL_BLOCKS_READ = 23;
    // new smart attributes end

    public SataSmartPanel() {
        super();

        // At this point driveInfo has not been set by any update, so the first model built here is
        // empty and shows only headers.
        createSataSmartTable();
        JScrollPane smartScrollPane = new JScrollPane(smartTable);
        smartScrollPane.getViewport().setBackground(Color.white);
        smartPanel.add(new JScrollPane(smartScrollPane), "grow");

        JPanel actionPanel = new JPanel(new MigLayout("wrap 1,fill"));
        actionPanel.setBackground(Color.white);
        smartPanel.add(actionPanel, "span 2, align right");
        
        // The action is registered before the button is built because the button looks it up by
        // this key. It reads driveInfo when clicked, so the suggested file name uses the current
        // drive's serial number plus ".csv". A null file means the save dialog was cancelled, and
        // nothing runs. Otherwise the export runs as a task on the application's "default" task
        // service, not inside the click handler.
        getActionMap().put("onCreateSmartCsv",
                new AbstractAction() {
                    public void actionPerformed(ActionEvent e){
                        File csvFile = BaseApplication.get().showSaveDialog(null, driveInfo.getSerialNumber()+ ".csv", false);
                        if(csvFile != null ){
                            Application.getInstance().getContext().getTaskService("default").execute(new CreateSmartCsvTask(Application.getInstance(), driveInfo, csvFile));
                        }
                    }
        });
        // These overrides read the panel's current driveInfo each time they are called. They fall
        // back to DENIED and UNSAFE when the info, its capabilities or its device state is absent.
        smartPanel.add(createSmartCsv = new SDMButton(getActionMap().get("onCreateSmartCsv"), "btnCreateSmartCsvSata") {
            protected Capability getCapability() {
                if (SataSmartPanel.this.driveInfo == null || SataSmartPanel.this.driveInfo.getCapabilities() == null)
                    return Capability.DENIED;
                else
                    return SataSmartPanel.this.driveInfo.getCapabilities().getCreateSmartCsv();
            }

            protected DeviceState getDeviceState() {
                if (SataSmartPanel.this.driveInfo == null || SataSmartPanel.this.driveInfo.getDeviceState() == null)
                    return DeviceState.UNSAFE;
                else
                    return SataSmartPanel.this.driveInfo.getDeviceState();
            }
        }, "align right");
        
        // Set after construction so this label replaces any text the button took from its action.
        createSmartCsv.setText("Create Csv File");
    }

    /**
     * Returns an empty array when info is null, has no drive state, or does not support SMART,
     * which yields a table with headers and no rows. Otherwise each row is the columnValues() of
     * one attribute object from the DriveState.
     */
    private String[][] createSmartData(DriveInfo info) {
        if (info == null || info.getDriveState() == null || !info.isSmartSupported())
            return new String[0][];

        DriveState state = info.getDriveState();

        // the new smart form has two additional rows
        boolean newSmartForm = state.getSataSmartLinkErrorEvents().getAttr() != -1;
        // The newer form is detected when the link-error-events attribute number is anything other
        // than -1. For example, -1 gives 22 rows (indices 0 to 21, ending at WRITE_COUNT), while
        // any other value gives 24 rows (ending at NEW_HOST_LOGICAL_BLOCKS_READ = 23).
        int rowCount = newSmartForm ? 24 : 22;

        // Each row starts as six nulls and is replaced below by an attribute's own column array.
        String[][] smartData = new String[rowCount][6];

        // Rows shared by both forms are filled first; rows 0 and 1 are filled at the end of each
        // branch instead.
        smartData[REALLOCATED_BLOCK_COUNT] = state.getSataSmartReallocatedBlockCount().columnValues();

        smartData[POWER_ON_HOURS] = state.getSataSmartPowerOnHours().columnValues();
        smartData[POWER_CYCLE_COUNT] = state.getSataSmartPowerCycleCount().columnValues();
        smartData[SOFT_READ_ERROR_RATE] = state.getSataSmartSoftReadError().columnValues();

        smartData[ERASE_COUNT] = state.getSataSmartEraseCount().columnValues();

        smartData[WEAR_LEVELING_COUNT] = state.getSataSmartWearLevelingCount().columnValues();
        // Several attributes appear in both forms at different rows. For example, reserved block
        // count goes to row 9 here but to row 10 in the older form, so the NEW_ constants must be
        // used in this branch.
        if (newSmartForm) {
            smartData[NEW_FIRMWARE_LOGIC_TRAPS] = state.getSataSmartFirmwareLogicTrapCount().columnValues();
            smartData[NEW_RESERVED_BLOCK_COUNT] = state.getSataSmartReservedBlockCount().columnValues();
            smartData[NEW_PROGRAM_FAIL_COUNT] = state.getSataSmartProgramFailCount().columnValues();
            smartData[NEW_ERASE_FAIL_COUNT] = state.getSataSmartEraseFailCount().columnValues();
            smartData[NEW_UNCORRECTABLE_ERROR_COUNT] = state.getSataSmartUncorrectableErrorCount().columnValues();
            smartData[NEW_REPORTED_UNCORRECTABLE_ERRORS] = state.getSataSmartReportedUncorrectableErrors().columnValues();
            smartData[NEW_COMMAND_TIMEOUT] = state.getSataSmartCommandTimeout().columnValues();
            smartData[NEW_CURRENT_TEMPERATURE] = state.getSataSmartCurrentTemperature().columnValues();
            smartData[NEW_READ_RETRY_RATE] = state.getSataSmartReadRetryRate().columnValues();
            smartData[NEW_OFFLINE_SURFACE_SCAN] = state.getSataSmartOfflineSurfaceScan().columnValues();
            smartData[NEW_CRC_ERROR_COUNT] = state.getSataSmartUDMACRCErrorCount().columnValues();
            smartData[NEW_VOLATILE_MEMORY_BACKUP_SOURCE_FAILURE] = state.getSataSmartVolatileMemoryBackupSourceFailure().columnValues();
            smartData[NEW_SSD_REMAINING_LIFE] = state.getSataSmartSsdLifeRemaining().columnValues();
            smartData[NEW_LINK_ERROR_EVENTS] = state.getSataSmartLinkErrorEvents().columnValues();
            smartData[NEW_HOST_LOGICAL_BLOCKS_WRITTEN] = state.getSataSmartHostBlocksWritten().columnValues();
            smartData[NEW_HOST_LOGICAL_BLOCKS_READ] = state.getSataSmartHostBlocksRead().columnValues();

            // For new smart form
            smartData[RAW_READ_ERROR_RATE_ROW] = state.getSataSmartRawReadError().columnValues();
            smartData[THROUGHPUT_PERFORMANCE] = state.getSataSmartThroughputPerformance().columnValues();
        } else {
            // Older form: recovery events, runtime bad blocks, end-to-end errors, correctable
            // errors and write count appear only here.
            smartData[UNEXPECTED_POWER_LOSS] = state.getSataSmartUnexpectedPowerLoss().columnValues();
            smartData[RECOVERY_EVENT_COUNT] = state.getSataSmartRecoveryEventCount().columnValues();
            smartData[RESERVED_BLOCK_COUNT] = state.getSataSmartReservedBlockCount().columnValues();
            smartData[PROGRAM_FAIL_COUNT] = state.getSataSmartProgramFailCount().columnValues();
            smartData[ERASE_FAIL_COUNT] = state.getSataSmartEraseFailCount().columnValues();
            smartData[RUNTIME_BAD_BLOCK] = state.getSataSmartRuntimeBadBlock().columnValues();
            smartData[END_TO_END_ERROR_DETECTION] = state.getSataSmartEndtoEndErrorDetection().columnValues();
            smartData[REPORTED_UNCORRECTABLE_ERRORS] = state.getSataSmartReportedUncorrectableErrors().columnValues();
            smartData[COMMAND_TIMEOUT] = state.getSataSmartCommandTimeout().columnValues();
            smartData[CURRENT_TEMPERATURE] = state.getSataSmartCurrentTemperature().columnValues();
            smartData[CORRECTABLE_ERROR_COUNT] = state.getSataSmartCorrectableErrorCount().columnValues();
            smartData[OFFLINE_SURFACE_SCAN] = state.getSataSmartOfflineSurfaceScan().columnValues();
            smartData[UDMA_CRC_ERROR_COUNT] = state.getSataSmartUDMACRCErrorCount().columnValues();
            smartData[WRITE_COUNT] = state.getSataSmartWriteCount().columnValues();

            // For older smart form
            smartData[RAW_READ_ERROR_RATE_ROW] = state.getSataSmartRawReadError().columnValues();
            smartData[THROUGHPUT_PERFORMANCE] = state.getSataSmartThroughputPerformance().columnValues();
        }

        return smartData;
    }

    /**
     * Installs a JTable with two rendering overrides, then sets the initial model.
     */
    private void createSataSmartTable() {
        smartTable = new JTable() {
            // A new renderer is created for every cell lookup, so no state is carried from one
            // cell to the next.
            public TableCellRenderer getCellRenderer(int row, int column) {
                return new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        // The superclass call sets text, colors and selection highlighting; the
                        // code below only adjusts alignment and the Status foreground.
                        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        // Alignment comes from columnAlignments by column index. Column 2 (Status)
                        // is then turned red for any value other than "OK" or "N/A".
                        if (c instanceof JLabel)
                            ((JLabel) c).setHorizontalAlignment(columnAlignments[column]);

                        // make the status column red if not ok
                        if ((column == 2) && !value.equals("OK") && !value.equals("N/A"))
                            c.setForeground(Color.RED);

                        return c;
                    }
                };
            }

            // Widens each column to fit the widest cell painted so far. The preferred width
            // becomes the larger of the cell's width and the current width, so a column at 75
            // showing a cell that needs 120 becomes 120 and never shrinks back. Setting a new
            // model recreates the columns, so widths start over on each refresh.
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                TableColumn tableColumn = getColumnModel().getColumn(column);

                tableColumn.setPreferredWidth(Math.max(component.getPreferredSize().width,
                        tableColumn.getPreferredWidth()));
                return component;
            }
        };

        // driveInfo is still null here, so this model has no rows.
        smartTable.setModel(new SmartTableModel(driveInfo, smartFields));
    }

    @Override
    public void onUpdateDriveInfo() {
        // The button state is refreshed before the table, using the driveInfo already stored by
        // infoUpdated.
        createSmartCsv.updateButton();
        // The whole model is replaced rather than edited, because SmartTableModel computes its
        // rows only once, when it is constructed.
        smartTable.setModel(new SmartTableModel(driveInfo, smartFields));
    }

    /**
     * A snapshot model: its rows are fixed when it is constructed, and every cell is read-only.
     */
    private class SmartTableModel extends DefaultTableModel {
        private DriveInfo driveInfo;

        public SmartTableModel(DriveInfo driveInfo, String[] fields) {
            // The rows are computed inside the super call, so createSmartData runs before this
            // model stores its own driveInfo.
            super(SataSmartPanel.this.createSmartData(driveInfo), fields);
            this.driveInfo = driveInfo;
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }
}
