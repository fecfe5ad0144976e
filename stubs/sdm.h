/*
 * Stand-in for the vendor's drive library (libsdm): not the vendor's code.
 * The structs of alsavex.ISdmLibrary, laid out as JNA lays out the Java classes
 * (public fields in declaration order, natural alignment, no packing).
 * Written once from ISdmLibrary.java; the sizes below were measured with JNA 5.17.
 */
#ifndef SDM_STUB_H
#define SDM_STUB_H
#include <stdint.h>
#include <stddef.h>

/* ScanLocalArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	char devices[0x8000];
	int32_t devicesCount;
} ScanLocalResult;

typedef struct {
	char target[128];
} GetInfoArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	char modelName[64];
	char firmwareVersion[32];
	char bootLoaderVersion[32];
	char hardwareConfigVersion[32];
	char xRomVersion[32];
	int64_t usableCapacityInSectors;
	int64_t defaultCapacityInSectors;
	int32_t capacityInGB;
	int32_t sectorSize;
	char devicePath[64];
	char logicalPath[64];
	int32_t driveType;
	int32_t connectType;
	char serialNumber[64];
	char wwnn[64];
	int32_t difLevel;
	int32_t supportedSectorSizes[4];
	int32_t supportedSectorSizesCount;
	int32_t supportedDifLevels[4];
	int32_t supportedDifLevelsCount;
	int32_t supportedDiagnostics[5];
	int32_t supportedDiagnosticsCount;
	int32_t supportedSanitizeTypes[8];
	int32_t supportedSanitizeTypesCount;
	int32_t userMin;
	int32_t userMax;
	int32_t nandTotal;
	int32_t channels;
	int32_t logical;
	int32_t nandBlock;
	int32_t memSize;
	int32_t firmwareType;
	int32_t pciVendorId;
	int32_t pciSubsystemVendorId;
	int32_t pciDeviceId;
	int32_t pciSubsystemDeviceId;
	int32_t pciBusNumber;
	int32_t pciDeviceNumber;
	int32_t pciFunctionNumber;
	char pcieLinkSpeed[16];
	char pcieLinkLanes[16];
	char driverVersion[32];
} GetInfoResult;

typedef struct {
	char target[128];
} GetStateArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int32_t deviceState;
	int32_t percentDone;
	int32_t smartReadErrorsRate;
	int32_t smartReadErrorsExceeded;
	int32_t smartWriteErrorsRate;
	int32_t smartWriteErrorsExceeded;
	int32_t smartEccCorrectionRate;
	int32_t smartEccCorrectionExceeded;
	int32_t smartEraseErrorRate;
	int32_t smartEraseErrorExceeded;
	int32_t smartPowerOnHours;
	int32_t smartPowerCycleCount;
	int32_t smartTemperature;
	int32_t smartTemperatureExceeded;
	int32_t smartFreeBlocksPercentage;
	int32_t smartFreeBlocksPercentageExceeded;
	int32_t smartPowerBackupConditionFault;
	int32_t smartTranslationTableRebuildCount;
	int32_t smartTranslationTableRebuildRequired;
	int32_t smartRomCheckFault;
	int32_t smartWrongFirmwareFault;
	int32_t smartFlashDieMoreThanHalfBadFault;
	int32_t estimatedRemainingLifePercentage;
	int32_t estimatedRemainingLifeThreshold;
	int32_t estimatedRemainingLifeExceeded;
	int64_t highestEraseCount;
	int32_t smartReadErrorRateThreshold;
	int32_t smartWriteErrorRateThreshold;
	int32_t smartEccCorrectionThreshold;
	int32_t smartEraseErrorRateThreshold;
	int32_t smartTemperatureThreshold;
	int32_t smartLowFreepagesThreshold;
	int32_t sataSmartRawReadErrorRateAttr;
	int32_t sataSmartRawReadErrorRateExceeded;
	int32_t sataSmartRawReadErrorRateValue;
	int32_t sataSmartRawReadErrorRateThreshold;
	int64_t sataSmartRawReadErrorRateValueRaw;
	int32_t sataSmartThroughputPerformanceAttr;
	int32_t sataSmartThroughputPerformanceExceeded;
	int32_t sataSmartThroughputPerformanceValue;
	int32_t sataSmartThroughputPerformanceThreshold;
	int64_t sataSmartThroughputPerformanceValueRaw;
	int32_t sataSmartReallocatedBlockCountAttr;
	int32_t sataSmartReallocatedBlockCountExceeded;
	int32_t sataSmartReallocatedBlockCountValue;
	int32_t sataSmartReallocatedBlockCountThreshold;
	int64_t sataSmartReallocatedBlockCountValueRaw;
	int32_t sataSmartPowerOnHoursAttr;
	int32_t sataSmartPowerOnHoursValue;
	int32_t sataSmartPowerOnHoursThreshold;
	int64_t sataSmartPowerOnHoursValueRaw;
	int32_t sataSmartPowerCycleCountAttr;
	int32_t sataSmartPowerCycleCountValue;
	int32_t sataSmartPowerCycleCountThreshold;
	int64_t sataSmartPowerCycleCountValueRaw;
	int32_t sataSmartSoftReadErrorRateAttr;
	int32_t sataSmartSoftReadErrorRateValue;
	int32_t sataSmartSoftReadErrorRateThreshold;
	int64_t sataSmartSoftReadErrorRateValueRaw;
	int32_t sataSmartEraseCountRateAttr;
	int32_t sataSmartEraseCountValue;
	int32_t sataSmartEraseCountThreshold;
	int64_t sataSmartEraseCountValueRaw;
	int32_t sataSmartRecoveryEventCountAttr;
	int32_t sataSmartRecoveryEventCountValue;
	int32_t sataSmartRecoveryEventCountThreshold;
	int64_t sataSmartRecoveryEventCountValueRaw;
	int32_t sataSmartWearLevelingCountAttr;
	int32_t sataSmartWearLevelingCountValue;
	int32_t sataSmartWearLevelingCountThreshold;
	int64_t sataSmartWearLevelingCountValueRaw;
	int32_t sataSmartUnexpectedPowerLossAttr;
	int32_t sataSmartUnexpectedPowerLossValue;
	int32_t sataSmartUnexpectedPowerLossThreshold;
	int64_t sataSmartUnexpectedPowerLossValueRaw;
	int32_t sataSmartReservedBlockCountAttr;
	int32_t sataSmartReservedBlockCountValue;
	int32_t sataSmartReservedBlockCountThreshold;
	int64_t sataSmartReservedBlockCountValueRaw;
	int32_t sataSmartProgramFailCountAttr;
	int32_t sataSmartProgramFailCountValue;
	int32_t sataSmartProgramFailCountThreshold;
	int64_t sataSmartProgramFailCountValueRaw;
	int32_t sataSmartEraseFailCountAttr;
	int32_t sataSmartEraseFailCountValue;
	int32_t sataSmartEraseFailCountThreshold;
	int64_t sataSmartEraseFailCountValueRaw;
	int32_t sataSmartRuntimeBadBlockAttr;
	int32_t sataSmartRuntimeBadBlockValue;
	int32_t sataSmartRuntimeBadBlockThreshold;
	int64_t sataSmartRuntimeBadBlockValueRaw;
	int32_t sataSmartEndotendErrorDetectionAttr;
	int32_t sataSmartEndotendErrorDetectionValue;
	int32_t sataSmartEndotendErrorDetectionThreshold;
	int64_t sataSmartEndtoendErrorDetectionValueRaw;
	int32_t sataSmartReportedUncorrectableErrorsAttr;
	int32_t sataSmartReportedUncorrectableErrorsValue;
	int32_t sataSmartReportedUncorrectableErrorsThreshold;
	int64_t sataSmartReportedUncorrectableErrorsValueRaw;
	int32_t sataSmartCommandTimeoutAttr;
	int32_t sataSmartCommandTimeoutValue;
	int32_t sataSmartCommandTimeoutThreshold;
	int64_t sataSmartCommandTimeoutValueRaw;
	int32_t sataSmartCurrentTemperatureAttr;
	int32_t sataSmartCurrentTemperatureValue;
	int32_t sataSmartCurrentTemperatureThreshold;
	int64_t sataSmartCurrentTemperatureValueRaw;
	int32_t sataSmartCorrectableErrorCountAttr;
	int32_t sataSmartCorrectableErrorCountValue;
	int32_t sataSmartCorrectableErrorCountThreshold;
	int64_t sataSmartCorrectableErrorCountValueRaw;
	int32_t sataSmartOfflineSurfaceScanAttr;
	int32_t sataSmartOfflineSurfaceScanValue;
	int32_t sataSmartOfflineSurfaceScanThreshold;
	int64_t sataSmartOfflineSurfaceScanValueRaw;
	int32_t sataSmartUDMACRCErrorCountAttr;
	int32_t sataSmartUDMACRCErrorCountValue;
	int32_t sataSmartUDMACRCErrorCountThreshold;
	int64_t sataSmartUDMACRCErrorCountValueRaw;
	int32_t sataSmartWriteCountAttr;
	int32_t sataSmartWriteCountValue;
	int32_t sataSmartWriteCountThreshold;
	int64_t sataSmartWriteCountValueRaw;
	int32_t sataSmartFirmwareLogicTrapCountAttr;
	int32_t sataSmartFirmwareLogicTrapCountValue;
	int32_t sataSmartFirmwareLogicTrapCountThreshold;
	int64_t sataSmartFirmwareLogicTrapCountValueRaw;
	int32_t sataSmartUncorrectableErrorCountAttr;
	int32_t sataSmartUncorrectableErrorCountValue;
	int32_t sataSmartUncorrectableErrorCountThreshold;
	int64_t sataSmartUncorrectableErrorCountValueRaw;
	int32_t sataSmartReadRetryRateAttr;
	int32_t sataSmartReadRetryRateValue;
	int32_t sataSmartReadRetryRateThreshold;
	int64_t sataSmartReadRetryRateValueRaw;
	int32_t sataSmartVolatileMemoryBackupSourceFailureExceeded;
	int32_t sataSmartVolatileMemoryBackupSourceFailureAttr;
	int32_t sataSmartVolatileMemoryBackupSourceFailureValue;
	int32_t sataSmartVolatileMemoryBackupSourceFailureThreshold;
	int64_t sataSmartVolatileMemoryBackupSourceFailureValueRaw;
	int32_t sataSmartSsdLifeRemainingAttr;
	int32_t sataSmartSsdLifeRemainingValue;
	int32_t sataSmartSsdLifeRemainingThreshold;
	int64_t sataSmartSsdLifeRemainingValueRaw;
	int32_t sataSmartLinkErrorEventsAttr;
	int32_t sataSmartLinkErrorEventsValue;
	int32_t sataSmartLinkErrorEventsThreshold;
	int64_t sataSmartLinkErrorEventsValueRaw;
	int32_t sataSmartHostBlocksWrittenAttr;
	int32_t sataSmartHostBlocksWrittenValue;
	int32_t sataSmartHostBlocksWrittenThreshold;
	int64_t sataSmartHostBlocksWrittenValueRaw;
	int32_t sataSmartHostBlocksReadAttr;
	int32_t sataSmartHostBlocksReadValue;
	int32_t sataSmartHostBlocksReadThreshold;
	int64_t sataSmartHostBlocksReadValueRaw;
} GetStateResult;

typedef struct {
	char target[128];
	void * firmwareImage;
} FirmwareUpgradeArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} FirmwareUpgradeResult;

typedef struct {
	char target[128];
	int32_t sectorSize;
	int32_t difLevel;
} FormatArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} FormatResult;

typedef struct {
	char target[128];
	int32_t sanitizeType;
	char patternFile[512];
	int32_t overwriteCount;
	int32_t invertBit;
} SanitizeArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SanitizeResult;

typedef struct {
	char target[128];
	int32_t level;
} GetStatisticsArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int32_t level;
	int64_t readCommands;
	int64_t readCommandHits;
	int64_t readBlocks;
	int64_t readBlockHits;
	int64_t readStalled;
	int64_t writeCommands;
	int64_t writeBlocks;
	int64_t eraseCommands;
	int64_t writeOddStart;
	int64_t writeOddEnd;
	int64_t writeStalled;
	int64_t nandReadCommands;
	int64_t nandReadBlocks;
	int64_t nandWriteCommands;
	int64_t nandWriteBlocks;
	int64_t nandReadBefWrite;
} GetStatisticsResult;

typedef struct {
	char target[128];
	int32_t pageCode;
} GetLogPageArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int64_t nrReads;
	int64_t nrWrites;
	int64_t logicalReadBlocksTransmitted;
	int64_t logicalWriteBlocksReceived;
	int64_t readCommandProcessingIntervals;
	int64_t writeCommandProcessingIntervals;
	int64_t weightedReadPlushWriteCommands;
	int64_t weightedReadPlushWriteCommandProcessingIntervals;
	int64_t idleTimeIntervals;
	int32_t idleTimeIntervalDescriptorExponent;
	int32_t idleTimeIntervalDescriptorInteger;
} GetLogPageResult;

typedef struct {
	char target[128];
} CaptureFieldDataArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	char fieldData[0x120000];
	int32_t fieldDataCount;
} CaptureFieldDataResult;

typedef struct {
	char target[128];
	int32_t diagnosticType;
} RunDiagnosticArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} RunDiagnosticResult;

typedef struct {
	char target[128];
} SetFactoryDefaultsArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SetFactoryDefaultsResult;

typedef struct {
	char target[128];
	int32_t lowFreePages;
	int32_t writeErrorRate;
	int32_t readErrorRate;
	int32_t eraseErrorRate;
	int32_t temperatures;
	int32_t eccCorrection;
} SetSmartThresholdsArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SetSmartThresholdsResult;

typedef struct {
	char target[128];
	int64_t logicalBlocks;
} ResizeArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} ResizeResult;

typedef struct {
	char target[128];
} GetLogArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	char logData[0x100000];
	int32_t logDataCount;
} GetLogResult;

typedef struct {
	char target[128];
} GetDefectsArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	char defectData[0x100000];
	int32_t defectDataCount;
} GetDefectsResult;

typedef struct {
	char target[128];
} StartTraceArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} StartTraceResult;

typedef struct {
	char target[128];
} FinishTraceArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	char traceLogData[0x40000];
	int32_t traceLogDataCount;
} FinishTraceResult;

typedef struct {
	char target[128];
	char configImage[0x200];
	int32_t configImageCount;
} WriteConfigArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} WriteConfigResult;

typedef struct {
	char target[128];
	char serialNumber[64];
} SetSerialArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SetSerialResult;

typedef struct {
	char target[128];
	char wwnn[64];
} SetWwnnArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SetWwnnResult;

typedef struct {
	char target[128];
	char modelNumber[64];
} SetModelArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SetModelResult;

typedef struct {
	char target[128];
} GetDriveSizeArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int64_t hostBlocks;
	int32_t userBlocks;
} GetDriveSizeResult;

typedef struct {
	char target[128];
	int32_t gigaBytes;
} ResizeGbArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} ResizeGbResult;

typedef struct {
	char target[128];
} TestUnitArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int32_t deviceState;
	int32_t hasAlert;
} TestUnitResult;

typedef struct {
	char target[128];
	int32_t cacheLineFlushSize;
} SetCacheLineFlushSizeArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int32_t resultCacheLineFlushSize;
} SetCacheLineFlushSizeResult;

typedef struct {
	char target[128];
} ClearSmartAlertsArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} ClearSmartAlertsResult;

typedef struct {
	char target[128];
	char msid[64];
} SetMsidArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
} SetMsidResult;

typedef struct {
	char target[128];
} CreateSmartCsvArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	char csvFileData[0x40000];
	int32_t csvFileDataCount;
} CreateSmartCsvResult;

typedef struct {
	char target[128];
} GetDrivePrivilegeArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int32_t drivePrivilege;
} GetDrivePrivilegeResult;

/* GetHostPrivilegeArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	int32_t hostPrivilege;
} GetHostPrivilegeResult;

typedef struct {
	char message[0x100];
} LogMessageArgs;

typedef struct {
	int32_t operationResult;
} LogMessageResult;

typedef struct {
	char path[0x100];
} SetPrivPathArgs;

typedef struct {
	int32_t operationResult;
} SetPrivPathResult;

/* GetPrivPathArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	char path[0x100];
} GetPrivPathResult;

/* GetDefaultPathArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	char path[0x100];
} GetDefaultPathResult;

typedef struct {
	char filename[0x100];
} GenerateClearPrivilegeFileArgs;

typedef struct {
	int32_t operationResult;
} GenerateClearPrivilegeFileResult;

typedef struct {
	char filename[0x100];
} GenerateFaeClearPrivilegeFileArgs;

typedef struct {
	int32_t operationResult;
} GenerateFaeClearPrivilegeFileResult;

typedef struct {
	char filename[0x100];
} OpenLogArgs;

typedef struct {
	int32_t operationResult;
} OpenLogResult;

/* CloseLogArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
} CloseLogResult;

/* GetVersionArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	char version[0x80];
	char storelibLoadPath[0x81];
	char storelibVersion[0x1E];
} GetVersionResult;

/* GetStorelibInfoArgs: no public fields, passed as NULL */
typedef struct {
	char loadPath[0x81];
	char major[0xA];
	char minor[0x14];
} GetStorelibInfoResult;

/* GetChecksumArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	int32_t checksum;
} GetChecksumResult;

typedef struct {
	int32_t delay;
} DelayArgs;

typedef struct {
	int32_t operationResult;
} DelayResult;

/* GetSystemNameArgs: no public fields, passed as NULL */
typedef struct {
	int32_t operationResult;
	int32_t majorName;
	int32_t minorName;
	int32_t version;
	char hostName[0x40];
} GetSystemNameResult;

typedef struct {
	char target[128];
} GetDeviceCapabilitiesArgs;

typedef struct {
	int32_t operationResult;
	char target[128];
	int32_t drivePrivilege;
	int32_t capaGetInfo;
	int32_t capaGetState;
	int32_t capaFirmwareUpgrade;
	int32_t capaFormat;
	int32_t capaSanitize;
	int32_t capaGetStatistics;
	int32_t capaCaptureFieldData;
	int32_t capaRunDiagnostic;
	int32_t capaSetFactoryDefaults;
	int32_t capaSetSmartThresholds;
	int32_t capaResize;
	int32_t capaGetLog;
	int32_t capaGetDefects;
	int32_t capaStartTrace;
	int32_t capaFinishTrace;
	int32_t capaWriteConfig;
	int32_t capaSetSerial;
	int32_t capaSetWwnn;
	int32_t capaSetModel;
	int32_t capaGetDriveSize;
	int32_t capaResizeGb;
	int32_t capaTestUnit;
	int32_t capaSetCacheLineFlushSize;
	int32_t capaClearSmartAlerts;
	int32_t capaSetMsid;
	int32_t capaCreateSmartCsv;
	int32_t capaGetDrivePrivilege;
	int32_t capaGetDeviceCapabilities;
} GetDeviceCapabilitiesResult;

