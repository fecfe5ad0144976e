/*
 * Holds one snapshot of a drive's status and SMART data, copied from an ISdmLibrary.GetStateResult
 * so it can be read through getters and stored or sent with Java serialization. The constructor
 * that takes a library result copies every field across once. It turns each integer flag into a
 * boolean by testing for exactly 1, and it also packs the raw read error attribute into a
 * SmartValue that can render itself as a row of a SMART table. After construction only the device
 * state can change, through updateDeviceState. hasAlertCondition ORs thirteen of the boolean flags
 * into one answer, and toString prints only the general fields and thresholds.
 */
package com.telranex.services.model;

import java.io.Serializable;

import alsavex.ISdmLibrary;

/**
 * Class for holding SDM state.
 */
public class SataDriveState implements Serializable {
    /**
     * Java serialization compares this number when it reads a stored SataDriveState back, so
     * changing it makes data written under the old value fail with InvalidClassException. Keeping
     * it at 1L while adding fields lets old data load, with the new fields left at their Java
     * defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set from the library code by the full constructor and replaced only by updateDeviceState.
     * After the no-argument constructor it is null, and toString then prints deviceState=null.
     */
    private DeviceState deviceState;                    // Current Device state
    /**
     * Copied exactly as the library reports it, with no range check, so a value outside 0 to 100
     * passes through unchanged.
     */
    private int percentDone;                            // Operation progress percentage
    private int smartReadErrorsRate;                    // Read errors rate
    /**
     * Like every boolean flag in this class, it is true only when the library reported exactly 1.
     * It is one of the thirteen flags that hasAlertCondition tests.
     */
    private boolean smartReadErrorsExceeded;            // Read errors exceeded threshold
    private int smartWriteErrorsRate;                   // Write errors rate
    private boolean smartWriteErrorsExceeded;           // Write errors exceeded threshold
    private int smartEccCorrectionRate;                 // Ecc correction rate
    private boolean smartEccCorrectionExceeded;         // Ecc correction exceeded threshold
    private int smartEraseErrorRate;                    // Erase error rate
    private boolean smartEraseErrorExceeded;            // Erase error exceeded threshold
    /**
     * A plain count from the general SMART section, separate from the sataSmartPowerOnHours block
     * below. The two are filled from different fields of the library result, and nothing here
     * checks that they agree.
     */
    private int smartPowerOnHours;                      // Power on hours
    private int smartPowerCycleCount;                   // Power cycle count
    private int smartTemperature;                       // Device temperature
    private boolean smartTemperatureExceeded;           // Device temperature exceeded threshold
    private int smartFreeBlocksPercentage;              // Free blocks percentage
    private boolean smartFreeBlocksPercentageExceeded;  // Free blocks percentage exceeded threshold
    /**
     * Copied in the constructor and exposed by its getter, but not among the flags
     * hasAlertCondition tests. A power backup fault on its own therefore leaves that method
     * returning false.
     */
    private boolean smartPowerBackupConditionFault;     // Power backup condition fault
    private int smartTranslationTableRebuildCount;      // How many times flash translation table was rebuilt
    private boolean smartTranslationTableRebuildRequired;   // Flash translation table rebuild required
    private boolean smartRomCheckFault;                 // ROM check fault
    private boolean smartWrongFirmwareFault;            // Wrong FW revision fault
    /**
     * The constructor fills this right after the free blocks percentage and its exceeded flag. The
     * class never compares a value against a threshold itself and relies on the library's exceeded
     * flag instead.
     */
    private int smartLowFreepagesThreshold;             // Low free pages threshold
    /**
     * The threshold fields are assigned in the constructor next to their rate or value, not in
     * declaration order. None of them takes part in any comparison in this class; they are only
     * stored, returned and printed by toString.
     */
    private int smartWriteErrorRateThreshold;           // Write error rate threshold
    private int smartReadErrorRateThreshold;            // Read error rate threshold
    private int smartEraseErrorRateThreshold;           // Erase error rate threshold
    private int smartTemperatureThreshold;              // Temperature threshold
    private int smartEccCorrectionThreshold;            // ECC correction threshold
    /**
     * Copied without a range check. It is printed by toString but plays no part in
     * hasAlertCondition.
     */
    private int estimatedRemainingLifePercentage;       // Estimated remaining life
    /**
     * Holds the same five numbers as the raw read error fields below, built from the same library
     * result in the full constructor. It stays null after the no-argument constructor, so callers
     * of its getter must allow for null in that case.
     */
    private SmartValue sataSmartRawReadError;           // SATA SMART raw read error rate

    // SATA SMART attributes
    private int sataSmartRawReadErrorRateAttr;
    /**
     * The raw read error block, together with the Attr field above it, duplicates the content of
     * sataSmartRawReadError as plain fields. Both copies are written once in the constructor and
     * never change afterwards, so they always agree.
     */
    private int sataSmartRawReadErrorRateValue;
    private int sataSmartRawReadErrorRateThreshold;
    private long sataSmartRawReadErrorRateValueRaw;
    /**
     * One of four per-attribute exceeded flags in the SATA section. All four are inputs to
     * hasAlertCondition.
     */
    private boolean sataSmartRawReadErrorRateExceeded;

    /**
     * Each block from here on holds one SATA SMART attribute as three ints (Attr, Value,
     * Threshold) plus the raw reading in a long. The long keeps raw counters wider than 32 bits
     * intact. Only this block, the reallocated block count and the volatile memory backup source
     * failure have an exceeded flag besides the raw read error block.
     */
    private int sataSmartThroughputPerformanceAttr;
    private boolean sataSmartThroughputPerformanceExceeded;
    private int sataSmartThroughputPerformanceValue;
    private int sataSmartThroughputPerformanceThreshold;
    private long sataSmartThroughputPerformanceValueRaw;

    /**
     * Its exceeded flag feeds hasAlertCondition. The other four fields of the block are only
     * stored and returned.
     */
    private int sataSmartReallocatedBlockCountAttr;
    private boolean sataSmartReallocatedBlockCountExceeded;
    private int sataSmartReallocatedBlockCountValue;
    private int sataSmartReallocatedBlockCountThreshold;
    private long sataSmartReallocatedBlockCountValueRaw;

    /**
     * From here the blocks have no exceeded flag, so this class keeps no alert state for them. A
     * caller that wants to judge one must compare its Value and Threshold itself.
     */
    private int sataSmartPowerOnHoursAttr;
    private int sataSmartPowerOnHoursValue;
    private int sataSmartPowerOnHoursThreshold;
    private long sataSmartPowerOnHoursValueRaw;

    private int sataSmartPowerCycleCountAttr;
    private int sataSmartPowerCycleCountValue;
    private int sataSmartPowerCycleCountThreshold;
    private long sataSmartPowerCycleCountValueRaw;

    private int sataSmartSoftReadErrorRateAttr;
    private int sataSmartSoftReadErrorRateValue;
    private int sataSmartSoftReadErrorRateThreshold;
    private long sataSmartSoftReadErrorRateValueRaw;

    /**
     * The attribute id field carries Rate in its name, while the other three fields of this block
     * do not. The getters keep the same names, so the id comes from getSataSmartEraseCountRateAttr
     * and the value from getSataSmartEraseCountValue.
     */
    private int sataSmartEraseCountRateAttr;
    private int sataSmartEraseCountValue;
    private int sataSmartEraseCountThreshold;
    private long sataSmartEraseCountValueRaw;

