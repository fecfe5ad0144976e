/*
 * Shows a drive's SAS SMART attributes in a Swing table and offers three actions on them: writing
 * new thresholds, exporting a CSV file and clearing SMART alerts. On each drive update,
 * onUpdateDriveInfo picks a column layout, sets pcie, the headers and the alignments, then
 * rebuilds the table model. That layout is one status/value pair for a single drive, or two pairs
 * for a turbo device with several targets. The model's rows come from createSmartData, which
 * copies attribute rows out of the cached DriveState of the drive or of its first two turbo
 * targets. The threshold action reads six edited threshold cells back out of the model, sends them
 * to the SDM service, re-reads the drive state and asks the application to redraw. The inherited
 * driveInfo and pcie fields are shared by the model builder, renderer, buttons and actions.
 */
package com.telranex.device.ui;

import com.telranex.common.StringUtil;
import com.telranex.device.ui.task.ClearSmartAlertsTask;
import com.telranex.device.ui.task.CreateSmartCsvTask;
import com.telranex.services.OperationException;
import com.telranex.services.model.Capability;
import com.telranex.services.model.DeviceState;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveState;
import com.telranex.services.model.Privilege;
import com.telranex.ui.BaseApplication;
import com.telranex.ui.SDMButton;
import com.telranex.ui.events.DriveInfoListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

import alsavex.ISdmLibrary;

/**
 * Each SmartTableModel keeps the driveInfo it was built with. The actions, button overrides and
 * cell renderer instead read the inherited driveInfo field at the moment they run.
 */
public class SasSmartPanel extends SmartPanel implements DriveInfoListener {

	/**
	 * Logger used to record the driveInfo whose state was re-read after a threshold update.
	 */
	static final Logger log = LoggerFactory.getLogger(SasSmartPanel.class);


    /**
     * Created once in createSmartTable. Later refreshes only swap its model, so the custom
     * renderer and the column-widening logic stay in place.
     */
    private JTable smartTable;

    /**
     * The three buttons are fields so that onUpdateDriveInfo can call updateButton on each after a
     * drive change.
     */
    private SDMButton updateSmartThresholds;
    
    private SDMButton clearSmartAlerts;
    
    private SDMButton createSmartCsv;
    
    /**
     * Column headers for the current layout: five names for a single drive, seven for a turbo
     * device. onUpdateDriveInfo sets them before building a new model.
     */
    String [] smartFields;
    
    /**
     * One SwingConstants alignment per column, looked up by the renderer with the column number,
     * so its length must match smartFields.
     */
    int []columnAlignments;
    
    /**
     * Single-drive layout. It matches positions 0 to 4 of a columnValues row: attribute,
     * description, status, value, threshold.
     */
    private static final int ATTR_COL = 0;
    private static final int DESCRIPTION_COL = 1;
    private static final int STATUS_COL = 2;
    private static final int VALUE_COL = 3;
    private static final int THRESHOLD_COL = 4;
    
    /**
     * Turbo layout: the first target's status and value sit in columns 2 and 3, the second
     * target's in 4 and 5, and one shared threshold in column 6. Attribute and description keep
     * columns 0 and 1.
     */
    private static final int STATUS_COL_0 = 2;
    private static final int VALUE_COL_0 = 3;

    private static final int STATUS_COL_1 = 4;
    private static final int VALUE_COL_1 = 5;
    
    private static final int THRESHOLD_COL_TURBO = 6;

    /**
     * Row positions. Rows 0 to 8 are the same in every layout. When the translation table rebuild
     * row is shown it takes row 9, and the ROM check and the three attributes after it fill rows
     * 10 to 13.
     */
    private static final int READ_ERROR_RATE_ROW = 0;
    private static final int WRITE_ERROR_RATE_ROW = 1;
    private static final int ECC_CORRECTION_RATE_ROW =2;
    private static final int ERASE_ERROR_RATE_ROW = 3;
    private static final int TEMPERATURE_ROW = 4;
    private static final int FREE_BLOCKS_PERCENTAGE_ROW = 5;
    private static final int POWER_ON_HOURS_ROW = 6;
    private static final int POWER_CYCLE_COUNT_ROW = 7;
    private static final int POWER_BACKUP_CONDITION_ROW = 8;
    private static final int TRANSLATION_TABLE_REBUILD_ROW = 9;
    private static final int ROM_CHECK_ROW = 10;
    private static final int WRONG_FIRMWARE_ROW = 11;
    private static final int FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW = 12;
    private static final int ESTIMATED_REMAINING_TIME_ROW = 13;
    /**
     * When the rebuild row is hidden the table has 13 rows, and these positions move the last four
     * attributes up by one. For example, ROM check moves from row 10 to row 9, so no empty row is
     * left.
     */
    private static final int OEM_ROM_CHECK_ROW = 9;
    private static final int OEM_WRONG_FIRMWARE_ROW = 10;
    private static final int OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW = 11;
    private static final int OEM_ESTIMATED_REMAINING_TIME_ROW = 12;


