/*
 * Drives CarCtrlManager as an app does and checks both directions of the MCU line. sent() asserts
 * that a setter produced a group-5 frame with a given sub id and exact payload. mcuSays() writes a
 * group-5 frame as the MCU and waits until the registered IVehicleStatusListener reports it as
 * "sub/item/status", and only then is the getter read. The booted service and McuEnd are shared by
 * every test; setUp forgets earlier frames and registers this test's listener, which tearDown
 * removes again.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.aidl.IVehicleStatusListener;
import com.lorsato.autoservice.manager.CarCtrlManager;
import com.lorsato.autoservice.services.AutoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Car control as an app does it: CarCtrlManager -> group-5 frame at MCU_PORT, and back. */
@RunWith(RobolectricTestRunner.class)
public class CarCtrlManagerTest {
	private McuEnd mcu;
	private CarCtrlManager car;
	private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh queue and its own
	 * listener.
	 */
	private final IVehicleStatusListener listener = listener(heard);

	/**
	 * Each callback becomes one "bodyType/partType/status" string so hears() can compare it whole;
	 * bodyType carries the frame's sub id and partType the item.
	 */
	private static IVehicleStatusListener listener(LinkedBlockingQueue<String> q) {
		return new IVehicleStatusListener.Stub() {
			@Override
			public void onVehicleStatusChange(int bodyType, int partType, int status) {
				q.add(bodyType + "/" + partType + "/" + status);
			}
		};
	}

	@Before
	public void setUp() throws Exception {
		mcu = Booted.mcu();
		// Without this, a leftover frame of the same group and sub id from boot or an earlier test
		// could be the one sent() matches.
		mcu.clear();
		car = CarCtrlManager.getInstance();
		car.registerVehicleStatusListener(listener);
	}

	@After
	public void tearDown() {
		car.unregisterVehicleStatusListener(listener);
	}

	/** The next group-5 frame of this sub id carries exactly this payload. */
	private void sent(int sub, int... payload) throws Exception {
		// The payload compared is bytes 7 up to the trailing xor byte. Frames of other sub ids
		// polled on the way are dropped, so order is checked only among frames of one sub id.
		mcu.expectPayload(5, sub, payload);
	}

	/** Waits until q hears "sub/item/status". */
	private static void hears(LinkedBlockingQueue<String> q, int sub, int item, int status) throws Exception {
		String want = sub + "/" + item + "/" + status;
		long end = System.currentTimeMillis() + 5000;
		// Strings that don't match are dropped; the 5 s deadline is shared by all polls, and
		// Math.max keeps the timeout at least 1 ms so an empty queue past the deadline gives null
		// and fails.
		for (String got = null; !want.equals(got); ) {
			got = q.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			assertNotNull("listener never heard " + want, got);
		}
	}

	/** The MCU sends 5/sub [item, value...]; the node has stored it once the listener hears it. */
	private void mcuSays(int sub, int item, int... values) throws Exception {
		// The item goes before the values: mcuSays(0x15, 0x26, 0, 88) sends data [0x26, 0, 88].
		int[] data = new int[values.length + 1];
		data[0] = item;
		System.arraycopy(values, 0, data, 1, values.length);
		mcu.send(5, sub, data);
		// The status expected is the first value as a signed byte, so at least one value must be
		// given; with data [0x26, 0, 88] the listener must hear "21/38/0".
		hears(heard, sub, item, (byte) values[0]);
	}

	@Test
	public void avmAndTouch() throws Exception {
		car.open360View();
		sent(0x11, 0x33, 1);
		car.close360View();
		sent(0x11, 0x33, 0);
		car.setAVMStatus(true);
		sent(0x11, 0x34, 1);
		car.sendTouchXY(2, 512, 300);   // both scaled to 5000 of 10000
		// 5000 is 0x1388, sent high byte first for x and then for y, after the leading 2.
		sent(0x11, 0x32, 2, 0x13, 0x88, 0x13, 0x88);
		mcuSays(0x11, 0x33, 1, 1);
		assertTrue(AutoService.getInstance().isOnlyAVM());
	}

	@Test
	public void seatHeating() throws Exception {
		car.setDriverSeatHeating(true);
		sent(0x0B, 0x01, 1);
		car.setFrontRightSeatHeating(false);
		sent(0x0B, 0x02, 0);
		car.setRearLeftSeatHeating(true);
		sent(0x0B, 0x03, 1);
		car.setRearRightSeatHeating(true);
		sent(0x0B, 0x04, 1);
		// Seat heating goes out on sub 0x0B but is reported back on sub 0x09, each seat by its own
		// item.
		mcuSays(0x09, 0x21, 1);
		assertTrue(car.getDriverSeatHeating());
		mcuSays(0x09, 0x22, 1);
		assertTrue(car.getFrontRightSeatHeating());
	}

