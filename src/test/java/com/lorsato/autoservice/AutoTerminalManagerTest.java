/*
 * Drives AutoTerminalManager end to end against a booted service, with McuEnd playing the
 * terminal: each test calls a manager method, waits for the group-7 frame it should put on the
 * wire, then answers with a terminal frame and checks both the registered AIDL listener and the
 * matching getter. Listeners push text into the shared events queue, and tests poll it in order
 * with a timeout, so the assertions follow the order in which the service reports. setUp gives
 * each test a cleared mcu capture. Once per class, it also waits out the boot reads so their
 * frames cannot be taken for a test's own.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.aidl.ITerminalCPCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalCPSetOkFailListener;
import com.lorsato.autoservice.aidl.ITerminalCarStatusChangeListener;
import com.lorsato.autoservice.aidl.ITerminalDriverListener;
import com.lorsato.autoservice.aidl.ITerminalExportCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalLocateStatusCallBackListener;
import com.lorsato.autoservice.aidl.ITerminalNmeaListener;
import com.lorsato.autoservice.aidl.ITerminalOnlineStateListener;
import com.lorsato.autoservice.aidl.ITerminalPrintCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalSPCallbackListener;
import com.lorsato.autoservice.manager.AutoManager;
import com.lorsato.autoservice.manager.AutoTerminalManager;
import com.lorsato.autoservice.services.AutoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The vehicle terminal (group 7) as an app reaches it through AutoTerminalManager; MCU_PORT is the terminal's end. */
@RunWith(RobolectricTestRunner.class)
public class AutoTerminalManagerTest {
	/**
	 * Static so the boot reads are waited out once for all tests of this class, not before each
	 * one.
	 */
	private static boolean bootReadsDone;
	/**
	 * Every listener a test registers adds one text line here; polling with a timeout makes a
	 * missing callback fail after 3 s instead of hanging.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	private McuEnd mcu;
	private AutoTerminalManager tm;

	@Before
	public void setUp() throws Exception {
		mcu = Booted.mcu();
		tm = AutoTerminalManager.getInstance();
		if (!bootReadsDone) {
			// Robolectric's clock stands still: let the 3-4 s pass after which the boot reads the
			// terminal's values; the GPS stop is queued behind those reads, so once it is out they are
			ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
			// Turning GPS off sends 0xA7 with payload {2}; expectSent passes over earlier 0xA7
			// frames until this one appears.
			tm.requestGPSLocation(false);
			expectSent(0xA7, bytes(2));
			bootReadsDone = true;
		}
		// Drops the frames captured so far, so each test's expectSent sees only what its own calls
		// produce.
		mcu.clear();
	}

	@Test
	public void controlParametersGetSetAndListeners() throws Exception {
		tm.registerTerminalCPCallbackListener(new ITerminalCPCallbackListener.Stub() {
			@Override
			public void onTerminalCPCallback(int item, String value) {
				events.add(item + "=" + value);
			}
		});
		tm.registerTerminalCPSetOkFailCallbackListener(new ITerminalCPSetOkFailListener.Stub() {
			@Override
			public void onTerminalCPSetOkFail(int item, int result) {
				events.add("set " + item + "=" + result);
			}
		});
		// In GB2312 the first character takes two bytes and each of the six ASCII characters one,
		// so the head here is {1, 0x4C, 8}.
		cp(0x4C, 1, "京A12345", tm::getPlateNum, () -> tm.setPlateNum("京A12345"));
		cp(0x62, 2, "大型汽车", tm::getPlateType, () -> tm.setPlateType("大型汽车"));
		// Plate colour 2 travels as the single byte 2, not as text, because 0x5D is one of cp's
		// one-byte types.
		cp(0x5D, 3, "2", tm::getPlateColor, () -> tm.setPlateColor(2));
		cp(0x03, 4, "13800138000", tm::getSimNum, () -> tm.setSimNum("13800138000"));
		cp(0x65, 5, "LFV2A21K5A3012345", tm::getVinNum, () -> tm.setVinNum("LFV2A21K5A3012345"));
		cp(0xCE, 6, "3", tm::getEngineType, () -> tm.setEngineType(3));
		cp(0xFE, 7, "重型货车", tm::getCarType, () -> tm.setCarType("重型货车"));
		cp(0x49, 8, "1", tm::getCargoState, null);
		cp(0x10, 9, "cmnet", tm::getMasterServerAPN, () -> tm.setMasterServerAPN("cmnet"));
		cp(0x0C, 10, "user1", tm::getMasterAPNUserName, () -> tm.setMasterAPNUserName("user1"));
		cp(0x0D, 11, "pass1", tm::getMasterAPNPassword, () -> tm.setMasterAPNPassword("pass1"));
		cp(0x11, 12, "a.example.com", tm::getMasterServerDomain, () -> tm.setMasterServerDomain("a.example.com"));
		cp(0x15, 13, "cmwap", tm::getSpareServerAPN, () -> tm.setSpareServerAPN("cmwap"));
		cp(0x0E, 14, "user2", tm::getSpareAPNUserName, () -> tm.setSpareAPNUserName("user2"));
		cp(0x0F, 15, "pass2", tm::getSpareAPNPassword, () -> tm.setSpareAPNPassword("pass2"));
		cp(0x16, 16, "b.example.com", tm::getSpareServerDomain, () -> tm.setSpareServerDomain("b.example.com"));
		cp(0x12, 17, "6001", tm::getTCP, () -> tm.setTCP("6001"));
		cp(0x14, 18, "6002", tm::getUDP, () -> tm.setUDP("6002"));
		cp(0x04, 19, "10086", tm::getUserMsgCenter, () -> tm.setUserMsgCenter("10086"));
		// Total mileage 100000 goes on the wire as a 4-byte big-endian int (00 01 86 A0) with head
		// {1, 0x67, 4}; there is no setter.
		cp(0x67, 27, "100000", tm::getTotalMileage, null);
	}

	/** One control parameter: get request; set request, its ok and the read-back; the value to listener and getter. */
	private void cp(int type, int item, String value, Callable<Object> get, Runnable set) throws Exception {
		// The wire form depends on the type: 0x67 is a 4-byte big-endian int, 0x5D, 0xCE and 0x49
		// are one byte holding the number, and every other type is GB2312 text.
		byte[] wire = type == 0x67 ? ByteBuffer.allocate(4).putInt(Integer.parseInt(value)).array()
				: type == 0x5D || type == 0xCE || type == 0x49 ? bytes(Integer.parseInt(value))
				: value.getBytes(Charset.forName("GB2312"));
		// The set request and the terminal's reply both carry the same head {1, type, length}
		// before the value.
		byte[] head = bytes(1, type, wire.length);
		// This first get only triggers the read request; its return value is ignored because the
		// terminal has not answered yet.
		get.call();
		expectSent(0x46, bytes(1, type));
		if (set != null) {
			set.run();
			expectSent(0x47, concat(head, wire));
			// The terminal's answer to a set is {1, type, 1}; the last byte is the result that the
			// set listener reports.
			mcu.send(7, 0x47, 1, type, 1);
			assertEquals("set " + item + "=1", events.poll(3, TimeUnit.SECONDS));
			// After a successful set, the service asks for the value again with the same 0x46
			// request.
			expectSent(0x46, bytes(1, type));
		}
		// Only this reply fills the cached value, so the getter is checked only after the listener
		// has fired.
		mcu.sendBytes(7, 0x46, concat(head, wire));
		assertEquals(item + "=" + value, events.poll(3, TimeUnit.SECONDS));
		assertEquals(value, String.valueOf(get.call()));
	}

