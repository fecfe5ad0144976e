package alsavex;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;

/**
 * The interface for the SDM library.
 */
public interface ISdmLibrary extends Library {
	/** The class for arguments of a SDM API function. */
	public class ScanLocalArgs extends Structure implements ISdmArgs {}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "devices", "devicesCount"})
	public class ScanLocalResult extends Structure implements ISdmResult {
		/**
		 * operationResult is the first field of nearly every result struct here. Its values are
		 * the OperationResult_* constants below.
		 */
		public int operationResult;
		/**
		 * 0x8000 = 32768 bytes are returned inline in the struct, and devicesCount follows the
		 * buffer. Changing the length moves devicesCount for the native side.
		 */
		public byte[] devices = new byte[0x8000];
		public int devicesCount;
	}

	/**
	 * Scan the local system for any SDM/Gen4/Brazos 800/Mach/Knox/Solis drives
	 * present. Presents the results of scanning local host for Solis, Mach, Knox,
	 * or Brazos 800 drives. The returned strings are intended to be passed as
	 * input to the next SDM APIs.
	 *
	 * @param args
	 *            the arguments
	 * @param result
	 *            the results
	 * @return result status
	 */
	int alsaVexScanLocal(ISdmLibrary.ScanLocalArgs args, ISdmLibrary.ScanLocalResult result);
	
	/**
	 * Operation Result for SDM API functions that manipulate drives/objects.
	 */
	public static final int OperationResult_Unknown = 0;
	/**
	 * Success is 1, not 0, so a result field left at its Java default of 0 reads as Unknown and
	 * never as Success.
	 */
	public static final int OperationResult_Success = 1;
	/**
	 * Pending (2) sits between Success and the Failed* values. A check for failure must not rely
	 * on the value being greater than Success.
	 */
	public static final int OperationResult_Pending = 2;
	public static final int OperationResult_FailedBadDeviceReference = 3;
	public static final int OperationResult_FailedUnsupportedOperation = 4;
	public static final int OperationResult_FailedBadRequest = 5;
	public static final int OperationResult_FailedInRoute = 6;
	public static final int OperationResult_FailedTimeout = 7;
	public static final int OperationResult_FailedOnDevice = 8;
	public static final int OperationResult_FailedBadFile = 9;
	public static final int OperationResult_FailedInsufficientResources = 10;

	/**
	 * Drive state for SDM API functions.
	 */
	public static final int DeviceState_Unknown = 0;
	/** Drive is ready to read/write user data. */
	public static final int DeviceState_Ready = 1;
	/** Drive is offline and cannot read/write user data. */
	public static final int DeviceState_Offline = 2;
	/** Format in progress. */
	public static final int DeviceState_BusyFormatting = 3;
	/** Drive is not safe to write data to, or read data from. */
	public static final int DeviceState_Unsafe = 4;
	/** Sanitize operation is in progress. */
	public static final int DeviceState_BusySanitize = 5;

	/**
	 * Data Integrity Field (DIF) level.
	 */
	public static final int DifLevel_Unknown = 0;
	/** T10-PI DIF disabled. */
	public static final int DifLevel_None = 1;
	/**
	 * Type1 to Type3 are numbered 2 to 4, one above their type number, because 0 is Unknown and 1
	 * is None. For example, DifLevel_Type2 is 3.
	 */
	public static final int DifLevel_Type1 = 2;
	public static final int DifLevel_Type2 = 3;
	public static final int DifLevel_Type3 = 4;

	/**
	 * Type of connection.
	 */
	public static final int ConnectType_Unknown = 0;
	/**
	 * These values come back in GetInfoResult.connectType, and renumbering them would misread the
	 * library's output.
	 */
	public static final int ConnectType_Hba = 1;
	public static final int ConnectType_Sid = 2;
	public static final int ConnectType_Lun = 3;
	public static final int ConnectType_Pci = 4;

	/**
	 * Supported sanitize sequences.
	 */
	public static final int SanitizeType_Unknown = -1;
	/**
	 * Unlike the other groups, Unknown here is -1 and 0 is Erase. A SanitizeArgs whose
	 * sanitizeType is never set therefore asks for Erase, not Unknown.
	 */
	public static final int SanitizeType_Erase = 0;
	public static final int SanitizeType_Dod = 1;
	public static final int SanitizeType_Afssi = 2;
	public static final int SanitizeType_Nsa = 3;
	public static final int SanitizeType_Plus = 4;
	public static final int SanitizeType_48hOverwrite = 5;
	public static final int SanitizeType_48hBlockErase = 6;
	public static final int SanitizeType_48hCryptographicErase = 7;

	/**
	 * Statistics type.
	 */
	public static final int StatisticsLevel_Unknown = 0;
	/**
	 * Clear uses the same numbering as the levels, so it goes in GetStatisticsArgs.level like any
	 * other level.
	 */
	public static final int StatisticsLevel_InProgress = 1;
	public static final int StatisticsLevel_Last5Minutes = 2;
	public static final int StatisticsLevel_Last1Hour = 3;
	public static final int StatisticsLevel_SinceReset = 4;
	public static final int StatisticsLevel_SinceMade = 5;
	public static final int StatisticsLevel_Clear = 6;

	/**
	 * Access privilege.
	 */
	public static final int Privilege_Unknown = 0;
	public static final int Privilege_Oem = 1;
	public static final int Privilege_Super = 2;
	public static final int Privilege_Fae = 3;
	public static final int Privilege_Eng = 4;

	/**
	 * Command capability.
	 */
	public static final int Capability_Unknown = 0;
	public static final int Capability_Denied = 1;
	public static final int Capability_Unsupported = 2;
	public static final int Capability_Allowed = 3;

	/**
	 * Supported diagnostic type.
	 */
	public static final int DiagnosticType_Unknown = 0;
	/**
	 * There are five types, matching the 5-entry capacity of GetInfoResult.supportedDiagnostics.
	 */
	public static final int DiagnosticType_Type1 = 1;
	public static final int DiagnosticType_Type2 = 2;
	public static final int DiagnosticType_Type3 = 3;
	public static final int DiagnosticType_Type4 = 4;
	public static final int DiagnosticType_Type5 = 5;

	/**
	 * Drive type.
	 */
	public static final int DriveType_Unknown = 0;
	/**
	 * The values run contiguously from 0 to 23 and are read from GetInfoResult.driveType, so each
	 * number must stay fixed.
	 */
	public static final int DriveType_Gen2Fc = 1;
	public static final int DriveType_Gen2Sas = 2;
	public static final int DriveType_Gen3Fc = 3;
	public static final int DriveType_Gen3Sas = 4;
	public static final int DriveType_Gen4Fc = 5;
	public static final int DriveType_Gen4Sas = 6;
	public static final int DriveType_Mach8 = 7;
	public static final int DriveType_Mach16 = 8;
	public static final int DriveType_Mach16SasAtt = 9;
	public static final int DriveType_Gen4Pcie = 10;
	public static final int DriveType_ZeusRam = 11;
	public static final int DriveType_s620 = 12;
	public static final int DriveType_s620SasAtt = 13;
	public static final int DriveType_s840 = 14;
	public static final int DriveType_MRaidVol = 15;
	public static final int DriveType_MRaidSas = 16;
	public static final int DriveType_MRaidSata = 17;
	public static final int DriveType_Pseudo = 18; // pseudo device
	public static final int DriveType_DevStub = 19; // libsdm internal device stub
	public static final int DriveType_Scsi = 20;
	public static final int DriveType_Sata = 21;
	public static final int DriveType_Gen4PcieTurbo = 22;
	public static final int DriveType_Other = 23;

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class GetInfoArgs extends Structure implements ISdmArgs {
		/**
		 * Every target field in this interface is 128 bytes wide, so a target taken from one
		 * result can be passed into the next call unchanged.
		 */
		public byte[] target = new byte[128]; /** SDM Target identifier. */

		/** Create a new GetInfoArgs with the given SDM Target. */
		public GetInfoArgs(byte[] target) {
			// A target of exactly 128 bytes is kept by reference, so later writes to the caller's
			// array show up in this argument. Any other length is copied into the field's own
			// zero-filled 128-byte array, and the unused tail stays zero. A null target throws
			// NullPointerException. A target longer than 128 bytes makes System.arraycopy throw
			// IndexOutOfBoundsException.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetInfoArgs with an empty SDM Target. */
		public GetInfoArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "modelName", "firmwareVersion", "bootLoaderVersion", "hardwareConfigVersion", "xRomVersion", "usableCapacityInSectors", "defaultCapacityInSectors", "capacityInGB", "sectorSize", "devicePath", "logicalPath", "driveType", "connectType", "serialNumber", "wwnn", "difLevel", "supportedSectorSizes", "supportedSectorSizesCount", "supportedDifLevels", "supportedDifLevelsCount", "supportedDiagnostics", "supportedDiagnosticsCount", "supportedSanitizeTypes", "supportedSanitizeTypesCount", "userMin", "userMax", "nandTotal", "channels", "logical", "nandBlock", "memSize", "firmwareType", "pciVendorId", "pciSubsystemVendorId", "pciDeviceId", "pciSubsystemDeviceId", "pciBusNumber", "pciDeviceNumber", "pciFunctionNumber", "pcieLinkSpeed", "pcieLinkLanes", "driverVersion"})
	public class GetInfoResult extends Structure implements ISdmResult {
		/**
		 * In every Structure here, the field order, the Java types and the array lengths make up
		 * the native struct layout. Inserting, removing, reordering or resizing any field shifts
		 * the offset of every later field.
		 */
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		public byte[] modelName = new byte[64]; /** Model name. */
		public byte[] firmwareVersion = new byte[32]; /** Firmware version text. */
		public byte[] bootLoaderVersion = new byte[32]; /** Boot loader version text. */
		public byte[] hardwareConfigVersion = new byte[32]; /** Hardware Configuration text. */
        public byte[] xRomVersion = new byte[32];
		/**
		 * This is the first long in the struct. The bytes before it come to 4 + 128 + 64 + 4 × 32
		 * = 324. Where long is 8-byte aligned, that leaves 4 padding bytes in front of this field.
		 */
		public long usableCapacityInSectors; /** Max capacity of the drive in sectors. */
		public long defaultCapacityInSectors; /** Default capacity of the drive in sectors. */
		/**
		 * Capacity is given here in whole gigabytes as an int, while the two capacities above are
		 * sector counts held in longs.
		 */
		public int capacityInGB; /** Max capacity of the drive in gigabytes. */
		/**
		 * Multiplying a sector count above by this size gives bytes. For example, 1000000 sectors
		 * × 512 = 512000000 bytes.
		 */
		public int sectorSize; /** The currently configured sector size on the device. */
		public byte[] devicePath = new byte[64]; /** The device path of the drive. */
		public byte[] logicalPath = new byte[64]; /** The logical path of the drive. */
		public int driveType; /** The drive type. */
		public int connectType; /**
								 * If HbaSessionId or SId and Channel, Device - the target is PCIe. An HBA Session ID
								 * is a value assigned to identify a PCIe session. SId is a client
								 * defined identification.
								 */
		public byte[] serialNumber = new byte[64]; /** The serial number of the device. */
		/**
		 * The WWNN is returned as text in 64 bytes, the same width SetWwnnArgs.wwnn uses to write
		 * it back.
		 */
		public byte[] wwnn = new byte[64]; /** The wwnn of the device as a hex string. */
		public int difLevel; /** The current Data Integrity Field level. */
		/**
		 * The capacity is fixed at 4 entries, and supportedSectorSizesCount follows immediately.
		 */
		public int[] supportedSectorSizes = new int[4]; /** The list of sector sizes supported by the drive. */
		public int supportedSectorSizesCount;
		/**
		 * The capacity of 4 matches the four DifLevel values from None (1) to Type3 (4).
		 */
		public int[] supportedDifLevels = new int[4]; /** The list of Data Integrity Field levels supported. */
		public int supportedDifLevelsCount;
		/**
		 * The capacity of 5 matches DiagnosticType_Type1 to Type5.
		 */
		public int[] supportedDiagnostics = new int[5]; /** The list of diagnostic types supported. */
		public int supportedDiagnosticsCount;
		/**
		 * The capacity of 8 matches the eight SanitizeType values from Erase (0) to
		 * 48hCryptographicErase (7).
		 */
		public int[] supportedSanitizeTypes = new int[8]; /** The list of sanitize types supported by the drive. */
		public int supportedSanitizeTypesCount;
		public int userMin; /** The minimum size of user space allowed. */
		public int userMax; /** The maximum possible size of user space. */
		public int nandTotal;
		public int channels;
		public int logical;
		public int nandBlock;
		public int memSize;
		public int firmwareType;
		public int pciVendorId;
		public int pciSubsystemVendorId;
		public int pciDeviceId;
		public int pciSubsystemDeviceId;
		public int pciBusNumber;
		public int pciDeviceNumber;
		public int pciFunctionNumber;
		/**
		 * The PCIe link speed is text, not a number, held in 16 bytes, and so is pcieLinkLanes
		 * below.
		 */
		public byte[] pcieLinkSpeed = new byte[16]; /** ASCII string. */
		public byte[] pcieLinkLanes = new byte[16]; /** ASCII string. */
        public byte[] driverVersion = new byte[32];
	}

	/**
	 * Getting Information.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetInfo(ISdmLibrary.GetInfoArgs args, ISdmLibrary.GetInfoResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class GetStateArgs extends Structure implements ISdmArgs {
		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new GetStateArgs with the given SDM Target. */
		public GetStateArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetStateArgs with an empty SDM Target. */
		public GetStateArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "deviceState", "percentDone", "smartReadErrorsRate", "smartReadErrorsExceeded", "smartWriteErrorsRate", "smartWriteErrorsExceeded", "smartEccCorrectionRate", "smartEccCorrectionExceeded", "smartEraseErrorRate", "smartEraseErrorExceeded", "smartPowerOnHours", "smartPowerCycleCount", "smartTemperature", "smartTemperatureExceeded", "smartFreeBlocksPercentage", "smartFreeBlocksPercentageExceeded", "smartPowerBackupConditionFault", "smartTranslationTableRebuildCount", "smartTranslationTableRebuildRequired", "smartRomCheckFault", "smartWrongFirmwareFault", "smartFlashDieMoreThanHalfBadFault", "estimatedRemainingLifePercentage", "estimatedRemainingLifeThreshold", "estimatedRemainingLifeExceeded", "highestEraseCount", "smartReadErrorRateThreshold", "smartWriteErrorRateThreshold", "smartEccCorrectionThreshold", "smartEraseErrorRateThreshold", "smartTemperatureThreshold", "smartLowFreepagesThreshold", "sataSmartRawReadErrorRateAttr", "sataSmartRawReadErrorRateExceeded", "sataSmartRawReadErrorRateValue", "sataSmartRawReadErrorRateThreshold", "sataSmartRawReadErrorRateValueRaw", "sataSmartThroughputPerformanceAttr", "sataSmartThroughputPerformanceExceeded", "sataSmartThroughputPerformanceValue", "sataSmartThroughputPerformanceThreshold", "sataSmartThroughputPerformanceValueRaw", "sataSmartReallocatedBlockCountAttr", "sataSmartReallocatedBlockCountExceeded", "sataSmartReallocatedBlockCountValue", "sataSmartReallocatedBlockCountThreshold", "sataSmartReallocatedBlockCountValueRaw", "sataSmartPowerOnHoursAttr", "sataSmartPowerOnHoursValue", "sataSmartPowerOnHoursThreshold", "sataSmartPowerOnHoursValueRaw", "sataSmartPowerCycleCountAttr", "sataSmartPowerCycleCountValue", "sataSmartPowerCycleCountThreshold", "sataSmartPowerCycleCountValueRaw", "sataSmartSoftReadErrorRateAttr", "sataSmartSoftReadErrorRateValue", "sataSmartSoftReadErrorRateThreshold", "sataSmartSoftReadErrorRateValueRaw", "sataSmartEraseCountRateAttr", "sataSmartEraseCountValue", "sataSmartEraseCountThreshold", "sataSmartEraseCountValueRaw", "sataSmartRecoveryEventCountAttr", "sataSmartRecoveryEventCountValue", "sataSmartRecoveryEventCountThreshold", "sataSmartRecoveryEventCountValueRaw", "sataSmartWearLevelingCountAttr", "sataSmartWearLevelingCountValue", "sataSmartWearLevelingCountThreshold", "sataSmartWearLevelingCountValueRaw", "sataSmartUnexpectedPowerLossAttr", "sataSmartUnexpectedPowerLossValue", "sataSmartUnexpectedPowerLossThreshold", "sataSmartUnexpectedPowerLossValueRaw", "sataSmartReservedBlockCountAttr", "sataSmartReservedBlockCountValue", "sataSmartReservedBlockCountThreshold", "sataSmartReservedBlockCountValueRaw", "sataSmartProgramFailCountAttr", "sataSmartProgramFailCountValue", "sataSmartProgramFailCountThreshold", "sataSmartProgramFailCountValueRaw", "sataSmartEraseFailCountAttr", "sataSmartEraseFailCountValue", "sataSmartEraseFailCountThreshold", "sataSmartEraseFailCountValueRaw", "sataSmartRuntimeBadBlockAttr", "sataSmartRuntimeBadBlockValue", "sataSmartRuntimeBadBlockThreshold", "sataSmartRuntimeBadBlockValueRaw", "sataSmartEndotendErrorDetectionAttr", "sataSmartEndotendErrorDetectionValue", "sataSmartEndotendErrorDetectionThreshold", "sataSmartEndtoendErrorDetectionValueRaw", "sataSmartReportedUncorrectableErrorsAttr", "sataSmartReportedUncorrectableErrorsValue", "sataSmartReportedUncorrectableErrorsThreshold", "sataSmartReportedUncorrectableErrorsValueRaw", "sataSmartCommandTimeoutAttr", "sataSmartCommandTimeoutValue", "sataSmartCommandTimeoutThreshold", "sataSmartCommandTimeoutValueRaw", "sataSmartCurrentTemperatureAttr", "sataSmartCurrentTemperatureValue", "sataSmartCurrentTemperatureThreshold", "sataSmartCurrentTemperatureValueRaw", "sataSmartCorrectableErrorCountAttr", "sataSmartCorrectableErrorCountValue", "sataSmartCorrectableErrorCountThreshold", "sataSmartCorrectableErrorCountValueRaw", "sataSmartOfflineSurfaceScanAttr", "sataSmartOfflineSurfaceScanValue", "sataSmartOfflineSurfaceScanThreshold", "sataSmartOfflineSurfaceScanValueRaw", "sataSmartUDMACRCErrorCountAttr", "sataSmartUDMACRCErrorCountValue", "sataSmartUDMACRCErrorCountThreshold", "sataSmartUDMACRCErrorCountValueRaw", "sataSmartWriteCountAttr", "sataSmartWriteCountValue", "sataSmartWriteCountThreshold", "sataSmartWriteCountValueRaw", "sataSmartFirmwareLogicTrapCountAttr", "sataSmartFirmwareLogicTrapCountValue", "sataSmartFirmwareLogicTrapCountThreshold", "sataSmartFirmwareLogicTrapCountValueRaw", "sataSmartUncorrectableErrorCountAttr", "sataSmartUncorrectableErrorCountValue", "sataSmartUncorrectableErrorCountThreshold", "sataSmartUncorrectableErrorCountValueRaw", "sataSmartReadRetryRateAttr", "sataSmartReadRetryRateValue", "sataSmartReadRetryRateThreshold", "sataSmartReadRetryRateValueRaw", "sataSmartVolatileMemoryBackupSourceFailureExceeded", "sataSmartVolatileMemoryBackupSourceFailureAttr", "sataSmartVolatileMemoryBackupSourceFailureValue", "sataSmartVolatileMemoryBackupSourceFailureThreshold", "sataSmartVolatileMemoryBackupSourceFailureValueRaw", "sataSmartSsdLifeRemainingAttr", "sataSmartSsdLifeRemainingValue", "sataSmartSsdLifeRemainingThreshold", "sataSmartSsdLifeRemainingValueRaw", "sataSmartLinkErrorEventsAttr", "sataSmartLinkErrorEventsValue", "sataSmartLinkErrorEventsThreshold", "sataSmartLinkErrorEventsValueRaw", "sataSmartHostBlocksWrittenAttr", "sataSmartHostBlocksWrittenValue", "sataSmartHostBlocksWrittenThreshold", "sataSmartHostBlocksWrittenValueRaw", "sataSmartHostBlocksReadAttr", "sataSmartHostBlocksReadValue", "sataSmartHostBlocksReadThreshold", "sataSmartHostBlocksReadValueRaw"})
	public class GetStateResult extends Structure implements ISdmResult {
		public int operationResult;
		/**
		 * This 128-byte target has the same width as the request target, so results can be matched
		 * back to their drive.
		 */
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		public int deviceState; /** The state of the drive. */
		/**
		 * This is tied to DeviceState_BusyFormatting (3) and DeviceState_BusySanitize (5).
		 */
		public int percentDone; /** When deviceState is BusyFormatting or BusySanitize. */
		public int smartReadErrorsRate;
		public int smartReadErrorsExceeded;
		public int smartWriteErrorsRate;
		public int smartWriteErrorsExceeded;
		public int smartEccCorrectionRate;
		public int smartEccCorrectionExceeded;
		public int smartEraseErrorRate;
		public int smartEraseErrorExceeded;
		public int smartPowerOnHours;
		public int smartPowerCycleCount;
		public int smartTemperature;
		public int smartTemperatureExceeded;
		public int smartFreeBlocksPercentage;
		public int smartFreeBlocksPercentageExceeded;
		public int smartPowerBackupConditionFault;
		public int smartTranslationTableRebuildCount;
		public int smartTranslationTableRebuildRequired;
		public int smartRomCheckFault;
		public int smartWrongFirmwareFault;
		public int smartFlashDieMoreThanHalfBadFault;
		public int estimatedRemainingLifePercentage;
		public int estimatedRemainingLifeThreshold;
		public int estimatedRemainingLifeExceeded;
		/**
		 * The bytes before this long come to 4 + 128 + 25 × 4 = 232, a multiple of 8, so no
		 * padding is inserted here.
		 */
		public long highestEraseCount;
		public int smartReadErrorRateThreshold;
		public int smartWriteErrorRateThreshold;
		public int smartEccCorrectionThreshold;
		public int smartEraseErrorRateThreshold;
		public int smartTemperatureThreshold;
		public int smartLowFreepagesThreshold;
		public int sataSmartRawReadErrorRateAttr;
		public int sataSmartRawReadErrorRateExceeded;
		public int sataSmartRawReadErrorRateValue;
		public int sataSmartRawReadErrorRateThreshold;
		public long sataSmartRawReadErrorRateValueRaw;
		public int sataSmartThroughputPerformanceAttr;
		public int sataSmartThroughputPerformanceExceeded;
		public int sataSmartThroughputPerformanceValue;
		public int sataSmartThroughputPerformanceThreshold;
		public long sataSmartThroughputPerformanceValueRaw;
		public int sataSmartReallocatedBlockCountAttr;
		public int sataSmartReallocatedBlockCountExceeded;
		public int sataSmartReallocatedBlockCountValue;
		public int sataSmartReallocatedBlockCountThreshold;
		public long sataSmartReallocatedBlockCountValueRaw;
		/**
		 * This group has three ints before its long, where the earlier groups have four. The group
		 * starts 8-aligned, so 12 bytes of ints leave 4 padding bytes before the long wherever
		 * long is 8-byte aligned. For example, the ints run from offset 336 to 348 and the long
		 * lands at 352.
		 */
		public int sataSmartPowerOnHoursAttr;
		public int sataSmartPowerOnHoursValue;
		public int sataSmartPowerOnHoursThreshold;
		public long sataSmartPowerOnHoursValueRaw;
		public int sataSmartPowerCycleCountAttr;
		public int sataSmartPowerCycleCountValue;
		public int sataSmartPowerCycleCountThreshold;
		public long sataSmartPowerCycleCountValueRaw;
		public int sataSmartSoftReadErrorRateAttr;
		public int sataSmartSoftReadErrorRateValue;
		public int sataSmartSoftReadErrorRateThreshold;
		public long sataSmartSoftReadErrorRateValueRaw;
		public int sataSmartEraseCountRateAttr;
		public int sataSmartEraseCountValue;
		public int sataSmartEraseCountThreshold;
		public long sataSmartEraseCountValueRaw;
		public int sataSmartRecoveryEventCountAttr;
		public int sataSmartRecoveryEventCountValue;
		public int sataSmartRecoveryEventCountThreshold;
		public long sataSmartRecoveryEventCountValueRaw;
		public int sataSmartWearLevelingCountAttr;
		public int sataSmartWearLevelingCountValue;
		public int sataSmartWearLevelingCountThreshold;
		public long sataSmartWearLevelingCountValueRaw;
		public int sataSmartUnexpectedPowerLossAttr;
		public int sataSmartUnexpectedPowerLossValue;
		public int sataSmartUnexpectedPowerLossThreshold;
		public long sataSmartUnexpectedPowerLossValueRaw;
		public int sataSmartReservedBlockCountAttr;
		public int sataSmartReservedBlockCountValue;
		public int sataSmartReservedBlockCountThreshold;
		public long sataSmartReservedBlockCountValueRaw;
		public int sataSmartProgramFailCountAttr;
		public int sataSmartProgramFailCountValue;
		public int sataSmartProgramFailCountThreshold;
		public long sataSmartProgramFailCountValueRaw;
		public int sataSmartEraseFailCountAttr;
		public int sataSmartEraseFailCountValue;
		public int sataSmartEraseFailCountThreshold;
		public long sataSmartEraseFailCountValueRaw;
		public int sataSmartRuntimeBadBlockAttr;
		public int sataSmartRuntimeBadBlockValue;
		public int sataSmartRuntimeBadBlockThreshold;
		public long sataSmartRuntimeBadBlockValueRaw;
		public int sataSmartEndotendErrorDetectionAttr;
		public int sataSmartEndotendErrorDetectionValue;
		public int sataSmartEndotendErrorDetectionThreshold;
		public long sataSmartEndtoendErrorDetectionValueRaw;
		public int sataSmartReportedUncorrectableErrorsAttr;
		public int sataSmartReportedUncorrectableErrorsValue;
		public int sataSmartReportedUncorrectableErrorsThreshold;
		public long sataSmartReportedUncorrectableErrorsValueRaw;
		public int sataSmartCommandTimeoutAttr;
		public int sataSmartCommandTimeoutValue;
		public int sataSmartCommandTimeoutThreshold;
		public long sataSmartCommandTimeoutValueRaw;
		public int sataSmartCurrentTemperatureAttr;
		public int sataSmartCurrentTemperatureValue;
		public int sataSmartCurrentTemperatureThreshold;
		public long sataSmartCurrentTemperatureValueRaw;
		public int sataSmartCorrectableErrorCountAttr;
		public int sataSmartCorrectableErrorCountValue;
		public int sataSmartCorrectableErrorCountThreshold;
		public long sataSmartCorrectableErrorCountValueRaw;
		public int sataSmartOfflineSurfaceScanAttr;
		public int sataSmartOfflineSurfaceScanValue;
		public int sataSmartOfflineSurfaceScanThreshold;
		public long sataSmartOfflineSurfaceScanValueRaw;
		public int sataSmartUDMACRCErrorCountAttr;
		public int sataSmartUDMACRCErrorCountValue;
		public int sataSmartUDMACRCErrorCountThreshold;
		public long sataSmartUDMACRCErrorCountValueRaw;
		public int sataSmartWriteCountAttr;
		public int sataSmartWriteCountValue;
		public int sataSmartWriteCountThreshold;
		public long sataSmartWriteCountValueRaw;
		public int sataSmartFirmwareLogicTrapCountAttr;
		public int sataSmartFirmwareLogicTrapCountValue;
		public int sataSmartFirmwareLogicTrapCountThreshold;
		public long sataSmartFirmwareLogicTrapCountValueRaw;
		public int sataSmartUncorrectableErrorCountAttr;
		public int sataSmartUncorrectableErrorCountValue;
		public int sataSmartUncorrectableErrorCountThreshold;
		public long sataSmartUncorrectableErrorCountValueRaw;
		public int sataSmartReadRetryRateAttr;
		public int sataSmartReadRetryRateValue;
		public int sataSmartReadRetryRateThreshold;
		public long sataSmartReadRetryRateValueRaw;
		/**
		 * In this group the Exceeded field comes first rather than after Attr. The Java order is
		 * the layout the library reads, so it must not be reordered to match the other groups.
		 */
		public int sataSmartVolatileMemoryBackupSourceFailureExceeded;
		public int sataSmartVolatileMemoryBackupSourceFailureAttr;
		public int sataSmartVolatileMemoryBackupSourceFailureValue;
		public int sataSmartVolatileMemoryBackupSourceFailureThreshold;
		public long sataSmartVolatileMemoryBackupSourceFailureValueRaw;
		public int sataSmartSsdLifeRemainingAttr;
		public int sataSmartSsdLifeRemainingValue;
		public int sataSmartSsdLifeRemainingThreshold;
		public long sataSmartSsdLifeRemainingValueRaw;
		public int sataSmartLinkErrorEventsAttr;
		public int sataSmartLinkErrorEventsValue;
		public int sataSmartLinkErrorEventsThreshold;
		public long sataSmartLinkErrorEventsValueRaw;
		public int sataSmartHostBlocksWrittenAttr;
		public int sataSmartHostBlocksWrittenValue;
		public int sataSmartHostBlocksWrittenThreshold;
		public long sataSmartHostBlocksWrittenValueRaw;
		public int sataSmartHostBlocksReadAttr;
		public int sataSmartHostBlocksReadValue;
		public int sataSmartHostBlocksReadThreshold;
		public long sataSmartHostBlocksReadValueRaw;
	}

	/**
	 * Getting Drive State.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetState(ISdmLibrary.GetStateArgs args, ISdmLibrary.GetStateResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "firmwareImage"})
	public class FirmwareUpgradeArgs extends Structure implements ISdmArgs {
		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This is not an inline array like the other fields. Each instance allocates its own
		 * direct buffer of 0x100000 = 1048576 bytes (1 MiB) off the Java heap.
		 */
		public ByteBuffer firmwareImage = ByteBuffer.allocateDirect(0x100000); /** Firmware image data */

		/** Create a new FirmwareUpgradeArgs with the given SDM Target. */
		public FirmwareUpgradeArgs(byte[] target) {
			// Same target rule as in GetInfoArgs. The firmware buffer is allocated whichever
			// branch runs.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new FirmwareUpgradeArgs with an empty SDM Target. */
		public FirmwareUpgradeArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class FirmwareUpgradeResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Firmware Upgrade.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexFirmwareUpgrade(ISdmLibrary.FirmwareUpgradeArgs args, ISdmLibrary.FirmwareUpgradeResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "sectorSize", "difLevel"})
	public class FormatArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This uses the same units as GetInfoResult.sectorSize and supportedSectorSizes.
		 */
		public int sectorSize; /** The sector size to use for the Format. */
		/**
		 * This takes a DifLevel_* value. Left unset it is 0, which is DifLevel_Unknown.
		 */
		public int difLevel; /** The data integrity field level to for the Format. */

		/** Create a new FormatArgs with the given SDM Target. */
		public FormatArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new FormatArgs with an empty SDM Target. */
		public FormatArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class FormatResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Format.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexFormat(ISdmLibrary.FormatArgs args, ISdmLibrary.FormatResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "sanitizeType", "patternFile", "overwriteCount", "invertBit"})
	public class SanitizeArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This takes a SanitizeType_* value. Left unset it is 0, which means Erase.
		 */
		public int sanitizeType; /** The sanitize type to use for the Sanitize. */
		public byte[] patternFile = new byte[512]; /** For Erase sanitize type. */
		public int overwriteCount; /** For Dod sanitize type. */
		public int invertBit; /** For Nsa and Plus sanitize types. */

		/** Create a new SanitizeArgs with the given SDM Target. */
		public SanitizeArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SanitizeArgs with an empty SDM Target. */
		public SanitizeArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SanitizeResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Sanitize.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSanitize(ISdmLibrary.SanitizeArgs args, ISdmLibrary.SanitizeResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "level"})
	public class GetStatisticsArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This takes a StatisticsLevel_* value, and GetStatisticsResult.level reports it back.
		 */
		public int level; /** The level of statistics to request. */

		/** Create a new GetStatisticsArgs with the given SDM Target. */
		public GetStatisticsArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetStatisticsArgs with an empty SDM Target. */
		public GetStatisticsArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "level", "readCommands", "readCommandHits", "readBlocks", "readBlockHits", "readStalled", "writeCommands", "writeBlocks", "eraseCommands", "writeOddStart", "writeOddEnd", "writeStalled", "nandReadCommands", "nandReadBlocks", "nandWriteCommands", "nandWriteBlocks", "nandReadBefWrite"})
	public class GetStatisticsResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		public int level; /** The level of statistics returned. */
		/**
		 * All counters here are 64-bit, and the level field before them is a 4-byte int. Where
		 * long is 8-byte aligned, 4 + 128 + 4 = 136 bytes puts the first counter at offset 136
		 * with no padding.
		 */
		public long readCommands;
		public long readCommandHits;
		public long readBlocks;
		public long readBlockHits;
		public long readStalled;
		public long writeCommands;
		public long writeBlocks;
		public long eraseCommands;
		public long writeOddStart;
		public long writeOddEnd;
		public long writeStalled;
		public long nandReadCommands;
		public long nandReadBlocks;
		public long nandWriteCommands;
		public long nandWriteBlocks;
		public long nandReadBefWrite;
	}

	/**
	 * Get Statistics.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetStatistics(ISdmLibrary.GetStatisticsArgs args, ISdmLibrary.GetStatisticsResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "pageCode"})
	public class GetLogPageArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		public int pageCode; /** The page of statistics to request. */

		/** Create a new GetLogPageArgs with the given SDM Target. */
		public GetLogPageArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetLogPageArgs with an empty SDM Target. */
		public GetLogPageArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "nrReads", "nrWrites", "logicalReadBlocksTransmitted", "logicalWriteBlocksReceived", "readCommandProcessingIntervals", "writeCommandProcessingIntervals", "weightedReadPlushWriteCommands", "weightedReadPlushWriteCommandProcessingIntervals", "idleTimeIntervals", "idleTimeIntervalDescriptorExponent", "idleTimeIntervalDescriptorInteger"})
	public class GetLogPageResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		public long nrReads;
		public long nrWrites;
		public long logicalReadBlocksTransmitted;
		public long logicalWriteBlocksReceived;
		public long readCommandProcessingIntervals;
		public long writeCommandProcessingIntervals;
		public long weightedReadPlushWriteCommands;
		public long weightedReadPlushWriteCommandProcessingIntervals;
		public long idleTimeIntervals;
		public int idleTimeIntervalDescriptorExponent;
		public int idleTimeIntervalDescriptorInteger;
	}

	/**
	 * Get Statistics Log Page.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetLogPage(ISdmLibrary.GetLogPageArgs args, ISdmLibrary.GetLogPageResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class CaptureFieldDataArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new CaptureFieldDataArgs with the given SDM Target. */
		public CaptureFieldDataArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new CaptureFieldDataArgs with an empty SDM Target. */
		public CaptureFieldDataArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "fieldData", "fieldDataCount"})
	public class CaptureFieldDataResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * At 0x120000 = 1179648 bytes (1 MiB + 128 KiB), this is the largest inline buffer here.
		 * Each result instance carries all of it in native memory.
		 */
		public byte[] fieldData = new byte[0x120000];
		public int fieldDataCount;
	}

	/**
	 * Capture Field Debug Data.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexCaptureFieldData(ISdmLibrary.CaptureFieldDataArgs args, ISdmLibrary.CaptureFieldDataResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "diagnosticType"})
	public class RunDiagnosticArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This takes a DiagnosticType_* value. Left unset it is 0, which is
		 * DiagnosticType_Unknown.
		 */
		public int diagnosticType; /** The Diagnostic Type that is to be run. */

		/** Create a new RunDiagnosticArgs with the given SDM Target. */
		public RunDiagnosticArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new RunDiagnosticArgs with an empty SDM Target. */
		public RunDiagnosticArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class RunDiagnosticResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Run Diagnostic.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexRunDiagnostic(ISdmLibrary.RunDiagnosticArgs args, ISdmLibrary.RunDiagnosticResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class SetFactoryDefaultsArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new SetFactoryDefaultsArgs with the given SDM Target. */
		public SetFactoryDefaultsArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetFactoryDefaultsArgs with an empty SDM Target. */
		public SetFactoryDefaultsArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SetFactoryDefaultsResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Set Factory Defaults.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetFactoryDefaults(ISdmLibrary.SetFactoryDefaultsArgs args,
			ISdmLibrary.SetFactoryDefaultsResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "lowFreePages", "writeErrorRate", "readErrorRate", "eraseErrorRate", "temperatures", "eccCorrection"})
	public class SetSmartThresholdsArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		public int lowFreePages;
		public int writeErrorRate;
		public int readErrorRate;
		public int eraseErrorRate;
		public int temperatures;
		public int eccCorrection;

		/** Create a new SetSmartThresholdsArgs with the given SDM Target. */
		public SetSmartThresholdsArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetSmartThresholdsArgs with an empty SDM Target. */
		public SetSmartThresholdsArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SetSmartThresholdsResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Set Smart Thresholds.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetSmartThresholds(ISdmLibrary.SetSmartThresholdsArgs args,
			ISdmLibrary.SetSmartThresholdsResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "logicalBlocks"})
	public class ResizeArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This is a 64-bit block count, whereas ResizeGbArgs expresses size as a 32-bit gigabyte
		 * count.
		 */
		public long logicalBlocks; /** Number of desired user blocks. */

		/** Create a new ResizeArgs with the given SDM Target. */
		public ResizeArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new ResizeArgs with an empty SDM Target. */
		public ResizeArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class ResizeResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Resize.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexResize(ISdmLibrary.ResizeArgs args, ISdmLibrary.ResizeResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class GetLogArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new GetLogArgs with the given SDM Target. */
		public GetLogArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetLogArgs with an empty SDM Target. */
		public GetLogArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "logData", "logDataCount"})
	public class GetLogResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * 0x100000 = 1048576 bytes (1 MiB) are held inline, and logDataCount follows the buffer.
		 */
		public byte[] logData = new byte[0x100000];
		public int logDataCount;
	}

	/**
	 * Get Log.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetLog(ISdmLibrary.GetLogArgs args, ISdmLibrary.GetLogResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class GetDefectsArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new GetDefectsArgs with the given SDM Target. */
		public GetDefectsArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetDefectsArgs with an empty SDM Target. */
		public GetDefectsArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "defectData", "defectDataCount"})
	public class GetDefectsResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * 0x100000 = 1048576 bytes (1 MiB) are held inline, and defectDataCount follows the
		 * buffer.
		 */
		public byte[] defectData = new byte[0x100000];
		public int defectDataCount;
	}

	/**
	 * Get Defects.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetDefects(ISdmLibrary.GetDefectsArgs args, ISdmLibrary.GetDefectsResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class StartTraceArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new StartTraceArgs with the given SDM Target. */
		public StartTraceArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new StartTraceArgs with an empty SDM Target. */
		public StartTraceArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class StartTraceResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Start an I/O Trace.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexStartTrace(ISdmLibrary.StartTraceArgs args, ISdmLibrary.StartTraceResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class FinishTraceArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new FinishTraceArgs with the given SDM Target. */
		public FinishTraceArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new FinishTraceArgs with an empty SDM Target. */
		public FinishTraceArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "traceLogData", "traceLogDataCount"})
	public class FinishTraceResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * 0x40000 = 262144 bytes (256 KiB) are held inline, and traceLogDataCount follows the
		 * buffer.
		 */
		public byte[] traceLogData = new byte[0x40000];
		public int traceLogDataCount;
	}

	/**
	 * Finish an I/O Trace.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexFinishTrace(ISdmLibrary.FinishTraceArgs args, ISdmLibrary.FinishTraceResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "configImage", "configImageCount"})
	public class WriteConfigArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * 0x200 = 512 bytes are available, and configImageCount is set separately from the array
		 * length.
		 */
		public byte[] configImage = new byte[0x200]; /** An image containing one write operation. */
		public int configImageCount;

		/** Create a new WriteConfigArgs with the given SDM Target. */
		public WriteConfigArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new WriteConfigArgs with an empty SDM Target. */
		public WriteConfigArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class WriteConfigResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Write XCP Image.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexWriteConfig(ISdmLibrary.WriteConfigArgs args, ISdmLibrary.WriteConfigResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "serialNumber"})
	public class SetSerialArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This has the same 64-byte width as GetInfoResult.serialNumber.
		 */
		public byte[] serialNumber = new byte[64]; /** New Serial Number. */

		/** Create a new SetSerialArgs with the given SDM Target. */
		public SetSerialArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetSerialArgs with the given SDM Target and serial number. */
		public SetSerialArgs(byte[] target, byte[] serialNumber) {
			// Each array is handled on its own, so one can be aliased while the other is copied.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
			// A serial number of exactly 64 bytes is aliased, and any other length is copied. More
			// than 64 bytes throws IndexOutOfBoundsException.
			if (serialNumber.length != this.serialNumber.length) {
				System.arraycopy(serialNumber, 0, this.serialNumber, 0, serialNumber.length);
			} else {
				this.serialNumber = serialNumber;
			}
		}

		/** Create a new SetSerialArgs with an empty SDM Target. */
		public SetSerialArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SetSerialResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Set Serial Number.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetSerial(ISdmLibrary.SetSerialArgs args, ISdmLibrary.SetSerialResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "wwnn"})
	public class SetWwnnArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This has the same 64-byte width as GetInfoResult.wwnn.
		 */
		public byte[] wwnn = new byte[64]; /** New WWNN. */

		/** Create a new SetWwnnArgs with the given SDM Target. */
		public SetWwnnArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetWwnnArgs with the given SDM Target and WWNN. */
		public SetWwnnArgs(byte[] target, byte[] wwnn) {
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
			// A WWNN of exactly 64 bytes is aliased, and any other length is copied. More than 64
			// bytes throws IndexOutOfBoundsException.
			if (wwnn.length != this.wwnn.length) {
				System.arraycopy(wwnn, 0, this.wwnn, 0, wwnn.length);
			} else {
				this.wwnn = wwnn;
			}
		}

		/** Create a new SetWwnnArgs with an empty SDM Target. */
		public SetWwnnArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SetWwnnResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Set WWNN.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetWwnn(ISdmLibrary.SetWwnnArgs args, ISdmLibrary.SetWwnnResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "modelNumber"})
	public class SetModelArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This has the same 64-byte width as GetInfoResult.modelName.
		 */
		public byte[] modelNumber = new byte[64]; /** The new Model Info. */

		/** Create a new SetModelArgs with the given SDM Target. */
		public SetModelArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetModelArgs with the given SDM Target and Modelnumber. */
		public SetModelArgs(byte[] target, byte[] modelNumber) {
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
			// A model number of exactly 64 bytes is aliased, and any other length is copied. More
			// than 64 bytes throws IndexOutOfBoundsException.
			if (modelNumber.length != this.modelNumber.length) {
				System.arraycopy(modelNumber, 0, this.modelNumber, 0, modelNumber.length);
			} else {
				this.modelNumber = modelNumber;
			}
		}

		/** Create a new SetModelArgs with an empty SDM Target. */
		public SetModelArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SetModelResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Write Model Info.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetModel(ISdmLibrary.SetModelArgs args, ISdmLibrary.SetModelResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class GetDriveSizeArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** The target SDM Drive. */

		/** Create a new GetDriveSizeArgs with the given SDM Target. */
		public GetDriveSizeArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetDriveSizeArgs with an empty SDM Target. */
		public GetDriveSizeArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "hostBlocks", "userBlocks"})
	public class GetDriveSizeResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * hostBlocks is a 64-bit value while userBlocks below is a 32-bit int. Changing either
		 * type shifts the layout.
		 */
		public long hostBlocks; /** Current host blocks. */
		public int userBlocks; /** Current user blocks. */
	}

	/**
	 * Get Drive Size.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetDriveSize(ISdmLibrary.GetDriveSizeArgs args, ISdmLibrary.GetDriveSizeResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "gigaBytes"})
	public class ResizeGbArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		/**
		 * This is a 32-bit count of whole gigabytes, unlike the 64-bit block count in ResizeArgs.
		 */
		public int gigaBytes; /** Size in GigaBytes to resize the Device to. */

		/** Create a new ResizeGbArgs with the given SDM Target. */
		public ResizeGbArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new ResizeGbArgs with an empty SDM Target. */
		public ResizeGbArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class ResizeGbResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Resize (given Gigabytes).
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexResizeGb(ISdmLibrary.ResizeGbArgs args, ISdmLibrary.ResizeGbResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class TestUnitArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new TestUnitArgs with the given SDM Target. */
		public TestUnitArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new TestUnitArgs with an empty SDM Target. */
		public TestUnitArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "deviceState", "hasAlert"})
	public class TestUnitResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * This takes DeviceState_* values, as GetStateResult.deviceState does.
		 */
		public int deviceState;
		public int hasAlert;
	}

	/**
	 * Test Unit.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexTestUnit(ISdmLibrary.TestUnitArgs args, ISdmLibrary.TestUnitResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "cacheLineFlushSize"})
	public class SetCacheLineFlushSizeArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		public int cacheLineFlushSize; /** Cache Line Flush size in bytes. */

		/** Create a new SetCacheLineFlushSizeArgs with the given SDM Target. */
		public SetCacheLineFlushSizeArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetCacheLineFlushSizeArgs with an empty SDM Target. */
		public SetCacheLineFlushSizeArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "resultCacheLineFlushSize"})
	public class SetCacheLineFlushSizeResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * The outcome comes back in this field, separate from the requested cacheLineFlushSize.
		 */
		public int resultCacheLineFlushSize; /** The resulting cache line flush size. */
	}

	/**
	 * Set cache line flush size.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetCacheLineFlushSize(ISdmLibrary.SetCacheLineFlushSizeArgs args,
			ISdmLibrary.SetCacheLineFlushSizeResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class ClearSmartAlertsArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new ClearSmartAlertsArgs with the given SDM Target. */
		public ClearSmartAlertsArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new ClearSmartAlertsArgs with an empty SDM Target. */
		public ClearSmartAlertsArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class ClearSmartAlertsResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Clear SMART Alerts.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexClearSmartAlerts(ISdmLibrary.ClearSmartAlertsArgs args, ISdmLibrary.ClearSmartAlertsResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target", "msid"})
	public class SetMsidArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */
		public byte[] msid = new byte[64]; /** New MSID. */

		/** Create a new SetMsidArgs with the given SDM Target. */
		public SetMsidArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SetMsidArgs with an empty SDM Target. */
		public SetMsidArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target"})
	public class SetMsidResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
	}

	/**
	 * Set MSID.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexSetMsid(ISdmLibrary.SetMsidArgs args, ISdmLibrary.SetMsidResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class CreateSmartCsvArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new CreateSmartCsvArgs with the given SDM Target. */
		public CreateSmartCsvArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new CreateSmartCsvArgs with an empty SDM Target. */
		public CreateSmartCsvArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "csvFileData", "csvFileDataCount"})
	public class CreateSmartCsvResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		/**
		 * 0x40000 = 262144 bytes (256 KiB) are held inline, and csvFileDataCount follows the
		 * buffer.
		 */
		public byte[] csvFileData = new byte[0x40000];
		public int csvFileDataCount;
	}

	/**
	 * Create SMART CSV.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexCreateSmartCsv(ISdmLibrary.CreateSmartCsvArgs args, ISdmLibrary.CreateSmartCsvResult result);

	/** The class for arguments of a SDM API function. */
	@Structure.FieldOrder({"target"})
	public class GetDrivePrivilegeArgs extends Structure implements ISdmArgs {

		public byte[] target = new byte[128]; // SDM Target.

		/** Create a new GetDrivePrivilegeArgs with the given SDM Target. */
		public GetDrivePrivilegeArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetDrivePrivilegeArgs with an empty SDM Target. */
		public GetDrivePrivilegeArgs() {
		}
	}

	/** The class for results of a SDM API function. */
	@Structure.FieldOrder({"operationResult", "target", "drivePrivilege"})
	public class GetDrivePrivilegeResult extends Structure implements ISdmResult {
		public int operationResult;
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		public int drivePrivilege; /** The privilege currently associated with the drive. */
	}

	/**
	 * Gets access privilege.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetDrivePrivilege(ISdmLibrary.GetDrivePrivilegeArgs args,
			ISdmLibrary.GetDrivePrivilegeResult result);

	/** Arguments for SDM API function alsaVexGetHostPrivilege. */
	public class GetHostPrivilegeArgs extends Structure implements ISdmArgs {}

	/** Results for SDM API function alsaVexGetHostPrivilege. */
	@Structure.FieldOrder({"operationResult", "hostPrivilege"})
	public class GetHostPrivilegeResult extends Structure implements ISdmResult {
		/**
		 * This result has no target field because its arguments carry none.
		 */
		public int operationResult; /** Operation result. */
		public int hostPrivilege; /** The privilege currently associated with host. */
	}

	/**
	 * Gets host access privilege.
	 * 
	 * @param args   the arguments
	 * @param result the results
	 * @return result status
	 */
	int alsaVexGetHostPrivilege(ISdmLibrary.GetHostPrivilegeArgs args,
			ISdmLibrary.GetHostPrivilegeResult result);
	
	/**
	 * Arguments for SDM API function alsaVexLogMessage.
	 */
	@Structure.FieldOrder({"message"})
	public class LogMessageArgs extends Structure implements ISdmArgs {
		/**
		 * The message is 0x100 = 256 bytes.
		 */
		public byte[] message = new byte[0x100]; /** Message to be writen to the log. **/
	}

	/**
	 * Results for SDM API function alsaVexLogMessage.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class LogMessageResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * Writes a message to the log file.
	 */
	int alsaVexLogMessage(ISdmLibrary.LogMessageArgs args, ISdmLibrary.LogMessageResult result);

	/**
	 * Arguments for SDM API function alsaVexSetPrivPath.
	 */
	@Structure.FieldOrder({"path"})
	public class SetPrivPathArgs extends Structure implements ISdmArgs {
		/**
		 * The path is 0x100 = 256 bytes, the same width as the path read back by GetPrivPathResult
		 * and GetDefaultPathResult.
		 */
		public byte[] path = new byte[0x100]; /** Path to the support privilege and export/approve containers. **/
	}

	/**
	 * Results for SDM API function alsaVexSetPrivPath.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class SetPrivPathResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * Sets a path used to support privilege and export/approve container files.
	 */
	int alsaVexSetPrivPath(ISdmLibrary.SetPrivPathArgs args, ISdmLibrary.SetPrivPathResult result);

	/**
	 * Arguments for SDM API function alsaVexGetPrivPath.
	 */
	public class GetPrivPathArgs extends Structure implements ISdmArgs {
		
	}

	/**
	 * Results for SDM API function alsaVexGetPrivPath.
	 */
	@Structure.FieldOrder({"operationResult", "path"})
	public class GetPrivPathResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
		/**
		 * The path has the same 256-byte width as SetPrivPathArgs.path, so a value read here fits
		 * when set back.
		 */
		public byte[] path = new byte[0x100]; /** Path to the support privilege and export/approve containers. **/
	}

	/**
	 * Get a path used to support privilege and export/approve container files.
	 */
	int alsaVexGetPrivPath(ISdmLibrary.GetPrivPathArgs args, ISdmLibrary.GetPrivPathResult result);

	/**
	 * Arguments for SDM API function alsaVexGetDefaultPath.
	 */
	public class GetDefaultPathArgs extends Structure implements ISdmArgs {
		
	}
	
	/**
	 * Results for SDM API function alsaVexGetDefaultPath.
	 */
	@Structure.FieldOrder({"operationResult", "path"})
	public class GetDefaultPathResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
		/**
		 * This has the same 256-byte width as SetPrivPathArgs.path.
		 */
		public byte[] path = new byte[0x100]; /** Default path to the support privilege and export/approve containers. **/
	}

	/**
	 * Get a default path used to support privilege and export/approve container files.
	 */
	int alsaVexGetDefaultPath(ISdmLibrary.GetDefaultPathArgs args, ISdmLibrary.GetDefaultPathResult result);

	/**
	 * Arguments for SDM API function alsaVexGenerateClearPrivilegeFile.
	 */
	@Structure.FieldOrder({"filename"})
	public class GenerateClearPrivilegeFileArgs extends Structure implements ISdmArgs {
		/**
		 * The file name is 0x100 = 256 bytes.
		 */
		public byte[] filename = new byte[0x100]; /** The name for the Clear Container. **/
	}

	/**
	 * Results for SDM API function alsaVexGenerateClearPrivilegeFile.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class GenerateClearPrivilegeFileResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * Creates a Clear Container for a drive.
	 */
	int alsaVexGenerateClearPrivilegeFile(ISdmLibrary.GenerateClearPrivilegeFileArgs args, ISdmLibrary.GenerateClearPrivilegeFileResult result);

	/**
	 * Arguments for SDM API function alsaVexGenerateFaeClearPrivilegeFile.
	 */
	@Structure.FieldOrder({"filename"})
	public class GenerateFaeClearPrivilegeFileArgs extends Structure implements ISdmArgs {
		/**
		 * The file name is 0x100 = 256 bytes.
		 */
		public byte[] filename = new byte[0x100]; /** The name for the Clear Container. **/
	}

	/**
	 * Results for SDM API function alsaVexGenerateFaeClearPrivilegeFile.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class GenerateFaeClearPrivilegeFileResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * Creates a Clear Container for a drive.
	 */
	int alsaVexGenerateFaeClearPrivilegeFile(ISdmLibrary.GenerateFaeClearPrivilegeFileArgs args, ISdmLibrary.GenerateFaeClearPrivilegeFileResult result);

	/**
	 * Arguments for SDM API function alsaVexOpenLog.
	 */
	@Structure.FieldOrder({"filename"})
	public class OpenLogArgs extends Structure implements ISdmArgs {
		/**
		 * The file name is 0x100 = 256 bytes.
		 */
		public byte[] filename = new byte[0x100]; /** Log file name. **/
	}

	/**
	 * Results for SDM API function alsaVexOpenLog.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class OpenLogResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * Opens a new log file.
	 */
	int alsaVexOpenLog(ISdmLibrary.OpenLogArgs args, ISdmLibrary.OpenLogResult result);

	/**
	 * Arguments for SDM API function alsaVexCloseLog.
	 */
	public class CloseLogArgs extends Structure implements ISdmArgs {
		
	}

	/**
	 * Results for SDM API function alsaVexCloseLog.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class CloseLogResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * Closes the log file.
	 */
	int alsaVexCloseLog(ISdmLibrary.CloseLogArgs args, ISdmLibrary.CloseLogResult result);

	/**
	 * Arguments for SDM API function alsaVexGetVersion.
	 */
	public class GetVersionArgs extends Structure implements ISdmArgs {
		
	}

	/**
	 * Results for SDM API function alsaVexGetVersion.
	 */
	@Structure.FieldOrder({"operationResult", "version", "storelibLoadPath", "storelibVersion"})
	public class GetVersionResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
		/**
		 * The byte arrays here are 0x80 = 128, 0x81 = 129 and 0x1E = 30 bytes. The struct
		 * therefore totals 4 + 128 + 129 + 30 = 291 bytes, rounded up to 292 for int alignment.
		 */
		public byte[] version = new byte[0x80];
		public byte[] storelibLoadPath = new byte[0x81];
		public byte[] storelibVersion = new byte[0x1E];
	}

	/**
	 * Arguments for SDM API function alsaVexGetStorelibVersion.
	 */
	public class GetStorelibInfoArgs extends Structure implements ISdmArgs {
		
	}

	/**
	 * Results for SDM API function alsaVexGetStorelibVersion.
	 */
	@Structure.FieldOrder({"loadPath", "major", "minor"})
	public class GetStorelibInfoResult extends Structure implements ISdmResult {
		/**
		 * This result has no operationResult field, unlike the others, so the native return value
		 * is the only status. Its arrays are 0x81 = 129, 0xA = 10 and 0x14 = 20 bytes, 159 in all,
		 * and being all bytes it has no padding.
		 */
		public byte[] loadPath = new byte[0x81];
		public byte[] major = new byte[0xA];
		public byte[] minor = new byte[0x14];
	}

	/**
	 * Get sdm_api version.
	 */
	int alsaVexGetVersion(ISdmLibrary.GetVersionArgs args, ISdmLibrary.GetVersionResult result);

	/**
	 * Get storelib version with loading path.
	 */
	int alsaVexGetStorelibVersion(ISdmLibrary.GetStorelibInfoArgs args,
								 ISdmLibrary.GetStorelibInfoResult result);

	/**
	 * Arguments for SDM API function alsaVexGetChecksum.
	 */
	public class GetChecksumArgs extends Structure implements ISdmArgs {
		
	}

	/**
	 * Results for SDM API function alsaVexGetChecksum.
	 */
	@Structure.FieldOrder({"operationResult", "checksum"})
	public class GetChecksumResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
		public int checksum; /** Checksum calculated. **/
	}

	/**
	 *  Returns the checksum of the sdm library.
	 */
	int alsaVexGetChecksum(ISdmLibrary.GetChecksumArgs args, ISdmLibrary.GetChecksumResult result);

	/**
	 * Arguments for SDM API function alsaVexDelay.
	 */
	@Structure.FieldOrder({"delay"})
	public class DelayArgs extends Structure implements ISdmArgs {
		public int delay; /** delay on pcie device **/
	}

	/**
	 * Results for SDM API function alsaVexDelay.
	 */
	@Structure.FieldOrder({"operationResult"})
	public class DelayResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/
	}

	/**
	 * delay action on pcie device 
	 */
	int alsaVexDelay(ISdmLibrary.DelayArgs args, ISdmLibrary.DelayResult result);

	/**
	 * Arguments for SDM API function alsaVexGetSystemName.
	 */
	public class GetSystemNameArgs extends Structure implements ISdmArgs {
		
	}

	/**
	 * Results for SDM API function alsaVexGetSystemName.
	 */
	@Structure.FieldOrder({"operationResult", "majorName", "minorName", "version", "hostName"})
	public class GetSystemNameResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/ 
		public int majorName;
		public int minorName;
		public int version;
		/**
		 * The host name is 0x40 = 64 bytes.
		 */
		public byte[] hostName= new byte[0x40];
	}

	int alsaVexGetSystemName(ISdmLibrary.GetSystemNameArgs args, ISdmLibrary.GetSystemNameResult result);


	/**
	 * Arguments for SDM API function alsaVexGetDeviceCapabilities.
	 */
	@Structure.FieldOrder({"target"})
	public class GetDeviceCapabilitiesArgs extends Structure implements ISdmArgs {
		public byte[] target = new byte[128]; /** SDM Target. */

		/** Create a new GetDeviceCapabilitiesArgs with the given SDM Target. */
		public GetDeviceCapabilitiesArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new GetDeviceCapabilitiesArgs with an empty SDM Target. */
		public GetDeviceCapabilitiesArgs() {
		}
	}

	/**
	 * Results for SDM API function alsaVexGetDeviceCapabilities.
	 */
	@Structure.FieldOrder({"operationResult", "target", "drivePrivilege", "capaGetInfo", "capaGetState", "capaFirmwareUpgrade", "capaFormat", "capaSanitize", "capaGetStatistics", "capaCaptureFieldData", "capaRunDiagnostic", "capaSetFactoryDefaults", "capaSetSmartThresholds", "capaResize", "capaGetLog", "capaGetDefects", "capaStartTrace", "capaFinishTrace", "capaWriteConfig", "capaSetSerial", "capaSetWwnn", "capaSetModel", "capaGetDriveSize", "capaResizeGb", "capaTestUnit", "capaSetCacheLineFlushSize", "capaClearSmartAlerts", "capaSetMsid", "capaCreateSmartCsv", "capaGetDrivePrivilege", "capaGetDeviceCapabilities"})
	public class GetDeviceCapabilitiesResult extends Structure implements ISdmResult {
		public int operationResult; /** Operation result. **/ 
		public byte[] target = new byte[128]; /** SDM Target associated with this device. */
		public int drivePrivilege;
		/**
		 * There is one int per alsaVex operation, in a fixed order. The library fills them by
		 * position, so inserting a field in the middle misassigns all later ones.
		 */
		public int capaGetInfo;
		public int capaGetState;
		public int capaFirmwareUpgrade;
		public int capaFormat;
		public int capaSanitize;
		public int capaGetStatistics;
		public int capaCaptureFieldData;
		public int capaRunDiagnostic;
		public int capaSetFactoryDefaults;
		public int capaSetSmartThresholds;
		public int capaResize;
		public int capaGetLog;
		public int capaGetDefects;
		public int capaStartTrace;
		public int capaFinishTrace;
		public int capaWriteConfig;
		public int capaSetSerial;
		public int capaSetWwnn;
		public int capaSetModel;
		public int capaGetDriveSize;
		public int capaResizeGb;
		public int capaTestUnit;
		public int capaSetCacheLineFlushSize;
		public int capaClearSmartAlerts;
		public int capaSetMsid;
		public int capaCreateSmartCsv;
		public int capaGetDrivePrivilege;
		public int capaGetDeviceCapabilities;

	}

	/**
	 * Get the capabilities of a drive.
	 */
	int alsaVexGetDeviceCapabilities(ISdmLibrary.GetDeviceCapabilitiesArgs args, ISdmLibrary.GetDeviceCapabilitiesResult result);

    /**
     * Set callback for exception/assertion triggered by storelib
     */

	int alsaVexCallback(Pointer cb, Pointer result);

	/**
	 * This reuses the ScanLocal structures, so the same 32768-byte device buffer and devicesCount
	 * layout apply.
	 */
	int alsaVexScanLocalTurbo(ScanLocalArgs args,
			ScanLocalResult result) ;
	
	/**
	 * This is 128 + 128 + 64 + 64 = 384 bytes of text fields with no padding.
	 */
	@Structure.FieldOrder({"device", "device2", "serialNumber", "wwnn"})
	public class SdmGen4PcieInfo extends Structure implements ISdmArgs{
		public byte[] device = new byte[128];
		public byte[] device2 = new byte[128];
		public byte[] serialNumber = new byte[64];
		public byte[] wwnn = new byte[64];
	};
	
	@Structure.FieldOrder({"target"})
	public class SdmTurboInputArgs extends Structure implements ISdmArgs {
		public byte[] target = new byte[128];
		
		/** Create a new SdmTurboInputArgs with the given SDM Target. */
		public SdmTurboInputArgs(byte[] target) {
			// Same target rule as in GetInfoArgs: exactly 128 bytes is aliased, any other length
			// is copied, and more than 128 throws.
			if (target.length != this.target.length) {
				System.arraycopy(target, 0, this.target, 0, target.length);
			} else {
				this.target = target;
			}
		}

		/** Create a new SdmTurboInputArgs with an empty SDM Target. */
		public SdmTurboInputArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "isTurbo", "targetCnt", "turboTarget"})
	public class SdmTurboResults extends Structure implements ISdmResult{
		public int operationResult;
		public int isTurbo;
		public int targetCnt;
		/**
		 * 4096 bytes is 32 × 128, which is room for 32 targets of the 128-byte width used by every
		 * target field.
		 */
		public byte[] turboTarget = new byte[4096];
	}
	
	/**
	 * There are 32 argument pointers and 32 result pointers, the same slot count as argArr and
	 * resultArr in the SdmTurbo*Args and *Results classes.
	 */
	public class SdmTurboContext extends Structure implements ISdmArgs {
		Pointer alsaVex;
		Pointer argArr[] = new Pointer[32];
		Pointer resultArr[] = new Pointer[32];
		int turboPcieCnt;
		int mode;
		int cmd;
	}
	
	/**
	 * This holds 32 inline GetInfoArgs of 128 bytes each, followed by the count.
	 */
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetInfoArgs extends Structure implements ISdmArgs{
		public GetInfoArgs argArr[] = new GetInfoArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetInfoArgs with the given per-device arguments. */
		public SdmTurboGetInfoArgs(GetInfoArgs[] argArr, int turboPcieCnt) {
			// Only references are copied, so each slot shares its per-device args object with the
			// caller. Slots past argArr.length stay null. More than 32 entries throws
			// ArrayIndexOutOfBoundsException once the first 32 are stored. turboPcieCnt is stored
			// as given and is not derived from argArr.length.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetInfoArgs with no per-device arguments. */
		public SdmTurboGetInfoArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetInfoResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * A Structure[] field is laid out inline, so this holds 32 whole GetInfoResult copies, not
		 * 32 pointers.
		 */
		public GetInfoResult resultArr[] = new GetInfoResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboStateArgs extends Structure implements ISdmArgs{
		public GetStateArgs argArr[] = new GetStateArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboStateArgs with the given per-device arguments. */
		public SdmTurboStateArgs(GetStateArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboStateArgs with no per-device arguments. */
		public SdmTurboStateArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboStateResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * This holds 32 inline GetStateResult copies, each with the full SMART field set.
		 */
		public GetStateResult resultArr[] = new GetStateResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetSmartThresholdArgs extends Structure implements ISdmArgs{
		public SetSmartThresholdsArgs argArr[] = new SetSmartThresholdsArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetSmartThresholdArgs with the given per-device arguments. */
		public SdmTurboSetSmartThresholdArgs(SetSmartThresholdsArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetSmartThresholdArgs with no per-device arguments. */
		public SdmTurboSetSmartThresholdArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetSmartThresholdResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetSmartThresholdsResult resultArr[] = new SetSmartThresholdsResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboCreateSmartCsvArgs extends Structure implements ISdmArgs{
		public CreateSmartCsvArgs argArr[] = new CreateSmartCsvArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboCreateSmartCsvArgs with the given per-device arguments. */
		public SdmTurboCreateSmartCsvArgs(CreateSmartCsvArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboCreateSmartCsvArgs with no per-device arguments. */
		public SdmTurboCreateSmartCsvArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboCreateSmartCsvResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * There are 32 inline CreateSmartCsvResult copies of 262144 bytes each, so the CSV buffers
		 * alone take 8 MiB.
		 */
		public CreateSmartCsvResult resultArr[] = new CreateSmartCsvResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboClearSmartAlertsArgs extends Structure implements ISdmArgs{
		public ClearSmartAlertsArgs argArr[] = new ClearSmartAlertsArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboClearSmartAlertsArgs with the given per-device arguments. */
		public SdmTurboClearSmartAlertsArgs(ClearSmartAlertsArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboClearSmartAlertsArgs with no per-device arguments. */
		public SdmTurboClearSmartAlertsArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboClearSmartAlertsResults extends Structure implements ISdmResult{
		public int operationResult;
		public ClearSmartAlertsResult resultArr[] = new ClearSmartAlertsResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboFirmwareUpgradeArgs extends Structure implements ISdmArgs{
		/**
		 * Each FirmwareUpgradeArgs placed in a slot brings its own 1 MiB direct buffer.
		 */
		public FirmwareUpgradeArgs argArr[] = new FirmwareUpgradeArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboFirmwareUpgradeArgs with the given per-device arguments. */
		public SdmTurboFirmwareUpgradeArgs(FirmwareUpgradeArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
			setAutoRead(false); // JNA cannot read back the slots' direct buffers
		}

		/** Create a new SdmTurboFirmwareUpgradeArgs with no per-device arguments. */
		public SdmTurboFirmwareUpgradeArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboFirmwareUpgradeResults extends Structure implements ISdmResult{
		public int operationResult;
		public FirmwareUpgradeResult resultArr[] = new FirmwareUpgradeResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSanitizeArgs extends Structure implements ISdmArgs{
		public SanitizeArgs argArr[] = new SanitizeArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSanitizeArgs with the given per-device arguments. */
		public SdmTurboSanitizeArgs(SanitizeArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSanitizeArgs with no per-device arguments. */
		public SdmTurboSanitizeArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSanitizeResults extends Structure implements ISdmResult{
		public int operationResult;
		public SanitizeResult resultArr[] = new SanitizeResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboResizeArgs extends Structure implements ISdmArgs{
		public ResizeArgs argArr[] = new ResizeArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboResizeArgs with the given per-device arguments. */
		public SdmTurboResizeArgs(ResizeArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboResizeArgs with no per-device arguments. */
		public SdmTurboResizeArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboResizeResults extends Structure implements ISdmResult{
		public int operationResult;
		public ResizeResult resultArr[] = new ResizeResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboResizeGbArgs extends Structure implements ISdmArgs{
		public ResizeGbArgs argArr[] = new ResizeGbArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboResizeGbArgs with the given per-device arguments. */
		public SdmTurboResizeGbArgs(ResizeGbArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboResizeGbArgs with no per-device arguments. */
		public SdmTurboResizeGbArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboResizeGbResults  extends Structure implements ISdmResult{
		public int operationResult;
		public ResizeGbResult resultArr[] = new ResizeGbResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboWriteConfigArgs extends Structure implements ISdmArgs{
		public WriteConfigArgs argArr[] = new WriteConfigArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboWriteConfigArgs with the given per-device arguments. */
		public SdmTurboWriteConfigArgs(WriteConfigArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboWriteConfigArgs with no per-device arguments. */
		public SdmTurboWriteConfigArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboWriteConfigResults extends Structure implements ISdmResult{
		public int operationResult;
		public WriteConfigResult resultArr[] = new WriteConfigResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetDriveSizeArgs extends Structure implements ISdmArgs{
		public GetDriveSizeArgs argArr[] = new GetDriveSizeArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetDriveSizeArgs with the given per-device arguments. */
		public SdmTurboGetDriveSizeArgs(GetDriveSizeArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetDriveSizeArgs with no per-device arguments. */
		public SdmTurboGetDriveSizeArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetDriveSizeResults extends Structure implements ISdmResult{
		public int operationResult;
		public GetDriveSizeResult resultArr[] = new GetDriveSizeResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetLogArgs extends Structure implements ISdmArgs{
		public GetLogArgs argArr[] = new GetLogArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetLogArgs with the given per-device arguments. */
		public SdmTurboGetLogArgs(GetLogArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetLogArgs with no per-device arguments. */
		public SdmTurboGetLogArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetLogResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * There are 32 inline GetLogResult copies of 1 MiB each, so the log buffers alone take 32
		 * MiB per instance.
		 */
		public GetLogResult resultArr[] = new GetLogResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboFormatArgs extends Structure implements ISdmArgs{
		public FormatArgs argArr[] = new FormatArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboFormatArgs with the given per-device arguments. */
		public SdmTurboFormatArgs(FormatArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboFormatArgs with no per-device arguments. */
		public SdmTurboFormatArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboFormatResults extends Structure implements ISdmResult{
		public int operationResult;
		public FormatResult resultArr[] = new FormatResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetSerialArgs extends Structure implements ISdmArgs{
		public SetSerialArgs argArr[] = new SetSerialArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetSerialArgs with the given per-device arguments. */
		public SdmTurboSetSerialArgs(SetSerialArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetSerialArgs with no per-device arguments. */
		public SdmTurboSetSerialArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetSerialResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetSerialResult resultArr[] = new SetSerialResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetMsidArgs extends Structure implements ISdmArgs{
		public SetMsidArgs argArr[] = new SetMsidArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetMsidArgs with the given per-device arguments. */
		public SdmTurboSetMsidArgs(SetMsidArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetMsidArgs with no per-device arguments. */
		public SdmTurboSetMsidArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetMsidResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetMsidResult resultArr[] = new SetMsidResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetModelArgs extends Structure implements ISdmArgs{
		public SetModelArgs argArr[] = new SetModelArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetModelArgs with the given per-device arguments. */
		public SdmTurboSetModelArgs(SetModelArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetModelArgs with no per-device arguments. */
		public SdmTurboSetModelArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetModelResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetModelResult resultArr[] = new SetModelResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetWwnnArgs extends Structure implements ISdmArgs{
		public SetWwnnArgs argArr[] = new SetWwnnArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetWwnnArgs with the given per-device arguments. */
		public SdmTurboSetWwnnArgs(SetWwnnArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetWwnnArgs with no per-device arguments. */
		public SdmTurboSetWwnnArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetWwnnResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetWwnnResult resultArr[] = new SetWwnnResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboRunDiagnosticArgs extends Structure implements ISdmArgs{
		public RunDiagnosticArgs argArr[] = new RunDiagnosticArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboRunDiagnosticArgs with the given per-device arguments. */
		public SdmTurboRunDiagnosticArgs(RunDiagnosticArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboRunDiagnosticArgs with no per-device arguments. */
		public SdmTurboRunDiagnosticArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboRunDiagnosticResults extends Structure implements ISdmResult{
		public int operationResult;
		public RunDiagnosticResult resultArr[] = new RunDiagnosticResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetFactoryDefaultsArgs extends Structure implements ISdmArgs{
		public SetFactoryDefaultsArgs argArr[] = new SetFactoryDefaultsArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetFactoryDefaultsArgs with the given per-device arguments. */
		public SdmTurboSetFactoryDefaultsArgs(SetFactoryDefaultsArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetFactoryDefaultsArgs with no per-device arguments. */
		public SdmTurboSetFactoryDefaultsArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetFactoryDefaultsResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetFactoryDefaultsResult resultArr[] = new SetFactoryDefaultsResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboSetCacheLineFlushSizeArgs extends Structure implements ISdmArgs{
		public SetCacheLineFlushSizeArgs argArr[] = new SetCacheLineFlushSizeArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboSetCacheLineFlushSizeArgs with the given per-device arguments. */
		public SdmTurboSetCacheLineFlushSizeArgs(SetCacheLineFlushSizeArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboSetCacheLineFlushSizeArgs with no per-device arguments. */
		public SdmTurboSetCacheLineFlushSizeArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboSetCacheLineFlushSizeResults extends Structure implements ISdmResult{
		public int operationResult;
		public SetCacheLineFlushSizeResult resultArr[] = new SetCacheLineFlushSizeResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboTestUnitArgs extends Structure implements ISdmArgs{
		public TestUnitArgs argArr[] = new TestUnitArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboTestUnitArgs with the given per-device arguments. */
		public SdmTurboTestUnitArgs(TestUnitArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboTestUnitArgs with no per-device arguments. */
		public SdmTurboTestUnitArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboTestUnitResults extends Structure implements ISdmResult{
		public int operationResult;
		public TestUnitResult resultArr[] = new TestUnitResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetDefectsArgs extends Structure implements ISdmArgs{
		public GetDefectsArgs argArr[] = new GetDefectsArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetDefectsArgs with the given per-device arguments. */
		public SdmTurboGetDefectsArgs(GetDefectsArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetDefectsArgs with no per-device arguments. */
		public SdmTurboGetDefectsArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetDefectsResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * There are 32 inline GetDefectsResult copies of 1 MiB each, so the defect buffers alone
		 * take 32 MiB per instance.
		 */
		public GetDefectsResult resultArr[] = new GetDefectsResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetStatisticsArgs extends Structure implements ISdmArgs{
		public GetStatisticsArgs argArr[] = new GetStatisticsArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetStatisticsArgs with the given per-device arguments. */
		public SdmTurboGetStatisticsArgs(GetStatisticsArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetStatisticsArgs with no per-device arguments. */
		public SdmTurboGetStatisticsArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetStatisticsResults extends Structure implements ISdmResult{
		public int operationResult;
		public GetStatisticsResult resultArr[] = new GetStatisticsResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetLogPageArgs extends Structure implements ISdmArgs{
		public GetLogPageArgs argArr[] = new GetLogPageArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetLogPageArgs with the given per-device arguments. */
		public SdmTurboGetLogPageArgs(GetLogPageArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetLogPageArgs with no per-device arguments. */
		public SdmTurboGetLogPageArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetLogPageResults extends Structure implements ISdmResult{
		public int operationResult;
		public GetLogPageResult resultArr[] = new GetLogPageResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboGetDrivePrivilegesArgs extends Structure implements ISdmArgs{
		public GetDrivePrivilegeArgs argArr[] = new GetDrivePrivilegeArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboGetDrivePrivilegesArgs with the given per-device arguments. */
		public SdmTurboGetDrivePrivilegesArgs(GetDrivePrivilegeArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboGetDrivePrivilegesArgs with no per-device arguments. */
		public SdmTurboGetDrivePrivilegesArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboGetDrivePrivilegesResults extends Structure implements ISdmResult{
		public int operationResult;
		public GetDrivePrivilegeResult resultArr[] = new GetDrivePrivilegeResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboCaptureFieldDataArgs extends Structure implements ISdmArgs{
		public CaptureFieldDataArgs argArr[] = new CaptureFieldDataArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboCaptureFieldDataArgs with the given per-device arguments. */
		public SdmTurboCaptureFieldDataArgs(CaptureFieldDataArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboCaptureFieldDataArgs with no per-device arguments. */
		public SdmTurboCaptureFieldDataArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboCaptureFieldDataResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * There are 32 inline CaptureFieldDataResult copies, each with a 1179648-byte buffer, so
		 * one instance needs 32 × 1179648 = 37748736 bytes (36 MiB) for the buffers alone.
		 */
		public CaptureFieldDataResult resultArr[] = new CaptureFieldDataResult[32];
	}

	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboStartTraceArgs extends Structure implements ISdmArgs{
		public StartTraceArgs argArr[] = new StartTraceArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboStartTraceArgs with the given per-device arguments. */
		public SdmTurboStartTraceArgs(StartTraceArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboStartTraceArgs with no per-device arguments. */
		public SdmTurboStartTraceArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboStartTraceResults extends Structure implements ISdmResult{
		public int operationResult;
		public StartTraceResult resultArr[] = new StartTraceResult[32];
	}
	
	@Structure.FieldOrder({"argArr", "turboPcieCnt"})
	public class SdmTurboFinishTraceArgs extends Structure implements ISdmArgs{
		public FinishTraceArgs argArr[] = new FinishTraceArgs[32];
		public int turboPcieCnt;

		/** Create a new SdmTurboFinishTraceArgs with the given per-device arguments. */
		public SdmTurboFinishTraceArgs(FinishTraceArgs[] argArr, int turboPcieCnt) {
			// Same rule as in SdmTurboGetInfoArgs: references are shared, unused slots stay null,
			// more than 32 throws, and the count is stored as given.
			for (int i = 0; i < argArr.length; i++) {
				this.argArr[i] = argArr[i];
			}
			this.turboPcieCnt = turboPcieCnt;
		}

		/** Create a new SdmTurboFinishTraceArgs with no per-device arguments. */
		public SdmTurboFinishTraceArgs() {
		}
	};
	
	@Structure.FieldOrder({"operationResult", "resultArr"})
	public class SdmTurboFinishTraceResults extends Structure implements ISdmResult{
		public int operationResult;
		/**
		 * There are 32 inline FinishTraceResult copies of 0x40000 = 262144 bytes each, so the
		 * trace buffers alone take 8 MiB.
		 */
		public FinishTraceResult resultArr[] = new FinishTraceResult[32];
	}
	
    /**
     * Like every method in this interface, this is resolved by name in the loaded library.
     * Renaming the method breaks the binding.
     */
    int alsaVexGetPcieFromTurboGUI(SdmTurboInputArgs argPtr, SdmTurboResults resultPtr);
    
    /**
     * The args and results wrappers both hold 32 slots, and each slot pairs a per-device argument
     * with the result at the same index.
     */
    int alsaVexExecOnTurboGetInfoGUI(SdmTurboGetInfoArgs argPtr, 
    		SdmTurboGetInfoResults resultPtr);
    
    int alsaVexExecOnTurboStateGUI(SdmTurboStateArgs argPtr,
    		SdmTurboStateResults resultPtr) ;
    
    /**
     * JNA binds interface methods to native functions by exact name, so this spelling must match
     * the library export as it stands.
     */
    int alsaVexExecOnTurboSetSmartThreasholdGUI(
    		SdmTurboSetSmartThresholdArgs argPtr,
    		SdmTurboSetSmartThresholdResults resultPtr); 
    
    int alsaVexExecOnTurboCreateSmartCsvGUI(
    		SdmTurboCreateSmartCsvArgs argPtr, 
    		SdmTurboCreateSmartCsvResults resultPtr);

    int alsaVexExecOnTurboClearSmartAlertsGUI(
    		SdmTurboClearSmartAlertsArgs argPtr, 
    		SdmTurboClearSmartAlertsResults resultPtr);
    
    int alsaVexExecOnTurboFirmwareUpgradeGUI(
    		SdmTurboFirmwareUpgradeArgs argPtr, 
    		SdmTurboFirmwareUpgradeResults resultPtr);
    
    int alsaVexExecOnTurboSanitizeGUI(
    		SdmTurboSanitizeArgs argPtr, 
    		SdmTurboSanitizeResults resultPtr);
    
    int alsaVexExecOnTurboResizeGUI(
    		SdmTurboResizeArgs argPtr,
    		SdmTurboResizeResults resultPtr); 
    
    int alsaVexExecOnTurboResizeGbGUI(
    		SdmTurboResizeGbArgs argPtr, 
    		SdmTurboResizeGbResults resultPtr);

    int alsaVexExecOnTurboWriteConfigGUI(
    		SdmTurboWriteConfigArgs argPtr, 
    		SdmTurboWriteConfigResults resultPtr);
    
    int alsaVexExecOnTurboGetDriveSizeGUI(
    		SdmTurboGetDriveSizeArgs argPtr, 
    		SdmTurboGetDriveSizeResults resultPtr);
    
    int alsaVexExecOnTurboGetLogGUI(
    		SdmTurboGetLogArgs argPtr, 
    		SdmTurboGetLogResults resultPtr);
    
    int alsaVexExecOnTurboFormatGUI(
    		SdmTurboFormatArgs argPtr, 
    		SdmTurboFormatResults resultPtr);
    
    int alsaVexExecOnTurboSetSerialGUI(
    		SdmTurboSetSerialArgs argPtr, 
    		SdmTurboSetSerialResults resultPtr);
 
    int alsaVexExecOnTurboSetMsidGUI(
    		SdmTurboSetMsidArgs argPtr, 
    		SdmTurboSetMsidResults resultPtr);

    int alsaVexExecOnTurboSetModelGUI(
    		SdmTurboSetModelArgs argPtr, 
    		SdmTurboSetModelResults resultPtr);
    
    int alsaVexExecOnTurboSetWwnnGUI(
    		SdmTurboSetWwnnArgs argPtr, 
    		SdmTurboSetWwnnResults resultPtr);
    
    int alsaVexExecOnTurboRunDiagnosticGUI(
    		SdmTurboRunDiagnosticArgs argPtr,
    		SdmTurboRunDiagnosticResults resultPtr);    
    
    int alsaVexExecOnTurboSetFactoryDefaultsGUI(
    		SdmTurboSetFactoryDefaultsArgs argPtr, 
    		SdmTurboSetFactoryDefaultsResults resultPtr);
    
    int alsaVexExecOnTurboSetCacheLineFlushSizeGUI(
    		SdmTurboSetCacheLineFlushSizeArgs argPtr, 
    		SdmTurboSetCacheLineFlushSizeResults resultPtr);
    
    int alsaVexExecOnTurboTestUnitGUI(
    		SdmTurboTestUnitArgs argPtr,
    		SdmTurboTestUnitResults resptr);    
    
    int alsaVexExecOnTurboGetDefectsGUI(
    		SdmTurboGetDefectsArgs argPtr, 
    		SdmTurboGetDefectsResults resultPtr);

    int alsaVexExecOnTurboGetStatisticsGUI(
    		SdmTurboGetStatisticsArgs argPtr,
    		SdmTurboGetStatisticsResults resptr);

    int alsaVexExecOnTurboGetLogPageGUI(
    		SdmTurboGetLogPageArgs argPtr,
    		SdmTurboGetLogPageResults resptr);
    
    int alsaVexExecOnTurboGetDrivePrivilegesGUI(
    		SdmTurboGetDrivePrivilegesArgs argPtr,
    		SdmTurboGetDrivePrivilegesResults resptr);
    
    int alsaVexExecOnTurboCaptureFieldDataGUI(
    		SdmTurboCaptureFieldDataArgs argPtr,
    		SdmTurboCaptureFieldDataResults resptr);

    int alsaVexExecOnTurboStartTraceGUI(
    		SdmTurboStartTraceArgs argPtr,
    		SdmTurboStartTraceResults resptr);
    
    int alsaVexExecOnTurboFinishTraceGUI(
    		SdmTurboFinishTraceArgs argPtr,
    		SdmTurboFinishTraceResults resptr);
}
