/*
 * Implements ISdmService from a YAML document rather than a device library. The constructor parses
 * the document once into driveMap, and the scan and lookup methods answer from that map.
 * createYamlFile writes the same layout, so drives saved with it load back under PhysicalDrive
 * keys. Every other operation only logs, does nothing, or returns a fixed value such as null, an
 * empty array, 42, literal version strings or the user home directory. driveMap is assigned only
 * in the constructor, and no method here raises OperationException itself.
 */
package com.telranex.services;

import com.esotericsoftware.yamlbeans.YamlConfig;
import com.esotericsoftware.yamlbeans.YamlReader;
import com.esotericsoftware.yamlbeans.YamlWriter;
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
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

public class YamlSdmService implements ISdmService {

    static final Logger log = LoggerFactory.getLogger(YamlSdmService.class);
    /**
     * Raw map parsed from the YAML, in which each device reference maps to an inner map whose info
     * entry is a DriveInfo; getDriveInfo tolerates it being null.
     */
    Map driveMap;

    /**
     * The FileReader uses the platform default charset, and closing it is left to the Reader
     * constructor.
     */
    public YamlSdmService(String yamlFileName) throws IOException {
        this(new FileReader(yamlFileName));
    }

    public YamlSdmService(Reader reader) throws IOException {

        // setPrivateFields lets yamlbeans fill DriveInfo's private fields directly, and the class
        // tag binds the DriveInfo tag name to that class; createYamlFile uses the same two
        // settings so that its output reads back here.
        YamlConfig config = new YamlConfig();
        config.setPrivateFields(true);
        config.setClassTag("DriveInfo", DriveInfo.class);

        YamlReader yaml = new YamlReader(reader, config);

        // Maps each device reference to a map holding its DriveInfo under "info". The reader is
        // closed once read, whether or not it parses.
        try {
            driveMap = yaml.read(Map.class);
        } finally {
            yaml.close();
        }
    }

    /**
     * Writes driveList to system.yaml inside the directory filePath, replacing any file already
     * there, and the directory must already exist. Each drive is keyed as PhysicalDrive plus its
     * list index, so the third entry becomes PhysicalDrive2 with its DriveInfo under info. After
     * reloading, these keys are the device references, not any reference stored in the DriveInfo
     * itself. An empty list writes an empty map.
     */
    public static void createYamlFile(List<DriveInfo> driveList, String filePath) throws IOException {
        YamlConfig config = new YamlConfig();
        config.setPrivateFields(true);
        config.setClassTag("DriveInfo", DriveInfo.class);
        Map<String, Map<String, DriveInfo>> driveMap = new HashMap<>();
        for(int x = 0; x < driveList.size(); x++){
            // Logs each DriveInfo through its toString before storing it.
            log.info("driveInfo:" +driveList.get(x));
            Map<String, DriveInfo> tempMap = new HashMap<String, DriveInfo>();
            tempMap.put("info", driveList.get(x));
            driveMap.put("PhysicalDrive" + x, tempMap);
        }
        YamlWriter writer = new YamlWriter(new FileWriter(new File(filePath, "system.yaml")), config);
        writer.write(driveMap);
        writer.close();
    }

    @Override
    public String[] scanLocal() throws OperationException {
        // Copies the top-level keys into a new array, one per drive entry, in whatever order the
        // parsed map iterates.
        return (String[]) driveMap.keySet().toArray(new String[driveMap.keySet().size()]);
    }

    /**
     * Returns the same keys as scanLocal, so every YAML drive is also reported by the turbo scan.
     */
    @Override
    public String[] scanLocalTurbo() throws OperationException { return (String[]) driveMap.keySet().toArray(new String[driveMap.keySet().size()]); }

    @Override
    public DriveInfo getDriveInfo(String deviceReference) throws OperationException {
        // An unknown reference, or no parsed map, yields null instead of an exception, and a known
        // entry without an info key also yields null.
        if (driveMap != null && driveMap.get(deviceReference) != null) {
            Map internalMap = (Map) driveMap.get(deviceReference);
            // The cast requires the info value to carry the DriveInfo class tag configured in the
            // constructor.
            return (DriveInfo) internalMap.get("info");
        }
        return null;
    }

