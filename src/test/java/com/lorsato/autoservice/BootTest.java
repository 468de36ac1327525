/*
 * Boots the service once through Booted and checks it from the MCU's end of the serial line: every
 * named service is registered, a power-mode frame sent by the MCU changes what the AutoService
 * binder reports, and a frame of another group with the same sub id leaves power mode alone. All
 * tests share one booted service, so power mode set by one test is still there in the next; the
 * third test sets its own starting value first.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.aidl.IMcuRawDataCallBack;
import com.lorsato.autoservice.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

	@Test
	public void bootRegistersEveryServiceAndTellsTheMcu() throws Exception {
		McuEnd mcu = Booted.mcu();
		// The names are looked up with no waiting after Booted.mcu() returns, so each must already
		// be registered once systemReady() has run.
		for (String name : new String[]{"AutoService", "CanService", "KeyService", "AudioService",
				"RadioService", "UpdateService", "TerminalService", "AutoTestService"}) {
			assertNotNull(name, ServiceManager.getService(name));
		}
		// expect() throws away any other frames it polls before the match, so this only asks for
		// some group 1, sub 0x01 frame within 3 s.
		assertNotNull(mcu.expect(1, 0x01, 3000));
	}

	@Test
	public void powerModeFromTheMcuReachesTheBinder() throws Exception {
		McuEnd mcu = Booted.mcu();
		IAutoManager auto = IAutoManager.Stub.asInterface(ServiceManager.getService("AutoService"));
		mcu.send(1, 0x09, 3);
		long end = System.currentTimeMillis() + 3000;
		// The frame is handled on the service's own threads, so this polls every 20 ms for up to 3
		// s; the assert below reports the last value if time runs out.
		while (auto.getPowerMode() != 3 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(3, auto.getPowerMode());
	}

	@Test
	public void frameOfAnUnknownGroupReachesNoService() throws Exception {
		McuEnd mcu = Booted.mcu();
		IAutoManager auto = IAutoManager.Stub.asInterface(ServiceManager.getService("AutoService"));
		LinkedBlockingQueue<byte[]> raw = new LinkedBlockingQueue<>();
		IMcuRawDataCallBack listener = new IMcuRawDataCallBack.Stub() {
			@Override
			public void onMcuRawData(byte[] rawData) {
				raw.add(rawData);
			}
		};
		auto.registerMcuRawDataListener(listener);
		// Power mode 1 first, so the final check tells it apart from the 4 in the group-9 frame
		// and from a 3 left by another test.
		mcu.send(1, 0x09, 1);
		mcu.send(9, 0x09, 4);   // same sub id as a power-mode frame, but no group of the service
		byte[] frame;
		// Skips the group-1 frame until the group-9 frame itself reaches the raw listener (byte 4
		// is the group); each poll fails the test after 3 s of silence.
		do {
			frame = raw.poll(3, TimeUnit.SECONDS);
			assertNotNull(frame);
		} while (frame[4] != 9);
		auto.unregisterMcuRawDataListener(listener);
		assertEquals(1, auto.getPowerMode());
	}
}
