package com.telranex.services;

import com.telranex.services.model.Capabilities;
import com.telranex.services.model.DifLevel;
import com.telranex.services.model.DriveInfo;
import com.telranex.services.model.DriveSize;
import com.telranex.services.model.DriveState;
import com.telranex.services.model.DriveStatistics;
import com.telranex.services.model.LogPage;
import com.telranex.services.model.Privilege;
import com.telranex.services.model.SanitizeType;
import com.telranex.services.model.StatisticsLevel;
import com.telranex.services.model.SystemName;
import com.telranex.services.model.TestUnitState;

import java.io.File;

import alsavex.ISdmLibrary;

public interface ISdmService {

    /**
     * Returns the device references of all known devices
     */
    String[] scanLocal() throws OperationException;

    /**
     * Lists device references for the turbo path. The YAML implementation returns exactly the same
     * keys as scanLocal, so code should not assume the two lists differ. The order is whatever the
     * implementation's map iteration yields, so sort the result if a stable order matters.
     */
    String[] scanLocalTurbo() throws OperationException;


    /** Returns a DriveInfo for the provided device reference
     */
    DriveInfo getDriveInfo(String deviceReference) throws OperationException;


    /** Returns the PCIe results from the turbo for the provided device reference
     */
    ISdmLibrary.SdmTurboResults getPcieFromTurbo(String deviceReference) throws OperationException;

    /** Returns a DriveInfo for the provided turbo arguments
     */
    DriveInfo execOnTurboGetInfo(ISdmLibrary.GetInfoArgs[] turboGetInfoArgs, int length) throws OperationException;

    /** Returns a DriveState[] for the provided turbo reference
     */
    DriveState[] execOnTurboState(ISdmLibrary.GetStateArgs[] turboStateArgs, int length) throws OperationException;

    /** Runs the update smart thresholds operation over turbo */
    void execOnTurboUpdateSmartThresholds(ISdmLibrary.SetSmartThresholdsArgs[] turboSetSmartThresholdArgs, int length) throws OperationException;

    /**  Runs the create smart csv operation over turbo */
    byte[] execOnTurboCreateSmartCsv(ISdmLibrary.CreateSmartCsvArgs[] turboCreateSmartCsvArgs, int length) throws OperationException;

    /**  Runs the clear smart alerts operation over turbo */
    void execOnTurboClearSmartAlerts(ISdmLibrary.ClearSmartAlertsArgs[] turboClearSmartAlertsArgs, int length) throws OperationException;

    /**  Runs the firmware upgrade operation over turbo */
    void execOnTurboFirmwareUpgrade(ISdmLibrary.FirmwareUpgradeArgs[] turboFirmwareUpgradeArgs, int length) throws OperationException;

    /**  Runs the sanitize operation over turbo */
    void execOnTurboSanitize(ISdmLibrary.SanitizeArgs[] turboSanitizeArgs, int length) throws OperationException;

    /**  Runs the resize operation over turbo */
    void execOnTurboResize(ISdmLibrary.ResizeArgs[] turboResizeArgs, int length) throws OperationException;

    /**  Runs the resize (gb) operation over turbo */
    void execOnTurboResizeGb(ISdmLibrary.ResizeGbArgs[] turboResizeGbArgs, int length) throws OperationException;

    /**  Runs the write config operation over turbo */
    void execOnTurboWriteConfig(ISdmLibrary.WriteConfigArgs[] turboWriteConfigArgs, int length) throws OperationException;

    /**  Returns a DriveSize from the drive_size operation over turbo */
    DriveSize execOnTurboGetDriveSize(ISdmLibrary.GetDriveSizeArgs[] turboGetDriveSizeArgs, int length) throws OperationException;

    /**  Runs the retrieve log operation over turbo */
    byte[] execOnTurboRetrieveLog(ISdmLibrary.GetLogArgs[] turboRetrieveLogArgs, int length) throws OperationException;

    /**  Runs the format operation over turbo */
    void execOnTurboFormat(ISdmLibrary.FormatArgs[] turboFormatArgs, int length) throws OperationException;

    /**  Runs the update serial number operation over turbo */
    void execOnTurboUpdateSerialNumber(ISdmLibrary.SetSerialArgs[] turboSetSerialArgs, int length) throws OperationException;

    /**  Runs the update model operation over turbo */
    void execOnTurboUpdateModel(ISdmLibrary.SetModelArgs[] turboSetModelArgs, int length) throws OperationException;