    private int sataSmartRecoveryEventCountAttr;
    private int sataSmartRecoveryEventCountValue;
    private int sataSmartRecoveryEventCountThreshold;
    private long sataSmartRecoveryEventCountValueRaw;

    private int sataSmartWearLevelingCountAttr;
    private int sataSmartWearLevelingCountValue;
    private int sataSmartWearLevelingCountThreshold;
    private long sataSmartWearLevelingCountValueRaw;

    private int sataSmartUnexpectedPowerLossAttr;
    private int sataSmartUnexpectedPowerLossValue;
    private int sataSmartUnexpectedPowerLossThreshold;
    private long sataSmartUnexpectedPowerLossValueRaw;

    private int sataSmartReservedBlockCountAttr;
    private int sataSmartReservedBlockCountValue;
    private int sataSmartReservedBlockCountThreshold;
    private long sataSmartReservedBlockCountValueRaw;

    private int sataSmartProgramFailCountAttr;
    private int sataSmartProgramFailCountValue;
    private int sataSmartProgramFailCountThreshold;
    private long sataSmartProgramFailCountValueRaw;

    private int sataSmartEraseFailCountAttr;
    private int sataSmartEraseFailCountValue;
    private int sataSmartEraseFailCountThreshold;
    private long sataSmartEraseFailCountValueRaw;

    private int sataSmartRuntimeBadBlockAttr;
    private int sataSmartRuntimeBadBlockValue;
    private int sataSmartRuntimeBadBlockThreshold;
    private long sataSmartRuntimeBadBlockValueRaw;

    /**
     * Three fields of this block spell the name Endotend, while the raw field and its getter spell
     * it Endtoend. When tracing this attribute through the library result or the getters, search
     * for both spellings.
     */
    private int sataSmartEndotendErrorDetectionAttr;
    private int sataSmartEndotendErrorDetectionValue;
    private int sataSmartEndotendErrorDetectionThreshold;
    private long sataSmartEndtoendErrorDetectionValueRaw;

    private int sataSmartReportedUncorrectableErrorsAttr;
    private int sataSmartReportedUncorrectableErrorsValue;
    private int sataSmartReportedUncorrectableErrorsThreshold;
    private long sataSmartReportedUncorrectableErrorsValueRaw;

    private int sataSmartCommandTimeoutAttr;
    private int sataSmartCommandTimeoutValue;
    private int sataSmartCommandTimeoutThreshold;
    private long sataSmartCommandTimeoutValueRaw;

    private int sataSmartCurrentTemperatureAttr;
    private int sataSmartCurrentTemperatureValue;
    private int sataSmartCurrentTemperatureThreshold;
    private long sataSmartCurrentTemperatureValueRaw;

    private int sataSmartCorrectableErrorCountAttr;
    private int sataSmartCorrectableErrorCountValue;
    private int sataSmartCorrectableErrorCountThreshold;
    private long sataSmartCorrectableErrorCountValueRaw;

    private int sataSmartOfflineSurfaceScanAttr;
    private int sataSmartOfflineSurfaceScanValue;
    private int sataSmartOfflineSurfaceScanThreshold;
    private long sataSmartOfflineSurfaceScanValueRaw;

    /**
     * The name keeps UDMACRC as one upper-case run, and the library field and getter use the same
     * form.
     */
    private int sataSmartUDMACRCErrorCountAttr;
    private int sataSmartUDMACRCErrorCountValue;
    private int sataSmartUDMACRCErrorCountThreshold;
    private long sataSmartUDMACRCErrorCountValueRaw;

    private int sataSmartWriteCountAttr;
    private int sataSmartWriteCountValue;
    private int sataSmartWriteCountThreshold;
    private long sataSmartWriteCountValueRaw;

    private int sataSmartFirmwareLogicTrapCountAttr;
    private int sataSmartFirmwareLogicTrapCountValue;
    private int sataSmartFirmwareLogicTrapCountThreshold;
    private long sataSmartFirmwareLogicTrapCountValueRaw;

    private int sataSmartUncorrectableErrorCountAttr;
    private int sataSmartUncorrectableErrorCountValue;
    private int sataSmartUncorrectableErrorCountThreshold;
    private long sataSmartUncorrectableErrorCountValueRaw;

    private int sataSmartReadRetryRateAttr;
    private int sataSmartReadRetryRateValue;
    private int sataSmartReadRetryRateThreshold;
    private long sataSmartReadRetryRateValueRaw;

    /**
     * The exceeded flag is declared first in this block, unlike the others. It is the fourth SATA
     * flag read by hasAlertCondition.
     */
    private boolean sataSmartVolatileMemoryBackupSourceFailureExceeded;
    private int sataSmartVolatileMemoryBackupSourceFailureAttr;
    private int sataSmartVolatileMemoryBackupSourceFailureValue;
    private int sataSmartVolatileMemoryBackupSourceFailureThreshold;
    private long sataSmartVolatileMemoryBackupSourceFailureValueRaw;

    /**
     * Stored like the other blocks. estimatedRemainingLifePercentage above is a separate field
     * filled from its own library value.
     */
    private int sataSmartSsdLifeRemainingAttr;
    private int sataSmartSsdLifeRemainingValue;
    private int sataSmartSsdLifeRemainingThreshold;
    private long sataSmartSsdLifeRemainingValueRaw;

    private int sataSmartLinkErrorEventsAttr;
    private int sataSmartLinkErrorEventsValue;
    private int sataSmartLinkErrorEventsThreshold;
    private long sataSmartLinkErrorEventsValueRaw;

    /**
     * The raw host block counts are longs, so large totals are not cut to 32 bits on the way into
     * this class.
     */
    private int sataSmartHostBlocksWrittenAttr;
    private int sataSmartHostBlocksWrittenValue;
    private int sataSmartHostBlocksWrittenThreshold;
    private long sataSmartHostBlocksWrittenValueRaw;

    private int sataSmartHostBlocksReadAttr;
    private int sataSmartHostBlocksReadValue;
    private int sataSmartHostBlocksReadThreshold;
    private long sataSmartHostBlocksReadValueRaw;

    /**
     * Default constructor.
     */
    public SataDriveState() {

    }

    /**
     * Indicates if SMART data or system status need special attention.
     *
     * @return true if alert condition detected, false - otherwise
     */
    public boolean hasAlertCondition() {
        // Returns true as soon as any one of the thirteen flags is true, and Java's || stops at
        // the first true one. After the no-argument constructor every flag is false, so the result
        // is false. Example: a drive whose only set flag is smartRomCheckFault gives true, while
        // one whose only set flag is smartPowerBackupConditionFault gives false.
        return smartReadErrorsExceeded
                || smartWriteErrorsExceeded
                || smartEccCorrectionExceeded
                || smartEraseErrorExceeded
                || smartTemperatureExceeded
                || smartFreeBlocksPercentageExceeded
                || smartTranslationTableRebuildRequired
                || smartRomCheckFault
                || smartWrongFirmwareFault
                || sataSmartRawReadErrorRateExceeded
                || sataSmartThroughputPerformanceExceeded
                || sataSmartReallocatedBlockCountExceeded
                || sataSmartVolatileMemoryBackupSourceFailureExceeded;
    }