	@Test
	public void runningValuesAndSpListener() throws Exception {
		tm.registerTerminalSPCallbackListener(new ITerminalSPCallbackListener.Stub() {
			@Override
			public void onTerminalSPCallback(int item, String value) {
				events.add(item + "=" + value);
			}
		});
		tm.getRotaSpeedLimited();
		// The speed-limit request is 0xFC {2, 0x40, 6}; the 500 ms null check below shows that no
		// 0x8B frame follows it.
		expectSent(0xFC, bytes(2, 0x40, 6));
		assertNull("the speed limit asks for nothing else", mcu.expect(7, 0x8B, 500));
		tm.getDrivingTime();
		expectSent(0xFC, bytes(2, 0x40, 2));
		// The four CAN readings share the request {2, 0x40, 1, id}, with ids 1 to 4 in this list's
		// order; their listener items are 20 + id, that is 21 to 24.
		List<Callable<String>> can = Arrays.asList(tm::getEngineRota, tm::getEngineTorque, tm::getBatteryVoltage, tm::getCoolantTemp);
		String[] values = {"1500", "35", "27.6", "90"};
		for (int id = 1; id <= 4; id++) {
			can.get(id - 1).call();
			expectSent(0xFC, bytes(2, 0x40, 1, id));
			byte[] text = values[id - 1].getBytes(Charset.forName("GB2312"));
			// A CAN reply is {2, 0x40, 1, id, 1, text length}, followed by the GB2312 text of the
			// reading.
			mcu.sendBytes(7, 0xFC, concat(bytes(2, 0x40, 1, id, 1, text.length), text));
			assertEquals((20 + id) + "=" + values[id - 1], events.poll(3, TimeUnit.SECONDS));
			assertEquals(values[id - 1], can.get(id - 1).call());
		}
		// Driving time arrives as two big-endian bytes: 0x01 0x2C is 300, reported as item 26.
		mcu.send(7, 0xFC, 2, 0x40, 2, 0x01, 0x2C);
		// The speed-limit reply is also two bytes and is reported as item 25; both the listener
		// and the getter give the text asserted below, not the number 0x50.
		mcu.send(7, 0xFC, 2, 0x40, 6, 0x00, 0x50);
		assertEquals("26=300", events.poll(3, TimeUnit.SECONDS));
		assertEquals("25=AFA=\n", events.poll(3, TimeUnit.SECONDS));
		assertEquals(300, tm.getDrivingTime());
		assertEquals("AFA=\n", tm.getRotaSpeedLimited());
	}