    /**  Runs the update wwnn operation over turbo */
    void execOnTurboUpdateWwnn(ISdmLibrary.SetWwnnArgs[] turboSetWwnnArgs, int length) throws OperationException;

    /**  Runs the run diagnostics operation over turbo */
    void execOnTurboRunDiagnostics(ISdmLibrary.RunDiagnosticArgs[] turboRunDiagnosticArgs, int length) throws OperationException;

    /**  Runs the ResetToFactoryDefaults operation over turbo */
    void execOnTurboResetToFactoryDefaults(ISdmLibrary.SetFactoryDefaultsArgs[] turboSetFactoryDefaultsArgs, int length) throws OperationException;

    /**  Runs the set cache line flush size operation over turbo */
    int execOnTurboSetCacheLineFlushSize(ISdmLibrary.SetCacheLineFlushSizeArgs[] turboSetCacheLineFlushSizeArgs, int length) throws OperationException;

    /**  Returns a TestUnitState[] from the test_unit_state operation over turbo */
    TestUnitState[] execOnTurboTestUnitState(ISdmLibrary.TestUnitArgs[] turboTestUnitArgs, int length) throws OperationException;

    /**  Runs the retrieve defects operation over turbo */
    byte[] execOnTurboRetrieveDefects(ISdmLibrary.GetDefectsArgs[] turboRetrieveDefectsArgs, int length) throws OperationException;

    /**  Returns a DriveStatistics[] from the get_statistics operation over turbo */
    DriveStatistics[] execOnTurboGetDriveStatistics(ISdmLibrary.GetStatisticsArgs[] sdmGetStatsArgs, int turboPcieCnt) throws OperationException;

    /**  Returns a LogPage[] from the get_log_page operation over turbo */
    LogPage[] execOnTurboGetLogPage(ISdmLibrary.GetLogPageArgs[] turboGetLogPageArgs, int length) throws OperationException;

    /**  Runs the capture field data operation over turbo */
    byte[] execOnTurboCaptureFieldData(ISdmLibrary.CaptureFieldDataArgs[] turboCaptureFieldDataArgs, int length) throws OperationException;

    /**  Runs the start trace operation over turbo */
    void execOnTurboStartTrace(ISdmLibrary.StartTraceArgs[] turboStartTraceArgs, int length) throws OperationException;

    /**  Runs the finish trace operation over turbo */
    byte[] execOnTurboFinishTrace(ISdmLibrary.FinishTraceArgs[] turboFinishTraceArgs, int length) throws OperationException;

    /**
     * Gets the DriveState for the provide DriveInfo
     */
    DriveState getDriveState(DriveInfo driveInfo) throws OperationException;

    /**
     * Gets the DriveStatistics for the provide DriveInfo
     */
    DriveStatistics getDriveStatistics(DriveInfo driveInfo, StatisticsLevel level) throws OperationException;

    /*
     * Gets the LogPage for the provided DriveInfo
     */
    LogPage getLogPage(DriveInfo driveInfo) throws OperationException;

    /**
     * Gets the DriveSize for the provide DriveInfo
     */
    DriveSize getDriveSize(DriveInfo driveInfo) throws OperationException;

    /**
     * Gets the test unit state for the provided DriveInfo
     */
    TestUnitState testUnitState(DriveInfo driveInfo) throws OperationException;

    /**
     * Gets the driver capabilities for the provide DriveInfo
     */
    Capabilities getDriveCapabilities(DriveInfo driveInfo) throws OperationException;

    /* Returns a byte array containing the field data for further analysis.*/
    byte[] captureFieldData(DriveInfo driveInfo) throws OperationException;

    /**
     * Executes the Run Diagnostics operation on the device
     */
    void runDiagnostics(DriveInfo driveInfo) throws OperationException;

    /**
     * Executes the Reset to Factory Defaults operation on the device
     */
    void resetToFactoryDefaults(DriveInfo driveInfo) throws OperationException;

    /**
     * Executes the Update SMART Thresholds operation on the device
     */
    void updateSmartThresholds(DriveInfo driveInfo, int lowFreePages, int writeErrorRate, int readErrorRate, int eraseErrorRate, int temperatures, int eccCorrection) throws OperationException;

    /**
     * Executes the Resize operation on the device specified by the provided DriveInfo
     */
    void resize(DriveInfo driveInfo, long logicalBlocks) throws OperationException;

