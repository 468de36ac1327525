/*
 * Exercises the audio binder through AudioManager, as an app would, against a booted service whose
 * MCU end is McuEnd. The checks read back MCU frames, listener callbacks, Android's own audio
 * manager, system settings, and key codes injected into the input system. The service works on its
 * own handlers, so every check polls with await, which moves Robolectric's clock and real time
 * together. nothing proves an absence over one second. boot runs before each test and restarts the
 * service's periodic loop.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.InputEvent;
import android.view.KeyEvent;

import com.lorsato.autoservice.CommJni.TinyMixCrl;
import com.lorsato.autoservice.aidl.IAudioEQListener;
import com.lorsato.autoservice.aidl.IAudioSRCListener;
import com.lorsato.autoservice.aidl.IAudioTypeStatusListener;
import com.lorsato.autoservice.aidl.IAudioVolumeChangedListener;
import com.lorsato.autoservice.aidl.IAudioVolumeMuteListener;
import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.manager.AudioManager;
import com.lorsato.autoservice.services.AudioService;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.KeyService;
import com.lorsato.autoservice.services.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/** Each job of the "AudioService" binder, called through AudioManager as an app calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioManagerTest.InjectedKeys.class)
public class AudioManagerTest {
	/**
	 * The MCU's end of the link, from Booted; frames the service sends are read back with expect.
	 */
	private McuEnd mcu;
	private AudioManager am;
	/**
	 * Listener callbacks as strings, taken in order by hear.
	 */
	private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

	/** The host's input system: keeps the key codes injected into Android. */
	@Implements(className = "android.hardware.input.InputManagerGlobal", isInAndroidSdk = false)
	public static class InjectedKeys extends ShadowInputManagerGlobal {
		/**
		 * Key codes in injection order; static because Robolectric creates the shadow instance
		 * itself, and volumeFromVoiceControl clears it before use.
		 */
		static final LinkedBlockingQueue<Integer> keys = new LinkedBlockingQueue<>();

		@Implementation
		protected boolean injectInputEvent(InputEvent event, int mode) {
			// The cast assumes only key events are injected; returning true reports the injection
			// as done.
			keys.add(((KeyEvent) event).getKeyCode());
			return true;
		}
	}

	@Before
	public void boot() throws Exception {
		mcu = Booted.mcu();
		am = AudioManager.getInstance();
		// Drops frames left from booting or an earlier test, so expect sees only this test's
		// output.
		mcu.clear();
		// Robolectric empties every looper's queue after a test: start the service's 20 ms loop again
		Handler audio = AudioService.getInstance().mHandler;
		// The check avoids queuing a second loop message when one survived.
		if (!audio.hasMessages(AudioService.MSG_VR_VOLUME)) {
			audio.sendEmptyMessage(AudioService.MSG_VR_VOLUME);
		}
	}

	/** What next() gives within 5 s; meanwhile Android's clock, which the service's handlers wait on, goes along. */
	private static <T> T await(Callable<T> next) throws Exception {
		// 250 rounds of 20 ms give the 5 s limit; null means not yet, so a result that is
		// legitimately null cannot be told from a timeout.
		for (int i = 0; i < 250; i++) {
			T t = next.call();
			if (t != null) {
				return t;
			}
			// Advances Android's clock for handlers that wait on it, then sleeps the same 20 ms so
			// work not tied to that clock can progress too.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		return null;
	}

	/** Asserts next() gives nothing for a second. */
	private static void nothing(Callable<?> next) throws Exception {
		// 50 rounds of 20 ms make one second, checked after each step.
		for (int i = 0; i < 50; i++) {
			assertNull(next.call());
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	private static Context context() {
		return AutoService.getInstance().getContext();
	}

	private static android.media.AudioManager android() {
		return (android.media.AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
	}

	private static int setting(String key) {
		// Reads the system setting, or -1 when it has never been written.
		return Settings.System.getInt(context().getContentResolver(), key, -1);
	}

	/** Asserts the next frame of this group and sub id carries exactly these data bytes. */
	private void frame(int grp, int sub, int... data) throws Exception {
		// Waits for a frame of this group and sub id; frames of other groups are left for their
		// own checks.
		byte[] f = await(() -> mcu.expect(grp, sub, 1));
		assertNotNull("group " + grp + " sub " + sub, f);
		byte[] want = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// Narrowed to bytes, so -1 is compared as 0xFF.
			want[i] = (byte) data[i];
		}
		// Bytes 7 up to the last one: the payload, without the 7-byte header and the trailing
		// checksum byte.
		assertArrayEquals("group " + grp + " sub " + sub, want, Arrays.copyOfRange(f, 7, f.length - 1));
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Maps false to null so await keeps polling until the condition holds or 5 s pass.
		assertNotNull(await(() -> done.call() ? true : null));
	}

	private void hear(String... events) throws Exception {
		for (String e : events) {
			// Events must arrive in exactly this order; an unexpected one in between fails the
			// check.
			assertEquals(e, await(heard::poll));
		}
	}

	private static void injected(int... keys) throws Exception {
		for (int key : keys) {
			assertEquals(Integer.valueOf(key), await(InjectedKeys.keys::poll));
		}
		// After the expected keys, one quiet second proves no extra key was injected.
		nothing(InjectedKeys.keys::poll);
	}

	@Test
	public void volume() throws Exception {
		am.registerAudioVolumeChangedListener(new IAudioVolumeChangedListener.Stub() {
			@Override
			public void onAudioVolumeChanged(int type, int volume, int max) {
				heard.add(type + ":" + volume + "/" + max);
			}
		});
		// STREAM_ANDROID at 20 must go to the MCU as 20, read back as 20, and reach the
		// VOLUME_ANDROID setting.
		am.setStreamVolume(AudioManager.STREAM_ANDROID, 20);
		frame(2, 6, 20);
		assertEquals(20, am.getStreamVolume(AudioManager.STREAM_ANDROID));
		waitFor(() -> setting("VOLUME_ANDROID") == 20);
		am.setStreamVolume(AudioManager.STREAM_NAVI, 5);
		// The navigation stream's volume shows up in Android's notification stream.
		assertEquals(5, android().getStreamVolume(android.media.AudioManager.STREAM_NOTIFICATION));
		assertEquals(31, am.getStreamMaxVolume(AudioManager.STREAM_ANDROID));
		assertEquals(25, am.getStreamMaxVolume(AudioManager.STREAM_BT_PHONE));
		assertEquals(10, am.getStreamMaxVolume(AudioManager.STREAM_RADIO));
		// the listener hears the volume keys, which the host hands to KeyService
		KeyService.getInstance().volumeUp();
		// The listener reports type, volume and maximum: one step up from 20 on STREAM_ANDROID,
		// reported as type 6 with maximum 31.
		hear("6:21/31");
		frame(2, 6, 21);
	}

	@Test
	public void volumeZeroReachesTheMcu() throws Exception {
		// Zero must still be sent, and the key going down from 1 must send 0 again.
		am.setStreamVolume(AudioManager.STREAM_ANDROID, 0);
		frame(2, 6, 0);
		am.setStreamVolume(AudioManager.STREAM_ANDROID, 1);
		frame(2, 6, 1);
		KeyService.getInstance().volumelDown();   // the volume key, down to zero
		frame(2, 6, 0);
	}

	@Test
	public void volumeFromVoiceControl() throws Exception {
		am.setStreamVolume(AudioManager.STREAM_ANDROID, 10);
		InjectedKeys.keys.clear();
		// Voice control does not set the volume itself but injects volume keys, here two up steps.
		am.upAndDownVolume(AudioManager.VR_UP_VOLUME);
		injected(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP);
		// The injected keys are only recorded, so the volume is still 10, and reaching 7 takes
		// three down keys.
		am.setVolumeTo(7);
		injected(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		// Unmutes first, so setVolumeMute(true) has a change to make and injects one mute key.
		am.setStreamVolumeMute(AudioManager.STREAM_ANDROID, false);
		am.setVolumeMute(true);
		injected(KeyEvent.KEYCODE_VOLUME_MUTE);
	}

	@Test
	public void mute() throws Exception {
		am.setStreamVolumeMute(AudioManager.STREAM_ANDROID, true);
		assertTrue(am.getStreamVolumeMute(AudioManager.STREAM_ANDROID));
		am.setStreamVolumeMute(AudioManager.STREAM_ANDROID, false);
		assertFalse(am.getStreamVolumeMute(AudioManager.STREAM_ANDROID));
		am.setAmpMute(true);
		assertTrue(am.isAmpMute());
		am.setAmpMute(false);
		assertFalse(am.isAmpMute());
		am.registerAudioVolumeMuteListener(new IAudioVolumeMuteListener.Stub() {
			@Override
			public void onAudioVolumeMute(int type, boolean mute) {
				heard.add(type + ":" + mute);
			}
		});
		// the mute key, which the host hands to KeyService
		KeyService.getInstance().volumeMute();
		// Each press toggles. The first reports type 6 muted, sends the mute frame with 1 and
		// mutes Android's music stream; the second press reverses all three.
		hear("6:true");
		frame(3, 8, 1);
		assertTrue(android().isStreamMute(android.media.AudioManager.STREAM_MUSIC));
		KeyService.getInstance().volumeMute();
		hear("6:false");
		frame(3, 8, 0);
		assertFalse(android().isStreamMute(android.media.AudioManager.STREAM_MUSIC));
	}

	@Test
	public void sourceSwitching() throws Exception {
		mcu.send(1, 0x09, 1);   // power mode: working
		// Any source is opened only after the power mode has been seen to change.
		waitFor(() -> AutoService.getInstance().getPowerMode() == 1);
		am.registerAudioTypeStatusListener(new IAudioTypeStatusListener.Stub() {
			@Override
			public void onAudioTypeStatusChange(int type) {
				heard.add("type " + type);
			}
		});
		am.setStreamVolume(AudioManager.STREAM_ANDROID, 15);
		am.openStreamVolume(AudioManager.STREAM_RADIO);
		// Opening the radio reports type 1 and brings these frames, with the volume frame twice,
		// 15 and then 14, for a volume set to 15.
		hear("type 1");
		frame(2, 2, 1);
		frame(2, 6, 15);
		frame(2, 6, 14);
		frame(2, 1, 2);
		waitFor(() -> am.getCurrentAudioType() == 1 && setting("current_audio_type") == 1);
		// The mixer control reads 141 while the radio is the source.
		assertEquals(141, TinyMixCrl.TinymixGetValue(0, 0));

		am.openStreamVolume(AudioManager.STREAM_ANDROID);
		hear("type 6");
		frame(2, 2, 0);
		frame(2, 6, 15);
		frame(2, 6, 14);
		waitFor(() -> am.getCurrentAudioType() == 6 && setting("last_audio_type") == 6);

		am.openStreamVolume(AudioManager.STREAM_BT_PHONE);
		// A BT call mutes Android's notification stream and moves the mixer control to 151;
		// closing the call restores both.
		assertTrue(android().isStreamMute(android.media.AudioManager.STREAM_NOTIFICATION));
		waitFor(() -> TinyMixCrl.TinymixGetValue(0, 0) == 151);
		am.closeStreamVolume(AudioManager.STREAM_BT_PHONE);
		assertFalse(android().isStreamMute(android.media.AudioManager.STREAM_NOTIFICATION));
		assertEquals(141, TinyMixCrl.TinymixGetValue(0, 0));

		// Setting the type directly is kept in current_audio_type, as 3 for STREAM_BT_MUSIC.
		am.setCurrentAudioType(AudioManager.STREAM_BT_MUSIC);
		assertEquals(AudioManager.STREAM_BT_MUSIC, am.getCurrentAudioType());
		waitFor(() -> setting("current_audio_type") == 3);
	}

	@Test
	public void balanceAndFader() throws Exception {
		am.registerAudioSRCListener(new IAudioSRCListener.Stub() {
			@Override
			public void onAudioSRCChange(int type, int value) {
				heard.add(type + ":" + value);
			}
		});
		// One call gives two frames and two callbacks. Type 1 carries the balance 3 and type 2 the
		// fader 11, and each frame is led by 5 and the position.
		am.setAudioBalance(3, 11);
		frame(2, 7, 5, 1, 3);
		frame(2, 7, 5, 2, 11);
		hear("1:3", "2:11");
		assertEquals(3, am.getAudioBalance(AudioManager.SPK_POSITION_BANLACE));
		assertEquals(11, am.getAudioBalance(AudioManager.SPK_POSITION_FADER));
	}

	@Test
	public void equaliser() throws Exception {
		am.registerAudioEQListener(new IAudioEQListener.Stub() {
			@Override
			public void onAudioEQChange(int type, int value) {
				heard.add(type + ":" + value);
			}
		});
		// Setting one band sends it, stores it in the treble setting and leaves the preset type at
		// INDIVID.
		am.setEQ(AudioManager.EQ_TYPE_Treble, 10);
		frame(2, 8, 10);
		assertEquals(10, am.getEQ(AudioManager.EQ_TYPE_Treble));
		assertEquals(10, setting("treble"));
		assertEquals(AudioManager.EQ_TYPE_INDIVID, am.getGEQType());
		// Choosing the rock preset reports "2:0" and sends one frame per band, under sub ids 8, 9
		// and 10; bass reads back as the 11 sent under sub id 10.
		am.setGEQType(AudioManager.EQ_TYPE_ROCK);
		hear("2:0");
		frame(2, 8, 9);
		frame(2, 9, 7);
		frame(2, 10, 11);
		assertEquals(AudioManager.EQ_TYPE_ROCK, am.getGEQType());
		assertEquals(11, am.getEQ(AudioManager.EQ_TYPE_Bass));
	}

	@Test
	public void speedDependentVolume() throws Exception {
		am.openStreamVolume(AudioManager.STREAM_NETMUSIC);
		am.setStreamVolume(AudioManager.STREAM_ANDROID, 9);
		am.setSDVC(AudioManager.SDVC_LOW);
		frame(2, 13, 1);
		assertEquals(1, setting("sound_with_speed"));
		// the car goes 111 km/h (ICM_4); every 3 s the loop sets the volume again with the speed's gain,
		// (111 - 80) / 15.4 + 3 = 5 in the low row: 9 + 5, sent as 13
		mcu.send(5, 0x15, 0x26, 0, 111);
		waitFor(() -> {
			byte[] f = mcu.expect(2, 6, 1);
			return f != null && f[7] == 13;
		});
		// The speed gain only changes what is sent; the stored volume stays 9.
		assertEquals(9, am.getStreamVolume(AudioManager.STREAM_ANDROID));
		// -1 goes out as the byte 0xFF and is stored as -1.
		am.setSDVC(-1);
		frame(2, 13, -1);
		assertEquals(-1, setting("sound_with_speed"));
	}

	@Test
	public void keyBeep() throws Exception {
		// Opening key sounds is kept in the KEYSOUND setting as 1, and each beep then sends a
		// frame with sub id 17.
		am.setKeySoundOpen(true);
		assertTrue(am.getIsKeySoundOpen());
		assertEquals(1, setting("KEYSOUND"));
		am.playKeySound();
		frame(2, 17, 0);
		am.setKeySoundOpen(false);
		assertFalse(am.getIsKeySoundOpen());
		am.playKeySound();
		// With key sounds closed, no beep frame may appear for a second.
		nothing(() -> mcu.expect(2, 17, 1));
	}

	@Test
	public void stateQueries() throws Exception {
		// The call state is set through the AutoService binder, and AudioManager's queries must
		// reflect it at once.
		IAutoManager auto = IAutoManager.Stub.asInterface(ServiceManager.getService("AutoService"));
		auto.setBtIncallState(4);   // incoming
		assertTrue(am.isBTCallOrEBCallActived());
		assertTrue(am.getIsIncoming());
		auto.setBtIncallState(7);   // terminated
		assertFalse(am.isBTCallOrEBCallActived());
		assertFalse(am.getIsIncoming());
		// Opening and closing the navigation and VR streams shows in their getters with no
		// waiting.
		am.openStreamVolume(AudioManager.STREAM_NAVI);
		assertTrue(am.getNaviOpened());
		am.closeStreamVolume(AudioManager.STREAM_NAVI);
		assertFalse(am.getNaviOpened());
		am.openStreamVolume(AudioManager.STREAM_VR);
		assertTrue(am.getVROpened());
		am.closeStreamVolume(AudioManager.STREAM_VR);
		assertFalse(am.getVROpened());
	}
}
