/*
 * Runs SdmService through its shared instance and the native library against three simulated
 * drives: SAS, SATA and a PCIe turbo device with two targets. drive reads a drive as the
 * application does. For a turbo device it splits the flat target buffer into one reference per
 * target and merges the per-target reads. args builds the per-target argument arrays that the
 * execOnTurbo calls take, with one element per target. Every test uses the same drives, so many
 * tests set changed values back at the end, such as serial, model, format, size and thresholds.
 */
package com.telranex.services;

import static org.junit.jupiter.api.Assertions.*;

import alsavex.ISdmLibrary;
import alsavex.ISdmLibrary.*;
import alsavex.ISdmNativeLibrary;
import com.telranex.common.StringUtil;
import com.telranex.services.model.*;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.IntFunction;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * SdmService as the program joins it (getInstance, ISdmNativeLibrary, the library named sdm),
 * against the drives of stubs/drives.txt (SDM_STUB_DRIVES, see the README).
 */
class SdmServiceTest {
	/**
	 * One instance serves every test; aFailedCapabilitiesQueryIsReported swaps its library for a
	 * while.
	 */
	static final SdmService sdm = SdmService.getInstance();
	static final String SAS = "SIM:SAS:sdb", SATA = "SIM:SATA:sdc", PCIE = "SIM:PCIE:nvme0";

	/** A scanned drive the way BaseApplication.initDevices builds it. */
	static DriveInfo drive(String ref) {
		// isTurbo 0 marks a plain drive, which is read with a single getDriveInfo.
		SdmTurboResults t = sdm.getPcieFromTurbo(ref);
		if (t.isTurbo == 0)
			return sdm.getDriveInfo(ref);
		// turboTarget holds a 128-byte C string for each target; target i takes bytes 128*i up to
		// 128*(i+1), so target 1 is bytes 128 to 255.
		GetInfoArgs[] args = new GetInfoArgs[t.targetCnt];
		for (int i = 0; i < t.targetCnt; i++)
			args[i] = new GetInfoArgs(Arrays.copyOfRange(t.turboTarget, 128 * i, 128 * (i + 1)));
		DriveInfo d = sdm.execOnTurboGetInfo(args, t.targetCnt);
		// The merged info takes the scanned reference, so reread can pass it back to drive.
		d.updateDeviceReference(ref);
		return d;
	}

	/** Per-target args of a turbo device, as the tasks build them. */
	static <T> T[] args(DriveInfo d, IntFunction<T[]> array, BiFunction<byte[], Integer, T> make) {
		// The array length is the target count. Each element gets target i's reference as a C
		// string and the index i, for makers that vary per target.
		T[] a = array.apply(d.getTurboDeviceCount());
		for (int i = 0; i < a.length; i++)
			a[i] = make.apply(StringUtil.javaToCString(d.getTurboTarget(i).getDeviceReference()), i);
		return a;
	}

	static DriveInfo turbo() {
		return drive(PCIE);
	}

	static DriveInfo reread(DriveInfo d) {
		return d.isTurboDevice() ? drive(d.getDeviceReference()) : sdm.getDriveInfo(d.getDeviceReference());
	}

	static String text(byte[] b) {
		// Library buffers are padded with NUL bytes; turning them into spaces lets contains search
		// past the first NUL.
		return new String(b).replace('\0', ' ');
	}

	static OperationResult failure(Runnable r) {
		// The call must throw OperationException; its result code is returned for comparison.
		return assertThrows(OperationException.class, r::run).getOperationResult();
	}