	@Test
	public void terminalStatusOnlineAndOffline() throws Exception {
		// The loop below ends once 1.5 s pass with no 0x40 frame.
		power(0);
		while (mcu.expect(7, 0x40, 1500) != null) {
			// let a status poll still under way go by: the request below is the app's own
		}
		tm.registerTerminalStatusListener(new ITerminalCarStatusChangeListener.Stub() {
			@Override
			public void onTerminalCarStatusChange(int speed, int power, int alarm, int lamp, int freight, int futian, int antenna) {
				events.add(speed + " " + power + " " + alarm + " " + lamp + " " + freight + " " + futian + " " + antenna);
			}
		});
		tm.registerTerminalOnlineStateCallbackListener(new ITerminalOnlineStateListener.Stub() {
			@Override
			public void onTerminalOnlineChange(boolean online) {
				events.add("online " + online);
			}
		});
		// Before any status frame arrives, the terminal counts as offline.
		assertFalse(tm.getOnlineState());
		tm.requestTSData();
		expectSent(0x40, bytes(0));
		// A status frame has 36 payload bytes; the unset ones stay 0, so only the fields set below
		// differ from zero.
		int[] ts = new int[36];
		ts[2] = 1;             // freight channel
		ts[18] = 60;           // speed
		ts[22] = 0x01;         // power supply 1
		ts[23] = 0x01;         // emergency alarm
		ts[24] = 0x04 | 0x10;  // lamp bits 3 and 2
		ts[25] = 0x80;         // lamp bit 0
		ts[26] = 0x08 | 0x40;  // lamp bit 5, antenna 4
		ts[35] = 2;            // Futian channel
		mcu.send(7, 0x40, ts);
		// The first status frame also switches the online state, and that callback comes before
		// the status one.
		assertEquals("online true", events.poll(3, TimeUnit.SECONDS));
		// Lamp bits 3, 2, 0 and 5 add up to 8 + 4 + 1 + 32 = 45; the listener gets speed, power,
		// alarm, lamp, freight, Futian and antenna, in that order.
		assertEquals("60 1 1 45 1 2 4", events.poll(3, TimeUnit.SECONDS));
		assertTrue(tm.getOnlineState());
		assertEquals("60", tm.getRunningSpeed());
		assertEquals("1 1 45 1 2 4", tm.getPowerSupplyState() + " " + tm.getEmergencyAlarmState() + " "
				+ tm.getLampState() + " " + tm.getFreightChannelConnectState() + " "
				+ tm.getFutianChannelConnectState() + " " + tm.getAntennaState());
		// no more heartbeats: the 5 s watchdog takes the terminal offline within two rounds
		assertEquals("online false", events.poll(12, TimeUnit.SECONDS));
		assertFalse(tm.getOnlineState());
		// Going offline resets the cached lamp state to 0.
		assertEquals(0, tm.getLampState());
	}

