/*
 * Builds simulated drives from hand-filled library results and checks how DriveListModel pairs
 * dual-port drives. Pairing is observed through status messages, since a paired drive reports its
 * partner's latest message.
 */
package com.telranex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telranex.services.model.DriveInfo;

import org.junit.jupiter.api.Test;

import alsavex.ISdmLibrary;

class DriveListModelTest {
	/**
	 * These numbers are the raw driveType values fed to the result, one per drive family used
	 * below.
	 */
	private static final int GEN4SAS = 6, GEN4FC = 5, MACH16 = 8; // DriveType codes

	private static DriveInfo drive(DriveListModel drives, String serial, int driveType) {
		ISdmLibrary.GetInfoResult result = new ISdmLibrary.GetInfoResult();
		// Only the serial's own bytes are copied, leaving the rest of the fixed-size array as it
		// was.
		System.arraycopy(serial.getBytes(), 0, result.serialNumber, 0, serial.length());
		result.driveType = driveType;
		// The list size gives each drive a distinct device reference.
		DriveInfo driveInfo = new DriveInfo(result, "SIM:" + drives.size());
		drives.add(driveInfo);
		return driveInfo;
	}

	/** A paired drive passes its status message on to its other port. */
	private static void assertPaired(boolean paired, DriveInfo a, DriveInfo b) {
		a.updateStatusMessage("from a");
		b.updateStatusMessage("from b");
		// b writes last, so a shows b's text only if the two share one message.
		assertEquals(paired ? "from b" : "from a", a.getStatusMessage());
	}

	@Test
	void dualPortPairsDrivesOfOneSerialAndDualPortType() {
		DriveListModel drives = new DriveListModel(null);
		DriveInfo sasA = drive(drives, "SAS1", GEN4SAS);
		DriveInfo sasB = drive(drives, "SAS1", GEN4SAS);
		DriveInfo fc = drive(drives, "SAS1", GEN4FC);
		DriveInfo sataA = drive(drives, "SATA1", MACH16);
		DriveInfo sataB = drive(drives, "SATA1", MACH16);
		DriveInfo blankA = drive(drives, "                ", GEN4SAS);
		DriveInfo blankB = drive(drives, "                ", GEN4SAS);
		drives.updateDualPort();

		assertPaired(true, sasA, sasB);
		assertPaired(true, sasB, sasA);
		assertNull(fc.getStatusMessage()); // same serial, other type
		assertPaired(false, sataA, sataB); // no dual port on SATA
		assertPaired(false, blankA, blankB); // an all-blank serial names no drive
	}
}