	@Test
	void scanFindsEachKindOfDrive() {
		assertEquals(Arrays.asList(SAS, SATA, PCIE), Arrays.asList(sdm.scanLocalTurbo()));
		DriveInfo sas = drive(SAS), sata = drive(SATA), pcie = turbo();
		assertEquals(DriveType.gen4sas, sas.getDriveType());
		assertEquals("SAS-800", sas.getModelName());
		assertEquals(800, sas.getCapacityInGB());
		assertEquals(DeviceState.READY, sas.getDeviceState());
		assertEquals(Privilege.FAE, sas.getCapabilities().getPrivilege());
		assertEquals(Capability.ALLOWED, sas.getCapabilities().getFormat());
		// 1562824368 / 8 = 195353046 user blocks.
		assertEquals(1562824368L / 8, sas.getDriveSize().getUserBlocks());

		assertTrue(sata.isSata());
		assertEquals(Capability.UNSUPPORTED, sata.getCapabilities().getSetWwnn());
		DriveState s = sata.getDriveState();
		assertEquals(88, s.getRemainingLifePercentage());
		assertEquals(4410, s.getSataSmartPowerOnHours().getRaw());
		assertFalse(s.hasAlertCondition());

		assertTrue(pcie.isTurboDevice());
		assertEquals(2, pcie.getTurboDeviceCount());
		assertEquals(800, pcie.getCapacityInGB());
		assertEquals("SIM:PCIE:nvme0:t1", pcie.getTurboTarget(1).getDeviceReference());
		assertEquals(4, pcie.getTurboTarget(1).getPciBusNumber());
		// Reading the PCIe reference directly, without merging, gives the turbo drive type.
		assertEquals(DriveType.gen4pcieturbo, sdm.getDriveInfo(PCIE).getDriveType());
		// One DriveState comes back per target.
		assertEquals(2, sdm.execOnTurboState(args(pcie, GetStateArgs[]::new, (t, i) -> new GetStateArgs(t)), 2).length);
	}

	@Test
	void hostCalls(@TempDir Path dir) throws Exception {
		File home = new File(sdm.getDefaultPath());
		assertTrue(home.isDirectory() && home.canWrite());
		assertEquals(6109713, sdm.getLibChecksum());
		assertFalse(sdm.getLibVersion()[0].isEmpty());
		assertEquals("1.0", sdm.getStoreLibInfo()[1]);
		assertFalse(sdm.getSystemName().getHostName().isBlank());
		assertEquals(Privilege.FAE, sdm.getHostPrivilege());

		// The log file lands in the default path, which is where the assertion below reads it.
		sdm.startLog("sdmlogfile.txt");
		sdm.writeLog("hello from the test");
		sdm.stopLog();
		assertTrue(Files.readString(new File(home, "sdmlogfile.txt").toPath()).contains("hello from the test"));

		// The old path is saved and set back at the end so that other tests keep the usual
		// privilege folder.
		String old = sdm.getPrivilegePath();
		sdm.setPrivilegePath(dir.toString());
		assertEquals(dir.toString(), sdm.getPrivilegePath());
		sdm.generateClearPrivilegeFile("sdmpriv.cdat");
		assertTrue(Files.readString(dir.resolve("sdmpriv.cdat")).contains("SIMSATA00001"));
		// The file is deleted so that the existence check after the FAE call shows that this
		// second call wrote it.
		Files.delete(dir.resolve("sdmpriv.cdat"));
		sdm.generateFaePrivilegeFile("sdmpriv.cdat");
		assertTrue(Files.exists(dir.resolve("sdmpriv.cdat")));
		sdm.setPrivilegePath(old);
	}

	@Test
	void identityChanges() {
		DriveInfo sas = drive(SAS);
		sdm.updateSerialNumber(sas, "NEWSERIAL1");
		sdm.updateModel(sas, "SIMDRIVESAS-801");
		sdm.updateWwnn(sas, "5000A72B300000FF");
		DriveInfo after = reread(sas);
		assertEquals("NEWSERIAL1", after.getSerialNumber());
		// The model written as SIMDRIVESAS-801 reads back as SAS-801, the same way SAS-800 appears
		// in scanFindsEachKindOfDrive.
		assertEquals("SAS-801", after.getModelName());
		assertEquals("5000A72B300000FF", after.getWwnn());
		// Serial and model go back to their scanned values; the WWNN stays changed.
		sdm.updateSerialNumber(sas, "SIMSAS000001");
		sdm.updateModel(sas, "SIMDRIVESAS-800");

		DriveInfo pcie = turbo();
		// Every target gets the same value, and 2 matches the target count.
		sdm.execOnTurboUpdateSerialNumber(args(pcie, SetSerialArgs[]::new, (t, i) -> new SetSerialArgs(t, StringUtil.javaToCString("TURBO1"))), 2);
		sdm.execOnTurboUpdateModel(args(pcie, SetModelArgs[]::new, (t, i) -> new SetModelArgs(t, StringUtil.javaToCString("SIMDRIVEPCIE-401"))), 2);
		sdm.execOnTurboUpdateWwnn(args(pcie, SetWwnnArgs[]::new, (t, i) -> new SetWwnnArgs(t, StringUtil.javaToCString("5000A72B300000EE"))), 2);
		after = turbo();
		for (DriveInfo t : after.getTurboTargets()) {
			assertEquals("TURBO1", t.getSerialNumber());
			assertEquals("PCIE-401", t.getModelName());
			assertEquals("5000A72B300000EE", t.getWwnn());
		}
		sdm.execOnTurboUpdateModel(args(pcie, SetModelArgs[]::new, (t, i) -> new SetModelArgs(t, StringUtil.javaToCString("SIMDRIVEPCIE-400"))), 2);
	}