    /**
     * Constructs state from the SDM library result.
     *
     * @param state drive state
     */
    public SataDriveState(ISdmLibrary.GetStateResult state) {
        // If state is null, this line throws NullPointerException before any field is assigned.
        // The numeric code becomes a DeviceState through DeviceState.fromCode; every line after
        // this is plain copying with no validation.
        deviceState = DeviceState.fromCode(state.deviceState);
        // Copied as-is. Progress reported by the library above 100 or below 0 stays as given.
        percentDone = state.percentDone;

        smartReadErrorsRate = state.smartReadErrorsRate;
        // The library reports flags as integers. The test == 1 makes only the exact value 1 true,
        // so 1 gives true while 0, 2 and -1 all give false. Every flag conversion below uses the
        // same test.
        smartReadErrorsExceeded = state.smartReadErrorsExceeded == 1;
        // Thresholds are copied right beside their rate. Each line reads only from state and
        // writes one field, so the order of these assignments has no effect on the result.
        smartReadErrorRateThreshold = state.smartReadErrorRateThreshold;

        smartWriteErrorsRate = state.smartWriteErrorsRate;
        smartWriteErrorsExceeded = state.smartWriteErrorsExceeded == 1;
        smartWriteErrorRateThreshold = state.smartWriteErrorRateThreshold;

        smartEccCorrectionRate = state.smartEccCorrectionRate;
        smartEccCorrectionExceeded = state.smartEccCorrectionExceeded == 1;
        smartEccCorrectionThreshold = state.smartEccCorrectionThreshold;

        smartEraseErrorRate = state.smartEraseErrorRate;
        smartEraseErrorExceeded = state.smartEraseErrorExceeded == 1;
        smartEraseErrorRateThreshold = state.smartEraseErrorRateThreshold;

        // Copied without any unit conversion, together with its exceeded flag and threshold.
        smartTemperature = state.smartTemperature;
        smartTemperatureExceeded = state.smartTemperatureExceeded == 1;
        smartTemperatureThreshold = state.smartTemperatureThreshold;

        smartFreeBlocksPercentage = state.smartFreeBlocksPercentage;
        smartFreeBlocksPercentageExceeded = state.smartFreeBlocksPercentageExceeded == 1;
        // The free pages threshold is grouped here with the free blocks percentage and its
        // exceeded flag.
        smartLowFreepagesThreshold = state.smartLowFreepagesThreshold;

        smartPowerOnHours = state.smartPowerOnHours;
        smartPowerCycleCount = state.smartPowerCycleCount;
        // Converted with the same == 1 test. The field is not among the flags that
        // hasAlertCondition reads.
        smartPowerBackupConditionFault = state.smartPowerBackupConditionFault == 1;

        smartTranslationTableRebuildCount = state.smartTranslationTableRebuildCount;
        smartTranslationTableRebuildRequired = state.smartTranslationTableRebuildRequired == 1;

        smartRomCheckFault = state.smartRomCheckFault == 1;
        smartWrongFirmwareFault = state.smartWrongFirmwareFault == 1;

        // Copied without a range check, like the percentage above.
        estimatedRemainingLifePercentage = state.estimatedRemainingLifePercentage;
        // The exceeded argument here is always a plain true or false from the == 1 test, never
        // null. This SmartValue's status column therefore shows FAIL or OK and never N/A. The
        // literal title becomes the second column of its table row.
        sataSmartRawReadError = new SmartValue(
                state.sataSmartRawReadErrorRateAttr,
                state.sataSmartRawReadErrorRateValue,
                state.sataSmartRawReadErrorRateThreshold,
                state.sataSmartRawReadErrorRateValueRaw,
                state.sataSmartRawReadErrorRateExceeded == 1,
                "Raw Read Error Rate"
        );
        // The same five values as the SmartValue above are also kept as plain fields. The getters
        // and hasAlertCondition read these fields directly, not the SmartValue.
        sataSmartRawReadErrorRateAttr = state.sataSmartRawReadErrorRateAttr;
        sataSmartRawReadErrorRateExceeded = state.sataSmartRawReadErrorRateExceeded == 1;
        sataSmartRawReadErrorRateValue = state.sataSmartRawReadErrorRateValue;
        sataSmartRawReadErrorRateThreshold = state.sataSmartRawReadErrorRateThreshold;
        sataSmartRawReadErrorRateValueRaw = state.sataSmartRawReadErrorRateValueRaw;

        sataSmartThroughputPerformanceAttr = state.sataSmartThroughputPerformanceAttr;
        // This flag and the reallocated block count flag below are the second and third SATA flags
        // read by hasAlertCondition.
        sataSmartThroughputPerformanceExceeded = state.sataSmartThroughputPerformanceExceeded == 1;
        sataSmartThroughputPerformanceValue = state.sataSmartThroughputPerformanceValue;
        sataSmartThroughputPerformanceThreshold = state.sataSmartThroughputPerformanceThreshold;
        sataSmartThroughputPerformanceValueRaw = state.sataSmartThroughputPerformanceValueRaw;

        sataSmartReallocatedBlockCountAttr = state.sataSmartReallocatedBlockCountAttr;
        // Converted with == 1 like the others. A true value here alone is enough to make
        // hasAlertCondition return true.
        sataSmartReallocatedBlockCountExceeded = state.sataSmartReallocatedBlockCountExceeded == 1;
        sataSmartReallocatedBlockCountValue = state.sataSmartReallocatedBlockCountValue;
        sataSmartReallocatedBlockCountThreshold = state.sataSmartReallocatedBlockCountThreshold;
        sataSmartReallocatedBlockCountValueRaw = state.sataSmartReallocatedBlockCountValueRaw;

        // From this block on, each attribute copies only Attr, Value, Threshold and ValueRaw,
        // except the volatile memory backup source failure, which also has an exceeded flag.
        sataSmartPowerOnHoursAttr = state.sataSmartPowerOnHoursAttr;
        sataSmartPowerOnHoursValue = state.sataSmartPowerOnHoursValue;
        sataSmartPowerOnHoursThreshold = state.sataSmartPowerOnHoursThreshold;
        sataSmartPowerOnHoursValueRaw = state.sataSmartPowerOnHoursValueRaw;

        sataSmartPowerCycleCountAttr = state.sataSmartPowerCycleCountAttr;
        sataSmartPowerCycleCountValue = state.sataSmartPowerCycleCountValue;
        sataSmartPowerCycleCountThreshold = state.sataSmartPowerCycleCountThreshold;
        sataSmartPowerCycleCountValueRaw = state.sataSmartPowerCycleCountValueRaw;

        sataSmartSoftReadErrorRateAttr = state.sataSmartSoftReadErrorRateAttr;
        sataSmartSoftReadErrorRateValue = state.sataSmartSoftReadErrorRateValue;
        sataSmartSoftReadErrorRateThreshold = state.sataSmartSoftReadErrorRateThreshold;
        sataSmartSoftReadErrorRateValueRaw = state.sataSmartSoftReadErrorRateValueRaw;

        // The library result uses the same Rate-in-the-id naming as this class, so each side reads
        // its own field name.
        sataSmartEraseCountRateAttr = state.sataSmartEraseCountRateAttr;
        sataSmartEraseCountValue = state.sataSmartEraseCountValue;
        sataSmartEraseCountThreshold = state.sataSmartEraseCountThreshold;
        sataSmartEraseCountValueRaw = state.sataSmartEraseCountValueRaw;

        sataSmartRecoveryEventCountAttr = state.sataSmartRecoveryEventCountAttr;
        sataSmartRecoveryEventCountValue = state.sataSmartRecoveryEventCountValue;
        sataSmartRecoveryEventCountThreshold = state.sataSmartRecoveryEventCountThreshold;
        sataSmartRecoveryEventCountValueRaw = state.sataSmartRecoveryEventCountValueRaw;

        sataSmartWearLevelingCountAttr = state.sataSmartWearLevelingCountAttr;
        sataSmartWearLevelingCountValue = state.sataSmartWearLevelingCountValue;
        sataSmartWearLevelingCountThreshold = state.sataSmartWearLevelingCountThreshold;
        sataSmartWearLevelingCountValueRaw = state.sataSmartWearLevelingCountValueRaw;

        sataSmartUnexpectedPowerLossAttr = state.sataSmartUnexpectedPowerLossAttr;
        sataSmartUnexpectedPowerLossValue = state.sataSmartUnexpectedPowerLossValue;
        sataSmartUnexpectedPowerLossThreshold = state.sataSmartUnexpectedPowerLossThreshold;
        sataSmartUnexpectedPowerLossValueRaw = state.sataSmartUnexpectedPowerLossValueRaw;

        sataSmartReservedBlockCountAttr = state.sataSmartReservedBlockCountAttr;
        sataSmartReservedBlockCountValue = state.sataSmartReservedBlockCountValue;
        sataSmartReservedBlockCountThreshold = state.sataSmartReservedBlockCountThreshold;
        sataSmartReservedBlockCountValueRaw = state.sataSmartReservedBlockCountValueRaw;

        sataSmartProgramFailCountAttr = state.sataSmartProgramFailCountAttr;
        sataSmartProgramFailCountValue = state.sataSmartProgramFailCountValue;
        sataSmartProgramFailCountThreshold = state.sataSmartProgramFailCountThreshold;
        sataSmartProgramFailCountValueRaw = state.sataSmartProgramFailCountValueRaw;

        sataSmartEraseFailCountAttr = state.sataSmartEraseFailCountAttr;
        sataSmartEraseFailCountValue = state.sataSmartEraseFailCountValue;
        sataSmartEraseFailCountThreshold = state.sataSmartEraseFailCountThreshold;
        sataSmartEraseFailCountValueRaw = state.sataSmartEraseFailCountValueRaw;

        sataSmartRuntimeBadBlockAttr = state.sataSmartRuntimeBadBlockAttr;
        sataSmartRuntimeBadBlockValue = state.sataSmartRuntimeBadBlockValue;
        sataSmartRuntimeBadBlockThreshold = state.sataSmartRuntimeBadBlockThreshold;
        sataSmartRuntimeBadBlockValueRaw = state.sataSmartRuntimeBadBlockValueRaw;

        // The library fields keep the same Endotend spelling for the first three values and
        // Endtoend for the raw value, as on this side.
        sataSmartEndotendErrorDetectionAttr = state.sataSmartEndotendErrorDetectionAttr;
        sataSmartEndotendErrorDetectionValue = state.sataSmartEndotendErrorDetectionValue;
        sataSmartEndotendErrorDetectionThreshold = state.sataSmartEndotendErrorDetectionThreshold;
        sataSmartEndtoendErrorDetectionValueRaw = state.sataSmartEndtoendErrorDetectionValueRaw;

        sataSmartReportedUncorrectableErrorsAttr = state.sataSmartReportedUncorrectableErrorsAttr;
        sataSmartReportedUncorrectableErrorsValue = state.sataSmartReportedUncorrectableErrorsValue;
        sataSmartReportedUncorrectableErrorsThreshold = state.sataSmartReportedUncorrectableErrorsThreshold;
        sataSmartReportedUncorrectableErrorsValueRaw = state.sataSmartReportedUncorrectableErrorsValueRaw;

        sataSmartCommandTimeoutAttr = state.sataSmartCommandTimeoutAttr;
        sataSmartCommandTimeoutValue = state.sataSmartCommandTimeoutValue;
        sataSmartCommandTimeoutThreshold = state.sataSmartCommandTimeoutThreshold;
        sataSmartCommandTimeoutValueRaw = state.sataSmartCommandTimeoutValueRaw;

        sataSmartCurrentTemperatureAttr = state.sataSmartCurrentTemperatureAttr;
        sataSmartCurrentTemperatureValue = state.sataSmartCurrentTemperatureValue;
        sataSmartCurrentTemperatureThreshold = state.sataSmartCurrentTemperatureThreshold;
        sataSmartCurrentTemperatureValueRaw = state.sataSmartCurrentTemperatureValueRaw;

        sataSmartCorrectableErrorCountAttr = state.sataSmartCorrectableErrorCountAttr;
        sataSmartCorrectableErrorCountValue = state.sataSmartCorrectableErrorCountValue;
        sataSmartCorrectableErrorCountThreshold = state.sataSmartCorrectableErrorCountThreshold;
        sataSmartCorrectableErrorCountValueRaw = state.sataSmartCorrectableErrorCountValueRaw;

        sataSmartOfflineSurfaceScanAttr = state.sataSmartOfflineSurfaceScanAttr;
        sataSmartOfflineSurfaceScanValue = state.sataSmartOfflineSurfaceScanValue;
        sataSmartOfflineSurfaceScanThreshold = state.sataSmartOfflineSurfaceScanThreshold;
        sataSmartOfflineSurfaceScanValueRaw = state.sataSmartOfflineSurfaceScanValueRaw;

        // Copied as four values with no flag, like the other blocks without an exceeded field.
        sataSmartUDMACRCErrorCountAttr = state.sataSmartUDMACRCErrorCountAttr;
        sataSmartUDMACRCErrorCountValue = state.sataSmartUDMACRCErrorCountValue;
        sataSmartUDMACRCErrorCountThreshold = state.sataSmartUDMACRCErrorCountThreshold;
        sataSmartUDMACRCErrorCountValueRaw = state.sataSmartUDMACRCErrorCountValueRaw;

        sataSmartWriteCountAttr = state.sataSmartWriteCountAttr;
        sataSmartWriteCountValue = state.sataSmartWriteCountValue;
        sataSmartWriteCountThreshold = state.sataSmartWriteCountThreshold;
        sataSmartWriteCountValueRaw = state.sataSmartWriteCountValueRaw;

        sataSmartFirmwareLogicTrapCountAttr = state.sataSmartFirmwareLogicTrapCountAttr;
        sataSmartFirmwareLogicTrapCountValue = state.sataSmartFirmwareLogicTrapCountValue;
        sataSmartFirmwareLogicTrapCountThreshold = state.sataSmartFirmwareLogicTrapCountThreshold;
        sataSmartFirmwareLogicTrapCountValueRaw = state.sataSmartFirmwareLogicTrapCountValueRaw;

        sataSmartUncorrectableErrorCountAttr = state.sataSmartUncorrectableErrorCountAttr;
        sataSmartUncorrectableErrorCountValue = state.sataSmartUncorrectableErrorCountValue;
        sataSmartUncorrectableErrorCountThreshold = state.sataSmartUncorrectableErrorCountThreshold;
        sataSmartUncorrectableErrorCountValueRaw = state.sataSmartUncorrectableErrorCountValueRaw;

        sataSmartReadRetryRateAttr = state.sataSmartReadRetryRateAttr;
        sataSmartReadRetryRateValue = state.sataSmartReadRetryRateValue;
        sataSmartReadRetryRateThreshold = state.sataSmartReadRetryRateThreshold;
        sataSmartReadRetryRateValueRaw = state.sataSmartReadRetryRateValueRaw;

        // The flag is assigned first in this block, but order within the constructor has no
        // effect. It is the fourth SATA flag in hasAlertCondition.
        sataSmartVolatileMemoryBackupSourceFailureExceeded = state.sataSmartVolatileMemoryBackupSourceFailureExceeded == 1;
        sataSmartVolatileMemoryBackupSourceFailureAttr = state.sataSmartVolatileMemoryBackupSourceFailureAttr;
        sataSmartVolatileMemoryBackupSourceFailureValue = state.sataSmartVolatileMemoryBackupSourceFailureValue;
        sataSmartVolatileMemoryBackupSourceFailureThreshold = state.sataSmartVolatileMemoryBackupSourceFailureThreshold;
        sataSmartVolatileMemoryBackupSourceFailureValueRaw = state.sataSmartVolatileMemoryBackupSourceFailureValueRaw;

        // Copied with no check against estimatedRemainingLifePercentage; the two values come from
        // different library fields.
        sataSmartSsdLifeRemainingAttr = state.sataSmartSsdLifeRemainingAttr;
        sataSmartSsdLifeRemainingValue = state.sataSmartSsdLifeRemainingValue;
        sataSmartSsdLifeRemainingThreshold = state.sataSmartSsdLifeRemainingThreshold;
        sataSmartSsdLifeRemainingValueRaw = state.sataSmartSsdLifeRemainingValueRaw;

        sataSmartLinkErrorEventsAttr = state.sataSmartLinkErrorEventsAttr;
        sataSmartLinkErrorEventsValue = state.sataSmartLinkErrorEventsValue;
        sataSmartLinkErrorEventsThreshold = state.sataSmartLinkErrorEventsThreshold;
        sataSmartLinkErrorEventsValueRaw = state.sataSmartLinkErrorEventsValueRaw;

        sataSmartHostBlocksWrittenAttr = state.sataSmartHostBlocksWrittenAttr;
        sataSmartHostBlocksWrittenValue = state.sataSmartHostBlocksWrittenValue;
        sataSmartHostBlocksWrittenThreshold = state.sataSmartHostBlocksWrittenThreshold;
        sataSmartHostBlocksWrittenValueRaw = state.sataSmartHostBlocksWrittenValueRaw;

        // Nothing in this class copies fields automatically. A field added to both this class and
        // GetStateResult needs its own line here, or it keeps its Java default of 0 or false.
        sataSmartHostBlocksReadAttr = state.sataSmartHostBlocksReadAttr;
        sataSmartHostBlocksReadValue = state.sataSmartHostBlocksReadValue;
        sataSmartHostBlocksReadThreshold = state.sataSmartHostBlocksReadThreshold;
        sataSmartHostBlocksReadValueRaw = state.sataSmartHostBlocksReadValueRaw;

    }

