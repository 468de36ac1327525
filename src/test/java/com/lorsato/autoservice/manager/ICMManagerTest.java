/*
 * Checks ICMManager as an instrument-cluster client uses it. Each setter must put a group-5 frame
 * with an exact payload on McuEnd; some setters must also call registered listeners, and stored
 * copies must be readable through the restore getters. Payloads hold a leading byte (0x19, 0x1A,
 * 0x1B, 0x1C or 0x1D), an item id and the value; numbers go high byte first and text as two bytes
 * per character. ICM_4 frames from the MCU end are parsed on another thread, so their results are
 * polled with until.
 */
package com.lorsato.autoservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lorsato.autoservice.Booted;
import com.lorsato.autoservice.McuEnd;
import com.lorsato.autoservice.aidl.IBtSetPhoneNumListener;
import com.lorsato.autoservice.aidl.IBtSetPhoneTimeListener;
import com.lorsato.autoservice.aidl.IBtSetViewVisiableListener;
import com.lorsato.autoservice.aidl.IFatigueDrivingAlarmListener;
import com.lorsato.autoservice.aidl.IFreqChangeListener;
import com.lorsato.autoservice.aidl.IPlayStatusChangeListener;
import com.lorsato.autoservice.aidl.ISourceChangeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The instrument cluster as an app feeds it: ICMManager -> group-5 frame at MCU_PORT (or the
 * stored copy and the listeners), and ICM_4 frames back to the getters. In this package because
 * the sea-level and GPS-signal setters are package-private.
 */