	@Test
	void formatAndResize() {
		DriveInfo sas = drive(SAS);
		sdm.format(sas, 4096, DifLevel.TYPE1);
		DriveInfo after = reread(sas);
		assertEquals(4096, after.getSectorSize());
		assertEquals(DifLevel.TYPE1, after.getDifLevel());
		// The 512-byte sector count 1562824368 divided by 4096 / 512 = 8 gives the sectors after
		// the 4096-byte format.
		assertEquals(1562824368L / 8, after.getUsableCapacityInSectors());
		sdm.format(sas, 512, DifLevel.NONE);

		sdm.resizeGb(sas, 400);
		assertEquals(400, reread(sas).getCapacityInGB());
		sdm.resize(sas, DriveInfo.gigabytesToSectors(500));
		assertEquals(500, reread(sas).getCapacityInGB());
		// A size of -1 brings back the full 1562824368 sectors.
		sdm.resize(sas, -1);
		assertEquals(1562824368L, reread(sas).getUsableCapacityInSectors());

		DriveInfo pcie = turbo();
		sdm.execOnTurboFormat(args(pcie, FormatArgs[]::new, (t, i) -> {
			FormatArgs a = new FormatArgs(t);
			a.sectorSize = 4096;
			a.difLevel = DifLevel.TYPE1.ordinal();
			return a;
		}), 2);
		assertEquals(4096, turbo().getTurboTarget(1).getSectorSize());
		sdm.execOnTurboResizeGb(args(pcie, ResizeGbArgs[]::new, (t, i) -> {
			ResizeGbArgs a = new ResizeGbArgs(t);
			// Each target gets 150 GB, and the two add up to the 300 GB the merged drive reports.
			a.gigaBytes = 300 / 2;
			return a;
		}), 2);
		assertEquals(300, turbo().getCapacityInGB());
		sdm.execOnTurboResize(args(pcie, ResizeArgs[]::new, (t, i) -> {
			ResizeArgs a = new ResizeArgs(t);
			// Java integer division truncates -1 / 2 to 0, which is the value each target receives
			// here.
			a.logicalBlocks = -1 / 2;
			return a;
		}), 2);
		assertEquals(800, turbo().getCapacityInGB());
		sdm.execOnTurboFormat(args(pcie, FormatArgs[]::new, (t, i) -> {
			FormatArgs a = new FormatArgs(t);
			a.sectorSize = 512;
			a.difLevel = DifLevel.NONE.ordinal();
			return a;
		}), 2);
	}

	@Test
	void smartThresholdsAlertsAndFactoryDefaults() {
		DriveInfo sas = drive(SAS);
		// The temperature threshold is set to 30. The drive reads 38 (see the SMART CSV in
		// dataDumps), so the value is past it and an alert is raised.
		sdm.updateSmartThresholds(sas, 10, 10, 10, 10, 30, 100);
		DriveState s = sdm.getDriveState(sas);
		// Index 4 is the threshold column of a SAS SMART row.
		assertEquals("30", s.getSasSmartTemperature().columnValues()[4]);
		assertTrue(s.getSasSmartTemperature().isExceeded());
		assertTrue(s.hasAlertCondition());
		assertTrue(sdm.testUnitState(sas).hasAlert());
		sdm.clearSmartAlerts(sas);
		assertFalse(sdm.getDriveState(sas).hasAlertCondition());
		sdm.resetToFactoryDefaults(sas);
		// The factory defaults bring back the temperature threshold of 70.
		assertEquals("70", sdm.getDriveState(sas).getSasSmartTemperature().columnValues()[4]);

		DriveInfo pcie = turbo();
		sdm.execOnTurboUpdateSmartThresholds(args(pcie, SetSmartThresholdsArgs[]::new, (t, i) -> {
			SetSmartThresholdsArgs a = new SetSmartThresholdsArgs(t);
			a.lowFreePages = 10;
			a.writeErrorRate = a.readErrorRate = a.eraseErrorRate = 10;
			// A threshold of 40 is below the 47 that the turbo targets report, so the temperature
			// counts as exceeded.
			a.temperatures = 40;
			a.eccCorrection = 100;
			return a;
		}), 2);
		DriveState[] states = sdm.execOnTurboState(args(pcie, GetStateArgs[]::new, (t, i) -> new GetStateArgs(t)), 2);
		assertTrue(states[1].getSasSmartTemperature().isExceeded());
		TestUnitState[] units = sdm.execOnTurboTestUnitState(args(pcie, TestUnitArgs[]::new, (t, i) -> new TestUnitArgs(t)), 2);
		assertTrue(units[0].hasAlert());
		sdm.execOnTurboClearSmartAlerts(args(pcie, ClearSmartAlertsArgs[]::new, (t, i) -> new ClearSmartAlertsArgs(t)), 2);
		assertFalse(turbo().getDriveState().hasAlertCondition());
		sdm.execOnTurboResetToFactoryDefaults(args(pcie, SetFactoryDefaultsArgs[]::new, (t, i) -> new SetFactoryDefaultsArgs(t)), 2);
		// After the reset, target 1 shows its default threshold of 75 again.
		assertEquals("75", turbo().getTurboTarget(1).getDriveState().getSasSmartTemperature().columnValues()[4]);
	}

