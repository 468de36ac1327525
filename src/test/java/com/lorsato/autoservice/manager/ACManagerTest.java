/*
 * Drives ACManager setters and checks each one's group-5 frame, then feeds status frames from the
 * MCU end and reads the results back through the getters. Setter payloads hold a leading byte
 * (0x00, or 0x0B for the later settings), then an item id, then the value; some values are
 * shifted, so wind value 3 goes out as 4 and a temperature of 20 as 21. The status frames are sent
 * first and the ACC-on frame last, so the getters are read only after the ACC-on listener has
 * reported true.
 */
package com.lorsato.autoservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.Booted;
import com.lorsato.autoservice.McuEnd;
import com.lorsato.autoservice.aidl.IAccOnListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Air conditioning as an app does it: ACManager -> group-5 frame at MCU_PORT, and HVAC_1/HVAC_3
 * frames back to the getters and the ACC-on listener. In this package because the air-quality and
 * auto-defrost setters are package-private.
 */
@RunWith(RobolectricTestRunner.class)
public class ACManagerTest {
	/**
	 * Set at the start of the test and read by sent.
	 */
	private McuEnd mcu;

	/** The next group-5 frame of this sub id carries exactly this payload. */
	private void sent(int sub, int... payload) throws Exception {
		mcu.expectPayload(5, sub, payload);
	}

	@Test
	public void airConditioning() throws Exception {
		mcu = Booted.mcu();
		// Emptied so expectPayload cannot match frames sent before this test.
		mcu.clear();
		ACManager ac = ACManager.getInstance();
		LinkedBlockingQueue<Boolean> accOn = new LinkedBlockingQueue<>();
		IAccOnListener listener = new IAccOnListener.Stub() {
			@Override
			public void onAccOnStatusChange(boolean isOn) {
				accOn.add(isOn);
			}
		};
		assertTrue(ac.registerAccOnStatusListener(listener));

		ac.setAirConditionerWindExitMode(ACManager.WIND_EXIT_MODE_FOOT);
		// WIND_EXIT_MODE_FOOT goes out as 4.
		sent(0x00, 0x05, 4);
		ac.setAirConditionerFanIncOrDec(true);
		sent(0x00, 0x07, 1);
		ac.setAirConditionerFanIncOrDec(false);
		sent(0x00, 0x08, 1);
		ac.setAirConditionerWindValue(3);
		sent(0x00, 0x11, 4);
		ac.enableAirConditionerDefrost(ACManager.DEFROST_MODE_FRONT, true);
		sent(0x00, 0x06, 1);
		ac.enableAirConditionerDefrost(ACManager.DEFROST_MODE_REAR, false);
		sent(0x00, 0x0E, 0);
		ac.enableAirConditionerAutoMode(true);
		sent(0x00, 0x09, 1);
		ac.setAirConditionerOFF(true);
		sent(0x00, 0x0A, 1);
		ac.setAirConditionerAC(true);
		sent(0x00, 0x0B, 1);
		ac.setAirConditionerIon(true);
		sent(0x00, 0x0C, 1);
		ac.setAirConditionerCirMode(ACManager.CIR_MODE_INNER);
		sent(0x00, 0x0D, 1);
		ac.setAirConditionerTemp(ACManager.SIDE_FL, 20);
		sent(0x00, 0x10, 21);
		ac.setAirAmxStatus(1);
		sent(0x00, 0x19, 1);
		ac.setAirPTCStatus(0);
		sent(0x00, 0x1A, 0);
		ac.setAirConditionerWorking(ACManager.AIR_WORKING_ON);
		sent(0x00, 0x17, 1);
		ac.setAirCoolOrHeatMode(ACManager.CTRL_MODE_HEAT);
		sent(0x00, 0x18, 2);
		ac.setAirScreenDisp(1);
		sent(0x00, 0x1B, 1);
		ac.setFRSorRECMode(true);
		// setFRSorRECMode(true) goes out with the value 0.
		sent(0x0B, 0x07, 0);
		ac.setComfortCurve(ACManager.COMFORT_CURVE_FAST);
		sent(0x0B, 0x08, 3);
		ac.setAirQualitySensorSensitivity(ACManager.SENSITIVITY_NORMAL);
		sent(0x0B, 0x09, 2);
		ac.setFrontWindshieldAutoDeforst(ACManager.AUTO_DEFORST_SENSITIVITY_LOW);
		sent(0x0B, 0x0A, 4);

		// Each pair is an item id and its value, sent one per HVAC_1 frame; 0x26 = 3, 0x27 = 5 and
		// 0x31 = 2 are read back below as wind exit mode 3, fan level 5 and circulation mode 2.
		int[][] hvac1 = {{0x26, 3}, {0x27, 5}, {0x35, 1}, {0x25, 1}, {0x28, 1}, {0x39, 1}, {0x30, 1},
				{0x2B, 1}, {0x31, 2}, {0x23, 32}, {0x22, 9}, {0x24, 4}, {0x37, 1}, {0x38, 1}, {0x36, 1}};
		for (int[] item : hvac1) {
			mcu.send(5, 0x01, item);
		}
		mcu.send(5, 0x0A, 0x22, 1);    // HVAC_3: recirculation configured
		mcu.send(5, 0x0A, 0x23, 3);
		mcu.send(5, 0x11, 0x21, 2);    // BCM_BCAN_1: key on
		mcu.send(5, 0x01, 0x2E, 1);    // HVAC on the bus: ACC on, told last
		long end = System.currentTimeMillis() + 5000;
		// False values are dropped and the loop ends on the first true; the deadline is shared by
		// all polls, so the wait totals at most 5 s.
		for (Boolean on = false; !on; ) {
			// Math.max keeps each timeout at least 1 ms once the deadline has passed, and a null
			// from that poll fails the next line.
			on = accOn.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			assertNotNull("ACC-on never heard", on);
		}
		assertTrue(ac.getAirConditionerCanStatus());
		assertEquals(3, ac.getAirConditionerWindExitMode());
		assertEquals(5, ac.getAirConditionerFanLevel());
		assertTrue(ac.airConditionerDefrostIsEnabled(ACManager.DEFROST_MODE_FRONT));
		assertTrue(ac.airConditionerDefrostIsEnabled(ACManager.DEFROST_MODE_REAR));
		assertTrue(ac.airConditionerAutoModeIsEnabled());
		assertFalse(ac.airConditionerIsOFF());
		assertTrue(ac.airConditionerACIsON());
		assertTrue(ac.airConditionerIsIon());
		assertEquals(2, ac.getAirConditionerCirMode());
		assertEquals(32, ac.getAirConditionerTemp(ACManager.SIDE_FL));    // 0x22 (manual) left it
		assertEquals(200, ac.getAirConditionerTemp(ACManager.SIDE_FR));
		assertEquals(1, ac.getAirAmxStatus());
		assertEquals(1, ac.getAirPTCStatus());
		assertTrue(ac.getAirScreenDisp());
		assertFalse(ac.getFRSorRECMode());
		assertEquals(ACManager.COMFORT_CURVE_FAST, ac.getComfortCurve());
		assertTrue(ac.unregisterAccOnStatusListener(listener));
	}
}