@RunWith(RobolectricTestRunner.class)
public class ICMManagerTest {
	private McuEnd mcu;
	private ICMManager icm;
	/**
	 * Read with no wait in mediaAndRadio and phone, so those callbacks must have run by the time
	 * their setters return; fatigueDriving locks it because its callback comes from frame parsing
	 * on another thread.
	 */
	private final List<String> heard = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		mcu = Booted.mcu();
		// Emptied so expectPayload cannot match frames sent before this test method.
		mcu.clear();
		icm = ICMManager.getInstance();
	}

	/** The next group-5 frame of this sub id carries exactly this payload. */
	private void sent(int sub, int... payload) throws Exception {
		mcu.expectPayload(5, sub, payload);
	}

	/** Polls until the getter gives the value (the MCU's frame is parsed on another thread). */
	private static void until(Object want, Callable<Object> getter) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		// Compares with equals, so an int want is boxed and matched against the getter's boxed
		// result.
		while (!want.equals(getter.call()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(want, getter.call());
	}

	@Test
	public void mediaAndRadio() throws Exception {
		IFreqChangeListener freq = new IFreqChangeListener.Stub() {
			@Override
			public void onFreqChange(int type, long f) {
				heard.add("freq " + type + " " + f);
			}
		};
		ISourceChangeListener source = new ISourceChangeListener.Stub() {
			@Override
			public void onSourceChange(String name) {
				heard.add("source " + name);
			}
		};
		IPlayStatusChangeListener play = new IPlayStatusChangeListener.Stub() {
			@Override
			public void onPlayStatusChange(boolean status) {
				heard.add("play " + status);
			}
		};
		icm.registerFreqChangeListener(freq);
		icm.registerSourceChangeListener(source);
		icm.registerPlayStatusChangeListener(play);
		icm.setSearchStationMode(1);
		sent(0x19, 0x01, 1);
		icm.setCurrentFMFreq(9850);
		// 9850 is 0x267A, high byte first.
		sent(0x19, 0x02, 0x26, 0x7A);
		icm.setCurrentAMFreq(1008);
		// 1008 is 0x03F0.
		sent(0x19, 0x04, 0x03, 0xF0);
		icm.setCurrentSource(ICMManager.CURRENT_SOURCE_USB_MODE);
		sent(0x19, 0x03, 3);
		icm.setCurrentSourceName("USB");
		// Each character as two bytes, the high byte 0 first.
		sent(0x19, 0x05, 0, 'U', 0, 'S', 0, 'B');
		icm.setCurrentSingerName("Si");
		sent(0x19, 0x11, 0, 'S', 0, 'i');
		icm.setCurrentAlbumName("Al");
		sent(0x19, 0x12, 0, 'A', 0, 'l');
		icm.setThemeType(2);
		sent(0x19, 0x15, 2);
		icm.setMediaTotalTime(3725);    // 1 h 2 min 5 s
		// 3725 = 3600 + 120 + 5, so hours, minutes and seconds go out as one byte each.
		sent(0x19, 0x16, 1, 2, 5);
		icm.setMediaPlayTime(61);
		// 61 s is 0 h, 1 min, 1 s.
		sent(0x19, 0x17, 0, 1, 1);
		icm.setCurrentPlayStatus(true);
		sent(0x19, 0x0C, 1);
		icm.setCurrentVolume(12);
		sent(0x19, 0x0D, 12);
		// No frame is checked for the image URL; only the stored copy is read back below.
		icm.setMusicImageUrl("file:///cover.jpg");
		icm.unregisterFreqChangeListener(freq);
		icm.unregisterSourceChangeListener(source);
		icm.unregisterPlayStatusChangeListener(play);
		icm.setCurrentPlayStatus(false);    // no longer heard
		// Exactly four callbacks, in call order; the other setters add none.
		assertEquals(Arrays.asList("freq 1 9850", "freq 2 1008", "source USB", "play true"), heard);
		assertEquals(9850, icm.getRestoreFmFreq());
		assertEquals(1008, icm.getRestoreAmFreq());
		assertEquals(Arrays.asList("USB", "Si", "Al"), Arrays.asList(icm.getRestoreSourceName(),
				icm.getRestoreSingerName(), icm.getRestoreAlbumName()));
		assertEquals(2, icm.getRestoreThemeType());
		assertEquals(3725, icm.getRestoreMediaTotalTime());
		assertEquals(61, icm.getRestoreMediaPlayTime());
		assertEquals("file:///cover.jpg", icm.getMusicImageUrl());
	}

	@Test
	public void navigationGpsTimeLanguageBacklight() throws Exception {
		icm.setNaviDestDistance(120);
		sent(0x19, 0x06, 120);
		icm.setNaviDistUnit(ICMManager.NAVI_UNIT_Kilometer);
		// The distance unit goes under 0x1B, not 0x19.
		sent(0x1B, 0x01, 2);
		icm.setDestinationName(0, "AB");
		sent(0x19, 0x09, 0, 'A', 0, 'B');
		icm.setDistance(1, 35);
		// Same item 0x06 as setNaviDestDistance, but the number 35 goes out as the text "35".
		sent(0x19, 0x06, 0, '3', 0, '5');
		icm.setDirectionInfo((byte) 3);
		sent(0x19, 0x0B, 3);
		icm.setNaviStatus(1);
		sent(0x19, 0x0A, 1);
		icm.setAltitudeInteger(88);
		sent(0x1A, 0x05, 88);
		icm.setAltitudeDecimal(5);
		sent(0x1A, 0x01, 5);
		icm.setSeaLevel(ICMManager.SEA_LEVEL_Above);
		sent(0x1A, 0x02, 1);
		icm.setGPSSignalSt(ICMManager.GPS_SIGNAL_HAVE);
		sent(0x1A, 0x03, 1);
		icm.setAzimuthInfo(90);
		sent(0x1A, 0x04, 90);
		icm.setLongitude(113);
		sent(0x1D, 0x01, 113);
		icm.setLatitude(22);
		sent(0x1D, 0x02, 22);
		icm.setTimeYear(2024);
		// 2024 is split into 20 and 24.
		sent(0x1C, 0x01, 20, 24);
		icm.setTimeMonth(5);
		sent(0x1C, 0x02, 5);
		icm.setTimeDay(17);
		// The day is item 0x04 and the hour 0x03, so the item ids do not follow the order of the
		// calls.
		sent(0x1C, 0x04, 17);
		icm.setTimeHour(13);
		sent(0x1C, 0x03, 13);
		icm.setTimeMin(45);
		sent(0x1C, 0x05, 45);
		icm.setTimeSec(30);
		sent(0x1C, 0x07, 30);
		icm.setLanguageType(ICMManager.LANGUAGE_TYPE_English);
		sent(0x1C, 0x06, 2);
		icm.setBackLightValue(7);
		sent(0x19, 0x10, 7);
		mcu.send(5, 0x15, 0x25, 6);    // ICM_4: the cluster's backlight
		// The getter must give the MCU end's 6, not the 7 set just before.
		until(6, () -> icm.getBackLightValue());
	}

	@Test
	public void phone() throws Exception {
		IBtSetPhoneNumListener num = new IBtSetPhoneNumListener.Stub() {
			@Override
			public void onBtSetPhoneNum(int type, String n) {
				heard.add("num " + type + " " + n);
			}
		};
		IBtSetPhoneTimeListener time = new IBtSetPhoneTimeListener.Stub() {
			@Override
			public void onBtSetPhoneTime(String t) {
				heard.add("time " + t);
			}
		};
		IBtSetViewVisiableListener view = new IBtSetViewVisiableListener.Stub() {
			@Override
			public void onBtSetViewVisiable(boolean show) {
				heard.add("view " + show);
			}
		};
		icm.registerBtPhoneNumSetListener(num);
		icm.registerBtPhoneTimeSetListener(time);
		icm.registerBtPhoneViewVisiableSetListener(view);
		icm.setPhoneNum(6, "10");
		// Type 6 goes out as a leading 0x02, followed by the number as two-byte characters.
		sent(0x19, 0x14, 0x02, 0, '1', 0, '0');
		icm.setPhoneTime("1:05");
		sent(0x19, 0x13, 0, '1', 0, ':', 0, '0', 0, '5');
		// No frame is checked here; only the listener callback.
		icm.setBtPhoneViewVisiable(true);
		icm.unregisterBtPhoneNumSetListener(num);
		icm.unregisterBtPhoneTimeSetListener(time);
		icm.unregisterBtPhoneViewVisiableSetListener(view);
		icm.setBtPhoneViewVisiable(false);    // no longer heard
		assertEquals(Arrays.asList("num 6 10", "time 1:05", "view true"), heard);
	}

	@Test
	public void fatigueDriving() throws Exception {
		IFatigueDrivingAlarmListener alarm = new IFatigueDrivingAlarmListener.Stub() {
			@Override
			public void onFatigueAlarm(int time) {
				synchronized (heard) {
					heard.add("alarm " + time);
				}
			}
		};
		icm.registerFitigueDrivingListener(alarm);
		icm.setFitigueDrivingTime(4);
		sent(0x19, 0x18, 4);
		mcu.send(5, 0x15, 0x28, 4);            // ICM_4: the cluster's fatigue time
		mcu.send(5, 0x15, 0x27, 2);            // ICM_4: fatigue alarm
		// Compares against a copy taken under the lock, so the callback thread can add entries
		// while until waits.
		until(Arrays.asList("alarm 2"), () -> {
			synchronized (heard) {
				return new ArrayList<>(heard);
			}
		});
		// Read after the alarm; the setter and the 0x28 frame both carried 4.
		assertEquals(4, icm.getFitigueDrivingTime());
		icm.unregisterFitigueDrivingListener(alarm);
	}
}