	@Test
	void cacheLineFlushSize() {
		DriveInfo sas = drive(SAS);
		assertEquals(16, sdm.setCacheLineFlushSize(sas, 16));
		// Passing 0 gets back 16, the size set just before.
		assertEquals(16, sdm.setCacheLineFlushSize(sas, 0));
		DriveInfo pcie = turbo();
		assertEquals(32, sdm.execOnTurboSetCacheLineFlushSize(args(pcie, SetCacheLineFlushSizeArgs[]::new, (t, i) -> {
			SetCacheLineFlushSizeArgs a = new SetCacheLineFlushSizeArgs(t);
			a.cacheLineFlushSize = 32;
			return a;
		}), 2));
	}

	@Test
	void recordedOperationsShowInTheLog(@TempDir Path dir) throws Exception {
		File image = dir.resolve("image.bin").toFile();
		// 512 zero bytes serve as both the firmware image and the config image.
		Files.write(image.toPath(), new byte[512]);
		DriveInfo sas = drive(SAS);
		sdm.runDiagnostics(sas);
		sdm.sanitize(sas, SanitizeType.DOD, "", 0, 0);
		sdm.upgradeFirmware(sas, image);
		sdm.writeConfig(sas, image);
		String log = text(sdm.retrieveLog(sas));
		assertTrue(log.contains("diagnostic type 1 passed"), log);
		assertTrue(log.contains("sanitized: type 1"), log);
		DriveInfo after = reread(sas);
		// sas was read before the upgrade, so its versions are the old ones.
		assertNotEquals(sas.getFirmwareVersion(), after.getFirmwareVersion());
		assertNotEquals(sas.getHardwareConfigVersion(), after.getHardwareConfigVersion());

		DriveInfo pcie = turbo();
		sdm.execOnTurboRunDiagnostics(args(pcie, RunDiagnosticArgs[]::new, (t, i) -> {
			RunDiagnosticArgs a = new RunDiagnosticArgs(t);
			a.diagnosticType = DiagnosticType.TYPE1.ordinal();
			return a;
		}), 2);
		sdm.execOnTurboSanitize(args(pcie, SanitizeArgs[]::new, (t, i) -> {
			SanitizeArgs a = new SanitizeArgs(t);
			a.sanitizeType = SanitizeType.getIndex(SanitizeType.BLOCKERASE_48h);
			return a;
		}), 2);
		sdm.execOnTurboFirmwareUpgrade(args(pcie, FirmwareUpgradeArgs[]::new, (t, i) -> new FirmwareUpgradeArgs(t)), 2);
		sdm.execOnTurboWriteConfig(args(pcie, WriteConfigArgs[]::new, (t, i) -> {
			WriteConfigArgs a = new WriteConfigArgs(t);
			a.configImageCount = 512;
			return a;
		}), 2);
		log = text(sdm.execOnTurboRetrieveLog(args(pcie, GetLogArgs[]::new, (t, i) -> new GetLogArgs(t)), 2));
		assertTrue(log.contains("SIM:PCIE:nvme0:t1") && log.contains("sanitized: type 6"), log);
		after = turbo();
		assertNotEquals(pcie.getTurboTarget(1).getFirmwareVersion(), after.getTurboTarget(1).getFirmwareVersion());
		assertNotEquals(pcie.getTurboTarget(1).getHardwareConfigVersion(), after.getTurboTarget(1).getHardwareConfigVersion());
	}