    /**
     * May return null after the no-argument constructor. Otherwise it returns the last value set,
     * by the constructor or by updateDeviceState.
     */
    public DeviceState getDeviceState() {
        return deviceState;
    }

    /**
     * Returns the value exactly as the library reported it.
     */
    public int getPercentDone() {
        return percentDone;
    }

    /**
     * Returns the same SmartValue object on every call, or null after the no-argument constructor.
     * SmartValue has no setters, so sharing it does not let callers change this state.
     */
    public SmartValue getSataSmartRawReadError() {
        return sataSmartRawReadError;
    }

    public int getSmartReadErrorsRate() {
        return smartReadErrorsRate;
    }

    /**
     * Boolean getters in this class use the get prefix rather than is. Code that finds properties
     * by name must use these get names.
     */
    public boolean getSmartReadErrorsExceeded() {
        return smartReadErrorsExceeded;
    }

    public int getSmartWriteErrorsRate() {
        return smartWriteErrorsRate;
    }

    public boolean getSmartWriteErrorsExceeded() {
        return smartWriteErrorsExceeded;
    }

    public int getSmartEccCorrectionRate() {
        return smartEccCorrectionRate;
    }

    public boolean getSmartEccCorrectionExceeded() {
        return smartEccCorrectionExceeded;
    }