    private static final String NO_SMART_PANEL = "NO_SMART_PANEL";
    private static final String SMART_PANEL = "SMART_PANEL";
    
    /**
     * Builds the table, lays out the panel and registers three named actions. The buttons then
     * fetch those actions from the action map by key, so the put calls must come first or get
     * would return null.
     */
    public SasSmartPanel() {
        super();
        // If driveInfo is still null here, createSmartData returns an empty array. The table then
        // starts with no rows until onUpdateDriveInfo replaces the model.
        createSmartTable();
        JScrollPane smartScrollPane = new JScrollPane(smartTable);
        smartScrollPane.getViewport().setBackground(Color.white);
        smartPanel.add(new JScrollPane(smartScrollPane), "grow");
        // wrap 3 puts the three buttons on one row, and span 4 with align right places that row
        // under the table at the right edge.
        JPanel actionPanel = new JPanel(new MigLayout("wrap 3,fill"));
        actionPanel.setBackground(Color.white);
        smartPanel.add(actionPanel, "span 4, align right");
        
        // Writes the six edited threshold values to the drive. Nothing happens unless the
        // SetSmartThresholds capability is ALLOWED, the same test isCellEditable uses to unlock
        // those cells.
        getActionMap().put("onUpdateThresholds", new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                if(driveInfo.getCapabilities().getSetSmartThresholds().equals(Capability.ALLOWED)){
                    try {
                        // Turbo devices keep the threshold in column 6 and need one argument per
                        // target. Other drives use column 4 and a single service call.
                        if( driveInfo.isTurboDevice() ) {
                            // Each threshold is read from the model as a String. A null or
                            // non-numeric cell makes Integer.valueOf throw NumberFormatException,
                            // which the catch below reports. Example: a temperature cell holding
                            // 70 sends 70, while a cell holding 70C stops the whole update before
                            // anything is sent.
                            int readErrorRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(READ_ERROR_RATE_ROW,THRESHOLD_COL_TURBO));
                            int writeErrorRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(WRITE_ERROR_RATE_ROW,THRESHOLD_COL_TURBO));
                            int eraseErrorRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(ERASE_ERROR_RATE_ROW,THRESHOLD_COL_TURBO));
                            int temperatureThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(TEMPERATURE_ROW,THRESHOLD_COL_TURBO));
                            int eccCorrectionRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(ECC_CORRECTION_RATE_ROW,THRESHOLD_COL_TURBO));
                            int freeBlocksPercentageThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(FREE_BLOCKS_PERCENTAGE_ROW,THRESHOLD_COL_TURBO));
                            
                            // Sized by pcie, which onUpdateDriveInfo set to the same
                            // getTurboDeviceCount value the loop below runs to.
                            ISdmLibrary.SetSmartThresholdsArgs argArr[] = new ISdmLibrary.SetSmartThresholdsArgs[pcie];
                            
                            // One argument per target, keyed by that target's device reference
                            // passed through StringUtil.javaToCString. Every target receives the
                            // same six threshold values.
                            for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
                                argArr[i] = new ISdmLibrary.SetSmartThresholdsArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));
                                argArr[i].lowFreePages = freeBlocksPercentageThreshold;
                                argArr[i].writeErrorRate = writeErrorRateThreshold;
                                argArr[i].readErrorRate = readErrorRateThreshold;
                                argArr[i].eraseErrorRate = eraseErrorRateThreshold;
                                argArr[i].temperatures = temperatureThreshold;
                                argArr[i].eccCorrection = eccCorrectionRateThreshold;
                            }
                            // The thresholds are sent first and the state is re-read afterwards.
                            // That way the rows rebuilt later show what the device now reports
                            // rather than the edited text.
                            BaseApplication.get().getSdmService().execOnTurboUpdateSmartThresholds(argArr,driveInfo.getTurboDeviceCount());   
                            
                            
                            // Builds one GetStateArgs per target to read back the state of every
                            // target in a single service call.
                            ISdmLibrary.GetStateArgs argStateArr[] = new ISdmLibrary.GetStateArgs[pcie];
                        
                            for (int i = 0; i < driveInfo.getTurboDeviceCount(); i++) {
                                argStateArr[i] = new ISdmLibrary.GetStateArgs(StringUtil.javaToCString(driveInfo.getTurboTarget(i).getDeviceReference()));                                
                            }                                 
                            DriveState states[] = BaseApplication.get().getSdmService().execOnTurboState(argStateArr,driveInfo.getTurboDeviceCount());    
                            
                                // states[i] is applied to target i by position, so this relies on
                                // execOnTurboState returning states in argument order.
                                for (int i = 0; i < states.length; i++) {
                                driveInfo.getTurboTarget(i).updateDriveState(states[i]);
                                log.info("updateSmartThresholds.driveInfo:" +  driveInfo.hashCode());
                            }
                            
                        }
                        else {
                            // Single drive: the same six cells, read from the threshold column of
                            // the five-column layout.
                            int readErrorRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(READ_ERROR_RATE_ROW,THRESHOLD_COL));
                            int writeErrorRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(WRITE_ERROR_RATE_ROW,THRESHOLD_COL));
                            int eraseErrorRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(ERASE_ERROR_RATE_ROW,THRESHOLD_COL));
                            int temperatureThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(TEMPERATURE_ROW,THRESHOLD_COL));
                            int eccCorrectionRateThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(ECC_CORRECTION_RATE_ROW,THRESHOLD_COL));
                            int freeBlocksPercentageThreshold = Integer.valueOf((String)smartTable.getModel().getValueAt(FREE_BLOCKS_PERCENTAGE_ROW,THRESHOLD_COL));
                            // The service takes the values in the order free blocks, write, read,
                            // erase, temperature, ECC. This differs from the row order, so a
                            // swapped argument here would set the wrong attribute.
                            BaseApplication.get().getSdmService().updateSmartThresholds(driveInfo, freeBlocksPercentageThreshold, writeErrorRateThreshold, 
                                    readErrorRateThreshold, eraseErrorRateThreshold, temperatureThreshold, eccCorrectionRateThreshold);
                            
                            // Re-reads the drive's state after the update so that the cached
                            // DriveState used by createSmartData is current.
                            DriveState state = BaseApplication.get().getSdmService().getDriveState(driveInfo);
                            driveInfo.updateDriveState(state);
                            log.info("updateSmartThresholds.driveInfo:" +  driveInfo.hashCode());
                        }
                        // Runs after either branch, and only when no exception was thrown, so a
                        // failed update leaves the display as it was.
                        DeviceManagerApp.get().updateDriveDisplay();
                    } catch (OperationException | NumberFormatException ope) {
                        // The full stack trace of the failed operation, or of a threshold that is
                        // not a number, goes into the error dialog. The StringWriter's text
                        // becomes the message.
                        StringWriter errors = new StringWriter();
                        ope.printStackTrace(new PrintWriter(errors));
                        JOptionPane.showMessageDialog(null, errors, "Set Smart Threshold Error", JOptionPane.ERROR_MESSAGE);
                    }

                }
            }
        });
        
        // Asks for a target file, suggesting the drive serial number plus .csv. The write is
        // handed to CreateSmartCsvTask on the application's default task service, so it runs off
        // the event thread. A cancelled dialog returns null and no task is started.
        getActionMap().put("onCreateSmartCsv", new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                File csvFile = BaseApplication.get().showSaveDialog(null, driveInfo.getSerialNumber() + ".csv", false);
                if(csvFile != null){
                    Application.getInstance().getContext().getTaskService("default").execute(new CreateSmartCsvTask(Application.getInstance(), driveInfo, csvFile));
                }
            }
        });
        
        // Starts ClearSmartAlertsTask for the current drive on the default task service at once;
        // no confirmation is asked here.
        getActionMap().put("onClearSmartAlerts", new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                Application.getInstance().getContext().getTaskService("default").execute(new ClearSmartAlertsTask(Application.getInstance(), driveInfo));
            }
        });
        
        // Each button gets its action by key and overrides getCapability and getDeviceState to
        // read the current driveInfo. With no drive, no capabilities or no device state, it
        // reports DENIED or UNSAFE instead of dereferencing null.
        actionPanel.add(updateSmartThresholds = new SDMButton(getActionMap().get("onUpdateThresholds"), "btnUpdateThresholds") {
            protected Capability getCapability() {
                if (driveInfo != null && driveInfo.getCapabilities() != null) {
                    return driveInfo.getCapabilities().getSetSmartThresholds();
                }
                return Capability.DENIED;
            }
            
            protected DeviceState getDeviceState() {
                if (driveInfo != null && driveInfo.getDeviceState() != null) {
                    return driveInfo.getDeviceState();
                }
                return DeviceState.UNSAFE;
            }
        });
        updateSmartThresholds.setText("Set New Thresholds");

        // Gated by the CreateSmartCsv capability instead of the threshold capability. The device
        // state fallback is the same.
        actionPanel.add(createSmartCsv = new SDMButton(getActionMap().get("onCreateSmartCsv"), "btnCreateSmartCsv") {
            protected Capability getCapability() {
                if (driveInfo != null && driveInfo.getCapabilities() != null) {
                    return driveInfo.getCapabilities().getCreateSmartCsv();
                }
                return Capability.DENIED;
            }
            
            protected DeviceState getDeviceState() {
                if (driveInfo != null && driveInfo.getDeviceState() != null) {
                    return driveInfo.getDeviceState();
                }
                return DeviceState.UNSAFE;
            }
        });
        createSmartCsv.setText("Create Csv File");
        
        // Gated by the ClearSmartAlerts capability.
        actionPanel.add(clearSmartAlerts = new SDMButton(getActionMap().get("onClearSmartAlerts"), "btnClearSmartAlerts") {
            protected Capability getCapability() {
                if (driveInfo != null && driveInfo.getCapabilities() != null) {
                    return driveInfo.getCapabilities().getClearSmartAlerts();
                }
                return Capability.DENIED;
            }
            
            protected DeviceState getDeviceState() {
                if (driveInfo != null && driveInfo.getDeviceState() != null) {
                    return driveInfo.getDeviceState();
                }
                return DeviceState.UNSAFE;
            }
        });
        clearSmartAlerts.setText("Clear Smart Alerts");        
    }
    
    /**
     * Table model whose rows come from createSmartData for the drive it was built with; beyond
     * that it only decides which cells may be edited. The rows must be computed inside the super
     * call, before this.driveInfo is assigned, so createSmartData takes the drive as a parameter.
     */
    private class SmartTableModel extends DefaultTableModel {
        private DriveInfo driveInfo;
        
        public SmartTableModel(DriveInfo driveInfo, String[] fields) {
            super(createSmartData(driveInfo), fields);
            this.driveInfo = driveInfo;
        }
        
        /**
         * Only the threshold cell of the six rows the update action reads back is editable, and
         * only when setting thresholds is ALLOWED. Example on a single drive: row 4 (temperature),
         * column 4 is editable, but row 6 (power-on hours) and every non-threshold column are not.
         * Keep this list in step with the cells read in onUpdateThresholds.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            if (driveInfo.getCapabilities().getSetSmartThresholds().equals(Capability.ALLOWED)){
                // Turbo tables put the threshold in column 6, single-drive tables in column 4.
                if( driveInfo.isTurboDevice() ) {
                    if(column == THRESHOLD_COL_TURBO && 
                            (row == FREE_BLOCKS_PERCENTAGE_ROW ||
                            row == READ_ERROR_RATE_ROW ||
                            row == WRITE_ERROR_RATE_ROW ||
                            row == ERASE_ERROR_RATE_ROW ||
                            row == TEMPERATURE_ROW ||
                            row == ECC_CORRECTION_RATE_ROW)
                            ){
                        return true;
                    }                  
                }
                else {
                    if(column == THRESHOLD_COL && 
                            (row == FREE_BLOCKS_PERCENTAGE_ROW ||
                            row == READ_ERROR_RATE_ROW ||
                            row == WRITE_ERROR_RATE_ROW ||
                            row == ERASE_ERROR_RATE_ROW ||
                            row == TEMPERATURE_ROW ||
                            row == ECC_CORRECTION_RATE_ROW)){
                        return true;
                    }
                }
            }
            return false;
        }
    };
    
    /**
     * Builds the table rows from the cached DriveState of a drive or of its first two turbo
     * targets. Returns an empty array when there is no drive or no state, and null for a turbo
     * device when pcie is 1 or less. Any exception raised while reading attributes is shown in an
     * error dialog, and whatever was built so far is returned.
     */
    private String [][] createSmartData(DriveInfo info){
        if(info == null || info.getDriveState() == null){
            return new String[0][];
        }
        // FAE and ENG privileges always see the translation table rebuild row. Other users see it
        // only when the drive reports that attribute as exceeded.
        boolean faePrivOrBetter = info.getCapabilities().getPrivilege().equals(Privilege.FAE) || info.getCapabilities().getPrivilege().equals(Privilege.ENG);
        boolean displayTableRebuild = faePrivOrBetter;
        String[][] smartData = null;
        try {
            if( info.isTurboDevice() ) {
                // Turbo rows pair the first two targets; with pcie at most 1 the array stays null.
                if( pcie > 1 ) {
                    DriveState state0 = info.getTurboTarget(0).getDriveState();
                    DriveState state1 = info.getTurboTarget(1).getDriveState();
                                     
                    // For a turbo device, only the first target decides whether the rebuild row is
                    // shown.
                    displayTableRebuild |= state0.sasSmartDataExists() && state0.getSasSmartTranslationTableRebuild().isExceeded();
                    
                    // 14 rows with the rebuild row, 13 without. With pcie = 2, each row has 3 + 2
                    // * 2 = 7 cells, one per turbo header.
                    smartData = new String[displayTableRebuild ? 14 : 13][3 + 2 * pcie];
                    
                    // Rows are filled only when both targets have SAS SMART data. Otherwise every
                    // cell stays null and the table shows blank rows.
                    if(state0.sasSmartDataExists() && state1.sasSmartDataExists()){
                        // Each attribute gives one columnValues row per target: position 0 is the
                        // attribute, 1 the description, 2 the status, 3 the value and 4 the
                        // threshold.
                        String [] smartTurboColums0 = state0.getSasSmartReadError().columnValues();
                        String [] smartTurboColums1 = state1.getSasSmartReadError().columnValues();
                        // Drive 0
                        smartData[READ_ERROR_RATE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[READ_ERROR_RATE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;
                        smartData[READ_ERROR_RATE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[READ_ERROR_RATE_ROW][ VALUE_COL_0] = smartTurboColums1[3 ] ;
                        
                        // Drive 1
                        smartData[READ_ERROR_RATE_ROW][STATUS_COL_1 ] = smartTurboColums1[2 ] ;
                        smartData[READ_ERROR_RATE_ROW][ VALUE_COL_1] = smartTurboColums1[3 ] ;
                        
                        // The single threshold column is always taken from the second target.
                        smartData[READ_ERROR_RATE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        // Turbo - Drive 0
                        smartTurboColums0 = state0.getSasSmartWriteError().columnValues();
                        smartTurboColums1 = state1.getSasSmartWriteError().columnValues();                    
                        smartData[WRITE_ERROR_RATE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[WRITE_ERROR_RATE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[WRITE_ERROR_RATE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[WRITE_ERROR_RATE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[WRITE_ERROR_RATE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[WRITE_ERROR_RATE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[WRITE_ERROR_RATE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        // Turbo - Drive 0
                        smartTurboColums0 = state0.getSasSmartEccCorrection().columnValues();
                        smartTurboColums1 = state1.getSasSmartEccCorrection().columnValues();                    
                        smartData[ECC_CORRECTION_RATE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[ECC_CORRECTION_RATE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[ECC_CORRECTION_RATE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[ECC_CORRECTION_RATE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[ECC_CORRECTION_RATE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[ECC_CORRECTION_RATE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[ECC_CORRECTION_RATE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;    
                        
                        // Turbo - Drive 0
                        smartTurboColums0 = state0.getSasSmartEraseError().columnValues();
                        smartTurboColums1 = state1.getSasSmartEraseError().columnValues();                    
                        smartData[ERASE_ERROR_RATE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[ERASE_ERROR_RATE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[ERASE_ERROR_RATE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[ERASE_ERROR_RATE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[ERASE_ERROR_RATE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[ERASE_ERROR_RATE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[ERASE_ERROR_RATE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        smartTurboColums0 = state0.getSasSmartTemperature().columnValues();
                        smartTurboColums1 = state1.getSasSmartTemperature().columnValues();                    
                        smartData[TEMPERATURE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[TEMPERATURE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[TEMPERATURE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[TEMPERATURE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[TEMPERATURE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[TEMPERATURE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[TEMPERATURE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        smartTurboColums0 = state0.getSasSmartFreeBlocks().columnValues();
                        smartTurboColums1 = state1.getSasSmartFreeBlocks().columnValues();                    
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[FREE_BLOCKS_PERCENTAGE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        // Power-on hours, power cycle count and power backup condition follow the
                        // same pattern, but their threshold cells are not editable.
                        smartTurboColums0 = state0.getSasSmartPowerOnHours().columnValues();
                        smartTurboColums1 = state1.getSasSmartPowerOnHours().columnValues();                    
                        smartData[POWER_ON_HOURS_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[POWER_ON_HOURS_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[POWER_ON_HOURS_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[POWER_ON_HOURS_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[POWER_ON_HOURS_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[POWER_ON_HOURS_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[POWER_ON_HOURS_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        smartTurboColums0 = state0.getSasSmartPowerCycle().columnValues();
                        smartTurboColums1 = state1.getSasSmartPowerCycle().columnValues();                    
                        smartData[POWER_CYCLE_COUNT_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[POWER_CYCLE_COUNT_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[POWER_CYCLE_COUNT_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[POWER_CYCLE_COUNT_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[POWER_CYCLE_COUNT_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[POWER_CYCLE_COUNT_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[POWER_CYCLE_COUNT_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        smartTurboColums0 = state0.getSasSmartPowerBackupConditionFault().columnValues();
                        smartTurboColums1 = state1.getSasSmartPowerBackupConditionFault().columnValues();                    
                        smartData[POWER_BACKUP_CONDITION_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[POWER_BACKUP_CONDITION_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[POWER_BACKUP_CONDITION_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[POWER_BACKUP_CONDITION_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[POWER_BACKUP_CONDITION_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[POWER_BACKUP_CONDITION_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                        smartData[POWER_BACKUP_CONDITION_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;                                             
                        
                        smartTurboColums0 = state0.getSasSmartReadError().columnValues();
                        smartTurboColums1 = state1.getSasSmartReadError().columnValues();                    
                        smartData[READ_ERROR_RATE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                        smartData[READ_ERROR_RATE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                        smartData[READ_ERROR_RATE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                        smartData[READ_ERROR_RATE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                        
                        // Drive 1
                        smartData[READ_ERROR_RATE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                        smartData[READ_ERROR_RATE_ROW][VALUE_COL_1 ] = smartTurboColums1[3 ] ;                    
                        smartData[READ_ERROR_RATE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        
                        // With the rebuild row shown, it takes row 9 and the four attributes after
                        // it fill rows 10 to 13 of the 14-row array.
                        if(displayTableRebuild){
                            smartTurboColums0 = state0.getSasSmartTranslationTableRebuild().columnValues();
                            smartTurboColums1 = state1.getSasSmartTranslationTableRebuild().columnValues();                    
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[TRANSLATION_TABLE_REBUILD_ROW][THRESHOLD_COL_TURBO] = smartTurboColums1[4];  
                                                    
                            smartTurboColums0 = state0.getSasSmartRomCheck().columnValues();
                            smartTurboColums1 = state1.getSasSmartRomCheck().columnValues();                    
                            smartData[ROM_CHECK_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[ROM_CHECK_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[ROM_CHECK_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[ROM_CHECK_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[ROM_CHECK_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[ROM_CHECK_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[ROM_CHECK_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;                            
                            
                            smartTurboColums0 = state0.getSasSmartWrongFirmware().columnValues();
                            smartTurboColums1 = state1.getSasSmartWrongFirmware().columnValues();                    
                            smartData[WRONG_FIRMWARE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[WRONG_FIRMWARE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[WRONG_FIRMWARE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[WRONG_FIRMWARE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[WRONG_FIRMWARE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[WRONG_FIRMWARE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[WRONG_FIRMWARE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;                        
                            
                            smartTurboColums0 = state0.getSasSmartFlashDieMoreThanHalfBad().columnValues();
                            smartTurboColums1 = state1.getSasSmartFlashDieMoreThanHalfBad().columnValues();                    
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;   
                            
                            smartTurboColums0 = state0.getSasSmartEstimatedRemainingLife().columnValues();
                            smartTurboColums1 = state1.getSasSmartEstimatedRemainingLife().columnValues();                    
                            smartData[ESTIMATED_REMAINING_TIME_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[ESTIMATED_REMAINING_TIME_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[ESTIMATED_REMAINING_TIME_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[ESTIMATED_REMAINING_TIME_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[ESTIMATED_REMAINING_TIME_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[ESTIMATED_REMAINING_TIME_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[ESTIMATED_REMAINING_TIME_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                            
                            
                        }else {
                            //OEM fields
                            smartTurboColums0 = state0.getSasSmartRomCheck().columnValues();
                            smartTurboColums1 = state1.getSasSmartRomCheck().columnValues();                    
                            // Without the rebuild row, the same four attributes go to rows 9 to 12
                            // of the 13-row array, so the last row is filled too.
                            smartData[OEM_ROM_CHECK_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[OEM_ROM_CHECK_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[OEM_ROM_CHECK_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[OEM_ROM_CHECK_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[OEM_ROM_CHECK_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[OEM_ROM_CHECK_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[OEM_ROM_CHECK_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;                        
                            
                            smartTurboColums0 = state0.getSasSmartWrongFirmware().columnValues();
                            smartTurboColums1 = state1.getSasSmartWrongFirmware().columnValues();                    
                            smartData[OEM_WRONG_FIRMWARE_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[OEM_WRONG_FIRMWARE_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[OEM_WRONG_FIRMWARE_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[OEM_WRONG_FIRMWARE_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[OEM_WRONG_FIRMWARE_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[OEM_WRONG_FIRMWARE_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[OEM_WRONG_FIRMWARE_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                            
                            smartTurboColums0 = state0.getSasSmartFlashDieMoreThanHalfBad().columnValues();
                            smartTurboColums1 = state1.getSasSmartFlashDieMoreThanHalfBad().columnValues();                    
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ;   
                            
                            smartTurboColums0 = state0.getSasSmartEstimatedRemainingLife().columnValues();
                            smartTurboColums1 = state1.getSasSmartEstimatedRemainingLife().columnValues();                    
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][ATTR_COL] = smartTurboColums0[0 ] ;
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][DESCRIPTION_COL] = smartTurboColums0[1 ] ;                    
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][STATUS_COL_0] = smartTurboColums0[2 ] ;
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][VALUE_COL_0] = smartTurboColums0[3 ] ;
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][STATUS_COL_1] = smartTurboColums1[2 ] ;
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][VALUE_COL_1] = smartTurboColums1[3 ] ;                    
                            smartData[OEM_ESTIMATED_REMAINING_TIME_ROW][THRESHOLD_COL_TURBO ] = smartTurboColums1[4  ] ; 
                        }
                        
                    }
                }
            } else {

                // Single drive: each filled row is the columnValues array itself, which replaces
                // the preallocated inner array. A filled row therefore has as many cells as
                // columnValues returns.
                DriveState state = info.getDriveState();                
                displayTableRebuild |= state.sasSmartDataExists() && state.getSasSmartTranslationTableRebuild().isExceeded();
                // The preallocated rows remain only when the drive has no SAS SMART data, and then
                // all their cells are null.
                smartData = new String[displayTableRebuild ? 14 : 13][2 + 2 * pcie];
                if(state.sasSmartDataExists()){
                    smartData[READ_ERROR_RATE_ROW] = state.getSasSmartReadError().columnValues();
                    smartData[WRITE_ERROR_RATE_ROW] = state.getSasSmartWriteError().columnValues();
                    smartData[ECC_CORRECTION_RATE_ROW] = state.getSasSmartEccCorrection().columnValues();
                    smartData[ERASE_ERROR_RATE_ROW] = state.getSasSmartEraseError().columnValues();
                    smartData[TEMPERATURE_ROW] = state.getSasSmartTemperature().columnValues();
                    smartData[FREE_BLOCKS_PERCENTAGE_ROW] = state.getSasSmartFreeBlocks().columnValues();
                    smartData[POWER_ON_HOURS_ROW] = state.getSasSmartPowerOnHours().columnValues();
                    smartData[POWER_CYCLE_COUNT_ROW] = state.getSasSmartPowerCycle().columnValues();
                    smartData[POWER_BACKUP_CONDITION_ROW] = state.getSasSmartPowerBackupConditionFault().columnValues();
                    // Same split as the turbo case: rows 9 to 13 with the rebuild row, rows 9 to
                    // 12 without.
                    if(displayTableRebuild){
                        smartData[TRANSLATION_TABLE_REBUILD_ROW] = state.getSasSmartTranslationTableRebuild().columnValues();
                        smartData[ROM_CHECK_ROW] = state.getSasSmartRomCheck().columnValues();
                        smartData[WRONG_FIRMWARE_ROW] = state.getSasSmartWrongFirmware().columnValues();
                        smartData[FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW] = state.getSasSmartFlashDieMoreThanHalfBad().columnValues();
                        smartData[ESTIMATED_REMAINING_TIME_ROW] = state.getSasSmartEstimatedRemainingLife().columnValues();
                    } else {
                        smartData[OEM_ROM_CHECK_ROW] = state.getSasSmartRomCheck().columnValues();
                        smartData[OEM_WRONG_FIRMWARE_ROW] = state.getSasSmartWrongFirmware().columnValues();
                        smartData[OEM_FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ROW] = state.getSasSmartFlashDieMoreThanHalfBad().columnValues();
                        smartData[OEM_ESTIMATED_REMAINING_TIME_ROW] = state.getSasSmartEstimatedRemainingLife().columnValues();
                    }
                }
            } 
        } catch(Exception ex) {
            // A failure while reading any attribute is shown with its stack trace. The method
            // still returns, giving the model the array as far as it was built, or null if it was
            // not yet allocated.
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            JOptionPane.showMessageDialog(null, errors, "createSmartData", JOptionPane.ERROR_MESSAGE);
        }        
        return smartData;
    }
    
    /**
     * Creates the JTable once, with a per-cell renderer that aligns each column and marks bad
     * status values red, and a prepareRenderer override that widens columns to fit. The first
     * model is built from the current driveInfo and smartFields.
     */
    private void createSmartTable(){
        smartTable = new JTable() {
            public TableCellRenderer getCellRenderer(int row, int column) {
                // A new renderer is made for every call, so the red foreground set below affects
                // only this cell and is not reused for the next one.
                return new DefaultTableCellRenderer(){
                    @Override
                    public Component getTableCellRendererComponent(JTable table,
                            Object value, boolean isSelected, boolean hasFocus,
                            int row, int column) {
                        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        // The alignment comes from columnAlignments by column index, and
                        // onUpdateDriveInfo sets that array together with the headers.
                        if (c instanceof JLabel){
                            ((JLabel) c).setHorizontalAlignment(columnAlignments[column]);
                        }
                        // Any status other than OK or N/A is drawn red: in both status columns for
                        // a turbo device, and in column 2 otherwise. For example, OK and N/A keep
                        // the default colour, any other text turns red, and a null cell is left
                        // alone.
                        if( driveInfo.isTurboDevice() ) {
                            if ((column == STATUS_COL_0 || column == STATUS_COL_1) && value != null && (!value.equals("OK") && !value.equals("N/A"))){
                                c.setForeground(Color.RED);
                            }
                        }
                        else {
                            if (column == STATUS_COL && value != null){
                                if(!value.equals("OK") && !value.equals("N/A")){
                                    c.setForeground(Color.RED);
                                }
                            }
                        }
                        return c;
                    }
                };
            }
            // Widen the column so the rendered cell fits.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                // The preferred width only grows. With a rendered cell 120 pixels wide and a
                // column preferred at 75, the column becomes 120; a later 90-pixel cell leaves it
                // at 120.
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                TableColumn tableColumn = getColumnModel().getColumn(vColIndex);
                tableColumn.setPreferredWidth(Math.max(c.getPreferredSize().width, tableColumn.getPreferredWidth()));
                return c;
            }
        };
        // This is the first model; onUpdateDriveInfo replaces it once a SMART-capable drive is
        // known.
        smartTable.setModel(new SmartTableModel(driveInfo, smartFields));        
    }
    
    /**
     * Refreshes the three buttons and rebuilds the table for the current drive, but only when a
     * drive is set and it supports SMART. Otherwise the previous table and button states stay as
     * they were.
     */
    @Override
    public void onUpdateDriveInfo() {
        if (driveInfo != null && driveInfo.isSmartSupported()) {
            updateSmartThresholds.updateButton();
            clearSmartAlerts.updateButton();
            createSmartCsv.updateButton();
            
            // pcie, smartFields and columnAlignments must all be set before the new
            // SmartTableModel below. createSmartData reads pcie, and the renderer indexes
            // columnAlignments by column.
            if( driveInfo.isTurboDevice() ) {
                pcie = driveInfo.getTurboDeviceCount();
                // The headers use the logical paths of targets 0 and 1, so a turbo device here
                // needs at least two targets; any further targets get no columns.
                smartFields = new String[] { "Attr", "Description", 
                    driveInfo.getTurboTarget(0).getLogicalPath() + " Status", 
                    driveInfo.getTurboTarget(0).getLogicalPath() + " Value", 
                    
                    driveInfo.getTurboTarget(1).getLogicalPath() + " Status", 
                    driveInfo.getTurboTarget(1).getLogicalPath() + " Value", 
                    "Threshold"};
                // Seven alignments for seven headers: the description column is left-aligned and
                // every other column is centred.
                columnAlignments = new int[] {SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER};    
            }
            else {
                // A single drive counts as one target, and createSmartData uses this value to size
                // its rows.
                pcie = 1;
                smartFields = new String[] { "Attr", "Description", "Status", "Value", "Threshold"};
                columnAlignments = new int[] {SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER};    
               
            }
            // Replacing the model, rather than editing its rows, also discards any threshold edits
            // that were not yet sent.
            smartTable.setModel(new SmartTableModel(driveInfo, smartFields)); 
        }
    }

}