	@Test
	public void gpsStatusNmeaPositionAndClock() throws Exception {
		tm.registerTerminalLocateStatusCallbackListener(new ITerminalLocateStatusCallBackListener.Stub() {
			@Override
			public void onLocateChange(int mode, int state, int using, int visual) {
				events.add("locate " + mode + " " + state + " " + using + " " + visual);
			}
		});
		tm.registerTerminalNmeaListener(new ITerminalNmeaListener.Stub() {
			@Override
			public void onNmeaReceived(long timestamp, String nmea) {
				events.add(nmea);
			}
		});
		tm.requestGPSLocation(true);
		// Turning GPS on sends 0xA7 {1}, while setUp's turn-off sends {2}.
		expectSent(0xA7, bytes(1));
		power(1);
		expectSent(0xA8, bytes(0));   // the status poll of the working power mode
		// The status reply holds mode 1, state 1, the two bytes 0x01 0x2C, satellites used 7 and
		// visible 12, then 0, 5 and 40.
		mcu.send(7, 0xA8, 1, 1, 0x01, 0x2C, 7, 12, 0, 5, 40);
		assertEquals("locate 1 1 7 12", events.poll(3, TimeUnit.SECONDS));
		// The service also reports the status as a sentence, in which the two-byte field shows as
		// 300 (0x012C) and the other bytes follow in order.
		assertEquals("$GPS,1,1,300,7,12,0,5,40", events.poll(3, TimeUnit.SECONDS));
		assertEquals("1 1 7 12", tm.getLocalMode() + " " + tm.getLocalState() + " " + tm.getUsingSatellites()
				+ " " + tm.getVisualSatellites());
		// near Greenwich, so the local time is UTC whatever the zone guess
		rmc("$GPRMC,083012.00,A,5130.0000,N,00007.0000,W,0.0,0.0,150624,,,A*6C");
		// The latitude and longitude come back as the RMC fields are written, without their
		// hemisphere letters.
		assertEquals("5130.0000 00007.0000", tm.getLastLat() + " " + tm.getLastLon());
		// The first valid RMC sets the clock: its hhmmss time field and ddMMyy date field land
		// unchanged at zero offset.
		assertEquals("240615083012", new SimpleDateFormat("yyMMddHHmmss").format(new Date(ShadowSystem.currentTimeMillis())));
		// the clock may be set once more: an RMC with no status nor position sets no time and keeps that
		AutoManager.getInstance().syncGpsTime(true);
		rmc("$GPRMC,093012.00,,,,,,,,150624,,,N*26");
		assertEquals("240615083012", new SimpleDateFormat("yyMMddHHmmss").format(new Date(ShadowSystem.currentTimeMillis())));
		// New York, west of Greenwich: five hours behind UTC
		rmc("$GPRMC,103012.00,A,4042.6000,N,07400.3600,W,0.0,0.0,160624,,,A*48");
		// The time field 103012 less five hours gives 053012, on the day taken from this
		// sentence's date field.
		assertEquals("240616053012", new SimpleDateFormat("yyMMddHHmmss").format(new Date(ShadowSystem.currentTimeMillis())));
	}

