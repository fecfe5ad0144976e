package com.telranex.services.model;

import com.telranex.common.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alsavex.ISdmLibrary;

/**
 * Drive details decoded from an ISdmLibrary.GetInfoResult, plus state, statistics, log page, size
 * and capabilities attached later through the update methods. Most shared updates are copied onto
 * the paired port when dualPort is set; the "Port" variants touch only this object. A turbo device
 * keeps its member drives in turboTargets.
 */
public class DriveInfo implements Comparable, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(DriveInfo.class);

    // The model name
    private String modelName;

    // The firmware version
    private String firmwareVersion;

    // The boot loader version
    private String bootLoaderVersion;

    // The hardware config. version
    private String hardwareConfigVersion;

    // The X ROM version
    private String xRomVersion;

    // Usable capacity of the drive in sectors
    private long usableCapacityInSectors;

    // default capacity of the drive in sectors
    private long defaultCapacityInSectors;

    // capacity of the drive in GB
    private int capacityInGB;

    // sector size of the drive
    private int sectorSize;

    // Logical path of the drive
    private String logicalPath;

    // Device path of the drive
    private String devicePath;

    // Type of drive
    private DriveType driveType;

    // interface connect type
    private ConnectType connectType;

    // Serial number of the drive
    private String serialNumber;

    // World Wide Name of the drive
    private String wwnn;

    // DIF level of the drive
    private DifLevel difLevel;

    // supported sector sizes
    private List<Integer> supportedSectorSizes;

    // supported dif levels
    private List<DifLevel> supportedDifLevels;

    // supported diagnostics list
    private List<DiagnosticType> supportedDiagnostics;

    // supported sanitize types list
    private List<SanitizeType> supportedSanitizeTypes;

    // The minimum block count
    private int userMin;

    //  The maximum block count
    private int userMax;

    // number of nv-blocks total
    private int nandTotal;

    // number of channels in the drive
    private int channels;

    // number of logical sub drives
    private int logical;

    //  number of nv-blocks per chip
    private int nandBlock;

    // the memory size
    private int memSize;

    // firmware type
    private int firmwareType;

    // PCI Bus number
    private int pciBusNumber;

    // PCI device number
    private int pciDeviceNumber;

    // PCI function number
    private int pciFunctionNumber;

    // PCIe link speed
    private String pcieLinkSpeed;

    // PCIe link lanes
    private String pcieLinkLanes;

    // PCIe driver version
    private String driverVersion;

    // The device reference
    private String deviceReference;

    // Drive State information
    private DriveState driveState;

    // The drive statistics
    private DriveStatistics driveStatistics;

    // The log info
    private LogPage logPage;

    // The drive capabilities
    private Capabilities capabilities;

    // the drive size info
    private DriveSize driveSize;

    // dual port drive object
    private DriveInfo dualPort;

    // Is the drive a turbo device
    private boolean isTurbo;

    // Turbo targets
    private DriveInfo[] turboTargets;

    // Is the drive TCG supported
    private boolean tcgAvailable;

    // Drive status message
    private String statusMessage;

    // Mutators
    public void updateInfo(DriveInfo newDriveInfo) {
        // Copies only the identity, version, capacity and PCI fields. Paths, types, supported
        // lists, block counts and the attached state objects keep their current values. When a
        // dual port is linked, it gets the same values.
        modelName = newDriveInfo.modelName();
        firmwareVersion = newDriveInfo.getFirmwareVersion();
        bootLoaderVersion = newDriveInfo.getBootLoaderVersion();
        hardwareConfigVersion = newDriveInfo.getHardwareConfigVersion();
        xRomVersion = newDriveInfo.getXRomVersion();
        usableCapacityInSectors = newDriveInfo.getUsableCapacityInSectors();
        defaultCapacityInSectors = newDriveInfo.getDefaultCapacityInSectors();
        capacityInGB = newDriveInfo.getCapacityInGB();
        sectorSize = newDriveInfo.getSectorSize();
        serialNumber = newDriveInfo.getSerialNumber();
        wwnn = newDriveInfo.getWwnn();
        difLevel = newDriveInfo.getDifLevel();
        pciBusNumber = newDriveInfo.getPciBusNumber();
        pciDeviceNumber = newDriveInfo.getPciDeviceNumber();
        pciFunctionNumber = newDriveInfo.getPciFunctionNumber();
        pcieLinkSpeed = newDriveInfo.getPcieLinkSpeed();
        pcieLinkLanes = newDriveInfo.getPcieLinkLanes();
        driverVersion = newDriveInfo.getDriverVersion();
        if (dualPort != null) {
            dualPort.modelName = newDriveInfo.modelName();
            dualPort.firmwareVersion = newDriveInfo.getFirmwareVersion();
            dualPort.bootLoaderVersion = newDriveInfo.getBootLoaderVersion();
            dualPort.hardwareConfigVersion = newDriveInfo.getHardwareConfigVersion();
            dualPort.xRomVersion = newDriveInfo.getXRomVersion();
            dualPort.usableCapacityInSectors = newDriveInfo.getUsableCapacityInSectors();
            dualPort.defaultCapacityInSectors = newDriveInfo.getDefaultCapacityInSectors();
            dualPort.capacityInGB = newDriveInfo.getCapacityInGB();
            dualPort.sectorSize = newDriveInfo.getSectorSize();
            dualPort.serialNumber = newDriveInfo.getSerialNumber();
            dualPort.wwnn = newDriveInfo.getWwnn();
            dualPort.difLevel = newDriveInfo.getDifLevel();
            dualPort.pciBusNumber = newDriveInfo.getPciBusNumber();
            dualPort.pciDeviceNumber = newDriveInfo.getPciDeviceNumber();
            dualPort.pciFunctionNumber = newDriveInfo.getPciFunctionNumber();
            dualPort.pcieLinkSpeed = newDriveInfo.getPcieLinkSpeed();
            dualPort.pcieLinkLanes = newDriveInfo.getPcieLinkLanes();
            dualPort.driverVersion = newDriveInfo.getDriverVersion();
        }
        // Turbo targets are replaced only when the new info is turbo. The array then holds the new
        // info's own target objects, so both DriveInfo objects share them. If the new info is not
        // turbo, the old array stays, but isTurbo becomes false.
        isTurbo = newDriveInfo.isTurbo;
        if(isTurbo) {
            int turboCount = newDriveInfo.getTurboDeviceCount();
            turboTargets = new DriveInfo[turboCount];
            for(int i = 0; i < turboCount; i++) {
                turboTargets[i] = newDriveInfo.getTurboTarget(i);
            }
        }

    }

    /**
     * Only runs when isTurbo is set and there are at least two targets; turboTargets must then be
     * non-null. Identity, versions, state, lists and usableCapacityInSectors come from target 0
     * alone. Capacity in GB and the block and channel counts are the sum of targets 0 and 1 only,
     * so 400 + 400 gives 800 GB. Any target past index 1 is ignored. The lists and state objects
     * are shared with target 0, not copied.
     */
    public void updateInfoForTurbo(){
        if(isTurbo && turboTargets.length > 1){
            modelName = getTurboTarget(0).modelName();
            firmwareVersion = getTurboTarget(0).getFirmwareVersion();
            bootLoaderVersion = getTurboTarget(0).getBootLoaderVersion();
            hardwareConfigVersion = getTurboTarget(0).getHardwareConfigVersion();
            xRomVersion = getTurboTarget(0).getXRomVersion();
            usableCapacityInSectors = getTurboTarget(0).getUsableCapacityInSectors();
            defaultCapacityInSectors = getTurboTarget(0).getDefaultCapacityInSectors();
            capacityInGB = getTurboTarget(0).getCapacityInGB() +
                getTurboTarget(1).getCapacityInGB();
            sectorSize = getTurboTarget(0).getSectorSize();
            serialNumber = getTurboTarget(0).getSerialNumber();
            wwnn = getTurboTarget(0).getWwnn();
            difLevel = getTurboTarget(0).getDifLevel();
            pciBusNumber = getTurboTarget(0).getPciBusNumber();
            pciDeviceNumber = getTurboTarget(0).getPciDeviceNumber();
            pciFunctionNumber = getTurboTarget(0).getPciFunctionNumber();
            pcieLinkSpeed = getTurboTarget(0).getPcieLinkSpeed();
            pcieLinkLanes = getTurboTarget(0).getPcieLinkLanes();
            driverVersion = getTurboTarget(0).getDriverVersion();
            statusMessage = getTurboTarget(0).getStatusMessage();
            driveState = getTurboTarget(0).getDriveState();
            capabilities = getTurboTarget(0).getCapabilities();
            driveSize = getTurboTarget(0).getDriveSize();
            supportedSectorSizes = getTurboTarget(0).getSupportedSectorSizes();
            supportedDifLevels = getTurboTarget(0).getSupportedDifLevels();
            supportedSanitizeTypes = getTurboTarget(0).getSupportedSanitizeTypes();
            userMin = getTurboTarget(0).userMin + getTurboTarget(1).userMin;
            userMax = getTurboTarget(0).userMax + getTurboTarget(1).userMax;
            nandTotal = getTurboTarget(0).nandTotal + getTurboTarget(1).nandTotal;
            channels = getTurboTarget(0).channels + getTurboTarget(1).channels;
            logical = getTurboTarget(0).logical + getTurboTarget(1).logical;
            nandBlock = getTurboTarget(0).nandBlock + getTurboTarget(1).nandBlock;
            memSize = getTurboTarget(0).memSize + getTurboTarget(1).memSize;
            supportedDiagnostics =  getTurboTarget(0).supportedDiagnostics;
        }
    }

    public boolean isTcgAvailable() {
        return tcgAvailable;
    }

    /**
     * Constructs a new DriveInfo from the drive information
     * result.
     *
     * @param result the data structure containing the information.
     * @param deviceReference the device reference.
     */
    public DriveInfo(ISdmLibrary.GetInfoResult result, String deviceReference) {

        // State, statistics, log page, size, capabilities and dualPort start null here, and
        // isTurbo starts false. They are filled later through the update methods.
        this.deviceReference = deviceReference;

        // Remove surrounding whitespace
        modelName = StringUtil.cStringToJava(result.modelName);
        if (modelName != null) {
            modelName = modelName.trim();
        }

        firmwareVersion = StringUtil.cStringToJava(result.firmwareVersion);

        bootLoaderVersion = StringUtil.cStringToJava(result.bootLoaderVersion);

        hardwareConfigVersion = StringUtil.cStringToJava(result.hardwareConfigVersion);

        xRomVersion = StringUtil.cStringToJava(result.xRomVersion);

        usableCapacityInSectors = result.usableCapacityInSectors;
        defaultCapacityInSectors = result.defaultCapacityInSectors;
        capacityInGB = result.capacityInGB;

        sectorSize = result.sectorSize;

        logicalPath = StringUtil.cStringToJava(result.logicalPath);
        devicePath = StringUtil.cStringToJava(result.devicePath);

        driveType = DriveType.fromCode(result.driveType);

        connectType = ConnectType.fromCode(result.connectType);

        serialNumber = StringUtil.cStringToJava(result.serialNumber);

        wwnn = StringUtil.cStringToJava(result.wwnn);

        difLevel = DifLevel.fromCode(result.difLevel);

        // Create the supported sector sizes list
        supportedSectorSizes = new ArrayList<Integer>(result.supportedSectorSizesCount);
        // Each loop reads its array up to the reported count. A count larger than the array throws
        // ArrayIndexOutOfBoundsException. A count of 0 gives an empty list, and a negative count
        // makes the ArrayList constructor throw IllegalArgumentException.
        for (int i = 0; i < result.supportedSectorSizesCount; i++) {
            supportedSectorSizes.add(result.supportedSectorSizes[i]);
        }

        // Create the supported dif levels list
        supportedDifLevels = new ArrayList<DifLevel>(result.supportedDifLevelsCount);
        for (int i = 0; i < result.supportedDifLevelsCount; i++) {
            supportedDifLevels.add(DifLevel.fromCode(result.supportedDifLevels[i]));
        }

        supportedDiagnostics = new ArrayList<DiagnosticType>(result.supportedDiagnosticsCount);
        for (int i = 0; i < result.supportedDiagnosticsCount; i++) {
            supportedDiagnostics.add(DiagnosticType.fromCode(result.supportedDiagnostics[i]));
        }

        supportedSanitizeTypes = new ArrayList<SanitizeType>(result.supportedSanitizeTypesCount);
        for (int i = 0; i < result.supportedSanitizeTypesCount; i++) {
            supportedSanitizeTypes.add(SanitizeType.fromCode(result.supportedSanitizeTypes[i]));
        }

        userMin = result.userMin;
        userMax = result.userMax;

        nandTotal = result.nandTotal;
        channels = result.channels;
        logical = result.logical;
        nandBlock = result.nandBlock;
        memSize = result.memSize;

        firmwareType = result.firmwareType;

        pciBusNumber = result.pciBusNumber;
        pciDeviceNumber = result.pciDeviceNumber;
        pciFunctionNumber = result.pciFunctionNumber;
        pcieLinkSpeed = StringUtil.cStringToJava(result.pcieLinkSpeed);
        pcieLinkLanes = StringUtil.cStringToJava(result.pcieLinkLanes);
        driverVersion = StringUtil.cStringToJava(result.driverVersion);
    }

    public DriveInfo() {
    }

    public String getDeviceReference() {
        return deviceReference;
    }

    /**
     * Returns null rather than throwing when no DriveState has been attached yet.
     */
    public DeviceState getDeviceState() {
        return driveState!=null ? driveState.getDeviceState() : null;
    }

    /**
     * driveState must be non-null here and on the dual port. The update changes the DriveState
     * object in place. When both ports share one DriveState, as updateDriveState leaves them, that
     * object is updated twice.
     */
    public void updateDeviceState(DeviceState newDeviceState) {
        driveState.updateDeviceState(newDeviceState);
        if (dualPort != null) {
            dualPort.driveState.updateDeviceState(newDeviceState);
        }
    }

    /**
     * Changes only this port, even when a dual port is linked.
     */
    public void updatePortDeviceState(DeviceState newDeviceState) {
        driveState.updateDeviceState(newDeviceState);
    }

    /**
     * Both ports end up holding the same DriveState object, so later in-place changes show on
     * both.
     */
    public void updateDriveState(DriveState driveState) {
        this.driveState = driveState;
        if (dualPort != null) {
            dualPort.driveState = driveState;
        }
    }

    public void updatePortDriveState(DriveState driveState) {
        this.driveState = driveState;
    }

    /**
     * The dual port gets the same object reference, not a copy.
     */
    public void updateDriveStatistics(DriveStatistics driveStatistics) {
        this.driveStatistics = driveStatistics;
        if (dualPort != null) {
            dualPort.driveStatistics = driveStatistics;
        }
    }

    public void updateLogPage(LogPage logPage) {
        this.logPage = logPage;
        if (dualPort != null) {
            dualPort.logPage = logPage;
        }
    }

    public void updateDriveSize(DriveSize driveSize) {
        this.driveSize = driveSize;
        if (dualPort != null) {
            dualPort.driveSize = driveSize;
        }
    }

    public void updateCapabilities(Capabilities capabilities) {
        this.capabilities = capabilities;
        if (dualPort != null) {
            dualPort.capabilities = capabilities;
        }
    }

    public void updateStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
        if (dualPort != null) {
            dualPort.statusMessage = statusMessage;
        }
    }

    public void updatePortStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * The link goes one way only; the other DriveInfo does not point back here.
     */
    public void updateDualPort(DriveInfo driveInfo) {
        dualPort = driveInfo;
    }

    public void updateLogicalPath(String logicalPath) {
        this.logicalPath = logicalPath;
    }

    public void updateModelName(String modelName) {
        this.modelName = modelName;
    }

    public void updateSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void updateCapacityInGB(int capacityInGB) {
        this.capacityInGB = capacityInGB;
    }

    /**
     * Passing false clears the flag but leaves driveType as it was.
     */
    public void setTurboDevice(boolean isTurbo) {
        this.isTurbo = isTurbo;
        if(isTurbo) {
            driveType = DriveType.gen4pcieturbo;
        }
    }

    /**
     * Fills the array with empty placeholders. Call this before updateTurboTarget, which needs a
     * non-null array when the drive is turbo.
     */
    public void initTurboTargets(int turboCnt) {
        turboTargets = new DriveInfo[turboCnt];
        for (int i = 0; i < turboCnt; i++) {
            turboTargets[i] = new DriveInfo();
        }
    }

    /**
     * Copies up to the shorter of the two lengths; any extra entries on either side are left
     * alone. Does nothing unless isTurbo is set.
     */
    public void updateTurboTarget(DriveInfo[] turboDrive) {
        if (isTurbo && (turboDrive != null)) {
            for (int i = 0; ((i < turboDrive.length) && (i < turboTargets.length)); i++) {
                turboTargets[i] = turboDrive[i];
            }
        }
    }

    public void updateDriveTypeToTurbo() {
        driveType = DriveType.gen4pcieturbo;
    }

    public void updateDeviceReference(String deviceReference) {
        this.deviceReference = deviceReference;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    public DriveSize getDriveSize() {
        return driveSize;
    }

    public DriveStatistics getDriveStatistics() {
        return driveStatistics;
    }

    public LogPage getLogPage() {
        return logPage;
    }

    public DriveState getDriveState() {
        return driveState;
    }

    public String modelName() {
        return modelName;
    }

    /**
     * Returns the model name field without its first 8 characters
     * (the vendor field).
     *
     * @return the model part of the model name field, or an empty string
     */
    public String getModelName() {
        // Requires more than 8 characters; a name of exactly 8 gives "". The constructor trims the
        // name, so a vendor field padded with trailing spaces and no model text becomes shorter
        // than 8. It then yields "" here and "UNKNOWN" from getVendorName.
        return (modelName != null && modelName.length() > 8) ? modelName.substring(8, modelName.length()) : "";
    }

    /**
     * Returns the first 8 characters of the model name field (the vendor field).
     *
     * @return the vendor field, or "UNKNOWN" if the model name is too short
     */
    public String getVendorName(){
        // Requires at least 8 characters, so "VENDOR  MODELX" gives "VENDOR  ". Names set through
        // updateModelName are not trimmed.
        return (modelName != null && modelName.length() >= 8) ? modelName.substring(0, 8) : "UNKNOWN";
    }

    /**
     * Returns the firmware version.
     *
     * @return the firmware version.
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the boot loader version.
     *
     * @return the boot loader version.
     */
    public String getBootLoaderVersion() {
        return bootLoaderVersion;
    }

    /**
     * Returns the hardware configuration version.
     *
     * @return the hardware configuration version.
     */
    public String getHardwareConfigVersion() {
        return hardwareConfigVersion;
    }

    /**
     * Returns the X ROM version.
     *
     * @return the X ROM version.
     */
    public String getXRomVersion() {
        return xRomVersion;
    }

    /**
     * Returns the type of drive.
     *
     * @return the drive type.
     */
    public DriveType getDriveType() {
        return driveType;
    }

    /**
     * Returns the drive capacity in Giga-bytes (GB)
     *
     * @return the drive capacity in GB
     */
    public int getCapacityInGB() {
        return capacityInGB;
    }

    /**
     * Returns the usable capacity of the drive.
     *
     * @return the usable capacity of the drive in sectors.
     */
    public long getUsableCapacityInSectors() {
        return usableCapacityInSectors;
    }

    /**
     * Returns the default capacity of the drive.
     *
     * @return the default capacity of the drive in sectors.
     */
    public long getDefaultCapacityInSectors() {
        return defaultCapacityInSectors;
    }

    /**
     * @return the maximum LBA for the device
     */
    public long getMaxLba() {
        // Assumes sectors are addressed from LBA 0, so a capacity of 0 gives -1.
        return usableCapacityInSectors - 1;
    }

    /**
     * Returns the sector size of the drive.
     *
     * @return the sector size of the drive in bytes.
     */
    public int getSectorSize() {
        return sectorSize;
    }

    /**
     * Returns the interface connect type.
     *
     * @return the interface connect type.
     */
    public ConnectType getConnectType() {
        return connectType;
    }

    /**
     * Returns the logical path of the drive.
     *
     * @return the logical path of the drive.
     */
    public String getLogicalPath() {
        // Paths shorter than 15 characters are returned unchanged. Longer paths are cut from a
        // 'D': the first one on SunOS, the last one elsewhere. logicalPath must be non-null. A
        // long path must contain 'D', since substring(-1) throws StringIndexOutOfBoundsException.
        if (logicalPath.length() < 15)
            return logicalPath;

        String osName = System.getProperty("os.name");

        if (osName.startsWith("SunOS"))
            return logicalPath.substring(logicalPath.indexOf('D'));

        return logicalPath.substring(logicalPath.lastIndexOf('D'));
    }

    /**
     * @return the device path of the drive
     */
    public String getDevicePath() {
        return devicePath;
    }

    /**
     * Returns the serial number of the drive.
     *
     * @return the serial number of the drive.
     */
    public String getSerialNumber() {
        // Trims on every read; the stored field keeps any padding. equals and hashCode use the raw
        // field, so padding differences still make two drives unequal.
        if (serialNumber != null)
            return serialNumber.trim();

        return serialNumber;
    }

    /**
     * @return the short serial number of the drive (suitable for human purposes)
     */
    public String getPartialSerialNumber() {
        if (serialNumber == null)
            return "";

        // Returns the last six characters of the trimmed serial, or all of it when shorter. For
        // example, "ABC123456" gives "123456" and "AB12" gives "AB12".
        return getSerialNumber().substring(getSerialNumber().length() - (getSerialNumber().length() < 6 ? getSerialNumber().length() : 6), getSerialNumber().length());
    }

    /**
     * Returns the world wide name of the drive.
     *
     * @return the world wide name of the drive.
     */
    public String getWwnn() {
        return wwnn;
    }

    /**
     * Returns the DIF level of the drive.
     *
     * @return the DIF level of the drive.
     */
    public DifLevel getDifLevel() {
        return difLevel;
    }

    /**
     * Returns the sector sizes supported by the drive.
     *
     * @return the list of sector sizes supported by the drive.
     */
    public List<Integer> getSupportedSectorSizes() {
        return supportedSectorSizes;
    }

    /**
     * Returns the DIF levels supported by the drive.
     *
     * @return the list of DIF levels supported by the drive.
     */
    public List<DifLevel> getSupportedDifLevels() {
        return supportedDifLevels;
    }

    /**
     * Returns the sanitize types supported by the drive.
     *
     * @return the list of sanitize types supported by the drive.
     */
    public List<SanitizeType> getSupportedSanitizeTypes() {
        return supportedSanitizeTypes;
    }

    /**
     * Returns the PCI bus number of the drive.
     *
     * @return the PCI bus number of the drive.
     */
    public int getPciBusNumber() {
        return pciBusNumber;
    }

    /**
     * Returns the PCI device number of the drive.
     *
     * @return the PCI device number of the drive.
     */
    public int getPciDeviceNumber() {
        return pciDeviceNumber;
    }

    /**
     * Returns the PCI function number of the drive.
     *
     * @return the PCI function number of the drive.
     */
    public int getPciFunctionNumber() {
        return pciFunctionNumber;
    }


    /**
     * Returns the PCIe link speed of the drive.
     *
     * @return the PCIe link speed of the drive.
     */
    public String getPcieLinkSpeed() {
        return pcieLinkSpeed;
    }

    /**
     * Returns the PCIe link lanes of the drive.
     *
     * @return the PCIe link lanes of the drive.
     */
    public String getPcieLinkLanes() {
        return pcieLinkLanes;
    }

    /**
     * Returns the PCIe Driver version of the drive.
     *
     * @return the PCIe Driver version of the drive.
     */
    public String getDriverVersion() {
        return driverVersion;
    }

    public int getUserMin() {
        return userMin;
    }

    public int getUserMax() {
        return userMax;
    }

    public int getNandTotal() {
        return nandTotal;
    }

    public int getChannels() {
        return channels;
    }

    public int getLogical() {
        return logical;
    }

    public int getNandBlock() {
        return nandBlock;
    }

    public int getMemSize() {
        return memSize;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    /**
     * Returns -1 as a "no size info" marker. The resize methods test for this value before
     * dividing.
     */
    private int getUserBlocks() {
        if (driveSize == null)
            return -1;

        return driveSize.getUserBlocks();
    }

    private long getHostBlocks() {
        if (driveSize == null)
            return -1;

        return driveSize.getHostBlocks();
    }

    /**
     * Falls back to the unscaled value when driveSize is missing (-1) or reports 0 user blocks,
     * which also avoids dividing by zero. Otherwise it scales by hostBlocks / userBlocks. That
     * ratio is an integer division done first, so host 10 and user 4 scale by 2, not 2.5. With
     * userMax 3000, the base is 3000 - 100 = 2900.
     */
    public long getResizeMax() {
		/* user maximum less one thirtieth of it */

        int userMax97 = getUserMax() - (getUserMax() / 30);

        if (getUserBlocks() == 0 || getUserBlocks() == -1)
            return userMax97;

        return userMax97 * (getHostBlocks() / getUserBlocks());
    }

    /**
     * With userMax 2999, the base is 2999 / 100 = 29, truncated. The same fallback and integer
     * scaling as getResizeMax apply.
     */
    public long getResizeMin() {
		/* 1% of the user maximum */
        int onePercentOfUserMax = getUserMax() / 100;

        if (getUserBlocks() == 0 || getUserBlocks() == -1)
            return onePercentOfUserMax;

        return onePercentOfUserMax * (getHostBlocks() / getUserBlocks());
    }

    /**
     * Uses the same 1% base and scaling as getResizeMin.
     */
    public long getResizeSuperMin() {
		/* 1% of the user maximum */
        int onePercentOfUserMax = getUserMax() / 100;

        if (getUserBlocks() == 0 || getUserBlocks() == -1)
            return onePercentOfUserMax;

        return onePercentOfUserMax * (getHostBlocks() / getUserBlocks());
    }

    //same as get resizeMax but in gb
    public int getResizeGbMax() {
        // The product is computed in long because getResizeMax returns long. It is divided by
        // decimal GB (10^9) and truncated. For example, 100000000 sectors of 512 bytes is
        // 51200000000 bytes, giving 51.
        long maxBytes = getResizeMax() * getSectorSize();
        return (int) (maxBytes / 1000000000);
    }

    //same as getResizeMin but in gb
    public int getResizeGbMin() {
        long minBytes = getResizeMin() * getSectorSize();
        return (int) (minBytes / 1000000000);
    }

    public int getResizeGbSuperMin() {
        long minBytes = getResizeSuperMin() * getSectorSize();
        return (int) (minBytes / 1000000000);
    }

    /**
     * Maps a sector count to whole GB, with 1953504 sectors per GB counted from the 50 GB point at
     * sector 97696368. For example, 99649872 sectors gives (99649872 - 97696368) / 1953504 + 50 =
     * 51. Integer division truncates toward zero, so 1 sector gives -50 + 50 = 0.
     */
    public static long sectorsToGigabytes(long capacityInSectors) {
		/* Special case: 0 stays 0 */
        if (capacityInSectors == 0)
            return 0;

		/* 1953504 sectors per GB, counted from the 50GB point at sector 97696368 */
        return ((capacityInSectors - 97696368) / 1953504) + 50;
    }

    /**
     * Inverse of sectorsToGigabytes. For example, 51 GB gives 1953504 * 1 + 97696368 = 99649872
     * sectors. For any nonzero g, sectorsToGigabytes(gigabytesToSectors(g)) returns g, because the
     * offset from the 50 GB point is an exact multiple.
     */
    public static long gigabytesToSectors(long gigabytes) {
		/* Special case: 0 stays 0 */
        if (gigabytes == 0)
            return 0;

		/* 1953504 sectors per GB, counted from the 50GB point at sector 97696368 */
        return (1953504 * (gigabytes - 50)) + 97696368;
    }

    /**
     * @return boolean - True if sata, else false
     */
    public boolean isSata() {
        // driveType must be set; the no-argument constructor leaves it null, which would throw
        // NullPointerException here.
        return driveType.equals(DriveType.mach16)
            || driveType.equals(DriveType.mach16sasatt)
            || driveType.equals(DriveType.s620)
            || driveType.equals(DriveType.s620sasatt)
            || driveType.equals(DriveType.mach8);
    }

    public boolean supportsDualPort() {
        return driveType.equals(DriveType.gen2fc)
            || driveType.equals(DriveType.gen3fc)
            || driveType.equals(DriveType.gen4fc)
            || driveType.equals(DriveType.gen2sas)
            || driveType.equals(DriveType.gen3sas)
            || driveType.equals(DriveType.gen4sas)
            || driveType.equals(DriveType.zeusram)
            || driveType.equals(DriveType.s840);
    }

    public DriveInfo getDualPort() {
        return dualPort;
    }

    public boolean isSmartSupported() {
        return driveType.equals(DriveType.gen2fc)
            || driveType.equals(DriveType.gen3fc)
            || driveType.equals(DriveType.gen4fc)
            || driveType.equals(DriveType.gen2sas)
            || driveType.equals(DriveType.gen3sas)
            || driveType.equals(DriveType.gen4sas)
            || driveType.equals(DriveType.s840)
            || driveType.equals(DriveType.zeusram)
            || driveType.equals(DriveType.mach16)
            || driveType.equals(DriveType.mach16sasatt)
            || driveType.equals(DriveType.s620)
            || driveType.equals(DriveType.s620sasatt)
            || driveType.equals(DriveType.mach8)
            || driveType.equals(DriveType.gen4pcie)
            || driveType.equals(DriveType.gen4pcieturbo);
    }

    public boolean isTurboDevice() {
        return isTurbo;
    }

    public DriveInfo[] getTurboTargets() {
        return turboTargets;
    }

    /**
     * Throws if i is out of range or the target array was never created.
     */
    public DriveInfo getTurboTarget(int i) {
        return turboTargets[i];
    }

    /**
     * A missing array counts as zero targets, so callers can loop without a null check.
     */
    public int getTurboDeviceCount() {
        if(turboTargets != null) {
            return turboTargets.length;
        }
        return 0;
    }

    @Override
    public String toString() {
        String driveInfoToString = "DriveInfo{" +
                "modelName='" + modelName + '\'' +
                ", deviceReference='" + deviceReference + '\'' +
                ", driveType=" + driveType +
                ", serialNumber='" + serialNumber + '\'' +
                ", wwnn='" + wwnn + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", bootLoaderVersion='" + bootLoaderVersion + '\'' +
                ", hardwareConfigVersion='" + hardwareConfigVersion + '\'' +
                ", xRomVersion='" + xRomVersion + '\'' +
                ", usableCapacityInSectors=" + usableCapacityInSectors +
                ", defaultCapacityInSectors=" + defaultCapacityInSectors +
                ", capacityInGB=" + capacityInGB +
                ", sectorSize=" + sectorSize +
                ", logicalPath='" + logicalPath + '\'' +
                ", devicePath='" + devicePath + '\'' +
                ", connectType=" + connectType +
                ", difLevel=" + difLevel +
                ", supportedSectorSizes=" + supportedSectorSizes +
                ", supportedDifLevels=" + supportedDifLevels +
                ", supportedDiagnostics=" + supportedDiagnostics +
                ", supportedSanitizeTypes=" + supportedSanitizeTypes +
                ", userMin=" + userMin +
                ", userMax=" + userMax +
                ", nandTotal=" + nandTotal +
                ", channels=" + channels +
                ", logical=" + logical +
                ", nandBlock=" + nandBlock +
                ", memSize=" + memSize +
                ", firmwareType=" + firmwareType +
                ", driveState=" + driveState +
                ", driveStatistics=" + driveStatistics +
                ", logInfo=" + logPage +
                ", driveSize=" + driveSize +
                ", capabilities=" + capabilities +
                ", resizeMin=" + getResizeMin() +
                ", resizeMax=" + getResizeMax() +
                ", pciBusNumber=" + pciBusNumber +
                ", pciDeviceNumber=" + pciDeviceNumber +
                ", pciFunctionNumber=" + pciFunctionNumber +
                ", pcieLinkSpeed=" + pcieLinkSpeed +
                ", pcieLinkLanes=" + pcieLinkLanes +
                ", driverVersion=" + driverVersion +
                ", isTurbo=" + isTurbo +
                '}';

        // Each target is printed through its own toString, which includes the resize values
        // computed from that target.
        if(isTurbo) {
            driveInfoToString += "  Targets = [";
            for (int i = 0; i < getTurboDeviceCount(); i++) {
                driveInfoToString += getTurboTarget(i).toString() + ", ";
            }
            driveInfoToString += "]";
        }
        return driveInfoToString;
    }

    /**
     * Equality uses only firmware, model, logical path, raw serial number and WWN. hashCode uses
     * the same five fields, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriveInfo driveInfo = (DriveInfo) o;

        if (firmwareVersion != null ? !firmwareVersion.equals(driveInfo.firmwareVersion) : driveInfo.firmwareVersion != null)
            return false;
        if (modelName != null ? !modelName.equals(driveInfo.modelName) : driveInfo.modelName != null) return false;
        if (logicalPath != null ? !logicalPath.equals(driveInfo.logicalPath) : driveInfo.logicalPath != null)
            return false;
        if (serialNumber != null ? !serialNumber.equals(driveInfo.serialNumber) : driveInfo.serialNumber != null)
            return false;
        if (wwnn != null ? !wwnn.equals(driveInfo.wwnn) : driveInfo.wwnn != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (modelName != null ? modelName.hashCode() : 0);
        result = 31 * result + (firmwareVersion != null ? firmwareVersion.hashCode() : 0);
        result = 31 * result + (logicalPath != null ? logicalPath.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        result = 31 * result + (wwnn != null ? wwnn.hashCode() : 0);
        return result;
    }

    /**
     * Drives that are not equal but share a logicalPath still compare as 0, so sorted collections
     * treat them as the same. o must be a DriveInfo, and both logicalPaths must be non-null unless
     * the objects are equal.
     */
    @Override
    public int compareTo(Object o) {
        if (this.equals(o)) {
            return 0;
        }

        DriveInfo that = (DriveInfo) o;
        return this.logicalPath.compareTo(that.logicalPath);
    }
}