    public int getSmartEraseErrorRate() {
        return smartEraseErrorRate;
    }

    public boolean getSmartEraseErrorExceeded() {
        return smartEraseErrorExceeded;
    }

    public int getSmartPowerOnHours() {
        return smartPowerOnHours;
    }

    public int getSmartPowerCycleCount() {
        return smartPowerCycleCount;
    }

    public int getSmartTemperature() {
        return smartTemperature;
    }

    public boolean getSmartTemperatureExceeded() {
        return smartTemperatureExceeded;
    }

    public int getSmartFreeBlocksPercentage() {
        return smartFreeBlocksPercentage;
    }

    /**
     * True only if the library reported exactly 1 for this flag. It is one of the thirteen inputs
     * to hasAlertCondition.
     */
    public boolean getSmartFreeBlocksPercentageExceeded() {
        return smartFreeBlocksPercentageExceeded;
    }

    /**
     * Reports the fault to callers even though hasAlertCondition does not count it.
     */
    public boolean getSmartPowerBackupConditionFault() {
        return smartPowerBackupConditionFault;
    }

    public int getSmartTranslationTableRebuildCount() {
        return smartTranslationTableRebuildCount;
    }

    /**
     * Despite its name, this is one of the thirteen inputs to hasAlertCondition, so a true value
     * here raises an alert.
     */
    public boolean getSmartTranslationTableRebuildRequired() {
        return smartTranslationTableRebuildRequired;
    }

    public boolean getSmartRomCheckFault() {
        return smartRomCheckFault;
    }

    public boolean getSmartWrongFirmwareFault() {
        return smartWrongFirmwareFault;
    }

    /**
     * Returns the threshold the constructor stored beside the free blocks percentage.
     */
    public int getSmartLowFreepagesThreshold() {
        return smartLowFreepagesThreshold;
    }

    public int getSmartWriteErrorRateThreshold() {
        return smartWriteErrorRateThreshold;
    }

    public int getSmartReadErrorRateThreshold() {
        return smartReadErrorRateThreshold;
    }

    public int getSmartEraseErrorRateThreshold() {
        return smartEraseErrorRateThreshold;
    }

    public int getSmartTemperatureThreshold() {
        return smartTemperatureThreshold;
    }

    public int getSmartEccCorrectionThreshold() {
        return smartEccCorrectionThreshold;
    }

    /**
     * Unchecked library value; see the SSD life remaining block for the attribute-based figure.
     */
    public int getEstimatedRemainingLifePercentage() {
        return estimatedRemainingLifePercentage;
    }

    public int getSataSmartRawReadErrorRateAttr() {
        return sataSmartRawReadErrorRateAttr;
    }

    /**
     * Matches getSataSmartRawReadError().getExceeded() for any object built by the full
     * constructor, since both come from the same == 1 test.
     */
    public boolean getSataSmartRawReadErrorRateExceeded() {
        return sataSmartRawReadErrorRateExceeded;
    }

