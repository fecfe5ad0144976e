/*
 * Checks that the drive model classes turn the native library's result structures into the values
 * the UI shows. The enum tests tie each enum's ordinal to the library's integer code. The state
 * tests fill a GetStateResult, build a DriveState or SataDriveState from it, and compare the
 * per-attribute cell arrays and the alert flag. A result object is reused by changing fields and
 * constructing a new state, so each assertion sees only the fields set so far. The last test also
 * round-trips states through Java serialization with copy.
 */
package com.telranex.services.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import alsavex.ISdmLibrary;

class DriveStateTest {

	@Test
	void statisticsLevelCodesMatchTheLibraryConstantsBothWays() {
		int[] codes = {ISdmLibrary.StatisticsLevel_Unknown, ISdmLibrary.StatisticsLevel_InProgress,
				ISdmLibrary.StatisticsLevel_Last5Minutes, ISdmLibrary.StatisticsLevel_Last1Hour,
				ISdmLibrary.StatisticsLevel_SinceReset, ISdmLibrary.StatisticsLevel_SinceMade,
				ISdmLibrary.StatisticsLevel_Clear};
		for (StatisticsLevel level : StatisticsLevel.values()) {
			// Each library constant must equal the enum's ordinal, because the loop builds
			// statistics from the ordinal alone and expects the same level back.
			assertEquals(codes[level.ordinal()], level.ordinal());
			ISdmLibrary.GetStatisticsResult res = new ISdmLibrary.GetStatisticsResult();
			res.level = level.ordinal();
			assertEquals(level, new DriveStatistics(res).getStatisticsLevel());
		}
		// CLEAR is the seventh and last level, so code 7 is one past the end and fromCode gives
		// null rather than throwing.
		assertEquals(StatisticsLevel.CLEAR, StatisticsLevel.values()[6]);
		assertNull(StatisticsLevel.fromCode(7));
		ISdmLibrary.GetStatisticsResult res = new ISdmLibrary.GetStatisticsResult();
		res.eraseCommands = 12600;
		// toString is expected to list fields as name=value, so a field set on the result shows up
		// in the text.
		assertTrue(new DriveStatistics(res).toString().contains("eraseCommands=12600"));
	}

	@Test
	void diagnosticTypeCodesMatchTheLibraryConstants() {
		int[] codes = {ISdmLibrary.DiagnosticType_Unknown, ISdmLibrary.DiagnosticType_Type1, ISdmLibrary.DiagnosticType_Type2,
				ISdmLibrary.DiagnosticType_Type3, ISdmLibrary.DiagnosticType_Type4, ISdmLibrary.DiagnosticType_Type5};
		for (DiagnosticType type : DiagnosticType.values()) {
			// Here the codes are turned back through fromCode instead of the constructor, pinning
			// the same ordinal-to-constant order for diagnostic types.
			assertEquals(type, DiagnosticType.fromCode(codes[type.ordinal()]));
		}
	}

	@Test
	void sasValuesGiveFiveCellsAndRaiseTheAlert() {
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.smartTemperature = 71;
		res.smartTemperatureThreshold = 70;
		res.smartTemperatureExceeded = 1;
		res.smartRomCheckFault = 0;
		DriveState state = new DriveState(res);
		// Cells are code, name, status, value and threshold; 71 above 70 with the exceeded flag 1
		// gives FAIL.
		assertArrayEquals(new String[] {"0xc2", "Temperature", "FAIL", "71", "70"},
				state.getSasSmartTemperature().columnValues());
		// Fields left at their defaults still give a cell: the value shows 0, while status and
		// threshold show N/A.
		assertArrayEquals(new String[] {"0x9", "Power-On Hours", "N/A", "0", "N/A"},
				state.getSasSmartPowerOnHours().columnValues());
		assertArrayEquals(new String[] {"0xe2", "ROM Check", "OK", "N/A", "N/A"},
				state.getSasSmartRomCheck().columnValues());
		// The temperature flag alone is enough to raise the alert.
		assertTrue(state.hasAlertCondition());
		assertTrue(state.sasSmartDataExists());

		res.smartTemperatureExceeded = 0;
		res.smartPowerBackupConditionFault = 1;
		state = new DriveState(res);
		assertEquals("FAULT", state.getSasSmartPowerBackupConditionFault().columnValues()[2]);
		assertTrue(state.hasAlertCondition());

		// A flag of 2 is not read as a fault, so a nonzero value alone does not raise the alert.
		res.smartPowerBackupConditionFault = 2;
		assertFalse(new DriveState(res).hasAlertCondition());
		// A state built with no result has no alert.
		assertFalse(new DriveState().hasAlertCondition());
	}