	@Test
	void traceRecordsTheCallsInBetween() {
		DriveInfo sas = drive(SAS);
		sdm.startTrace(sas);
		// This read happens while the trace is running, so "GetInfo" must show up in the trace.
		sdm.getDriveInfo(SAS);
		assertTrue(text(sdm.finishTrace(sas)).contains("GetInfo"));

		DriveInfo pcie = turbo();
		sdm.execOnTurboStartTrace(args(pcie, StartTraceArgs[]::new, (t, i) -> new StartTraceArgs(t)), 2);
		// Rereading the turbo device issues a GetInfo for each target while their traces run.
		turbo();
		String trace = text(sdm.execOnTurboFinishTrace(args(pcie, FinishTraceArgs[]::new, (t, i) -> new FinishTraceArgs(t)), 2));
		assertTrue(trace.contains("GetInfo SIM:PCIE:nvme0:t1"), trace);
	}

	@Test
	void dataDumps() {
		DriveInfo sas = drive(SAS), sata = drive(SATA), pcie = turbo();
		assertTrue(text(sdm.retrieveDefects(sas)).contains("2 defects"));
		assertTrue(text(sdm.captureFieldData(sas)).contains("serialNumber = SIMSAS000001"));
		assertTrue(text(sdm.createSmartCsv(sas)).contains("Temperature,38,70,0"));
		assertTrue(text(sdm.createSmartCsv(sata)).contains("PowerOnHours,9,100,0,4410"));
		assertTrue(text(sdm.execOnTurboRetrieveDefects(args(pcie, GetDefectsArgs[]::new, (t, i) -> new GetDefectsArgs(t)), 2)).contains("0 defects"));
		assertTrue(text(sdm.execOnTurboCaptureFieldData(args(pcie, CaptureFieldDataArgs[]::new, (t, i) -> new CaptureFieldDataArgs(t)), 2)).contains("pciBusNumber = 4"));
		assertTrue(text(sdm.execOnTurboCreateSmartCsv(args(pcie, CreateSmartCsvArgs[]::new, (t, i) -> new CreateSmartCsvArgs(t)), 2)).contains("Temperature,47,75,0"));
	}

	@Test
	void statisticsAndLogPage() {
		DriveInfo sata = drive(SATA), pcie = turbo();
		assertEquals(3377104L, sdm.getDriveStatistics(sata, StatisticsLevel.SINCE_MADE).getReadCommands());
		assertEquals(610L, sdm.getDriveStatistics(sata, StatisticsLevel.LAST_5_MINUTES).getReadCommands());
		DriveStatistics cleared = sdm.getDriveStatistics(sata, StatisticsLevel.CLEAR);
		assertEquals(StatisticsLevel.CLEAR, cleared.getStatisticsLevel());
		// CLEAR resets the since-reset count to 0 and leaves the since-made count of 3377104
		// unchanged.
		assertEquals(0L, sdm.getDriveStatistics(sata, StatisticsLevel.SINCE_RESET).getReadCommands());
		assertEquals(3377104L, sdm.getDriveStatistics(sata, StatisticsLevel.SINCE_MADE).getReadCommands());
		assertEquals(-3, sdm.getLogPage(drive(SAS)).getIdleTimeIntervalDescriptorExponent());

		DriveStatistics[] stats = sdm.execOnTurboGetDriveStatistics(args(pcie, GetStatisticsArgs[]::new, (t, i) -> {
			GetStatisticsArgs a = new GetStatisticsArgs(t);
			// StatisticsLevel is declared in code order, so ordinal() gives the code sent to the
			// library.
			a.level = StatisticsLevel.SINCE_MADE.ordinal();
			return a;
		}), 2);
		assertEquals(21900000L, stats[1].getReadCommands());
		LogPage[] pages = sdm.execOnTurboGetLogPage(args(pcie, GetLogPageArgs[]::new, (t, i) -> {
			GetLogPageArgs a = new GetLogPageArgs(t);
			a.pageCode = 0x19;
			return a;
		}), 2);
		assertEquals(21900L, pages[1].getNrRead());
	}

