/*
 * Holds a serializable snapshot of one drive's state, built in a single pass from an
 * ISdmLibrary.GetStateResult. The constructor maps the device state code through
 * DeviceState.fromCode, copies the progress percentage, and wraps each SMART reading. SAS readings
 * become SasSmartValue objects numbered from the constants, while SATA readings become
 * SataSmartValue objects numbered from the result itself. Integer exceeded codes become Booleans,
 * true only for 1, or stay null for readings that carry no alert state; hasAlertCondition and
 * sasSmartDataExists read those wrapped values later. No method other than updateDeviceState
 * assigns a field after construction, and everything else is exposed through getters.
 */
package com.telranex.services.model;

import java.io.Serializable;

import alsavex.ISdmLibrary;

public class DriveState implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed attribute numbers given to the SAS values built in the constructor;
	 * READ_ERROR_RATE_ATTR is also the number the stored SATA raw read error rate attribute is
	 * compared with when classifying the SATA form.
	 */
	private static final int READ_ERROR_RATE_ATTR =	1;
	private static final int WRITE_ERROR_RATE_ATTR =	2;
	private static final int ECC_CORRECTION_RATE_ATTR =	3;
	private static final int ERASE_ERROR_RATE_ATTR =	4;
	private static final int TEMPERATURE_ATTR =	194;
	private static final int FREE_BLOCKS_PERCENTAGE_ATTR =	196;
	private static final int POWER_ON_HOURS_ATTR =	9;
	private static final int POWER_CYCLE_COUNT_ATTR =	18;
	private static final int POWER_BACKUP_CONDITION_ATTR =	224;
	private static final int TRANSLATION_TABLE_REBUILD_ATTR =	225;
	private static final int ROM_CHECK_ATTR =	226;
	private static final int WRONG_FIRMWARE_ATTR =	227;
	private static final int FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ATTR =	230;
	private static final int ESTIMATED_REMAINING_LIFE_ATTR =	233;

	/**
	 * Mapped from the result's numeric code at construction and replaceable later through
	 * updateDeviceState; null after the no-argument constructor.
	 */
	private DeviceState deviceState;

	/**
	 * Copied unchanged from the result with no range check, so nothing in this class keeps it
	 * within 0 to 100.
	 */
	private int percentDone;

	/**
	 * SATA attribute numbers kept from the result only so newSataSmartForm and oldSataSmartForm
	 * can classify the reading; both stay 0 after the no-argument constructor, which makes both
	 * checks false.
	 */
	private int sataSmartRawReadErrorRateAttr;
	private int sataSmartLinkErrorEventsAttr;

	/**
	 * SAS readings, each assigned a new object by the one-argument constructor, so none is null
	 * afterwards; sasSmartDataExists checks all of them.
	 */
	private SasSmartValue sasSmartReadError;
	private SasSmartValue sasSmartWriteError;
	private SasSmartValue sasSmartEccCorrection;
	private SasSmartValue sasSmartEraseError;
	private SasSmartValue sasSmartTemperature;
	private SasSmartValue sasSmartFreeBlocks;
	private SasSmartValue sasSmartPowerBackupConditionFault;
	private SasSmartValue sasSmartTranslationTableRebuild;
	private SasSmartValue sasSmartPowerOnHours;
	private SasSmartValue sasSmartPowerCycle;
	private SasSmartValue sasSmartRomCheck;
	private SasSmartValue sasWrongFirmware;
	private SasSmartValue sasFlashDieMoreThanHalfBad;
	private SasSmartValue sasEstimatedRemainingLife;

	/**
	 * SATA readings whose attribute numbers come from the result rather than from the constants;
	 * only raw read error, throughput performance, reallocated block count and volatile memory
	 * backup source failure can carry a non-null exceeded flag.
	 */
	private SataSmartValue sataSmartRawReadError;
	private SataSmartValue sataSmartThroughputPerformance;
	private SataSmartValue sataSmartReallocatedBlockCount;
	private SataSmartValue sataSmartPowerOnHours;
	private SataSmartValue sataSmartPowerCycleCount;
	private SataSmartValue sataSmartSoftReadError;
	private SataSmartValue sataSmartEraseCount;
	private SataSmartValue sataSmartRecoveryEventCount;
	private SataSmartValue sataSmartWearLevelingCount;
	private SataSmartValue sataSmartUnexpectedPowerLoss;
	private SataSmartValue sataSmartReservedBlockCount;
	private SataSmartValue sataSmartProgramFailCount;
	private SataSmartValue sataSmartEraseFailCount;
	private SataSmartValue sataSmartRuntimeBadBlock;
	private SataSmartValue sataSmartEndtoEndErrorDetection;
	private SataSmartValue sataSmartReportedUncorrectableErrors;
	private SataSmartValue sataSmartCommandTimeout;
	private SataSmartValue sataSmartCurrentTemperature;
	private SataSmartValue sataSmartCorrectableErrorCount;
	private SataSmartValue sataSmartOfflineSurfaceScan;
	private SataSmartValue sataSmartUDMACRCErrorCount;
	private SataSmartValue sataSmartWriteCount;
	private SataSmartValue sataSmartFirmwareLogicTrapCount;
	private SataSmartValue sataSmartUncorrectableErrorCount;
	private SataSmartValue sataSmartReadRetryRate;
	private SataSmartValue sataSmartVolatileMemoryBackupSourceFailure;
	private SataSmartValue sataSmartSsdLifeRemaining;
	private SataSmartValue sataSmartLinkErrorEvents;
	private SataSmartValue sataSmartHostBlocksWritten;
	private SataSmartValue sataSmartHostBlocksRead;

	/**
	 * Leaves every value field and deviceState null and the numbers 0, so hasAlertCondition and
	 * sasSmartDataExists return false and getRemainingLifePercentage returns 0.
	 */
	public DriveState() {}

	/**
	 * Treats a missing value and a value whose exceeded state is a null Boolean the same as not
	 * exceeded, so readings built with a null flag, such as power-on hours, can never raise an
	 * alert.
	 */
	private boolean hasExceeded(SmartValue smartValue) {
		if (smartValue == null) {
			return false;
		}
		return smartValue.isExceeded() != null ? smartValue.isExceeded().booleanValue() : false;
	}

	/**
	 * Short-circuit OR over a chosen subset of twelve SAS readings and four SATA readings; SAS
	 * power-on hours, SAS power cycle count and the remaining SATA readings are not consulted. It
	 * stops at the first exceeded value: if sasSmartTemperature was built with
	 * smartTemperatureExceeded == 1, the later checks are skipped and the result is true. The SATA
	 * raw read error and throughput checks can only fire in the old form, and the volatile memory
	 * check only in the new form.
	 */
	public boolean hasAlertCondition() {
		return hasExceeded(sasSmartReadError)
				|| hasExceeded(sasSmartWriteError)
				|| hasExceeded(sasSmartEccCorrection)
				|| hasExceeded(sasSmartEraseError)
				|| hasExceeded(sasSmartTemperature)
				|| hasExceeded(sasSmartFreeBlocks)
				|| hasExceeded(sasSmartTranslationTableRebuild)
				|| hasExceeded(sasSmartRomCheck)
				|| hasExceeded(sasEstimatedRemainingLife)
				|| hasExceeded(sasFlashDieMoreThanHalfBad)
				|| hasExceeded(sasWrongFirmware)
				|| hasExceeded(sasSmartPowerBackupConditionFault)
				|| hasExceeded(sataSmartRawReadError)
				|| hasExceeded(sataSmartThroughputPerformance)
				|| hasExceeded(sataSmartReallocatedBlockCount)
				|| hasExceeded(sataSmartVolatileMemoryBackupSourceFailure);
	}
	/**
	 * True only when all fourteen SAS fields are non-null. Because the one-argument constructor
	 * assigns every one of them whatever the drive type, this returns true for any instance built
	 * from a GetStateResult and false after the no-argument constructor.
	 */
	public boolean sasSmartDataExists() {
		return !(
				(sasSmartReadError == null) ||
						(sasSmartWriteError == null) ||
						(sasSmartEccCorrection == null) ||
						(sasSmartEraseError == null) ||
						(sasSmartTemperature == null) ||
						(sasSmartFreeBlocks == null) ||
						(sasSmartTranslationTableRebuild== null) ||
						(sasSmartRomCheck == null) ||
						(sasEstimatedRemainingLife == null) ||
						(sasFlashDieMoreThanHalfBad == null) ||
						(sasWrongFirmware == null) ||
						(sasSmartPowerBackupConditionFault == null) ||
						(sasSmartPowerOnHours == null) ||
						(sasSmartPowerCycle == null)
		);
	}

	/**
	 * Both form checks need the stored raw read error rate attribute to equal
	 * READ_ERROR_RATE_ATTR; for any other number both return false, and the three form-dependent
	 * SATA readings all get a null exceeded flag.
	 */
	private boolean newSataSmartForm() {
		// the Volatile Memory Backup Source Failure attribute is present
		// in this case
		return sataSmartRawReadErrorRateAttr == READ_ERROR_RATE_ATTR
				&& sataSmartLinkErrorEventsAttr != -1;
	}

	/**
	 * Differs from newSataSmartForm only in the link error events test, so for a given object at
	 * most one of the two is true.
	 */
	private boolean oldSataSmartForm() {
		// no link error events attribute -> old form, where the state of SMART attributes
		// read error rate and throughput performance is represented as
		// the boolean 'exceeded' within SataSmartValue. The Volatile Memory
		// Backup Source Failure attribute is absent in this case
		return sataSmartRawReadErrorRateAttr == READ_ERROR_RATE_ATTR
				&& sataSmartLinkErrorEventsAttr == -1;
	}

	/**
	 * Builds every SAS and every SATA value from the result unconditionally; each integer exceeded
	 * code counts as true only when it equals 1, so 0, -1 or any other value reads as false.
	 * getStateResult must be non-null, or the first field access throws NullPointerException.
	 */
	public DriveState(ISdmLibrary.GetStateResult getStateResult) {

		deviceState = DeviceState.fromCode(getStateResult.deviceState);

		percentDone = getStateResult.percentDone;

		// These two fields must be assigned before any SATA value is built, because
		// oldSataSmartForm and newSataSmartForm read them; if they were still 0, both checks would
		// be false and every form-dependent flag would be null.
		sataSmartRawReadErrorRateAttr = getStateResult.sataSmartRawReadErrorRateAttr;
		sataSmartLinkErrorEventsAttr = getStateResult.sataSmartLinkErrorEventsAttr;

		// Each SAS value takes its attribute number from the constants; here the read error value
		// is numbered 1, with rate and threshold from the result and a flag that is true only when
		// smartReadErrorsExceeded == 1.
		sasSmartReadError = new SasSmartValue(
				READ_ERROR_RATE_ATTR,
				getStateResult.smartReadErrorsRate,
				getStateResult.smartReadErrorRateThreshold,
				getStateResult.smartReadErrorsExceeded == 1,
				"Read Error Rate");

		sasSmartWriteError = new SasSmartValue(
				WRITE_ERROR_RATE_ATTR,
				getStateResult.smartWriteErrorsRate,
				getStateResult.smartWriteErrorRateThreshold,
				getStateResult.smartWriteErrorsExceeded == 1,
				"Write Error Rate");

		sasSmartEccCorrection = new SasSmartValue(
				ECC_CORRECTION_RATE_ATTR,
				getStateResult.smartEccCorrectionRate,
				getStateResult.smartEccCorrectionThreshold,
				getStateResult.smartEccCorrectionExceeded == 1,
				"ECC Correction Rate");

		sasSmartEraseError = new SasSmartValue(
				ERASE_ERROR_RATE_ATTR,
				getStateResult.smartEraseErrorRate,
				getStateResult.smartEraseErrorRateThreshold,
				getStateResult.smartEraseErrorExceeded == 1,
				"Erase Error Rate");

		sasSmartTemperature = new SasSmartValue(
				TEMPERATURE_ATTR,
				getStateResult.smartTemperature,
				getStateResult.smartTemperatureThreshold,
				getStateResult.smartTemperatureExceeded == 1,
				"Temperature");

		// The threshold paired with the free blocks percentage is read from
		// smartLowFreepagesThreshold.
		sasSmartFreeBlocks = new SasSmartValue(
				FREE_BLOCKS_PERCENTAGE_ATTR,
				getStateResult.smartFreeBlocksPercentage,
				getStateResult.smartLowFreepagesThreshold,
				getStateResult.smartFreeBlocksPercentageExceeded == 1,
				"Free Blocks Percentage");

		// Power-on hours and power cycle count carry a threshold of -1 and a null exceeded flag,
		// so hasExceeded never reports them.
		sasSmartPowerOnHours = new SasSmartValue(
				POWER_ON_HOURS_ATTR,
				getStateResult.smartPowerOnHours,
				-1,
				null,
				"Power-On Hours");

		sasSmartPowerCycle = new SasSmartValue(
				POWER_CYCLE_COUNT_ATTR,
				getStateResult.smartPowerCycleCount,
				-1,
				null,
				"Power Cycle Count");

		// A pure fault flag: value and threshold are both -1, the state is carried only by the
		// exceeded flag, and a sixth string argument is passed after the label.
		sasSmartPowerBackupConditionFault = new SasSmartValue(
				POWER_BACKUP_CONDITION_ATTR,
				-1,
				-1,
				getStateResult.smartPowerBackupConditionFault == 1,
				"Power Backup Condition",
				"FAULT");

		// Unlike the pure fault flags, this one keeps the rebuild count as its value, while its
		// flag comes from the separate rebuild-required code.
		sasSmartTranslationTableRebuild = new SasSmartValue(
				TRANSLATION_TABLE_REBUILD_ATTR,
				getStateResult.smartTranslationTableRebuildCount,
				-1,
				getStateResult.smartTranslationTableRebuildRequired == 1,
				"Translation Table Rebuild",
				"REBUILD");

		sasSmartRomCheck = new SasSmartValue(
				ROM_CHECK_ATTR,
				-1,
				-1,
				getStateResult.smartRomCheckFault == 1,
				"ROM Check",
				"FAULT");

		sasWrongFirmware = new SasSmartValue(
				WRONG_FIRMWARE_ATTR,
				-1,
				-1,
				getStateResult.smartWrongFirmwareFault == 1,
				"Wrong Firmware Fault",
				"FAULT");

		// Same shape as the other fault flags, but built with the five-argument constructor.
		sasFlashDieMoreThanHalfBad = new SasSmartValue(
				FLASH_DIE_HAS_MORE_THAN_HALF_BAD_ATTR,
				-1,
				-1,
				getStateResult.smartFlashDieMoreThanHalfBadFault == 1,
				"Flash Die More Than Half Bad"
				/* No value string for this attribute */);

		// Its value is what getRemainingLifePercentage returns.
		sasEstimatedRemainingLife = new SasSmartValue(
				ESTIMATED_REMAINING_LIFE_ATTR,
				getStateResult.estimatedRemainingLifePercentage,
				getStateResult.estimatedRemainingLifeThreshold,
				getStateResult.estimatedRemainingLifeExceeded == 1,
				"Estimated Remaining Life");

		// Gets a Boolean flag only in the old form. With the raw read error rate attribute at 1
		// and link error events at -1, an exceeded code of 1 gives true; once link error events is
		// present the flag is null, and this reading never triggers hasAlertCondition.
		sataSmartRawReadError = new SataSmartValue(
				getStateResult.sataSmartRawReadErrorRateAttr,
				getStateResult.sataSmartRawReadErrorRateValue,
				getStateResult.sataSmartRawReadErrorRateThreshold,
				getStateResult.sataSmartRawReadErrorRateValueRaw,
				oldSataSmartForm() ?
 getStateResult.sataSmartRawReadErrorRateExceeded == 1 : null,
				"Raw Read Error Rate");

		// Unlike its form-dependent neighbours, this flag is always a Boolean and never null,
		// whichever form the data takes.
		sataSmartReallocatedBlockCount = new SataSmartValue(
				getStateResult.sataSmartReallocatedBlockCountAttr,
				getStateResult.sataSmartReallocatedBlockCountValue,
				getStateResult.sataSmartReallocatedBlockCountThreshold,
				getStateResult.sataSmartReallocatedBlockCountValueRaw,
				getStateResult.sataSmartReallocatedBlockCountExceeded == 1,
				"Reallocated Block Count");

		// Follows the same old-form rule as the raw read error value.
		sataSmartThroughputPerformance = new SataSmartValue(
				getStateResult.sataSmartThroughputPerformanceAttr,
				getStateResult.sataSmartThroughputPerformanceValue,
				getStateResult.sataSmartThroughputPerformanceThreshold,
				getStateResult.sataSmartThroughputPerformanceValueRaw,
				oldSataSmartForm() ?
 getStateResult.sataSmartThroughputPerformanceExceeded == 1 : null,
				"Throughput Performance");

		// Like most of the readings that follow, this one passes a null exceeded flag, so it is
		// informational only and never affects hasAlertCondition.
		sataSmartPowerOnHours = new SataSmartValue(
				getStateResult.sataSmartPowerOnHoursAttr,
				getStateResult.sataSmartPowerOnHoursValue,
				getStateResult.sataSmartPowerOnHoursThreshold,
				getStateResult.sataSmartPowerOnHoursValueRaw,
				null,
				"Power On Hours");

		sataSmartPowerCycleCount = new SataSmartValue(
				getStateResult.sataSmartPowerCycleCountAttr,
				getStateResult.sataSmartPowerCycleCountValue,
				getStateResult.sataSmartPowerCycleCountThreshold,
				getStateResult.sataSmartPowerCycleCountValueRaw,
				null,
				"Power Cycle Count");

		sataSmartSoftReadError = new SataSmartValue(
				getStateResult.sataSmartSoftReadErrorRateAttr,
				getStateResult.sataSmartSoftReadErrorRateValue,
				getStateResult.sataSmartSoftReadErrorRateThreshold,
				getStateResult.sataSmartSoftReadErrorRateValueRaw,
				null,
				"Soft Read Error Rate");

		sataSmartEraseCount = new SataSmartValue(
				getStateResult.sataSmartEraseCountRateAttr,
				getStateResult.sataSmartEraseCountValue,
				getStateResult.sataSmartEraseCountThreshold,
				getStateResult.sataSmartEraseCountValueRaw,
				null,
				"Erase Count");

		sataSmartRecoveryEventCount = new SataSmartValue(
				getStateResult.sataSmartRecoveryEventCountAttr,
				getStateResult.sataSmartRecoveryEventCountValue,
				getStateResult.sataSmartRecoveryEventCountThreshold,
				getStateResult.sataSmartRecoveryEventCountValueRaw,
				null,
				"Recovery Event Count");

		sataSmartWearLevelingCount = new SataSmartValue(
				getStateResult.sataSmartWearLevelingCountAttr,
				getStateResult.sataSmartWearLevelingCountValue,
				getStateResult.sataSmartWearLevelingCountThreshold,
				getStateResult.sataSmartWearLevelingCountValueRaw,
				null,
				"Wear Leveling Count");

		sataSmartUnexpectedPowerLoss = new SataSmartValue(
				getStateResult.sataSmartUnexpectedPowerLossAttr,
				getStateResult.sataSmartUnexpectedPowerLossValue,
				getStateResult.sataSmartUnexpectedPowerLossThreshold,
				getStateResult.sataSmartUnexpectedPowerLossValueRaw,
				null,
				"Unexpected Power Loss");

		sataSmartReservedBlockCount = new SataSmartValue(
				getStateResult.sataSmartReservedBlockCountAttr,
				getStateResult.sataSmartReservedBlockCountValue,
				getStateResult.sataSmartReservedBlockCountThreshold,
				getStateResult.sataSmartReservedBlockCountValueRaw,
				null,
				"Reserved Block Count");

		sataSmartProgramFailCount = new SataSmartValue(
				getStateResult.sataSmartProgramFailCountAttr,
				getStateResult.sataSmartProgramFailCountValue,
				getStateResult.sataSmartProgramFailCountThreshold,
				getStateResult.sataSmartProgramFailCountValueRaw,
				null,
				"Program Fail Count");

		sataSmartEraseFailCount = new SataSmartValue(
				getStateResult.sataSmartEraseFailCountAttr,
				getStateResult.sataSmartEraseFailCountValue,
				getStateResult.sataSmartEraseFailCountThreshold,
				getStateResult.sataSmartEraseFailCountValueRaw,
				null,
				"Erase Fail Count");

		sataSmartRuntimeBadBlock = new SataSmartValue(
				getStateResult.sataSmartRuntimeBadBlockAttr,
				getStateResult.sataSmartRuntimeBadBlockValue,
				getStateResult.sataSmartRuntimeBadBlockThreshold,
				getStateResult.sataSmartRuntimeBadBlockValueRaw,
				null,
				"Runtime Bad Block");

		sataSmartEndtoEndErrorDetection = new SataSmartValue(
				getStateResult.sataSmartEndotendErrorDetectionAttr,
				getStateResult.sataSmartEndotendErrorDetectionValue,
				getStateResult.sataSmartEndotendErrorDetectionThreshold,
				getStateResult.sataSmartEndtoendErrorDetectionValueRaw,
				null,
				"End-to-end Error Detection");

		sataSmartReportedUncorrectableErrors = new SataSmartValue(
				getStateResult.sataSmartReportedUncorrectableErrorsAttr,
				getStateResult.sataSmartReportedUncorrectableErrorsValue,
				getStateResult.sataSmartReportedUncorrectableErrorsThreshold,
				getStateResult.sataSmartReportedUncorrectableErrorsValueRaw,
				null,
				"Reported Uncorrectable Errors");

		sataSmartCommandTimeout = new SataSmartValue(
				getStateResult.sataSmartCommandTimeoutAttr,
				getStateResult.sataSmartCommandTimeoutValue,
				getStateResult.sataSmartCommandTimeoutThreshold,
				getStateResult.sataSmartCommandTimeoutValueRaw,
				null,
				"Command Timeout");

		sataSmartCurrentTemperature = new SataSmartValue(
				getStateResult.sataSmartCurrentTemperatureAttr,
				getStateResult.sataSmartCurrentTemperatureValue,
				getStateResult.sataSmartCurrentTemperatureThreshold,
				getStateResult.sataSmartCurrentTemperatureValueRaw,
				null,
				"Current Temperature");

		sataSmartCorrectableErrorCount = new SataSmartValue(
				getStateResult.sataSmartCorrectableErrorCountAttr,
				getStateResult.sataSmartCorrectableErrorCountValue,
				getStateResult.sataSmartCorrectableErrorCountThreshold,
				getStateResult.sataSmartCorrectableErrorCountValueRaw,
				null,
				"Correctable Error Count");

		sataSmartOfflineSurfaceScan = new SataSmartValue(
				getStateResult.sataSmartOfflineSurfaceScanAttr,
				getStateResult.sataSmartOfflineSurfaceScanValue,
				getStateResult.sataSmartOfflineSurfaceScanThreshold,
				getStateResult.sataSmartOfflineSurfaceScanValueRaw,
				null,
				"Offline Surface Scan");

		sataSmartUDMACRCErrorCount = new SataSmartValue(
				getStateResult.sataSmartUDMACRCErrorCountAttr,
				getStateResult.sataSmartUDMACRCErrorCountValue,
				getStateResult.sataSmartUDMACRCErrorCountThreshold,
				getStateResult.sataSmartUDMACRCErrorCountValueRaw,
				null,
				"UDMA CRC Error Count");

		sataSmartWriteCount = new SataSmartValue(
				getStateResult.sataSmartWriteCountAttr,
				getStateResult.sataSmartWriteCountValue,
				getStateResult.sataSmartWriteCountThreshold,
				getStateResult.sataSmartWriteCountValueRaw,
				null,
				"Write Count");

		sataSmartFirmwareLogicTrapCount = new SataSmartValue(
				getStateResult.sataSmartFirmwareLogicTrapCountAttr,
				getStateResult.sataSmartFirmwareLogicTrapCountValue,
				getStateResult.sataSmartFirmwareLogicTrapCountThreshold,
				getStateResult.sataSmartFirmwareLogicTrapCountValueRaw,
				null,
				"Firmware Logic Trap Count");

		sataSmartUncorrectableErrorCount = new SataSmartValue(
				getStateResult.sataSmartUncorrectableErrorCountAttr,
				getStateResult.sataSmartUncorrectableErrorCountValue,
				getStateResult.sataSmartUncorrectableErrorCountThreshold,
				getStateResult.sataSmartUncorrectableErrorCountValueRaw,
				null,
				"Uncorrectable Errors");

		sataSmartReadRetryRate = new SataSmartValue(
				getStateResult.sataSmartReadRetryRateAttr,
				getStateResult.sataSmartReadRetryRateValue,
				getStateResult.sataSmartReadRetryRateThreshold,
				getStateResult.sataSmartReadRetryRateValueRaw,
				null,
				"Read Retry Rate");

		// The mirror of the old-form rule: this reading gets a Boolean flag only in the new form,
		// when link error events is present, and otherwise passes null.
		sataSmartVolatileMemoryBackupSourceFailure = new SataSmartValue(
				getStateResult.sataSmartVolatileMemoryBackupSourceFailureAttr,
				getStateResult.sataSmartVolatileMemoryBackupSourceFailureValue,
				getStateResult.sataSmartVolatileMemoryBackupSourceFailureThreshold,
				getStateResult.sataSmartVolatileMemoryBackupSourceFailureValueRaw,
				newSataSmartForm() ?
getStateResult.sataSmartVolatileMemoryBackupSourceFailureExceeded == 1 : null,
				"Volatile Memory Backup Source Failure");

		sataSmartSsdLifeRemaining = new SataSmartValue(
				getStateResult.sataSmartSsdLifeRemainingAttr,
				getStateResult.sataSmartSsdLifeRemainingValue,
				getStateResult.sataSmartSsdLifeRemainingThreshold,
				getStateResult.sataSmartSsdLifeRemainingValueRaw,
				null,
				"SSD Life Remaining");

		// Built even in the old form, where the stored link error events attribute is -1; the
		// value object then carries that -1 as its attribute number.
		sataSmartLinkErrorEvents = new SataSmartValue(
				getStateResult.sataSmartLinkErrorEventsAttr,
				getStateResult.sataSmartLinkErrorEventsValue,
				getStateResult.sataSmartLinkErrorEventsThreshold,
				getStateResult.sataSmartLinkErrorEventsValueRaw,
				null,
				"Link Error Events");

		sataSmartHostBlocksWritten = new SataSmartValue(
				getStateResult.sataSmartHostBlocksWrittenAttr,
				getStateResult.sataSmartHostBlocksWrittenValue,
				getStateResult.sataSmartHostBlocksWrittenThreshold,
				getStateResult.sataSmartHostBlocksWrittenValueRaw,
				null,
				"Host Blocks Written");

		sataSmartHostBlocksRead = new SataSmartValue(
				getStateResult.sataSmartHostBlocksReadAttr,
				getStateResult.sataSmartHostBlocksReadValue,
				getStateResult.sataSmartHostBlocksReadThreshold,
				getStateResult.sataSmartHostBlocksReadValueRaw,
				null,
				"Host Blocks Read");
	}

	/**
	 * Reflects the latest updateDeviceState call, if any, rather than only the value set at
	 * construction.
	 */
	public DeviceState getDeviceState() {
		return deviceState;
	}

	public int getPercentDone() {
		return percentDone;
	}

	/**
	 * Getters hand back the stored objects themselves, so callers see the same instances this
	 * object holds.
	 */
	public SasSmartValue getSasSmartReadError() {
		return sasSmartReadError;
	}

	public SasSmartValue getSasSmartWriteError() {
		return sasSmartWriteError;
	}

	public SasSmartValue getSasSmartEccCorrection() {
		return sasSmartEccCorrection;
	}

	public SasSmartValue getSasSmartEraseError() {
		return sasSmartEraseError;
	}

	public SasSmartValue getSasSmartTemperature() {
		return sasSmartTemperature;
	}

	public SasSmartValue getSasSmartFreeBlocks() {
		return sasSmartFreeBlocks;
	}

	public SasSmartValue getSasSmartPowerBackupConditionFault() {
		return sasSmartPowerBackupConditionFault;
	}

	public SasSmartValue getSasSmartTranslationTableRebuild() {
		return sasSmartTranslationTableRebuild;
	}

	public SasSmartValue getSasSmartPowerOnHours() {
		return sasSmartPowerOnHours;
	}

	public SasSmartValue getSasSmartPowerCycle() {
		return sasSmartPowerCycle;
	}

	public SasSmartValue getSasSmartRomCheck() {
		return sasSmartRomCheck;
	}

	public SasSmartValue getSasSmartWrongFirmware() {
		return sasWrongFirmware;
	}

	public SasSmartValue getSasSmartFlashDieMoreThanHalfBad() {
		return sasFlashDieMoreThanHalfBad;
	}

	public SasSmartValue getSasSmartEstimatedRemainingLife() {
		return sasEstimatedRemainingLife;
	}

	/**
	 * Its exceeded state is null unless the data was in the old SATA form.
	 */
	public SataSmartValue getSataSmartRawReadError() {
		return sataSmartRawReadError;
	}

	public SataSmartValue getSataSmartThroughputPerformance() {
		return sataSmartThroughputPerformance;
	}

	public SataSmartValue getSataSmartReallocatedBlockCount() {
		return sataSmartReallocatedBlockCount;
	}

	public SataSmartValue getSataSmartPowerOnHours() {
		return sataSmartPowerOnHours;
	}

	public SataSmartValue getSataSmartPowerCycleCount() {
		return sataSmartPowerCycleCount;
	}

	public SataSmartValue getSataSmartSoftReadError() {
		return sataSmartSoftReadError;
	}

	public SataSmartValue getSataSmartEraseCount() {
		return sataSmartEraseCount;
	}

	public SataSmartValue getSataSmartRecoveryEventCount() {
		return sataSmartRecoveryEventCount;
	}

	public SataSmartValue getSataSmartWearLevelingCount() {
		return sataSmartWearLevelingCount;
	}

	public SataSmartValue getSataSmartUnexpectedPowerLoss() {
		return sataSmartUnexpectedPowerLoss;
	}

	public SataSmartValue getSataSmartReservedBlockCount() {
		return sataSmartReservedBlockCount;
	}

	public SataSmartValue getSataSmartProgramFailCount() {
		return sataSmartProgramFailCount;
	}

	public SataSmartValue getSataSmartEraseFailCount() {
		return sataSmartEraseFailCount;
	}

	public SataSmartValue getSataSmartRuntimeBadBlock() {
		return sataSmartRuntimeBadBlock;
	}

	public SataSmartValue getSataSmartEndtoEndErrorDetection() {
		return sataSmartEndtoEndErrorDetection;
	}

	public SataSmartValue getSataSmartReportedUncorrectableErrors() {
		return sataSmartReportedUncorrectableErrors;
	}

	public SataSmartValue getSataSmartCommandTimeout() {
		return sataSmartCommandTimeout;
	}

	public SataSmartValue getSataSmartCurrentTemperature() {
		return sataSmartCurrentTemperature;
	}

	public SataSmartValue getSataSmartCorrectableErrorCount() {
		return sataSmartCorrectableErrorCount;
	}

	public SataSmartValue getSataSmartOfflineSurfaceScan() {
		return sataSmartOfflineSurfaceScan;
	}

	public SataSmartValue getSataSmartUDMACRCErrorCount() {
		return sataSmartUDMACRCErrorCount;
	}

	public SataSmartValue getSataSmartWriteCount() {
		return sataSmartWriteCount;
	}

	public SataSmartValue getSataSmartFirmwareLogicTrapCount() {
		return sataSmartFirmwareLogicTrapCount;
	}

	public SataSmartValue getSataSmartUncorrectableErrorCount() {
		return sataSmartUncorrectableErrorCount;
	}

	public SataSmartValue getSataSmartReadRetryRate() {
		return sataSmartReadRetryRate;
	}

	/**
	 * Its exceeded state is null unless the data was in the new SATA form.
	 */
	public SataSmartValue getSataSmartVolatileMemoryBackupSourceFailure() {
		return sataSmartVolatileMemoryBackupSourceFailure;
	}

	public SataSmartValue getSataSmartSsdLifeRemaining() {
		return sataSmartSsdLifeRemaining;
	}

	public SataSmartValue getSataSmartLinkErrorEvents() {
		return sataSmartLinkErrorEvents;
	}

	public SataSmartValue getSataSmartHostBlocksWritten() {
		return sataSmartHostBlocksWritten;
	}

	public SataSmartValue getSataSmartHostBlocksRead() {
		return sataSmartHostBlocksRead;
	}

	@Override
	public String toString() {
		// The text covers only the device state and progress percentage; none of the SMART values
		// appear in it.
		return "DriveState{" +
				"deviceState=" + deviceState +
				", percentDone=" + percentDone ;
	}

	/**
	 * Reads the SAS estimated remaining life value whatever the drive type; the fallback of 0
	 * applies when that field is null, which happens after the no-argument constructor.
	 */
	public int getRemainingLifePercentage() {
		return sasEstimatedRemainingLife != null ? sasEstimatedRemainingLife.getValue() : 0;
	}

	/**
	 * Replaces only the device state; percentDone and all SMART values keep what the constructor
	 * gave them, so they can describe an earlier moment than the new state.
	 */
	public void updateDeviceState(DeviceState newDeviceState) {
		this.deviceState = newDeviceState;
	}
}