	@Test
	void sataValuesGiveOneCellPerHeaderAndTheFormDecidesTheFlags() {
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.sataSmartRawReadErrorRateAttr = 1;
		res.sataSmartRawReadErrorRateValue = 100;
		res.sataSmartRawReadErrorRateThreshold = 50;
		// The raw value is larger than an int can hold, and it must come through in full in the
		// sixth cell.
		res.sataSmartRawReadErrorRateValueRaw = 1234567890123L;
		res.sataSmartRawReadErrorRateExceeded = 1;
		res.sataSmartLinkErrorEventsAttr = -1;
		res.sataSmartVolatileMemoryBackupSourceFailureExceeded = 1;
		// old form: the raw read error flag counts, the volatile memory flag does not
		DriveState state = new DriveState(res);
		assertArrayEquals(new String[] {"0x1", "Raw Read Error Rate", "FAIL", "100", "50", "1234567890123"},
				state.getSataSmartRawReadError().columnValues());
		// In this form the volatile memory attribute has no pass or fail at all, not false.
		assertNull(state.getSataSmartVolatileMemoryBackupSourceFailure().isExceeded());
		assertTrue(state.hasAlertCondition());

		// new form: the other way round
		res.sataSmartLinkErrorEventsAttr = 199;
		res.sataSmartVolatileMemoryBackupSourceFailureExceeded = 0;
		state = new DriveState(res);
		assertEquals("N/A", state.getSataSmartRawReadError().columnValues()[2]);
		assertEquals("OK", state.getSataSmartVolatileMemoryBackupSourceFailure().columnValues()[2]);
		// The raw read error flag is still 1 here, yet there is no alert, because in this form
		// that flag is ignored.
		assertFalse(state.hasAlertCondition());
		res.sataSmartVolatileMemoryBackupSourceFailureExceeded = 1;
		assertTrue(new DriveState(res).hasAlertCondition());
	}

	@Test
	void sataStateRaisesTheRawReadErrorAlertAndStatesSerialize() throws Exception {
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.deviceState = ISdmLibrary.DeviceState_Ready;
		res.sataSmartRawReadErrorRateAttr = 1;
		res.sataSmartRawReadErrorRateValue = 100;
		res.sataSmartRawReadErrorRateThreshold = 50;
		res.sataSmartRawReadErrorRateValueRaw = 1234567890123L;
		res.sataSmartRawReadErrorRateExceeded = 1;
		SataDriveState sata = new SataDriveState(res);
		assertTrue(sata.hasAlertCondition());
		assertTrue(sata.getSataSmartRawReadErrorRateExceeded());
		assertEquals(1234567890123L, sata.getSataSmartRawReadErrorRateValueRaw());
		assertEquals(50, sata.getSataSmartRawReadErrorRateThreshold());

		// This is set after the SATA state was built, so it only affects the DriveState below.
		res.smartTemperatureExceeded = 1;
		SataDriveState readSata = (SataDriveState) copy(sata);
		assertArrayEquals(sata.getSataSmartRawReadError().columnValues(), readSata.getSataSmartRawReadError().columnValues());
		DriveState state = new DriveState(res), read = (DriveState) copy(state);
		assertArrayEquals(state.getSasSmartTemperature().columnValues(), read.getSasSmartTemperature().columnValues());
		assertArrayEquals(state.getSataSmartRawReadError().columnValues(), read.getSataSmartRawReadError().columnValues());
	}

	/** The object written with Java serialization and read back. */
	private static Object copy(Object o) throws Exception {
		// The output stream is closed before toByteArray so that any buffered object data has been
		// written to the array.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
