/*
 * Holds a serializable snapshot of a device's access level and the status of each device
 * operation: allowed, denied, unsupported or unknown. The full constructor decodes each integer
 * capa* field of the library's capabilities result through Capability.fromCode. The getters then
 * hand those values out unchanged. The two shorter constructors set no field, so every field of an
 * instance built by them stays null.
 */
package com.telranex.services.model;

import java.io.Serializable;

import alsavex.ISdmLibrary;

public class Capabilities implements Serializable {
    /**
     * Fixed at 1; change it if the field layout changes in a way that breaks reading older
     * serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Access level the capability codes apply to; the full constructor takes it from the caller,
     * not from the library result.
     */
    protected Privilege privilege;
    /**
     * Each Capability field holds one operation's status. Any of them is null when the library
     * reports a code outside 0 to 3, since Capability.fromCode returns null for unmapped codes.
     */
    protected Capability getInfo;
    protected Capability getState;
    protected Capability firmwareUpgrade;
    protected Capability format;
    protected Capability sanitize;
    protected Capability getStatistics;
    protected Capability captureFieldData;
    /**
     * Filled from the result's capaRunDiagnostic code, and printed by toString under the label
     * runDiagnostics rather than bist.
     */
    protected Capability bist;
    protected Capability setFactoryDefaults;
    protected Capability setSmartThresholds;
    protected Capability resize;
    protected Capability getLog;
    protected Capability getDefects;
    protected Capability startTrace;
    protected Capability finishTrace;
    protected Capability writeConfig;
    protected Capability setSerial;
    protected Capability setWwnn;
    protected Capability setModel;
    protected Capability getDriveSize;
    protected Capability resizeGb;
    protected Capability testUnit;
    protected Capability setCacheLineFlushSize;
    protected Capability clearSmartAlerts;
    protected Capability createSmartCsv;

    public Capabilities() {

    }

    public Capabilities(Privilege privilege) {

    }

    /**
     * Copies the caller's privilege and decodes each capability code one to one. For example, a
     * capaFormat of 3 makes format ALLOWED and a capaSanitize of 1 makes sanitize DENIED. res must
     * not be null, since every line reads a field from it.
     */
    public Capabilities(Privilege privilege, ISdmLibrary.GetDeviceCapabilitiesResult res) {
        this.privilege = privilege;
        getInfo = Capability.fromCode(res.capaGetInfo);
        getState = Capability.fromCode(res.capaGetState);
        firmwareUpgrade = Capability.fromCode(res.capaFirmwareUpgrade);
        format = Capability.fromCode(res.capaFormat);
        sanitize = Capability.fromCode(res.capaSanitize);
        getStatistics = Capability.fromCode(res.capaGetStatistics);
        captureFieldData = Capability.fromCode(res.capaCaptureFieldData);
        bist = Capability.fromCode(res.capaRunDiagnostic);
        setFactoryDefaults = Capability.fromCode(res.capaSetFactoryDefaults);
        setSmartThresholds = Capability.fromCode(res.capaSetSmartThresholds);
        resize = Capability.fromCode(res.capaResize);
        getLog = Capability.fromCode(res.capaGetLog);
        getDefects = Capability.fromCode(res.capaGetDefects);
        startTrace = Capability.fromCode(res.capaStartTrace);
        finishTrace = Capability.fromCode(res.capaFinishTrace);
        writeConfig = Capability.fromCode(res.capaWriteConfig);
        setSerial = Capability.fromCode(res.capaSetSerial);
        setWwnn = Capability.fromCode(res.capaSetWwnn);
        setModel = Capability.fromCode(res.capaSetModel);
        getDriveSize = Capability.fromCode(res.capaGetDriveSize);
        resizeGb = Capability.fromCode(res.capaResizeGb);
        testUnit = Capability.fromCode(res.capaTestUnit);
        setCacheLineFlushSize = Capability.fromCode(res.capaSetCacheLineFlushSize);
        clearSmartAlerts = Capability.fromCode(res.capaClearSmartAlerts);
        createSmartCsv = Capability.fromCode(res.capaCreateSmartCsv);
    }

    /**
     * Returns the privilege passed to the full constructor, or null when another constructor built
     * the instance.
     */
    public Privilege getPrivilege() {
        return privilege;
    }

    public Capability getGetInfo() {
        return getInfo;
    }

    public Capability getGetState() {
        return getState;
    }

    public Capability getFirmwareUpgrade() {
        return firmwareUpgrade;
    }

    public Capability getFormat() {
        return format;
    }

    public Capability getSanitize() {
        return sanitize;
    }

    public Capability getGetStatistics() {
        return getStatistics;
    }

    public Capability getCaptureFieldData() {
        return captureFieldData;
    }

    public Capability getBist() {
        return bist;
    }

    public Capability getSetFactoryDefaults() {
        return setFactoryDefaults;
    }

    public Capability getSetSmartThresholds() {
        return setSmartThresholds;
    }

    public Capability getResize() {
        return resize;
    }

    public Capability getResizeGb() {
        return resizeGb;
    }

    public Capability getGetLog() {
        return getLog;
    }

    public Capability getGetDefects() {
        return getDefects;
    }

    public Capability getStartTrace() {
        return startTrace;
    }

    public Capability getFinishTrace() {
        return finishTrace;
    }

    public Capability getWriteConfig() {
        return writeConfig;
    }

    public Capability getSetSerial() {
        return setSerial;
    }

    public Capability getSetWwnn() {
        return setWwnn;
    }

    public Capability getSetModel() {
        return setModel;
    }

    /**
     * Returns the getDriveSize capability status, not a DriveSize; unlike the other getters, its
     * name does not repeat the field's get prefix.
     */
    public Capability getDriveSize() {
        return getDriveSize;
    }

    /**
     * Despite the name, returns only the testUnit capability status.
     */
    public Capability getTestUnitState() {
        return testUnit;
    }

    public Capability getSetCacheLineFlushSize() {
        return setCacheLineFlushSize;
    }

    public Capability getClearSmartAlerts() {
        return clearSmartAlerts;
    }

    public Capability getCreateSmartCsv() {
        return createSmartCsv;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of the privilege and capability fields for logging; a field
        // left null prints as null.
        return "Capabilities{" + "privilege=" + privilege + ", getInfo=" + getInfo + ", getState=" + getState
                + ", firmwareUpgrade=" + firmwareUpgrade + ", format=" + format + ", sanitize=" + sanitize
                + ", getStatistics=" + getStatistics + ", captureFieldData=" + captureFieldData + ", runDiagnostics=" + bist
                + ", setFactoryDefaults=" + setFactoryDefaults + ", setSmartThresholds=" + setSmartThresholds + ", resize="
                + resize + ", getLog=" + getLog + ", getDefects=" + getDefects + ", startTrace=" + startTrace + ", finishTrace="
                + finishTrace + ", writeConfig=" + writeConfig + ", setSerial=" + setSerial + ", setWwnn=" + setWwnn
                + ", setModel=" + setModel + ", getDriveSize=" + getDriveSize + ", resizeGb=" + resizeGb + ", testUnit="
                + testUnit + ", setCacheLineFlushSize=" + setCacheLineFlushSize + ", clearSmartAlerts=" + clearSmartAlerts
                + '}';
    }

}