    /**
     * Executes the Resize (GB) operation on the device specified by provided DriveInfo
     */
    void resizeGb(DriveInfo driveInfo, int logicalSizeInGb) throws OperationException;

    /**
     * Executes the Set Cache Line Flush Size operation on the device specified by the provided DriveInfo
     */
    int setCacheLineFlushSize(DriveInfo driveInfo, int cacheLineSize) throws OperationException;

    /**
     * Executes the Clear SMART Alerts operation on the device specified by the provided DriveInfo
     */
    void clearSmartAlerts(DriveInfo driveInfo) throws OperationException;

    /**
     * Executes the Create SMART CSV operation on the device specified by the provided DriveInfo
     */
    byte[] createSmartCsv(DriveInfo driveInfo) throws OperationException;

    /**
     * Executes the Start Trace operation on the device specified by the provided DriveInfo
     */
    void startTrace(DriveInfo driveInfo) throws OperationException;

    /**
     * Executes the Finish Trace operation on the device specified by the provided DriveInfo
     */
    byte[] finishTrace(DriveInfo driveInfo) throws OperationException;

    /**
     * Upgrade the firmware of the device specified by the DriveInfo
     */
    void upgradeFirmware(DriveInfo driveInfo, File firmwareImage) throws OperationException;

    /**
     * Writes the config image specified to the device specified by the provided DriveInfo
     */
    void writeConfig(DriveInfo driveInfo, File configImage) throws OperationException;


    /**
     * Updates the serial number of the device specified by the provided driveInfo
     * to the serial number specified
     */
    void updateSerialNumber(DriveInfo driveInfo, String serialNumber) throws OperationException;

    /**
     * Updates the wwnn of the device specified by the provided driveInfo
     * to the wwnn specified
     */
    void updateWwnn(DriveInfo driveInfo, String wwnn) throws OperationException;

    /**
     * Updates the model number of the device specified by the provided driveInfo
     * to the model specified
     */
    void updateModel(DriveInfo driveInfo, String model) throws OperationException;

    /*
     * Issues a Retrieve Log operation on the device specified by the provided DriveInfo
     * Returns an array of bytes that correspond to the log that was captured
     */
    byte[] retrieveLog(DriveInfo driveInfo) throws OperationException;

    /*
     * Issues a Retrieve Defects operation on the device specified by the provided DriveInfo
     * Returns an array of bytes that correspond to the defects that were captured
     */
    byte[] retrieveDefects(DriveInfo driveInfo) throws OperationException;

    /**
     * Starts logging to the library to a file
     */
    void startLog(String fileName) throws OperationException;

    /**
     * Stops logging to the library
     */
    void stopLog() throws OperationException;

    /**
     * Writes a message to the library
     */
    void writeLog(String message) throws OperationException;

    /**
     * Formats the device specified by the provided DriveInfo
     * with the given sector size and DIF level
     */
    void format(DriveInfo driveInfo, int sectorSize, DifLevel level) throws OperationException;

    /*
     * Issues a Sanitize operation on the device specified by the provided DriveInfo
     */
    void sanitize(DriveInfo driveInfo, SanitizeType sanitizeType, String patternFileName, int patternSizeInBytes, int mask) throws OperationException;


    /**
     * Return the library version number as a string
     */
    String[] getLibVersion() throws OperationException;

    /**
     * Returns the store library info
     */
    String[] getStoreLibInfo()throws OperationException;

    /**
     * Returns the checksum of the loaded library
     */
    int getLibChecksum()throws OperationException;

    /**
     * Returns the enumeration representing the underlying OS
     */
    SystemName getSystemName() throws OperationException;

    /**
     * Generates a privilege file at the location passed as a parameter
     */
    void generateClearPrivilegeFile(String absolutePath) throws OperationException;

    /**
     * Generates a fae privilege file at the location passed as a parameter
     */
    void generateFaePrivilegeFile(String absolutePath) throws OperationException;

    /**
     * Sets the location the privilege file will be read from
     */
    void setPrivilegePath(String canonicalPath)throws OperationException;

    /**
     * Returns the location the privilege file will be read from
     */
    String getPrivilegePath()throws OperationException;

    /**
     * Returns the default path that should be used to drop generated privilege files or system configuration
     */
    String getDefaultPath()throws OperationException;

    /**
     * Returns the privilege type of the host this method is invoked on
     */
    Privilege getHostPrivilege() throws OperationException;
}