    public int getSataSmartRawReadErrorRateValue() {
        return sataSmartRawReadErrorRateValue;
    }

    public int getSataSmartRawReadErrorRateThreshold() {
        return sataSmartRawReadErrorRateThreshold;
    }

    /**
     * Returned as a long. Callers that store it in an int can lose the high bits of large raw
     * counters.
     */
    public long getSataSmartRawReadErrorRateValueRaw() {
        return sataSmartRawReadErrorRateValueRaw;
    }

    /**
     * The throughput block is the second of the four SATA blocks that carry an exceeded flag.
     */
    public int getSataSmartThroughputPerformanceAttr() {
        return sataSmartThroughputPerformanceAttr;
    }

    public boolean getSataSmartThroughputPerformanceExceeded() {
        return sataSmartThroughputPerformanceExceeded;
    }

    public int getSataSmartThroughputPerformanceValue() {
        return sataSmartThroughputPerformanceValue;
    }

    public int getSataSmartThroughputPerformanceThreshold() {
        return sataSmartThroughputPerformanceThreshold;
    }

    public long getSataSmartThroughputPerformanceValueRaw() {
        return sataSmartThroughputPerformanceValueRaw;
    }

    public int getSataSmartReallocatedBlockCountAttr() {
        return sataSmartReallocatedBlockCountAttr;
    }

    public boolean getSataSmartReallocatedBlockCountExceeded() {
        return sataSmartReallocatedBlockCountExceeded;
    }

    public int getSataSmartReallocatedBlockCountValue() {
        return sataSmartReallocatedBlockCountValue;
    }

    public int getSataSmartReallocatedBlockCountThreshold() {
        return sataSmartReallocatedBlockCountThreshold;
    }

    public long getSataSmartReallocatedBlockCountValueRaw() {
        return sataSmartReallocatedBlockCountValueRaw;
    }

    /**
     * The power-on hours block has no exceeded flag. This value is separate from
     * getSmartPowerOnHours.
     */
    public int getSataSmartPowerOnHoursAttr() {
        return sataSmartPowerOnHoursAttr;
    }

    public int getSataSmartPowerOnHoursValue() {
        return sataSmartPowerOnHoursValue;
    }

    public int getSataSmartPowerOnHoursThreshold() {
        return sataSmartPowerOnHoursThreshold;
    }

    public long getSataSmartPowerOnHoursValueRaw() {
        return sataSmartPowerOnHoursValueRaw;
    }

    public int getSataSmartPowerCycleCountAttr() {
        return sataSmartPowerCycleCountAttr;
    }

    public int getSataSmartPowerCycleCountValue() {
        return sataSmartPowerCycleCountValue;
    }

    public int getSataSmartPowerCycleCountThreshold() {
        return sataSmartPowerCycleCountThreshold;
    }

    public long getSataSmartPowerCycleCountValueRaw() {
        return sataSmartPowerCycleCountValueRaw;
    }

    public int getSataSmartSoftReadErrorRateAttr() {
        return sataSmartSoftReadErrorRateAttr;
    }

    public int getSataSmartSoftReadErrorRateValue() {
        return sataSmartSoftReadErrorRateValue;
    }

    public int getSataSmartSoftReadErrorRateThreshold() {
        return sataSmartSoftReadErrorRateThreshold;
    }

    public long getSataSmartSoftReadErrorRateValueRaw() {
        return sataSmartSoftReadErrorRateValueRaw;
    }

    /**
     * Named with Rate, unlike getSataSmartEraseCountValue and the other getters of this block.
     */
    public int getSataSmartEraseCountRateAttr() {
        return sataSmartEraseCountRateAttr;
    }

    public int getSataSmartEraseCountValue() {
        return sataSmartEraseCountValue;
    }

    public int getSataSmartEraseCountThreshold() {
        return sataSmartEraseCountThreshold;
    }

    public long getSataSmartEraseCountValueRaw() {
        return sataSmartEraseCountValueRaw;
    }

    public int getSataSmartRecoveryEventCountAttr() {
        return sataSmartRecoveryEventCountAttr;
    }

    public int getSataSmartRecoveryEventCountValue() {
        return sataSmartRecoveryEventCountValue;
    }

    public int getSataSmartRecoveryEventCountThreshold() {
        return sataSmartRecoveryEventCountThreshold;
    }

    public long getSataSmartRecoveryEventCountValueRaw() {
        return sataSmartRecoveryEventCountValueRaw;
    }

    public int getSataSmartWearLevelingCountAttr() {
        return sataSmartWearLevelingCountAttr;
    }

    public int getSataSmartWearLevelingCountValue() {
        return sataSmartWearLevelingCountValue;
    }

    public int getSataSmartWearLevelingCountThreshold() {
        return sataSmartWearLevelingCountThreshold;
    }

    public long getSataSmartWearLevelingCountValueRaw() {
        return sataSmartWearLevelingCountValueRaw;
    }

    public int getSataSmartUnexpectedPowerLossAttr() {
        return sataSmartUnexpectedPowerLossAttr;
    }

    public int getSataSmartUnexpectedPowerLossValue() {
        return sataSmartUnexpectedPowerLossValue;
    }

    public int getSataSmartUnexpectedPowerLossThreshold() {
        return sataSmartUnexpectedPowerLossThreshold;
    }

    public long getSataSmartUnexpectedPowerLossValueRaw() {
        return sataSmartUnexpectedPowerLossValueRaw;
    }

    public int getSataSmartReservedBlockCountAttr() {
        return sataSmartReservedBlockCountAttr;
    }

    public int getSataSmartReservedBlockCountValue() {
        return sataSmartReservedBlockCountValue;
    }

    public int getSataSmartReservedBlockCountThreshold() {
        return sataSmartReservedBlockCountThreshold;
    }

    public long getSataSmartReservedBlockCountValueRaw() {
        return sataSmartReservedBlockCountValueRaw;
    }

    public int getSataSmartProgramFailCountAttr() {
        return sataSmartProgramFailCountAttr;
    }

    public int getSataSmartProgramFailCountValue() {
        return sataSmartProgramFailCountValue;
    }

    public int getSataSmartProgramFailCountThreshold() {
        return sataSmartProgramFailCountThreshold;
    }

    public long getSataSmartProgramFailCountValueRaw() {
        return sataSmartProgramFailCountValueRaw;
    }

    public int getSataSmartEraseFailCountAttr() {
        return sataSmartEraseFailCountAttr;
    }

    public int getSataSmartEraseFailCountValue() {
        return sataSmartEraseFailCountValue;
    }

    public int getSataSmartEraseFailCountThreshold() {
        return sataSmartEraseFailCountThreshold;
    }

    public long getSataSmartEraseFailCountValueRaw() {
        return sataSmartEraseFailCountValueRaw;
    }

    public int getSataSmartRuntimeBadBlockAttr() {
        return sataSmartRuntimeBadBlockAttr;
    }

    public int getSataSmartRuntimeBadBlockValue() {
        return sataSmartRuntimeBadBlockValue;
    }

    public int getSataSmartRuntimeBadBlockThreshold() {
        return sataSmartRuntimeBadBlockThreshold;
    }