    @Override
    public ISdmLibrary.SdmTurboResults getPcieFromTurbo(String deviceReference) throws OperationException {
        // Never a turbo device: the stored DriveInfo of a turbo device already holds its targets.
        return new ISdmLibrary.SdmTurboResults();
    }

    /**
     * Every execOnTurbo operation from here on ignores its arguments and length and either does
     * nothing or returns null, except the cache line flush size operation, which returns 42.
     */
    @Override
    public DriveInfo execOnTurboGetInfo(ISdmLibrary.GetInfoArgs[] turboGetInfoArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public DriveState[] execOnTurboState(ISdmLibrary.GetStateArgs[] turboStateArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public void execOnTurboUpdateSmartThresholds(ISdmLibrary.SetSmartThresholdsArgs[] turboSetSmartThresholdArgs, int length) throws OperationException {

    }

    @Override
    public byte[] execOnTurboCreateSmartCsv(ISdmLibrary.CreateSmartCsvArgs[] turboCreateSmartCsvArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public void execOnTurboClearSmartAlerts(ISdmLibrary.ClearSmartAlertsArgs[] turboClearSmartAlertsArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboFirmwareUpgrade(ISdmLibrary.FirmwareUpgradeArgs[] turboFirmwareUpgradeArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboSanitize(ISdmLibrary.SanitizeArgs[] turboSanitizeArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboResize(ISdmLibrary.ResizeArgs[] turboResizeArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboResizeGb(ISdmLibrary.ResizeGbArgs[] turboResizeGbArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboWriteConfig(ISdmLibrary.WriteConfigArgs[] turboWriteConfigArgs, int length) throws OperationException {

    }

    @Override
    public DriveSize execOnTurboGetDriveSize(ISdmLibrary.GetDriveSizeArgs[] turboGetDriveSizeArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public byte[] execOnTurboRetrieveLog(ISdmLibrary.GetLogArgs[] turboRetrieveLogArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public void execOnTurboFormat(ISdmLibrary.FormatArgs[] turboFormatArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboUpdateSerialNumber(ISdmLibrary.SetSerialArgs[] turboSetSerialArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboUpdateModel(ISdmLibrary.SetModelArgs[] turboSetModelArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboUpdateWwnn(ISdmLibrary.SetWwnnArgs[] turboSetWwnnArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboRunDiagnostics(ISdmLibrary.RunDiagnosticArgs[] turboRunDiagnosticArgs, int length) throws OperationException {

    }

    @Override
    public void execOnTurboResetToFactoryDefaults(ISdmLibrary.SetFactoryDefaultsArgs[] turboSetFactoryDefaultsArgs, int length) throws OperationException {

    }

    /**
     * Fixed result, the same 42 that setCacheLineFlushSize returns.
     */
    @Override
    public int execOnTurboSetCacheLineFlushSize(ISdmLibrary.SetCacheLineFlushSizeArgs[] turboSetCacheLineFlushSizeArgs, int length) throws OperationException {
        return 42;
    }

    @Override
    public TestUnitState[] execOnTurboTestUnitState(ISdmLibrary.TestUnitArgs[] turboTestUnitArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public byte[] execOnTurboRetrieveDefects(ISdmLibrary.GetDefectsArgs[] turboRetrieveDefectsArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public DriveStatistics[] execOnTurboGetDriveStatistics(ISdmLibrary.GetStatisticsArgs[] sdmGetStatsArgs, int turboPcieCnt) throws OperationException {
        return null;
    }

    @Override
    public LogPage[] execOnTurboGetLogPage(ISdmLibrary.GetLogPageArgs[] turboGetLogPageArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public byte[] execOnTurboCaptureFieldData(ISdmLibrary.CaptureFieldDataArgs[] turboCaptureFieldDataArgs, int length) throws OperationException {
        return null;
    }

    @Override
    public void execOnTurboStartTrace(ISdmLibrary.StartTraceArgs[] turboStartTraceArgs, int length) throws OperationException {

    }

    /**
     * Returns null, unlike finishTrace, which returns an empty array.
     */
    @Override
    public byte[] execOnTurboFinishTrace(ISdmLibrary.FinishTraceArgs[] turboFinishTraceArgs, int length) throws OperationException {
        return null;
    }

    /**
     * This query and the four after it return null for every drive; among the per-drive queries,
     * only getDriveState reads the YAML entries.
     */
    @Override
    public DriveStatistics getDriveStatistics(DriveInfo driveInfo, StatisticsLevel level) throws OperationException {
        return null;
    }

    @Override
    public LogPage getLogPage(DriveInfo driveInfo) throws OperationException {
        return null;
    }

    @Override
    public DriveSize getDriveSize(DriveInfo driveInfo) throws OperationException {
        return null;
    }

    @Override
    public TestUnitState testUnitState(DriveInfo driveInfo) throws OperationException {
        return null;
    }

    @Override
    public Capabilities getDriveCapabilities(DriveInfo driveInfo) throws OperationException {
        return null;
    }

    /**
     * Looks the drive up again by its device reference and returns the state stored in the YAML
     * entry, ignoring any state already set on the passed DriveInfo; an unknown reference returns
     * null.
     */
    @Override
    public DriveState getDriveState(DriveInfo driveInfo) throws OperationException {
        DriveInfo info = getDriveInfo(driveInfo.getDeviceReference());
        if (info == null)
            return null;
        // Repeats the lookup above, and because driveMap never changes after construction it finds
        // the same DriveInfo.
        return getDriveInfo(driveInfo.getDeviceReference()).getDriveState();
    }

    @Override
    public void upgradeFirmware(DriveInfo driveInfo, File firmwareImage) throws OperationException {
        // Only logs; File.length() gives 0 for a missing image rather than failing, and no device
        // is touched.
        log.info("deviceReference: " + driveInfo.getDeviceReference() + " - being upgraded with firmwareImage:" + firmwareImage + " - file size is: " + firmwareImage.length() + " byte(s)");
    }

    @Override
    public void format(DriveInfo driveInfo, int sectorSize, DifLevel difLevel) throws OperationException {
        // Only logs the requested sector size and DIF level, and nothing is stored.
        log.info("deviceReference: " + driveInfo.getDeviceReference() + " - formatting with sector size: " + sectorSize + " and difLevel: " + difLevel);
    }

    @Override
    public void startLog(String fileLocation) throws OperationException {
        // fileLocation is ignored and no log file is opened, and writeLog below drops every
        // message.
        log.info("Logging, yea");
    }

    @Override
    public void stopLog() throws OperationException {
        log.info("Stopping logging");
    }

    @Override
    public void writeLog(String message) throws OperationException {

    }

    @Override
    public void writeConfig(DriveInfo driveInfo, File configImage) throws OperationException {
        // Only logs, with the same 0-byte report as upgradeFirmware when the image file is
        // missing.
        log.info("deviceReference: " + driveInfo.getDeviceReference() + " - being write config'd with image: " + configImage + " - file size is " + configImage.length() + " byte(s)");
    }

    @Override
    public byte[] captureFieldData(DriveInfo driveInfo) throws OperationException {
        // Returns an empty array rather than null, as createSmartCsv, finishTrace, retrieveLog and
        // retrieveDefects also do.
        return new byte[0];
    }

    /**
     * This and the following four write operations are empty and change no entry, so a later
     * getDriveInfo shows the same values.
     */
    @Override
    public void runDiagnostics(DriveInfo driveInfo) throws OperationException {

    }

    @Override
    public void resetToFactoryDefaults(DriveInfo driveInfo) throws OperationException {

    }

    @Override
    public void updateSmartThresholds(DriveInfo driveInfo, int lowFreePages, int writeErrorRate, int readErrorRate, int eraseErrorRate, int temperatures, int eccCorrection) throws OperationException {

    }

    @Override
    public void resize(DriveInfo driveInfo, long logicalBlocks) throws OperationException {

    }

    @Override
    public void resizeGb(DriveInfo driveInfo, int gigaBytes) throws OperationException {

    }

    @Override
    public int setCacheLineFlushSize(DriveInfo driveInfo, int cacheLineFlushSize) throws OperationException {
        // Returns 42 whatever size is requested, not the value passed in.
        return 42;
    }

    @Override
    public void clearSmartAlerts(DriveInfo driveInfo) throws OperationException {

    }

    @Override
    public byte[] createSmartCsv(DriveInfo driveInfo) throws OperationException {
        return new byte[0];
    }

    @Override
    public void startTrace(DriveInfo driveInfo) throws OperationException {
        // No trace state is kept, so finishTrace logs and returns an empty array whether or not
        // startTrace ran first.
        log.info("Trace for " + driveInfo.getDeviceReference() + " STARTED");
    }

    @Override
    public byte[] finishTrace(DriveInfo driveInfo) throws OperationException {
        log.info("Trace for " + driveInfo.getDeviceReference() + " FINISHED");
        return new byte[0];
    }

    /**
     * The serial number, wwnn and model updates are empty, so the stored DriveInfo keeps its
     * original values.
     */
    @Override
    public void updateSerialNumber(DriveInfo driveInfo, String serialNumber) throws OperationException {

    }

    @Override
    public void updateWwnn(DriveInfo driveInfo, String wwnn) throws OperationException {

    }

    @Override
    public void updateModel(DriveInfo driveInfo, String modelNumber) throws OperationException {

    }

    @Override
    public byte[] retrieveLog(DriveInfo driveInfo) throws OperationException {
        return new byte[0];
    }

    @Override
    public byte[] retrieveDefects(DriveInfo driveInfo) throws OperationException {
        return new byte[0];
    }

    /**
     * Empty: the pattern file is not opened and no drive data changes.
     */
    @Override
    public void sanitize(DriveInfo driveInfo, SanitizeType sanitizeType, String patternFileName, int patternSizeInBytes, int mask) throws OperationException {

    }

    @Override
    public String[] getLibVersion() throws OperationException {
        // Three fixed literal strings; no library is loaded, so nothing here reflects a real
        // version.
        return new String[]{"1.0.none.of.your.business", "none.of.your.business", "1.0.none.of.your.business"};
    }

    @Override
    public String[] getStoreLibInfo() throws OperationException {
        // A single fixed literal string.
        return new String[]{"1.0.none.of.your.business"};
    }

    @Override
    public void generateClearPrivilegeFile(String filename) throws OperationException {
        // Only logs, and no file is created at filename.
        log.info("generateClearPrivilegeFile with filename:" + filename);
    }

    @Override
    public void setPrivilegePath(String location) throws OperationException {
        // Only logs; the location is not kept, so getPrivilegePath still returns user.home
        // afterwards.
        log.info("Setting path to: " + location);
    }

    @Override
    public String getPrivilegePath() throws OperationException {
        // Both this method and getDefaultPath return the JVM user.home system property.
        return System.getProperty("user.home");
    }

    @Override
    public String getDefaultPath() throws OperationException {
        return System.getProperty("user.home");
    }

    /**
     * Empty, so no FAE privilege file is written.
     */
    @Override
    public void generateFaePrivilegeFile(String filePath) throws OperationException {

    }

    @Override
    public int getLibChecksum() throws OperationException {
        // Fixed value, not computed from any library.
        return 42;
    }

    @Override
    public SystemName getSystemName() throws OperationException {
        // Returns null rather than a SystemName constant, so a switch on the result throws
        // NullPointerException.
        return null;
    }

    @Override
    public Privilege getHostPrivilege() throws OperationException {
        // Also returns null, so no Privilege is reported for the host.
        return null;
    }
}