	@Test
	void errorAnswers() {
		assertEquals(OperationResult.BAD_DEVICE_REFERENCE, failure(() -> sdm.getDriveInfo("SIM:NONE:sdz")));
		assertEquals(OperationResult.BAD_DEVICE_REFERENCE, failure(() -> sdm.getPcieFromTurbo("SIM:NONE:sdz")));
		DriveInfo sas = drive(SAS), sata = drive(SATA);
		assertEquals(OperationResult.BAD_REQUEST, failure(() -> sdm.format(sas, 1000, DifLevel.NONE)));
		assertEquals(OperationResult.BAD_REQUEST, failure(() -> sdm.format(sata, 512, DifLevel.TYPE2)));
		assertEquals(OperationResult.BAD_REQUEST, failure(() -> sdm.setCacheLineFlushSize(sas, 3)));
		assertEquals(OperationResult.BAD_REQUEST, failure(() -> sdm.sanitize(sata, SanitizeType.DOD, "", 0, 0)));
		// a pattern file path longer than the library's 512-byte field
		assertEquals(OperationResult.BAD_FILE, failure(() -> sdm.sanitize(sata, SanitizeType.OVERWRITE_48h, "/" + "p".repeat(600), 1, 0)));
		// Twice the full sector count, 3125648736 sectors, is more than the drive holds.
		assertEquals(OperationResult.BAD_REQUEST, failure(() -> sdm.resize(sas, 1562824368L * 2)));
		// A WWNN change on SATA throws UnsupportedOperationException, not OperationException.
		assertThrows(UnsupportedOperationException.class, () -> sdm.updateWwnn(sata, "5000A72B30000003"));
		// the status of a turbo call that threw
		assertEquals(OperationResult.UNKNOWN, new OperationException(-1).getOperationResult());
		DriveInfo pcie = turbo();
		// 5000 GB per target is too large and is refused with BAD_REQUEST.
		assertEquals(OperationResult.BAD_REQUEST, failure(() -> sdm.execOnTurboResizeGb(args(pcie, ResizeGbArgs[]::new, (t, i) -> {
			ResizeGbArgs a = new ResizeGbArgs(t);
			a.gigaBytes = 5000;
			return a;
		}), 2)));

		// With a blank SATA serial, making the clear privilege file fails with
		// UNSUPPORTED_OPERATION. The finally block restores the serial that hostCalls looks for in
		// that file.
		sdm.updateSerialNumber(sata, "    ");
		try {
			assertEquals(OperationResult.UNSUPPORTED_OPERATION, failure(() -> sdm.generateClearPrivilegeFile("sdmpriv.cdat")));
		} finally {
			sdm.updateSerialNumber(sata, "SIMSATA00001");
		}
	}

	/** A failed capabilities query of a drive or a turbo target ends the drive's read with its error. */
	@Test
	void aFailedCapabilitiesQueryIsReported() {
		// The proxy sends every call to the native library except the capabilities query, which
		// returns FAILED_ON_DEVICE's ordinal as its status.
		ISdmLibrary failing = (ISdmLibrary) Proxy.newProxyInstance(ISdmLibrary.class.getClassLoader(), new Class<?>[] { ISdmLibrary.class },
				(proxy, method, args) -> method.getName().equals("alsaVexGetDeviceCapabilities") ? OperationResult.FAILED_ON_DEVICE.ordinal()
						: method.invoke(ISdmNativeLibrary.INSTANCE, args));
		// The assertions below call the shared sdm, so they rely on this call changing the library
		// behind it; the finally block puts the native library back.
		SdmService.getInstanceWithLibrary(failing);
		try {
			assertEquals(OperationResult.FAILED_ON_DEVICE, failure(() -> sdm.getDriveInfo(SAS)));
			assertEquals(OperationResult.FAILED_ON_DEVICE, failure(() -> turbo()));
		} finally {
			SdmService.getInstanceWithLibrary(ISdmNativeLibrary.INSTANCE);
		}
	}

	/** YamlSdmService closes the reader it reads, whether the YAML parses or not. */
	@Test
	void yamlServiceClosesItsReader() {
		// The first YAML parses and the second does not, so both the normal path and the error
		// path are checked.
		for (String yaml : new String[] { "{}", "{ unclosed: [" }) {
			boolean[] closed = { false };
			StringReader reader = new StringReader(yaml) {
				@Override
				public void close() {
					closed[0] = true;
				}
			};
			try {
				// The malformed YAML makes the constructor throw IOException; catching it lets the
				// close check still run.
				new YamlSdmService(reader);
			} catch (IOException e) {
				// the second does not parse
			}
			assertTrue(closed[0], yaml);
		}
	}
}