    public long getSataSmartRuntimeBadBlockValueRaw() {
        return sataSmartRuntimeBadBlockValueRaw;
    }

    /**
     * Uses the Endotend spelling, like the value and threshold getters below. The raw getter uses
     * Endtoend.
     */
    public int getSataSmartEndotendErrorDetectionAttr() {
        return sataSmartEndotendErrorDetectionAttr;
    }

    public int getSataSmartEndotendErrorDetectionValue() {
        return sataSmartEndotendErrorDetectionValue;
    }

    public int getSataSmartEndotendErrorDetectionThreshold() {
        return sataSmartEndotendErrorDetectionThreshold;
    }

    /**
     * The only getter of this block spelled Endtoend.
     */
    public long getSataSmartEndtoendErrorDetectionValueRaw() {
        return sataSmartEndtoendErrorDetectionValueRaw;
    }

    public int getSataSmartReportedUncorrectableErrorsAttr() {
        return sataSmartReportedUncorrectableErrorsAttr;
    }

    public int getSataSmartReportedUncorrectableErrorsValue() {
        return sataSmartReportedUncorrectableErrorsValue;
    }

    public int getSataSmartReportedUncorrectableErrorsThreshold() {
        return sataSmartReportedUncorrectableErrorsThreshold;
    }

    public long getSataSmartReportedUncorrectableErrorsValueRaw() {
        return sataSmartReportedUncorrectableErrorsValueRaw;
    }

    public int getSataSmartCommandTimeoutAttr() {
        return sataSmartCommandTimeoutAttr;
    }

    public int getSataSmartCommandTimeoutValue() {
        return sataSmartCommandTimeoutValue;
    }

    public int getSataSmartCommandTimeoutThreshold() {
        return sataSmartCommandTimeoutThreshold;
    }

    public long getSataSmartCommandTimeoutValueRaw() {
        return sataSmartCommandTimeoutValueRaw;
    }

    public int getSataSmartCurrentTemperatureAttr() {
        return sataSmartCurrentTemperatureAttr;
    }

    public int getSataSmartCurrentTemperatureValue() {
        return sataSmartCurrentTemperatureValue;
    }

    public int getSataSmartCurrentTemperatureThreshold() {
        return sataSmartCurrentTemperatureThreshold;
    }

    public long getSataSmartCurrentTemperatureValueRaw() {
        return sataSmartCurrentTemperatureValueRaw;
    }

    public int getSataSmartCorrectableErrorCountAttr() {
        return sataSmartCorrectableErrorCountAttr;
    }

    public int getSataSmartCorrectableErrorCountValue() {
        return sataSmartCorrectableErrorCountValue;
    }

    public int getSataSmartCorrectableErrorCountThreshold() {
        return sataSmartCorrectableErrorCountThreshold;
    }

    public long getSataSmartCorrectableErrorCountValueRaw() {
        return sataSmartCorrectableErrorCountValueRaw;
    }

    public int getSataSmartOfflineSurfaceScanAttr() {
        return sataSmartOfflineSurfaceScanAttr;
    }

    public int getSataSmartOfflineSurfaceScanValue() {
        return sataSmartOfflineSurfaceScanValue;
    }

    public int getSataSmartOfflineSurfaceScanThreshold() {
        return sataSmartOfflineSurfaceScanThreshold;
    }

    public long getSataSmartOfflineSurfaceScanValueRaw() {
        return sataSmartOfflineSurfaceScanValueRaw;
    }

    /**
     * The UDMACRC getters keep the upper-case run used by the field names.
     */
    public int getSataSmartUDMACRCErrorCountAttr() {
        return sataSmartUDMACRCErrorCountAttr;
    }

    public int getSataSmartUDMACRCErrorCountValue() {
        return sataSmartUDMACRCErrorCountValue;
    }

    public int getSataSmartUDMACRCErrorCountThreshold() {
        return sataSmartUDMACRCErrorCountThreshold;
    }

    public long getSataSmartUDMACRCErrorCountValueRaw() {
        return sataSmartUDMACRCErrorCountValueRaw;
    }

    public int getSataSmartWriteCountAttr() {
        return sataSmartWriteCountAttr;
    }

    public int getSataSmartWriteCountValue() {
        return sataSmartWriteCountValue;
    }

    public int getSataSmartWriteCountThreshold() {
        return sataSmartWriteCountThreshold;
    }

    public long getSataSmartWriteCountValueRaw() {
        return sataSmartWriteCountValueRaw;
    }

    public int getSataSmartFirmwareLogicTrapCountAttr() {
        return sataSmartFirmwareLogicTrapCountAttr;
    }

    public int getSataSmartFirmwareLogicTrapCountValue() {
        return sataSmartFirmwareLogicTrapCountValue;
    }

    public int getSataSmartFirmwareLogicTrapCountThreshold() {
        return sataSmartFirmwareLogicTrapCountThreshold;
    }

    public long getSataSmartFirmwareLogicTrapCountValueRaw() {
        return sataSmartFirmwareLogicTrapCountValueRaw;
    }

    public int getSataSmartUncorrectableErrorCountAttr() {
        return sataSmartUncorrectableErrorCountAttr;
    }

    public int getSataSmartUncorrectableErrorCountValue() {
        return sataSmartUncorrectableErrorCountValue;
    }

    public int getSataSmartUncorrectableErrorCountThreshold() {
        return sataSmartUncorrectableErrorCountThreshold;
    }

    public long getSataSmartUncorrectableErrorCountValueRaw() {
        return sataSmartUncorrectableErrorCountValueRaw;
    }

    public int getSataSmartReadRetryRateAttr() {
        return sataSmartReadRetryRateAttr;
    }

    public int getSataSmartReadRetryRateValue() {
        return sataSmartReadRetryRateValue;
    }

    public int getSataSmartReadRetryRateThreshold() {
        return sataSmartReadRetryRateThreshold;
    }

    public long getSataSmartReadRetryRateValueRaw() {
        return sataSmartReadRetryRateValueRaw;
    }

    /**
     * The fourth SATA exceeded flag, the same value hasAlertCondition reads.
     */
    public boolean getSataSmartVolatileMemoryBackupSourceFailureExceeded() {
        return sataSmartVolatileMemoryBackupSourceFailureExceeded;
    }

    public int getSataSmartVolatileMemoryBackupSourceFailureAttr() {
        return sataSmartVolatileMemoryBackupSourceFailureAttr;
    }

    public int getSataSmartVolatileMemoryBackupSourceFailureValue() {
        return sataSmartVolatileMemoryBackupSourceFailureValue;
    }

    public int getSataSmartVolatileMemoryBackupSourceFailureThreshold() {
        return sataSmartVolatileMemoryBackupSourceFailureThreshold;
    }

    public long getSataSmartVolatileMemoryBackupSourceFailureValueRaw() {
        return sataSmartVolatileMemoryBackupSourceFailureValueRaw;
    }

    public int getSataSmartSsdLifeRemainingAttr() {
        return sataSmartSsdLifeRemainingAttr;
    }

    public int getSataSmartSsdLifeRemainingValue() {
        return sataSmartSsdLifeRemainingValue;
    }

    public int getSataSmartSsdLifeRemainingThreshold() {
        return sataSmartSsdLifeRemainingThreshold;
    }

    public long getSataSmartSsdLifeRemainingValueRaw() {
        return sataSmartSsdLifeRemainingValueRaw;
    }