	/** The terminal sends one NMEA sentence; the listener hears it once it is handled. */
	private void rmc(String sentence) throws Exception {
		// The sentence goes as US-ASCII bytes after a single length byte, which only holds lengths
		// up to 255.
		byte[] text = sentence.getBytes(Charset.forName("US-ASCII"));
		mcu.sendBytes(7, 0x4E, concat(bytes(text.length), text));
		assertEquals(sentence, events.poll(3, TimeUnit.SECONDS));
	}

	@Test
	public void printAndExportWithResults() throws Exception {
		tm.registerTerminalPrintCallbackListener(new ITerminalPrintCallbackListener.Stub() {
			@Override
			public void onTerminalPrintCallback(int result) {
				events.add("print " + result);
			}
		});
		tm.registerTerminalExportCallbackListener(new ITerminalExportCallbackListener.Stub() {
			@Override
			public void onTerminalExportCallback(int result) {
				events.add("export " + result);
			}
		});
		tm.printing((byte) 2, 5);
		// The wire payload puts the second argument first, so printing((byte) 2, 5) goes out as
		// {5, 2}.
		expectSent(0x81, bytes(5, 2));
		tm.exportData(3);
		expectSent(0x84, bytes(3));
		// Both results are sent after both requests, and each listener gets the single result byte
		// of its own sub id.
		mcu.send(7, 0x81, 3);
		mcu.send(7, 0x84, 1);
		assertEquals("print 3", events.poll(3, TimeUnit.SECONDS));
		assertEquals("export 1", events.poll(3, TimeUnit.SECONDS));
	}

	@Test
	public void carParameterAndDriver() throws Exception {
		tm.registerTerminalDriverCallbackListener(new ITerminalDriverListener.Stub() {
			@Override
			public void onTerminalDriverChange(String driverInfo) {
				events.add(driverInfo);
			}
		});
		tm.getCarPara();
		// The null checks below show that each getter sends only its own request.
		expectSent(0x8B, bytes(1, 0));
		assertNull("the car parameter asks for nothing else", mcu.expect(7, 0x8E, 500));
		tm.getDriverSN();
		expectSent(0x8E, bytes(0));
		assertNull("the driver info asks for nothing else", mcu.expect(7, 0xFC, 500));
		// The car-parameter reply is {1, 4} followed by a 4-byte big-endian value: 00 01 86 A0 is
		// 100000.
		mcu.send(7, 0x8B, 1, 4, 0x00, 0x01, 0x86, 0xA0);
		mcu.send(7, 0x8E, 'A', 'B', 'C');
		// The listener and getDriverSN give the same text built from the three bytes, not the raw
		// letters.
		assertEquals("QUJD\n", events.poll(3, TimeUnit.SECONDS));
		assertEquals("QUJD\n", tm.getDriverSN());
		assertEquals(100000, tm.getCarPara());
	}

	/** Sets the power mode by the MCU's group-1 frame and waits until the service has it. */
	private void power(int mode) throws Exception {
		// Group 1, sub 9 carries the power mode as its single payload byte.
		mcu.send(1, 9, mode);
		// Polls every 20 ms for up to 3 s, since the frame is handled on another thread; the
		// assertion after the loop fails if the mode never arrives.
		for (long end = System.currentTimeMillis() + 3000; AutoService.getInstance().powerMode != mode
				&& System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		assertEquals(mode, AutoService.getInstance().powerMode);
	}

	/** Waits for a group-7 frame of this sub id with this payload (others of the sub id are passed over). */
	private void expectSent(int sub, byte[] payload) throws Exception {
		long end = System.currentTimeMillis() + 3000;
		byte[] f;
		do {
			// Math.max keeps the timeout passed at 1 ms or more, even once the deadline has gone
			// by.
			f = mcu.expect(7, sub, Math.max(1, end - System.currentTimeMillis()));
			assertNotNull("no frame 7/" + Integer.toHexString(sub) + " " + Arrays.toString(payload), f);
		} while (!Arrays.equals(payload, Arrays.copyOfRange(f, 7, f.length - 1)));
	}

	/**
	 * Keeps the low 8 bits of each int, so 0xFE becomes the byte -2.
	 */
	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