	@Test
	public void speed() throws Exception {
		car.setOverspeedWarning(120);
		sent(0x0B, 0x05, 120);
		mcu.send(5, 0x15, 0x21, 0, 120);
		hears(heard, 0x15, 0x21, 20);    // the value of byte 9, reported no higher than 20
		// Byte 9 of that frame holds 120; the getter returns the full 120 although the listener
		// heard only 20.
		assertEquals(120, car.getOverspeedWarning());
		// Data [0x26, 0, 88]: the listener hears status 0, while the getter returns the 88 carried
		// in the value after it.
		mcuSays(0x15, 0x26, 0, 88);
		assertEquals(88, car.getVehSpeed());
	}

	@Test
	public void steeringAndDisplayMode() throws Exception {
		// The constants go out as 2 on subs 0x13 and 0x17, while readback comes on subs 0x16 and
		// 0x18.
		car.setSteeringMode(CarCtrlManager.STEERING_MODE_SPORT);
		sent(0x13, 0x01, 2);
		car.setDisplayMode(CarCtrlManager.SUCCINCT_MODE);
		sent(0x17, 0x01, 2);
		mcuSays(0x16, 0x21, 3);
		assertEquals(3, car.getSteeringMode());
		mcuSays(0x18, 0x21, 2);
		assertEquals(2, car.getDisplayMode());
	}

	@Test
	public void locksMirrorsWiperWindows() throws Exception {
		car.setRemoteUnlock(CarCtrlManager.UNLOCK_TYPE_ONLY_DRIVER_DOOR);
		sent(0x06, 0x01, 2);
		car.setAutoLocking(false);
		sent(0x06, 0x02, 0);
		car.setAutoUnlocking(false);
		sent(0x06, 0x03, 0);
		car.setAutoRearViewMirrorFolding(false);
		sent(0x0B, 0x06, 0);
		car.setFrontWiperMaintanence(false);
		sent(0x06, 0x04, 0);
		car.setLeftFrontWindowAndSkyWindow(false);
		sent(0x06, 0x05, 0);
		// Rear-right at 80 % open goes out as item 0x15 with 3, on sub 0x00.
		car.setSideWindow(CarCtrlManager.POSITION_RR, CarCtrlManager.STATE_OPEN_80);
		sent(0x00, 0x15, 3);
		// One frame per window, items 0x12 to 0x15 each with 2; all share sub 0x00, so the four
		// checks below must match them in this order.
		car.setAllSideWindows(true);
		sent(0x00, 0x12, 2);
		sent(0x00, 0x13, 2);
		sent(0x00, 0x14, 2);
		sent(0x00, 0x15, 2);
		// The sky window uses item 0x05, the same item as the left-front-window call above, with
		// the value 3.
		car.setSkyWindow(CarCtrlManager.SKY_WINDOW_RISE);
		sent(0x06, 0x05, 3);

		mcuSays(0x14, 0x23, 2);
		assertEquals(2, car.getRemoteUnlock());
		mcuSays(0x14, 0x24, 0);
		assertFalse(car.getAutoLocking());
		mcuSays(0x14, 0x25, 0);
		assertFalse(car.getAutoUnlocking());
		mcuSays(0x14, 0x2C, 0);
		assertFalse(car.getAutoRearViewMirrorFolding());
		mcuSays(0x14, 0x28, 0);
		assertFalse(car.getFrontWiperMaintanence());
		mcuSays(0x14, 0x21, 0);
		assertFalse(car.getLeftFrontWindowAndSkyWindow());
	}

