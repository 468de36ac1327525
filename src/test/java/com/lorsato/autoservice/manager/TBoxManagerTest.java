/*
 * Feeds TEL_3 and TEL_4 frames from the MCU end and checks that TBoxManager's listener and getters
 * follow them, then that hangUp puts a group-5 frame on McuEnd and sends the hang-up broadcast.
 * Each incoming frame gives one listener callback with the mode, call status and number known so
 * far, so three frames give three strings.
 */
package com.lorsato.autoservice.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorsato.autoservice.Booted;
import com.lorsato.autoservice.McuEnd;
import com.lorsato.autoservice.aidl.ITBoxStatusListener;
import com.lorsato.autoservice.services.AutoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The T-box phone as an app sees it: TEL frames at MCU_PORT -> TBoxManager getters and listener; hang-up out. */
@RunWith(RobolectricTestRunner.class)
public class TBoxManagerTest {

	@Test
	public void phoneStateAndHangUp() throws Exception {
		McuEnd mcu = Booted.mcu();
		mcu.clear();
		TBoxManager tbox = TBoxManager.getInstance();
		LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();
		ITBoxStatusListener listener = new ITBoxStatusListener.Stub() {
			@Override
			public void onPhoneStatusChange(int mode, int status, String number) {
				heard.add(mode + "/" + status + "/" + number);
			}
		};
		assertTrue(tbox.registerTBoxStatusListener(listener));
		mcu.send(5, 0x04, 0x11, TBoxManager.MODE_TBOX);                 // TEL_3
		// The digits 1, 3, 8, 0, 0, 1 are joined into the number "138001".
		mcu.send(5, 0x05, 0x21, 1, 3, 8, 0, 0, 1);                      // TEL_4: number
		mcu.send(5, 0x05, 0x25, TBoxManager.CALL_STATUS_On_The_Phone);  // TEL_4: call state
		String[] got = new String[3];
		for (int i = 0; i < 3; i++) {
			// A timed-out poll leaves null in its slot, and the array comparison then shows which
			// callback was missing.
			got[i] = heard.poll(5, TimeUnit.SECONDS);
		}
		// Before any call-state frame the status reads -1 and the number is empty.
		assertArrayEquals(new String[]{"1/-1/", "1/-1/138001", "1/4/138001"}, got);
		assertEquals(TBoxManager.MODE_TBOX, tbox.getPhoneMode());
		assertEquals(TBoxManager.CALL_STATUS_On_The_Phone, tbox.getPhoneStatus());
		assertEquals("138001", tbox.getPhoneNumber());
		assertTrue(tbox.unregisterTBoxStatusListener(listener));

		tbox.hangUp();
		byte[] f = mcu.expect(5, 0x07, 5000);
		assertNotNull(f);
		// The hang-up frame's payload is 0x02, 0x01.
		assertArrayEquals(new byte[]{0x02, 0x01}, Arrays.copyOfRange(f, 7, f.length - 1));
		Application app = (Application) AutoService.getInstance().getContext();
		// The hang-up must also be announced to the application as a broadcast with this action.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.lorsato.broadcast.TBOX_HANG_UP".equals(i.getAction())));
	}
}