    public int getSataSmartLinkErrorEventsAttr() {
        return sataSmartLinkErrorEventsAttr;
    }

    public int getSataSmartLinkErrorEventsValue() {
        return sataSmartLinkErrorEventsValue;
    }

    public int getSataSmartLinkErrorEventsThreshold() {
        return sataSmartLinkErrorEventsThreshold;
    }

    public long getSataSmartLinkErrorEventsValueRaw() {
        return sataSmartLinkErrorEventsValueRaw;
    }

    public int getSataSmartHostBlocksWrittenAttr() {
        return sataSmartHostBlocksWrittenAttr;
    }

    public int getSataSmartHostBlocksWrittenValue() {
        return sataSmartHostBlocksWrittenValue;
    }

    public int getSataSmartHostBlocksWrittenThreshold() {
        return sataSmartHostBlocksWrittenThreshold;
    }

    /**
     * Like every ValueRaw getter, returns a long so large totals keep their full width.
     */
    public long getSataSmartHostBlocksWrittenValueRaw() {
        return sataSmartHostBlocksWrittenValueRaw;
    }

    public int getSataSmartHostBlocksReadAttr() {
        return sataSmartHostBlocksReadAttr;
    }

    public int getSataSmartHostBlocksReadValue() {
        return sataSmartHostBlocksReadValue;
    }

    public int getSataSmartHostBlocksReadThreshold() {
        return sataSmartHostBlocksReadThreshold;
    }

    /**
     * The last getter for the SATA blocks. Each block exposes its fields one by one; only the raw
     * read error block is also available as a SmartValue.
     */
    public long getSataSmartHostBlocksReadValueRaw() {
        return sataSmartHostBlocksReadValueRaw;
    }

    @Override
    public String toString() {
        // Labelled DriveState rather than the class name. It covers deviceState, percentDone and
        // the general SMART fields and thresholds; no SATA attribute field and no SmartValue
        // appears in the text. Booleans print as true or false, and a null deviceState prints as
        // null.
        return "DriveState{"
                + "deviceState=" + deviceState
                + ", percentDone=" + percentDone
                + ", smartReadErrorsRate=" + smartReadErrorsRate
                + ", smartReadErrorsExceeded=" + smartReadErrorsExceeded
                + ", smartWriteErrorsRate=" + smartWriteErrorsRate
                + ", smartWriteErrorsExceeded=" + smartWriteErrorsExceeded
                + ", smartEccCorrectionRate=" + smartEccCorrectionRate
                + ", smartEccCorrectionExceeded=" + smartEccCorrectionExceeded
                + ", smartEraseErrorRate=" + smartEraseErrorRate
                + ", smartEraseErrorExceeded=" + smartEraseErrorExceeded
                + ", smartPowerOnHours=" + smartPowerOnHours
                + ", smartPowerCycleCount=" + smartPowerCycleCount
                + ", smartTemperature=" + smartTemperature
                + ", smartTemperatureExceeded=" + smartTemperatureExceeded
                + ", smartFreeBlocksPercentage=" + smartFreeBlocksPercentage
                + ", smartFreeBlocksPercentageExceeded=" + smartFreeBlocksPercentageExceeded
                + ", smartPowerBackupConditionFault=" + smartPowerBackupConditionFault
                + ", smartTranslationTableRebuildCount=" + smartTranslationTableRebuildCount
                + ", smartTranslationTableRebuildRequired=" + smartTranslationTableRebuildRequired
                + ", smartRomCheckFault=" + smartRomCheckFault
                + ", smartWrongFirmwareFault=" + smartWrongFirmwareFault
                + ", smartLowFreepagesThreshold=" + smartLowFreepagesThreshold
                + ", smartWriteErrorRateThreshold=" + smartWriteErrorRateThreshold
                + ", smartReadErrorRateThreshold=" + smartReadErrorRateThreshold
                + ", smartEraseErrorRateThreshold=" + smartEraseErrorRateThreshold
                + ", smartTemperatureThreshold=" + smartTemperatureThreshold
                + ", smartEccCorrectionThreshold=" + smartEccCorrectionThreshold
                + ", estimatedRemainingLifePercentage=" + estimatedRemainingLifePercentage
                + '}';
    }

    /**
     * Updates Drive State.
     *
     * @param newDeviceState new device state value
     */
    public void updateDeviceState(DeviceState newDeviceState) {
        // Replaces only deviceState, and a null argument is stored as given. Every other field
        // keeps its value from construction, so flags and SMART data stay as they were while the
        // device state moves on.
        this.deviceState = newDeviceState;
    }

    /**
     * Class for holding various SMART values.
     */
    public static class SmartValue implements Serializable {

        /**
         * Stores the attribute id as an int. columnValues prints it in hex, for example 202 as
         * 0xca.
         */
        private int attr;
        private int value;
        private int threshold;
        private long raw;
        /**
         * Kept as a boxed Boolean so a third state, null, can mean no status. columnValues shows
         * that as N/A; the outer class always passes true or false.
         */
        private Boolean exceeded;
        /**
         * Text for the second table column. It may be null, in which case that array slot is null
         * too.
         */
        private String title;

        /**
         * Constructs SMART Value.
         *
         * @param attr      attribute
         * @param value     value
         * @param threshold threshold
         * @param raw       raw value
         * @param exceeded  threshold exceeded
         * @param title     user friendly title
         */
        public SmartValue(int attr, int value, int threshold, long raw, Boolean exceeded, String title) {
            // Stores its arguments as given, with no validation. Any int for attr, value and
            // threshold, any long for raw, and null for exceeded or title are all accepted.
            this.attr = attr;
            this.value = value;
            this.threshold = threshold;
            this.raw = raw;
            this.exceeded = exceeded;
            this.title = title;
        }

        /**
         * Returns the id as a plain int; the hex form exists only in columnValues.
         */
        public int getAttr() {
            return attr;
        }

        public int getValue() {
            return value;
        }

        public int getThreshold() {
            return threshold;
        }

        /**
         * Returned as a long, matching the ValueRaw fields of the outer class.
         */
        public long getRaw() {
            return raw;
        }

        /**
         * Can return null when the object was built with a null exceeded. Unboxing it straight
         * into a boolean would then throw NullPointerException.
         */
        public Boolean getExceeded() {
            return exceeded;
        }

        /**
         * Returns the stored title unchanged, which is null if null was passed in.
         */
        public String getTitle() {
            return title;
        }

        /**
         * Creates string array for SMART table.
         *
         * @return array of value fields
         */
        public String[] columnValues() {
            // Builds six columns in fixed order, one per SATA table header: hex id, title, status,
            // then value, threshold and raw in decimal. Integer.toHexString gives
            // lowercase digits with no padding, so attr 1 gives "0x1", attr 202 gives "0xca" and
            // attr -1 gives "0xffffffff". The status check tests for null first, so the unboxing
            // in the inner condition cannot throw. A null title stays null in the array.
            String[] column = {"0x"
                    + Integer.toHexString(attr),
                    title,
                    exceeded == null ? "N/A" : exceeded ? "FAIL" : "OK",
                    "" + value,
                    "" + threshold,
                    "" + raw
            };
            // Builds a new array on every call. Callers may therefore change or reuse it without
            // affecting this SmartValue or other rows.
            return column;
        }
    }

}