	@Test
	public void lights() throws Exception {
		// Sensitivity HIGH goes out as 3 on item 0x06, the same item setLaneChangeLight(2) then
		// sends with 2.
		car.setAutoLightSensitivity(CarCtrlManager.AUTO_LIGHT_SENS_HIGH);
		sent(0x06, 0x06, 3);
		car.setLaneChangeLight(2);
		sent(0x06, 0x06, 2);
		car.setFollowMeHome(CarCtrlManager.FOLLOW_ME_HOME_LOW_BEAM_AND_REAR_FOG_LAMP);
		sent(0x06, 0x07, 2);
		car.setAtmosphereLight(false);
		sent(0x06, 0x08, 0);
		car.setSmartWelcomeLight(true);
		sent(0x0B, 0x12, 1);
		car.setIntelligentHighBeam(true);   // leaves the daytime running lights alone
		// Only a 0x06/0x09 frame with payload 0 may come first, so the high-beam call must not
		// send a frame of that item.
		car.setDaytimeRunningLights(false);
		sent(0x06, 0x09, 0);
		car.setLampStatus(CarCtrlManager.TYPE_WIDTH_LAMP, CarCtrlManager.STATUS_OPEN);
		sent(0x06, 0x10, 1);

		mcuSays(0x14, 0x30, 3);   // auto-light sensitivity
		assertEquals(3, car.getAutoLightSensitivity());
		// The single readback on item 0x30 also answers getLaneChangeLight.
		assertEquals(3, car.getLaneChangeLight());
		// Switching the daytime lights off and on leaves the item 0x30 value at 3, as the assert
		// below checks.
		mcuSays(0x14, 0x33, 0);   // daytime running lights
		assertFalse(car.getDaytimeRunningLights());
		mcuSays(0x14, 0x33, 1);
		assertTrue(car.getDaytimeRunningLights());
		assertEquals(3, car.getAutoLightSensitivity());
		mcuSays(0x14, 0x26, 2);
		assertEquals(2, car.getFollowMeHome());
		mcuSays(0x14, 0x2D, 0);
		assertFalse(car.getAtmosphereLight());
		mcuSays(0x14, 0x2E, 0);
		assertFalse(car.getWelcomeLight());
		mcuSays(0x11, 0x24, 1);   // parking lamp on
		assertEquals(1, car.getLampState());
	}

	@Test
	public void driverAssistance() throws Exception {
		car.setLaneKeepSupportType(false);
		sent(0x06, 0x0D, 0);
		car.setForwardCollisionWarning(false);
		sent(0x06, 0x0E, 0);
		car.setCollisionWarning(false);
		// Switching the collision warning off sends 2, and a reported 2 reads back as false.
		sent(0x06, 0x11, 2);
		car.setFcwSensitivity(CarCtrlManager.FCW_SET_H);
		// The set side and the read side use different constants, FCW_SET_H sent as 3 and
		// FCW_GET_H on readback.
		sent(0x06, 0x12, 3);
		car.setAutonomousEmergencyBraking(true);
		sent(0x06, 0x09, 1);

		mcuSays(0x11, 0x27, 0);
		assertFalse(car.getLaneKeepSupportType());
		mcuSays(0x11, 0x28, 0);
		assertFalse(car.getForwardCollisionWarning());
		mcuSays(0x11, 0x29, 2);
		assertFalse(car.getCollisionWarning());
		mcuSays(0x11, 0x30, CarCtrlManager.FCW_GET_H);
		assertEquals(CarCtrlManager.FCW_GET_H, car.getFcwSensitivity());
	}

	@Test
	public void wirelessCharging() throws Exception {
		car.setWirelessChargeEnable(true);
		sent(0x0B, 0x1A, 1);
		car.setWirelessChargeRemindEnable(true);
		sent(0x0B, 0x1B, 1);
		mcuSays(0x11, 0x3A, 1);
		assertTrue(car.getWirelessChargeEnable());
		mcuSays(0x11, 0x3B, 2);
		assertEquals(2, car.getWirelessChargeWorkStatus());
		mcuSays(0x11, 0x3C, 1);
		assertTrue(car.getWirelessChargeRemindEnable());
	}

	@Test
	public void engineRequestBusStatusAndListener() throws Exception {
		car.setEngineControlEDReq(true);
		// The payload is only the item byte 0x16; the true flag adds no value byte.
		sent(0x00, 0x16);
		mcuSays(0x14, 0x2F, 1);
		assertEquals(1, car.getBCM_BCAN_4_CanStatus());

		// Item 0x7E with 5 on every node sub id in the list must still reach the listener.
		for (int node : new int[]{1, 9, 0x11, 0x14, 0x15, 0x16, 0x18}) {
			mcuSays(node, 0x7E, 5);   // an item no node knows is still heard
		}

		LinkedBlockingQueue<String> other = new LinkedBlockingQueue<>();
		IVehicleStatusListener second = listener(other);
		car.registerVehicleStatusListener(second);
		// The second listener is added before the first is removed; heard is emptied so any later
		// entry there can only come from the frame sent below.
		car.unregisterVehicleStatusListener(listener);
		heard.clear();
		mcu.send(5, 0x14, 0x7E, 6);
		hears(other, 0x14, 0x7E, 6);
		car.unregisterVehicleStatusListener(second);
		// Checked after other heard the frame, so the removed listener had the chance to be called
		// and was not.
		assertTrue(heard.isEmpty());
	}
}
