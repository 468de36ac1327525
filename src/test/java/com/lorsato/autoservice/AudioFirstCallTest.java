package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lorsato.autoservice.CommJni.TinyMixCrl;
import com.lorsato.autoservice.manager.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A fresh service, before any media volume is set, and an app that took its manager before the
 * service registered (hence a class, and a process, of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFirstCallTest {

	@Test
	public void callBeforeAnyMediaVolumeUsesTheStoredOne() throws Exception {
		AudioManager.getInstance();   // an app asking before AudioService has registered
		// The manager taken before the service registered must not stop later calls from reaching
		// it.
		McuEnd mcu = Booted.mcu();
		AudioManager am = AudioManager.getInstance();
		am.openStreamVolume(AudioManager.STREAM_BT_PHONE);
		byte[] f = null;
		// At most 250 rounds, each moving Android's clock 20 ms: 5 s of service time for the frame
		// to show up.
		for (int i = 0; i < 250 && f == null; i++) {
			f = mcu.expect(2, 6, 20);
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		}
		// the media volume no one has set yet is the stored default 12, sent as 11
		assertNotNull(f);
		assertEquals(11, f[7]);
		am.closeStreamVolume(AudioManager.STREAM_BT_PHONE);
		// Closing the call must set mixer control 0 back to 123 at once, with no wait.
		assertEquals(123, TinyMixCrl.TinymixGetValue(0, 0));
	}
}
