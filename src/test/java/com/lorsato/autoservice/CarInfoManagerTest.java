/*
 * Runs CarInfoManager against the booted service with McuEnd as the MCU. Version strings the MCU
 * sends as group-1 frames become readable through the getters, while OS and system versions come
 * from Build. VIN and SN are also sent to the MCU as group-1 frames, and every identity value set
 * is read back. The FCW and BSD config flags go out as one byte and are stored. Produce mode is
 * handled by AutoManagerTest's static helpers before the first test and again after the last.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.lorsato.autoservice.manager.CarInfoManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car information through CarInfoManager, against the booted service, with MCU_PORT as the MCU's end. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoManagerTest {

	@BeforeClass
	public static void keepProduceMode() throws Exception {
		AutoManagerTest.keepProduceMode();
	}

	@AfterClass
	public static void restoreProduceMode() throws Exception {
		AutoManagerTest.restoreProduceMode();
	}

	@Test
	public void versionsComeFromMcuAndAndroidAndTheUnitsIdentityIsKept() throws Exception {
		// The manager is fetched once before Booted.mcu(), so the calls below also cover a manager
		// first asked for before the service was up.
		CarInfoManager.getInstance();   // an app asking before AutoService has registered
		McuEnd mcu = Booted.mcu();
		CarInfoManager info = CarInfoManager.getInstance();
		// Each version is raw ASCII bytes as frame data, on sub ids 0x03, 0x20 and 0x24.
		mcu.sendBytes(1, 0x03, "MCU_V1.2".getBytes());
		mcu.sendBytes(1, 0x20, "8836_V3".getBytes());
		mcu.sendBytes(1, 0x24, "WCH_V5".getBytes());
		// Only the last version is waited for; reading the first two without waiting relies on
		// frames being handled in the order sent.
		AutoManagerTest.waitFor(() -> "WCH_V5".equals(info.getVersion(CarInfoManager.VERSION_TYPE_WCHARG)));
		assertEquals("MCU_V1.2", info.getMCUVersion());
		assertEquals("MCU_V1.2", info.getVersion(CarInfoManager.VERSION_TYPE_MCU));
		assertEquals("8836_V3", info.get8836Version());
		assertEquals("8836_V3", info.getVersion(CarInfoManager.VERSION_TYPE_TW8836));
		assertEquals(Build.VERSION.RELEASE, info.getOSVersion());
		assertEquals(Build.DISPLAY, info.getSystemVersion());

		// VIN and SN go to the MCU on subs 0x13 and 0x14 as their string bytes; the other three
		// setters are checked only through their getters.
		info.setVIN("LVS1234567890ABCD");
		AutoManagerTest.sent(mcu, 1, 0x13, "LVS1234567890ABCD".getBytes());
		info.setSN("SN-0042");
		AutoManagerTest.sent(mcu, 1, 0x14, "SN-0042".getBytes());
		info.setUUID("uuid-7");
		info.setDateInProduced("2026-03-09");
		info.setComponentNum("CN-9");
		assertEquals("LVS1234567890ABCD", info.getVIN());
		assertEquals("SN-0042", info.getSN());
		assertEquals("uuid-7", info.getUUID());
		assertEquals("2026-03-09", info.getDateInProduced());
		assertEquals("CN-9", info.getComponentNum());

		info.setFcwConfigStatus(false);
		// false goes out as a single 0 byte; the two true calls below are checked only through the
		// getters.
		AutoManagerTest.sent(mcu, 1, 0x19, (byte) 0);
		info.setBsdConfigStatus(false);
		AutoManagerTest.sent(mcu, 1, 0x1A, (byte) 0);
		assertFalse(info.getFcwConfigStatus() || info.getBsdConfigStatus());
		info.setFcwConfigStatus(true);
		info.setBsdConfigStatus(true);
		assertTrue(info.getFcwConfigStatus() && info.getBsdConfigStatus());
	}
}
