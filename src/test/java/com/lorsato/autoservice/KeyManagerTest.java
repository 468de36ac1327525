/*
 * Drives key handling through KeyService and KeyManager against the booted service. An MCU key
 * frame is followed through dispatch into KeyService's handler, where the licence check must stop
 * it before any KeyManager listener hears it. KeyManager's command methods must reach every
 * registered listener in order, and stop at a listener once it is removed. A dump of the
 * KeyService binder with "up" must step the stream volume only for a caller holding the DUMP
 * permission. Log checks search ShadowLog by tag, so SMKLog must be enabled for service messages
 * to be found there.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.IBinder;

import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.aidl.IKeyListener;
import com.lorsato.autoservice.aidl.IMcuRawDataCallBack;
import com.lorsato.autoservice.manager.AudioManager;
import com.lorsato.autoservice.manager.KeyManager;
import com.lorsato.autoservice.services.KeyService;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keys through KeyService. The authentication chip's stand-in refuses, so hardware keys stop at
 * the licence check; "has press the keyboard" is the first thing KeyService logs behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyManagerTest {
	/**
	 * KeyTouchPanelTest reuses this text for the same check on touch-panel keys.
	 */
	static final String PASSED_LICENCE = "has press the keyboard";

	/** Keeps every (keyCode, action) it hears as "keyCode,action". */
	static class Heard extends IKeyListener.Stub {
		/**
		 * Entries keep arrival order, which commandsReachEveryRegisteredListener compares as a
		 * whole list.
		 */
		final List<String> keys = new ArrayList<>();

		@Override
		public synchronized void onKey(int keyCode, int action) {
			keys.add(keyCode + "," + action);
		}
	}

	/**
	 * Substring match over every message logged under the tag; true at the first hit.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void mcuKeyFrameReachesKeyServiceAndIsRefusedAtTheLicenceCheck() throws Exception {
		SMKLog.enableLog(true);
		McuEnd mcu = Booted.mcu();
		Heard heard = new Heard();
		KeyManager.getInstance().setOnKeyListener(heard);
		IAutoManager auto = IAutoManager.Stub.asInterface(ServiceManager.getService("AutoService"));
		LinkedBlockingQueue<byte[]> raw = new LinkedBlockingQueue<>();
		IMcuRawDataCallBack rawListener = new IMcuRawDataCallBack.Stub() {
			@Override
			public void onMcuRawData(byte[] rawData) {
				raw.add(rawData);
			}
		};
		auto.registerMcuRawDataListener(rawListener);

		mcu.send(4, 0x01, 0x03);   // channel key: past the checks it would reach the listeners
		byte[] frame;
		do {   // DispatchMsgThread hands the frame to KeyThread before it hands it to this listener
			frame = raw.poll(3, TimeUnit.SECONDS);
			assertNotNull(frame);
		} while (frame[4] != 4);
		auto.unregisterMcuRawDataListener(rawListener);
		// The dispatch thread must have logged a handoff naming KeyService's handler class.
		assertTrue(logged("AutoService-->DispatchMsgThread", "KeyService$KeyHandler"));
		// A runnable posted now runs after the key message already queued on the same handler, so
		// once it counts down the key has been handled and the log checks below are final.
		CountDownLatch keyThreadDone = new CountDownLatch(1);
		KeyService.getInstance().mKeyHandler.post(keyThreadDone::countDown);
		assertTrue(keyThreadDone.await(3, TimeUnit.SECONDS));

		assertFalse(logged("AutoService-->KeyService", PASSED_LICENCE));
		assertTrue(heard.keys.isEmpty());
		KeyManager.getInstance().unregisterOnKeyListener(heard);
	}

	@Test
	public void commandsReachEveryRegisteredListener() throws Exception {
		Booted.mcu();
		KeyManager keys = KeyManager.getInstance();
		Heard first = new Heard();
		Heard second = new Heard();
		keys.setOnKeyListener(first);
		// Both listeners are kept; the second does not replace the first.
		keys.setOnKeyListener(second);

		keys.channelUp();
		keys.channelDown();
		keys.play();
		keys.pause();
		keys.intoVR();
		keys.unregisterOnKeyListener(first);
		keys.channelUp();
		keys.unregisterOnKeyListener(second);
		keys.channelUp();

		// channelUp, channelDown, play, pause and intoVR give codes 2, 3, 10, 11 and 9, each with
		// action 0; only the second listener hears the sixth call, and nobody hears the last one.
		assertEquals(List.of("2,0", "3,0", "10,0", "11,0", "9,0"), first.keys);
		assertEquals(List.of("2,0", "3,0", "10,0", "11,0", "9,0", "2,0"), second.keys);
	}

	/** dumpsys KeyService up steps the volume, for a caller holding android.permission.DUMP only. */
	@Test
	public void dumpStepsTheVolumeOnlyForACallerHoldingDump() throws Exception {
		McuEnd mcu = Booted.mcu();
		AudioManager.getInstance().setStreamVolume(AudioManager.STREAM_ANDROID, 10);
		// Start from a known volume and take its frame (group 2, sub 6) so the next one seen is
		// from the dump.
		mcu.expectPayload(2, 6, 10);
		IBinder keys = ServiceManager.getService("KeyService");
		// Without DUMP the call throws, and the check below shows no volume frame follows within 1
		// s.
		assertThrows(SecurityException.class, () -> keys.dump(FileDescriptor.out, new String[]{"up"}));
		assertNull(mcu.expect(2, 6, 1000));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.DUMP);
		keys.dump(FileDescriptor.out, new String[]{"up"});
		// With DUMP granted the same call steps the volume from 10 to 11.
		mcu.expectPayload(2, 6, 11);
	}
}