typedef struct {
	char device[128];
	char device2[128];
	char serialNumber[64];
	char wwnn[64];
} SdmGen4PcieInfo;

typedef struct {
	char target[128];
} SdmTurboInputArgs;

typedef struct {
	int32_t operationResult;
	int32_t isTurbo;
	int32_t targetCnt;
	char turboTarget[4096];
} SdmTurboResults;

/* SdmTurboContext: no public fields, passed as NULL */
typedef struct {
	GetInfoArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetInfoArgs;

typedef struct {
	int32_t operationResult;
	GetInfoResult resultArr[32];
} SdmTurboGetInfoResults;

typedef struct {
	GetStateArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboStateArgs;

typedef struct {
	int32_t operationResult;
	GetStateResult resultArr[32];
} SdmTurboStateResults;

typedef struct {
	SetSmartThresholdsArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetSmartThresholdArgs;

typedef struct {
	int32_t operationResult;
	SetSmartThresholdsResult resultArr[32];
} SdmTurboSetSmartThresholdResults;

typedef struct {
	CreateSmartCsvArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboCreateSmartCsvArgs;

typedef struct {
	int32_t operationResult;
	CreateSmartCsvResult resultArr[32];
} SdmTurboCreateSmartCsvResults;

typedef struct {
	ClearSmartAlertsArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboClearSmartAlertsArgs;

typedef struct {
	int32_t operationResult;
	ClearSmartAlertsResult resultArr[32];
} SdmTurboClearSmartAlertsResults;

typedef struct {
	FirmwareUpgradeArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboFirmwareUpgradeArgs;

typedef struct {
	int32_t operationResult;
	FirmwareUpgradeResult resultArr[32];
} SdmTurboFirmwareUpgradeResults;

typedef struct {
	SanitizeArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSanitizeArgs;

typedef struct {
	int32_t operationResult;
	SanitizeResult resultArr[32];
} SdmTurboSanitizeResults;

typedef struct {
	ResizeArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboResizeArgs;

typedef struct {
	int32_t operationResult;
	ResizeResult resultArr[32];
} SdmTurboResizeResults;

typedef struct {
	ResizeGbArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboResizeGbArgs;

typedef struct {
	int32_t operationResult;
	ResizeGbResult resultArr[32];
} SdmTurboResizeGbResults;

typedef struct {
	WriteConfigArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboWriteConfigArgs;

typedef struct {
	int32_t operationResult;
	WriteConfigResult resultArr[32];
} SdmTurboWriteConfigResults;

typedef struct {
	GetDriveSizeArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetDriveSizeArgs;

typedef struct {
	int32_t operationResult;
	GetDriveSizeResult resultArr[32];
} SdmTurboGetDriveSizeResults;

typedef struct {
	GetLogArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetLogArgs;

typedef struct {
	int32_t operationResult;
	GetLogResult resultArr[32];
} SdmTurboGetLogResults;

typedef struct {
	FormatArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboFormatArgs;

typedef struct {
	int32_t operationResult;
	FormatResult resultArr[32];
} SdmTurboFormatResults;

typedef struct {
	SetSerialArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetSerialArgs;

typedef struct {
	int32_t operationResult;
	SetSerialResult resultArr[32];
} SdmTurboSetSerialResults;

typedef struct {
	SetMsidArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetMsidArgs;

typedef struct {
	int32_t operationResult;
	SetMsidResult resultArr[32];
} SdmTurboSetMsidResults;

typedef struct {
	SetModelArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetModelArgs;

typedef struct {
	int32_t operationResult;
	SetModelResult resultArr[32];
} SdmTurboSetModelResults;

typedef struct {
	SetWwnnArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetWwnnArgs;

typedef struct {
	int32_t operationResult;
	SetWwnnResult resultArr[32];
} SdmTurboSetWwnnResults;

typedef struct {
	RunDiagnosticArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboRunDiagnosticArgs;

typedef struct {
	int32_t operationResult;
	RunDiagnosticResult resultArr[32];
} SdmTurboRunDiagnosticResults;

typedef struct {
	SetFactoryDefaultsArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetFactoryDefaultsArgs;

typedef struct {
	int32_t operationResult;
	SetFactoryDefaultsResult resultArr[32];
} SdmTurboSetFactoryDefaultsResults;

typedef struct {
	SetCacheLineFlushSizeArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboSetCacheLineFlushSizeArgs;

typedef struct {
	int32_t operationResult;
	SetCacheLineFlushSizeResult resultArr[32];
} SdmTurboSetCacheLineFlushSizeResults;

typedef struct {
	TestUnitArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboTestUnitArgs;

typedef struct {
	int32_t operationResult;
	TestUnitResult resultArr[32];
} SdmTurboTestUnitResults;

typedef struct {
	GetDefectsArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetDefectsArgs;

typedef struct {
	int32_t operationResult;
	GetDefectsResult resultArr[32];
} SdmTurboGetDefectsResults;

typedef struct {
	GetStatisticsArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetStatisticsArgs;

typedef struct {
	int32_t operationResult;
	GetStatisticsResult resultArr[32];
} SdmTurboGetStatisticsResults;

typedef struct {
	GetLogPageArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetLogPageArgs;

typedef struct {
	int32_t operationResult;
	GetLogPageResult resultArr[32];
} SdmTurboGetLogPageResults;

typedef struct {
	GetDrivePrivilegeArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboGetDrivePrivilegesArgs;

typedef struct {
	int32_t operationResult;
	GetDrivePrivilegeResult resultArr[32];
} SdmTurboGetDrivePrivilegesResults;

typedef struct {
	CaptureFieldDataArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboCaptureFieldDataArgs;

typedef struct {
	int32_t operationResult;
	CaptureFieldDataResult resultArr[32];
} SdmTurboCaptureFieldDataResults;

typedef struct {
	StartTraceArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboStartTraceArgs;

typedef struct {
	int32_t operationResult;
	StartTraceResult resultArr[32];
} SdmTurboStartTraceResults;

typedef struct {
	FinishTraceArgs argArr[32];
	int32_t turboPcieCnt;
} SdmTurboFinishTraceArgs;

typedef struct {
	int32_t operationResult;
	FinishTraceResult resultArr[32];
} SdmTurboFinishTraceResults;


#if UINTPTR_MAX == 0xffffffffffffffffu /* 64-bit: the sizes JNA computes */
_Static_assert(sizeof(SdmTurboFinishTraceResults) == 8392964, "SdmTurboFinishTraceResults");
_Static_assert(sizeof(SdmTurboFinishTraceArgs) == 4100, "SdmTurboFinishTraceArgs");
_Static_assert(sizeof(SdmTurboStartTraceResults) == 4228, "SdmTurboStartTraceResults");
_Static_assert(sizeof(SdmTurboStartTraceArgs) == 4100, "SdmTurboStartTraceArgs");
_Static_assert(sizeof(SdmTurboCaptureFieldDataResults) == 37753092, "SdmTurboCaptureFieldDataResults");
_Static_assert(sizeof(SdmTurboCaptureFieldDataArgs) == 4100, "SdmTurboCaptureFieldDataArgs");
_Static_assert(sizeof(SdmTurboGetDrivePrivilegesResults) == 4356, "SdmTurboGetDrivePrivilegesResults");
_Static_assert(sizeof(SdmTurboGetDrivePrivilegesArgs) == 4100, "SdmTurboGetDrivePrivilegesArgs");
_Static_assert(sizeof(SdmTurboGetLogPageResults) == 6920, "SdmTurboGetLogPageResults");
_Static_assert(sizeof(SdmTurboGetLogPageArgs) == 4228, "SdmTurboGetLogPageArgs");
_Static_assert(sizeof(SdmTurboGetStatisticsResults) == 8456, "SdmTurboGetStatisticsResults");
_Static_assert(sizeof(SdmTurboGetStatisticsArgs) == 4228, "SdmTurboGetStatisticsArgs");
_Static_assert(sizeof(SdmTurboGetDefectsResults) == 33558788, "SdmTurboGetDefectsResults");
_Static_assert(sizeof(SdmTurboGetDefectsArgs) == 4100, "SdmTurboGetDefectsArgs");
_Static_assert(sizeof(SdmTurboTestUnitResults) == 4484, "SdmTurboTestUnitResults");
_Static_assert(sizeof(SdmTurboTestUnitArgs) == 4100, "SdmTurboTestUnitArgs");
_Static_assert(sizeof(SdmTurboSetCacheLineFlushSizeResults) == 4356, "SdmTurboSetCacheLineFlushSizeResults");
_Static_assert(sizeof(SdmTurboSetCacheLineFlushSizeArgs) == 4228, "SdmTurboSetCacheLineFlushSizeArgs");
_Static_assert(sizeof(SdmTurboSetFactoryDefaultsResults) == 4228, "SdmTurboSetFactoryDefaultsResults");
_Static_assert(sizeof(SdmTurboSetFactoryDefaultsArgs) == 4100, "SdmTurboSetFactoryDefaultsArgs");
_Static_assert(sizeof(SdmTurboRunDiagnosticResults) == 4228, "SdmTurboRunDiagnosticResults");
_Static_assert(sizeof(SdmTurboRunDiagnosticArgs) == 4228, "SdmTurboRunDiagnosticArgs");
_Static_assert(sizeof(SdmTurboSetWwnnResults) == 4228, "SdmTurboSetWwnnResults");
_Static_assert(sizeof(SdmTurboSetWwnnArgs) == 6148, "SdmTurboSetWwnnArgs");
_Static_assert(sizeof(SdmTurboSetModelResults) == 4228, "SdmTurboSetModelResults");
_Static_assert(sizeof(SdmTurboSetModelArgs) == 6148, "SdmTurboSetModelArgs");
_Static_assert(sizeof(SdmTurboSetMsidResults) == 4228, "SdmTurboSetMsidResults");
_Static_assert(sizeof(SdmTurboSetMsidArgs) == 6148, "SdmTurboSetMsidArgs");
_Static_assert(sizeof(SdmTurboSetSerialResults) == 4228, "SdmTurboSetSerialResults");
_Static_assert(sizeof(SdmTurboSetSerialArgs) == 6148, "SdmTurboSetSerialArgs");
_Static_assert(sizeof(SdmTurboFormatResults) == 4228, "SdmTurboFormatResults");
_Static_assert(sizeof(SdmTurboFormatArgs) == 4356, "SdmTurboFormatArgs");
_Static_assert(sizeof(SdmTurboGetLogResults) == 33558788, "SdmTurboGetLogResults");
_Static_assert(sizeof(SdmTurboGetLogArgs) == 4100, "SdmTurboGetLogArgs");
_Static_assert(sizeof(SdmTurboGetDriveSizeResults) == 4872, "SdmTurboGetDriveSizeResults");
_Static_assert(sizeof(SdmTurboGetDriveSizeArgs) == 4100, "SdmTurboGetDriveSizeArgs");
_Static_assert(sizeof(SdmTurboWriteConfigResults) == 4228, "SdmTurboWriteConfigResults");
_Static_assert(sizeof(SdmTurboWriteConfigArgs) == 20612, "SdmTurboWriteConfigArgs");
_Static_assert(sizeof(SdmTurboResizeGbResults) == 4228, "SdmTurboResizeGbResults");
_Static_assert(sizeof(SdmTurboResizeGbArgs) == 4228, "SdmTurboResizeGbArgs");
_Static_assert(sizeof(SdmTurboResizeResults) == 4228, "SdmTurboResizeResults");
_Static_assert(sizeof(SdmTurboResizeArgs) == 4360, "SdmTurboResizeArgs");
_Static_assert(sizeof(SdmTurboSanitizeResults) == 4228, "SdmTurboSanitizeResults");
_Static_assert(sizeof(SdmTurboSanitizeArgs) == 20868, "SdmTurboSanitizeArgs");
_Static_assert(sizeof(SdmTurboFirmwareUpgradeResults) == 4228, "SdmTurboFirmwareUpgradeResults");
_Static_assert(sizeof(SdmTurboFirmwareUpgradeArgs) == 4360, "SdmTurboFirmwareUpgradeArgs");
_Static_assert(sizeof(SdmTurboClearSmartAlertsResults) == 4228, "SdmTurboClearSmartAlertsResults");
_Static_assert(sizeof(SdmTurboClearSmartAlertsArgs) == 4100, "SdmTurboClearSmartAlertsArgs");
_Static_assert(sizeof(SdmTurboCreateSmartCsvResults) == 8392964, "SdmTurboCreateSmartCsvResults");
_Static_assert(sizeof(SdmTurboCreateSmartCsvArgs) == 4100, "SdmTurboCreateSmartCsvArgs");
_Static_assert(sizeof(SdmTurboSetSmartThresholdResults) == 4228, "SdmTurboSetSmartThresholdResults");
_Static_assert(sizeof(SdmTurboSetSmartThresholdArgs) == 4868, "SdmTurboSetSmartThresholdArgs");
_Static_assert(sizeof(SdmTurboStateResults) == 31496, "SdmTurboStateResults");
_Static_assert(sizeof(SdmTurboStateArgs) == 4100, "SdmTurboStateArgs");
_Static_assert(sizeof(SdmTurboGetInfoResults) == 27144, "SdmTurboGetInfoResults");
_Static_assert(sizeof(SdmTurboGetInfoArgs) == 4100, "SdmTurboGetInfoArgs");
_Static_assert(sizeof(SdmTurboResults) == 4108, "SdmTurboResults");
_Static_assert(sizeof(SdmTurboInputArgs) == 128, "SdmTurboInputArgs");
_Static_assert(sizeof(SdmGen4PcieInfo) == 384, "SdmGen4PcieInfo");
_Static_assert(sizeof(GetDeviceCapabilitiesResult) == 248, "GetDeviceCapabilitiesResult");
_Static_assert(sizeof(GetDeviceCapabilitiesArgs) == 128, "GetDeviceCapabilitiesArgs");
_Static_assert(sizeof(GetSystemNameResult) == 80, "GetSystemNameResult");
_Static_assert(sizeof(DelayResult) == 4, "DelayResult");
_Static_assert(sizeof(DelayArgs) == 4, "DelayArgs");
_Static_assert(sizeof(GetChecksumResult) == 8, "GetChecksumResult");
_Static_assert(sizeof(GetStorelibInfoResult) == 159, "GetStorelibInfoResult");
_Static_assert(sizeof(GetVersionResult) == 292, "GetVersionResult");
_Static_assert(sizeof(CloseLogResult) == 4, "CloseLogResult");
_Static_assert(sizeof(OpenLogResult) == 4, "OpenLogResult");
_Static_assert(sizeof(OpenLogArgs) == 256, "OpenLogArgs");
_Static_assert(sizeof(GenerateFaeClearPrivilegeFileResult) == 4, "GenerateFaeClearPrivilegeFileResult");
_Static_assert(sizeof(GenerateFaeClearPrivilegeFileArgs) == 256, "GenerateFaeClearPrivilegeFileArgs");
_Static_assert(sizeof(GenerateClearPrivilegeFileResult) == 4, "GenerateClearPrivilegeFileResult");
_Static_assert(sizeof(GenerateClearPrivilegeFileArgs) == 256, "GenerateClearPrivilegeFileArgs");
_Static_assert(sizeof(GetDefaultPathResult) == 260, "GetDefaultPathResult");
_Static_assert(sizeof(GetPrivPathResult) == 260, "GetPrivPathResult");
_Static_assert(sizeof(SetPrivPathResult) == 4, "SetPrivPathResult");
_Static_assert(sizeof(SetPrivPathArgs) == 256, "SetPrivPathArgs");
_Static_assert(sizeof(LogMessageResult) == 4, "LogMessageResult");
_Static_assert(sizeof(LogMessageArgs) == 256, "LogMessageArgs");
_Static_assert(sizeof(GetHostPrivilegeResult) == 8, "GetHostPrivilegeResult");
_Static_assert(sizeof(GetDrivePrivilegeResult) == 136, "GetDrivePrivilegeResult");
_Static_assert(sizeof(GetDrivePrivilegeArgs) == 128, "GetDrivePrivilegeArgs");
_Static_assert(sizeof(CreateSmartCsvResult) == 262280, "CreateSmartCsvResult");
_Static_assert(sizeof(CreateSmartCsvArgs) == 128, "CreateSmartCsvArgs");
_Static_assert(sizeof(SetMsidResult) == 132, "SetMsidResult");
_Static_assert(sizeof(SetMsidArgs) == 192, "SetMsidArgs");
_Static_assert(sizeof(ClearSmartAlertsResult) == 132, "ClearSmartAlertsResult");
_Static_assert(sizeof(ClearSmartAlertsArgs) == 128, "ClearSmartAlertsArgs");
_Static_assert(sizeof(SetCacheLineFlushSizeResult) == 136, "SetCacheLineFlushSizeResult");
_Static_assert(sizeof(SetCacheLineFlushSizeArgs) == 132, "SetCacheLineFlushSizeArgs");
_Static_assert(sizeof(TestUnitResult) == 140, "TestUnitResult");
_Static_assert(sizeof(TestUnitArgs) == 128, "TestUnitArgs");
_Static_assert(sizeof(ResizeGbResult) == 132, "ResizeGbResult");
_Static_assert(sizeof(ResizeGbArgs) == 132, "ResizeGbArgs");
_Static_assert(sizeof(GetDriveSizeResult) == 152, "GetDriveSizeResult");
_Static_assert(sizeof(GetDriveSizeArgs) == 128, "GetDriveSizeArgs");
_Static_assert(sizeof(SetModelResult) == 132, "SetModelResult");
_Static_assert(sizeof(SetModelArgs) == 192, "SetModelArgs");
_Static_assert(sizeof(SetWwnnResult) == 132, "SetWwnnResult");
_Static_assert(sizeof(SetWwnnArgs) == 192, "SetWwnnArgs");
_Static_assert(sizeof(SetSerialResult) == 132, "SetSerialResult");
_Static_assert(sizeof(SetSerialArgs) == 192, "SetSerialArgs");
_Static_assert(sizeof(WriteConfigResult) == 132, "WriteConfigResult");
_Static_assert(sizeof(WriteConfigArgs) == 644, "WriteConfigArgs");
_Static_assert(sizeof(FinishTraceResult) == 262280, "FinishTraceResult");
_Static_assert(sizeof(FinishTraceArgs) == 128, "FinishTraceArgs");
_Static_assert(sizeof(StartTraceResult) == 132, "StartTraceResult");
_Static_assert(sizeof(StartTraceArgs) == 128, "StartTraceArgs");
_Static_assert(sizeof(GetDefectsResult) == 1048712, "GetDefectsResult");
_Static_assert(sizeof(GetDefectsArgs) == 128, "GetDefectsArgs");
_Static_assert(sizeof(GetLogResult) == 1048712, "GetLogResult");
_Static_assert(sizeof(GetLogArgs) == 128, "GetLogArgs");
_Static_assert(sizeof(ResizeResult) == 132, "ResizeResult");
_Static_assert(sizeof(ResizeArgs) == 136, "ResizeArgs");
_Static_assert(sizeof(SetSmartThresholdsResult) == 132, "SetSmartThresholdsResult");
_Static_assert(sizeof(SetSmartThresholdsArgs) == 152, "SetSmartThresholdsArgs");
_Static_assert(sizeof(SetFactoryDefaultsResult) == 132, "SetFactoryDefaultsResult");
_Static_assert(sizeof(SetFactoryDefaultsArgs) == 128, "SetFactoryDefaultsArgs");
_Static_assert(sizeof(RunDiagnosticResult) == 132, "RunDiagnosticResult");
_Static_assert(sizeof(RunDiagnosticArgs) == 132, "RunDiagnosticArgs");
_Static_assert(sizeof(CaptureFieldDataResult) == 1179784, "CaptureFieldDataResult");
_Static_assert(sizeof(CaptureFieldDataArgs) == 128, "CaptureFieldDataArgs");
_Static_assert(sizeof(GetLogPageResult) == 216, "GetLogPageResult");
_Static_assert(sizeof(GetLogPageArgs) == 132, "GetLogPageArgs");
_Static_assert(sizeof(GetStatisticsResult) == 264, "GetStatisticsResult");
_Static_assert(sizeof(GetStatisticsArgs) == 132, "GetStatisticsArgs");
_Static_assert(sizeof(SanitizeResult) == 132, "SanitizeResult");
_Static_assert(sizeof(SanitizeArgs) == 652, "SanitizeArgs");
_Static_assert(sizeof(FormatResult) == 132, "FormatResult");
_Static_assert(sizeof(FormatArgs) == 136, "FormatArgs");
_Static_assert(sizeof(FirmwareUpgradeResult) == 132, "FirmwareUpgradeResult");
_Static_assert(sizeof(FirmwareUpgradeArgs) == 136, "FirmwareUpgradeArgs");
_Static_assert(sizeof(GetStateResult) == 984, "GetStateResult");
_Static_assert(sizeof(GetStateArgs) == 128, "GetStateArgs");
_Static_assert(sizeof(GetInfoResult) == 848, "GetInfoResult");
_Static_assert(sizeof(GetInfoArgs) == 128, "GetInfoArgs");
_Static_assert(sizeof(ScanLocalResult) == 32776, "ScanLocalResult");
#endif

/* The fields a drive description file may set: X(struct, field, kind). */
#define SDM_FIELDS(X) \
	X(GetInfoResult, modelName, STR) \
	X(GetInfoResult, firmwareVersion, STR) \
	X(GetInfoResult, bootLoaderVersion, STR) \
	X(GetInfoResult, hardwareConfigVersion, STR) \
	X(GetInfoResult, xRomVersion, STR) \
	X(GetInfoResult, usableCapacityInSectors, I64) \
	X(GetInfoResult, defaultCapacityInSectors, I64) \
	X(GetInfoResult, capacityInGB, I32) \
	X(GetInfoResult, sectorSize, I32) \
	X(GetInfoResult, devicePath, STR) \
	X(GetInfoResult, logicalPath, STR) \
	X(GetInfoResult, driveType, I32) \
	X(GetInfoResult, connectType, I32) \
	X(GetInfoResult, serialNumber, STR) \
	X(GetInfoResult, wwnn, STR) \
	X(GetInfoResult, difLevel, I32) \
	X(GetInfoResult, supportedSectorSizes, ARR) \
	X(GetInfoResult, supportedSectorSizesCount, I32) \
	X(GetInfoResult, supportedDifLevels, ARR) \
	X(GetInfoResult, supportedDifLevelsCount, I32) \
	X(GetInfoResult, supportedDiagnostics, ARR) \
	X(GetInfoResult, supportedDiagnosticsCount, I32) \
	X(GetInfoResult, supportedSanitizeTypes, ARR) \
	X(GetInfoResult, supportedSanitizeTypesCount, I32) \
	X(GetInfoResult, userMin, I32) \
	X(GetInfoResult, userMax, I32) \
	X(GetInfoResult, nandTotal, I32) \
	X(GetInfoResult, channels, I32) \
	X(GetInfoResult, logical, I32) \
	X(GetInfoResult, nandBlock, I32) \
	X(GetInfoResult, memSize, I32) \
	X(GetInfoResult, firmwareType, I32) \
	X(GetInfoResult, pciVendorId, I32) \
	X(GetInfoResult, pciSubsystemVendorId, I32) \
	X(GetInfoResult, pciDeviceId, I32) \
	X(GetInfoResult, pciSubsystemDeviceId, I32) \
	X(GetInfoResult, pciBusNumber, I32) \
	X(GetInfoResult, pciDeviceNumber, I32) \
	X(GetInfoResult, pciFunctionNumber, I32) \
	X(GetInfoResult, pcieLinkSpeed, STR) \
	X(GetInfoResult, pcieLinkLanes, STR) \
	X(GetInfoResult, driverVersion, STR) \
	X(GetStateResult, deviceState, I32) \
	X(GetStateResult, percentDone, I32) \
	X(GetStateResult, smartReadErrorsRate, I32) \
	X(GetStateResult, smartReadErrorsExceeded, I32) \
	X(GetStateResult, smartWriteErrorsRate, I32) \
	X(GetStateResult, smartWriteErrorsExceeded, I32) \
	X(GetStateResult, smartEccCorrectionRate, I32) \
	X(GetStateResult, smartEccCorrectionExceeded, I32) \
	X(GetStateResult, smartEraseErrorRate, I32) \
	X(GetStateResult, smartEraseErrorExceeded, I32) \
	X(GetStateResult, smartPowerOnHours, I32) \
	X(GetStateResult, smartPowerCycleCount, I32) \
	X(GetStateResult, smartTemperature, I32) \
	X(GetStateResult, smartTemperatureExceeded, I32) \
	X(GetStateResult, smartFreeBlocksPercentage, I32) \
	X(GetStateResult, smartFreeBlocksPercentageExceeded, I32) \
	X(GetStateResult, smartPowerBackupConditionFault, I32) \
	X(GetStateResult, smartTranslationTableRebuildCount, I32) \
	X(GetStateResult, smartTranslationTableRebuildRequired, I32) \
	X(GetStateResult, smartRomCheckFault, I32) \
	X(GetStateResult, smartWrongFirmwareFault, I32) \
	X(GetStateResult, smartFlashDieMoreThanHalfBadFault, I32) \
	X(GetStateResult, estimatedRemainingLifePercentage, I32) \
	X(GetStateResult, estimatedRemainingLifeThreshold, I32) \
	X(GetStateResult, estimatedRemainingLifeExceeded, I32) \
	X(GetStateResult, highestEraseCount, I64) \
	X(GetStateResult, smartReadErrorRateThreshold, I32) \
	X(GetStateResult, smartWriteErrorRateThreshold, I32) \
	X(GetStateResult, smartEccCorrectionThreshold, I32) \
	X(GetStateResult, smartEraseErrorRateThreshold, I32) \
	X(GetStateResult, smartTemperatureThreshold, I32) \
	X(GetStateResult, smartLowFreepagesThreshold, I32) \
	X(GetStateResult, sataSmartRawReadErrorRateAttr, I32) \
	X(GetStateResult, sataSmartRawReadErrorRateExceeded, I32) \
	X(GetStateResult, sataSmartRawReadErrorRateValue, I32) \
	X(GetStateResult, sataSmartRawReadErrorRateThreshold, I32) \
	X(GetStateResult, sataSmartRawReadErrorRateValueRaw, I64) \
	X(GetStateResult, sataSmartThroughputPerformanceAttr, I32) \
	X(GetStateResult, sataSmartThroughputPerformanceExceeded, I32) \
	X(GetStateResult, sataSmartThroughputPerformanceValue, I32) \
	X(GetStateResult, sataSmartThroughputPerformanceThreshold, I32) \
	X(GetStateResult, sataSmartThroughputPerformanceValueRaw, I64) \
	X(GetStateResult, sataSmartReallocatedBlockCountAttr, I32) \
	X(GetStateResult, sataSmartReallocatedBlockCountExceeded, I32) \
	X(GetStateResult, sataSmartReallocatedBlockCountValue, I32) \
	X(GetStateResult, sataSmartReallocatedBlockCountThreshold, I32) \
	X(GetStateResult, sataSmartReallocatedBlockCountValueRaw, I64) \
	X(GetStateResult, sataSmartPowerOnHoursAttr, I32) \
	X(GetStateResult, sataSmartPowerOnHoursValue, I32) \
	X(GetStateResult, sataSmartPowerOnHoursThreshold, I32) \
	X(GetStateResult, sataSmartPowerOnHoursValueRaw, I64) \
	X(GetStateResult, sataSmartPowerCycleCountAttr, I32) \
	X(GetStateResult, sataSmartPowerCycleCountValue, I32) \
	X(GetStateResult, sataSmartPowerCycleCountThreshold, I32) \
	X(GetStateResult, sataSmartPowerCycleCountValueRaw, I64) \
	X(GetStateResult, sataSmartSoftReadErrorRateAttr, I32) \
	X(GetStateResult, sataSmartSoftReadErrorRateValue, I32) \
	X(GetStateResult, sataSmartSoftReadErrorRateThreshold, I32) \
	X(GetStateResult, sataSmartSoftReadErrorRateValueRaw, I64) \
	X(GetStateResult, sataSmartEraseCountRateAttr, I32) \
	X(GetStateResult, sataSmartEraseCountValue, I32) \
	X(GetStateResult, sataSmartEraseCountThreshold, I32) \
	X(GetStateResult, sataSmartEraseCountValueRaw, I64) \
	X(GetStateResult, sataSmartRecoveryEventCountAttr, I32) \
	X(GetStateResult, sataSmartRecoveryEventCountValue, I32) \
	X(GetStateResult, sataSmartRecoveryEventCountThreshold, I32) \
	X(GetStateResult, sataSmartRecoveryEventCountValueRaw, I64) \
	X(GetStateResult, sataSmartWearLevelingCountAttr, I32) \
	X(GetStateResult, sataSmartWearLevelingCountValue, I32) \
	X(GetStateResult, sataSmartWearLevelingCountThreshold, I32) \
	X(GetStateResult, sataSmartWearLevelingCountValueRaw, I64) \
	X(GetStateResult, sataSmartUnexpectedPowerLossAttr, I32) \
	X(GetStateResult, sataSmartUnexpectedPowerLossValue, I32) \
	X(GetStateResult, sataSmartUnexpectedPowerLossThreshold, I32) \
	X(GetStateResult, sataSmartUnexpectedPowerLossValueRaw, I64) \
	X(GetStateResult, sataSmartReservedBlockCountAttr, I32) \
	X(GetStateResult, sataSmartReservedBlockCountValue, I32) \
	X(GetStateResult, sataSmartReservedBlockCountThreshold, I32) \
	X(GetStateResult, sataSmartReservedBlockCountValueRaw, I64) \
	X(GetStateResult, sataSmartProgramFailCountAttr, I32) \
	X(GetStateResult, sataSmartProgramFailCountValue, I32) \
	X(GetStateResult, sataSmartProgramFailCountThreshold, I32) \
	X(GetStateResult, sataSmartProgramFailCountValueRaw, I64) \
	X(GetStateResult, sataSmartEraseFailCountAttr, I32) \
	X(GetStateResult, sataSmartEraseFailCountValue, I32) \
	X(GetStateResult, sataSmartEraseFailCountThreshold, I32) \
	X(GetStateResult, sataSmartEraseFailCountValueRaw, I64) \
	X(GetStateResult, sataSmartRuntimeBadBlockAttr, I32) \
	X(GetStateResult, sataSmartRuntimeBadBlockValue, I32) \
	X(GetStateResult, sataSmartRuntimeBadBlockThreshold, I32) \
	X(GetStateResult, sataSmartRuntimeBadBlockValueRaw, I64) \
	X(GetStateResult, sataSmartEndotendErrorDetectionAttr, I32) \
	X(GetStateResult, sataSmartEndotendErrorDetectionValue, I32) \
	X(GetStateResult, sataSmartEndotendErrorDetectionThreshold, I32) \
	X(GetStateResult, sataSmartEndtoendErrorDetectionValueRaw, I64) \
	X(GetStateResult, sataSmartReportedUncorrectableErrorsAttr, I32) \
	X(GetStateResult, sataSmartReportedUncorrectableErrorsValue, I32) \
	X(GetStateResult, sataSmartReportedUncorrectableErrorsThreshold, I32) \
	X(GetStateResult, sataSmartReportedUncorrectableErrorsValueRaw, I64) \
	X(GetStateResult, sataSmartCommandTimeoutAttr, I32) \
	X(GetStateResult, sataSmartCommandTimeoutValue, I32) \
	X(GetStateResult, sataSmartCommandTimeoutThreshold, I32) \
	X(GetStateResult, sataSmartCommandTimeoutValueRaw, I64) \
	X(GetStateResult, sataSmartCurrentTemperatureAttr, I32) \
	X(GetStateResult, sataSmartCurrentTemperatureValue, I32) \
	X(GetStateResult, sataSmartCurrentTemperatureThreshold, I32) \
	X(GetStateResult, sataSmartCurrentTemperatureValueRaw, I64) \
	X(GetStateResult, sataSmartCorrectableErrorCountAttr, I32) \
	X(GetStateResult, sataSmartCorrectableErrorCountValue, I32) \
	X(GetStateResult, sataSmartCorrectableErrorCountThreshold, I32) \
	X(GetStateResult, sataSmartCorrectableErrorCountValueRaw, I64) \
	X(GetStateResult, sataSmartOfflineSurfaceScanAttr, I32) \
	X(GetStateResult, sataSmartOfflineSurfaceScanValue, I32) \
	X(GetStateResult, sataSmartOfflineSurfaceScanThreshold, I32) \
	X(GetStateResult, sataSmartOfflineSurfaceScanValueRaw, I64) \
	X(GetStateResult, sataSmartUDMACRCErrorCountAttr, I32) \
	X(GetStateResult, sataSmartUDMACRCErrorCountValue, I32) \
	X(GetStateResult, sataSmartUDMACRCErrorCountThreshold, I32) \
	X(GetStateResult, sataSmartUDMACRCErrorCountValueRaw, I64) \
	X(GetStateResult, sataSmartWriteCountAttr, I32) \
	X(GetStateResult, sataSmartWriteCountValue, I32) \
	X(GetStateResult, sataSmartWriteCountThreshold, I32) \
	X(GetStateResult, sataSmartWriteCountValueRaw, I64) \
	X(GetStateResult, sataSmartFirmwareLogicTrapCountAttr, I32) \
	X(GetStateResult, sataSmartFirmwareLogicTrapCountValue, I32) \
	X(GetStateResult, sataSmartFirmwareLogicTrapCountThreshold, I32) \
	X(GetStateResult, sataSmartFirmwareLogicTrapCountValueRaw, I64) \
	X(GetStateResult, sataSmartUncorrectableErrorCountAttr, I32) \
	X(GetStateResult, sataSmartUncorrectableErrorCountValue, I32) \
	X(GetStateResult, sataSmartUncorrectableErrorCountThreshold, I32) \
	X(GetStateResult, sataSmartUncorrectableErrorCountValueRaw, I64) \
	X(GetStateResult, sataSmartReadRetryRateAttr, I32) \
	X(GetStateResult, sataSmartReadRetryRateValue, I32) \
	X(GetStateResult, sataSmartReadRetryRateThreshold, I32) \
	X(GetStateResult, sataSmartReadRetryRateValueRaw, I64) \
	X(GetStateResult, sataSmartVolatileMemoryBackupSourceFailureExceeded, I32) \
	X(GetStateResult, sataSmartVolatileMemoryBackupSourceFailureAttr, I32) \
	X(GetStateResult, sataSmartVolatileMemoryBackupSourceFailureValue, I32) \
	X(GetStateResult, sataSmartVolatileMemoryBackupSourceFailureThreshold, I32) \
	X(GetStateResult, sataSmartVolatileMemoryBackupSourceFailureValueRaw, I64) \
	X(GetStateResult, sataSmartSsdLifeRemainingAttr, I32) \
	X(GetStateResult, sataSmartSsdLifeRemainingValue, I32) \
	X(GetStateResult, sataSmartSsdLifeRemainingThreshold, I32) \
	X(GetStateResult, sataSmartSsdLifeRemainingValueRaw, I64) \
	X(GetStateResult, sataSmartLinkErrorEventsAttr, I32) \
	X(GetStateResult, sataSmartLinkErrorEventsValue, I32) \
	X(GetStateResult, sataSmartLinkErrorEventsThreshold, I32) \
	X(GetStateResult, sataSmartLinkErrorEventsValueRaw, I64) \
	X(GetStateResult, sataSmartHostBlocksWrittenAttr, I32) \
	X(GetStateResult, sataSmartHostBlocksWrittenValue, I32) \
	X(GetStateResult, sataSmartHostBlocksWrittenThreshold, I32) \
	X(GetStateResult, sataSmartHostBlocksWrittenValueRaw, I64) \
	X(GetStateResult, sataSmartHostBlocksReadAttr, I32) \
	X(GetStateResult, sataSmartHostBlocksReadValue, I32) \
	X(GetStateResult, sataSmartHostBlocksReadThreshold, I32) \
	X(GetStateResult, sataSmartHostBlocksReadValueRaw, I64) \
	X(GetDeviceCapabilitiesResult, drivePrivilege, I32) \
	X(GetDeviceCapabilitiesResult, capaGetInfo, I32) \
	X(GetDeviceCapabilitiesResult, capaGetState, I32) \
	X(GetDeviceCapabilitiesResult, capaFirmwareUpgrade, I32) \
	X(GetDeviceCapabilitiesResult, capaFormat, I32) \
	X(GetDeviceCapabilitiesResult, capaSanitize, I32) \
	X(GetDeviceCapabilitiesResult, capaGetStatistics, I32) \
	X(GetDeviceCapabilitiesResult, capaCaptureFieldData, I32) \
	X(GetDeviceCapabilitiesResult, capaRunDiagnostic, I32) \
	X(GetDeviceCapabilitiesResult, capaSetFactoryDefaults, I32) \
	X(GetDeviceCapabilitiesResult, capaSetSmartThresholds, I32) \
	X(GetDeviceCapabilitiesResult, capaResize, I32) \
	X(GetDeviceCapabilitiesResult, capaGetLog, I32) \
	X(GetDeviceCapabilitiesResult, capaGetDefects, I32) \
	X(GetDeviceCapabilitiesResult, capaStartTrace, I32) \
	X(GetDeviceCapabilitiesResult, capaFinishTrace, I32) \
	X(GetDeviceCapabilitiesResult, capaWriteConfig, I32) \
	X(GetDeviceCapabilitiesResult, capaSetSerial, I32) \
	X(GetDeviceCapabilitiesResult, capaSetWwnn, I32) \
	X(GetDeviceCapabilitiesResult, capaSetModel, I32) \
	X(GetDeviceCapabilitiesResult, capaGetDriveSize, I32) \
	X(GetDeviceCapabilitiesResult, capaResizeGb, I32) \
	X(GetDeviceCapabilitiesResult, capaTestUnit, I32) \
	X(GetDeviceCapabilitiesResult, capaSetCacheLineFlushSize, I32) \
	X(GetDeviceCapabilitiesResult, capaClearSmartAlerts, I32) \
	X(GetDeviceCapabilitiesResult, capaSetMsid, I32) \
	X(GetDeviceCapabilitiesResult, capaCreateSmartCsv, I32) \
	X(GetDeviceCapabilitiesResult, capaGetDrivePrivilege, I32) \
	X(GetDeviceCapabilitiesResult, capaGetDeviceCapabilities, I32) \
	X(GetLogPageResult, nrReads, I64) \
	X(GetLogPageResult, nrWrites, I64) \
	X(GetLogPageResult, logicalReadBlocksTransmitted, I64) \
	X(GetLogPageResult, logicalWriteBlocksReceived, I64) \
	X(GetLogPageResult, readCommandProcessingIntervals, I64) \
	X(GetLogPageResult, writeCommandProcessingIntervals, I64) \
	X(GetLogPageResult, weightedReadPlushWriteCommands, I64) \
	X(GetLogPageResult, weightedReadPlushWriteCommandProcessingIntervals, I64) \
	X(GetLogPageResult, idleTimeIntervals, I64) \
	X(GetLogPageResult, idleTimeIntervalDescriptorExponent, I32) \
	X(GetLogPageResult, idleTimeIntervalDescriptorInteger, I32) \

#endif
