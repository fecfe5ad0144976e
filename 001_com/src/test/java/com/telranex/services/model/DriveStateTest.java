package com.telranex.services.model;

import static org.junit.jupiter.api.Assertions.*;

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
			assertEquals(codes[level.ordinal()], level.ordinal());
			ISdmLibrary.GetStatisticsResult res = new ISdmLibrary.GetStatisticsResult();
			res.level = level.ordinal();
			assertEquals(level, new DriveStatistics(res).getStatisticsLevel());
		}
		assertEquals(StatisticsLevel.CLEAR, StatisticsLevel.values()[6]);
		assertNull(StatisticsLevel.fromCode(7));
	}

	@Test
	void sasValuesGiveFiveCellsAndRaiseTheAlert() {
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.smartTemperature = 71;
		res.smartTemperatureThreshold = 70;
		res.smartTemperatureExceeded = 1;
		res.smartRomCheckFault = 0;
		DriveState state = new DriveState(res);
		assertArrayEquals(new String[] {"0xc2", "Temperature", "FAIL", "71", "70"},
				state.getSasSmartTemperature().columnValues());
		assertArrayEquals(new String[] {"0x9", "Power-On Hours", "N/A", "0", "N/A"},
				state.getSasSmartPowerOnHours().columnValues());
		assertArrayEquals(new String[] {"0xe2", "ROM Check", "OK", "N/A", "N/A"},
				state.getSasSmartRomCheck().columnValues());
		assertTrue(state.hasAlertCondition());
		assertTrue(state.sasSmartDataExists());

		res.smartTemperatureExceeded = 0;
		res.smartPowerBackupConditionFault = 1;
		state = new DriveState(res);
		assertEquals("FAULT", state.getSasSmartPowerBackupConditionFault().columnValues()[2]);
		assertTrue(state.hasAlertCondition());

		res.smartPowerBackupConditionFault = 2;
		assertFalse(new DriveState(res).hasAlertCondition());
		assertFalse(new DriveState().hasAlertCondition());
	}

	@Test
	void sataValuesGiveOneCellPerHeaderAndTheFormDecidesTheFlags() {
		ISdmLibrary.GetStateResult res = new ISdmLibrary.GetStateResult();
		res.sataSmartRawReadErrorRateAttr = 1;
		res.sataSmartRawReadErrorRateValue = 100;
		res.sataSmartRawReadErrorRateThreshold = 50;
		res.sataSmartRawReadErrorRateValueRaw = 1234567890123L;
		res.sataSmartRawReadErrorRateExceeded = 1;
		res.sataSmartLinkErrorEventsAttr = -1;
		res.sataSmartVolatileMemoryBackupSourceFailureExceeded = 1;
		// old form: the raw read error flag counts, the volatile memory flag does not
		DriveState state = new DriveState(res);
		assertArrayEquals(new String[] {"0x1", "Raw Read Error Rate", "FAIL", "100", "50", "1234567890123"},
				state.getSataSmartRawReadError().columnValues());
		assertNull(state.getSataSmartVolatileMemoryBackupSourceFailure().isExceeded());
		assertTrue(state.hasAlertCondition());

		// new form: the other way round
		res.sataSmartLinkErrorEventsAttr = 199;
		res.sataSmartVolatileMemoryBackupSourceFailureExceeded = 0;
		state = new DriveState(res);
		assertEquals("N/A", state.getSataSmartRawReadError().columnValues()[2]);
		assertEquals("OK", state.getSataSmartVolatileMemoryBackupSourceFailure().columnValues()[2]);
		assertFalse(state.hasAlertCondition());
		res.sataSmartVolatileMemoryBackupSourceFailureExceeded = 1;
		assertTrue(new DriveState(res).hasAlertCondition());
	}
}
