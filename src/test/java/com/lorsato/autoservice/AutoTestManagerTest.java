/*
 * Checks AutoTestManager calls against the booted service. Test data goes out to the MCU on group
 * 8 and returns Base64-encoded to a data listener, radio and media commands become services
 * started through the service's Context, and a current index reaches every media change listener.
 * Started services are read from Robolectric's ShadowApplication queue, which the tests that pop
 * it clear first, so each assertStarted takes the next intent in call order.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import com.lorsato.autoservice.aidl.IAutoTestDataListener;
import com.lorsato.autoservice.aidl.IAutoTestMediaChangeListener;
import com.lorsato.autoservice.aidl.IKeyListener;
import com.lorsato.autoservice.aidl.IKeyManager;
import com.lorsato.autoservice.manager.AutoTestManager;
import com.lorsato.autoservice.manager.RadioManager;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTestService;
import com.lorsato.autoservice.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The factory test app's calls through AutoTestManager, against the booted service. */
@RunWith(RobolectricTestRunner.class)
public class AutoTestManagerTest {

	private static final String RADIO = AutoTestService.SERVICE_CLZ;
	private static final String MEDIA = AutoTestService.MULTIMEDIA_CLASSNAME;

	/** The services the service's Context started, as Robolectric keeps them. */
	private static ShadowApplication started() {
		// The Context is cast to Application because Robolectric keeps the started-service queue
		// on the application's shadow.
		return shadowOf((Application) AutoService.getInstance().getContext());
	}

	/** The next started service: its class, its action and its "cmd" extra (null if none). */
	private static void assertStarted(String clz, String action, Integer cmd) {
		// Each call removes one intent from the queue, so the calls must come in the order the
		// manager started the services.
		Intent intent = started().getNextStartedService();
		assertNotNull(action, intent);
		assertEquals(clz, intent.getComponent().getClassName());
		assertEquals(action, intent.getAction());
		// Expects null when the intent has no "cmd" extra, so a command that sends none is told
		// apart from one that sends 0.
		assertEquals(cmd, intent.hasExtra("cmd") ? Integer.valueOf(intent.getIntExtra("cmd", 0)) : null);
	}

	@Test
	public void testDataGoesToTheMcuAndComesBackToTheDataListenerButTheFactoryFrameStartsTheUsbTest() throws Exception {
		McuEnd mcu = Booted.mcu();
		Application app = (Application) AutoService.getInstance().getContext();
		// The component and the intent filter let the package manager resolve the action that the
		// factory frame starts, so that start shows up in the queue.
		ComponentName usb = new ComponentName(app, "AutoUSBBM2718Service");   // the USB test app, played here
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(usb);
		shadowOf(app.getPackageManager()).addIntentFilterForService(usb, new IntentFilter("com.lorsato.autotest.bm2718.AutoUSBBM2718Service"));
		started().clearStartedServices();
		AutoTestManager test = AutoTestManager.getInstance();
		LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
		assertTrue(test.registerAutoTestDataListener(new IAutoTestDataListener.Stub() {
			@Override
			public void onAutoTestDataReceived(String data) {
				received.add(data);
			}
		}));

		// The manager takes Base64 text, and the MCU gets the decoded bytes as the payload of a
		// group-8, sub-1 frame.
		test.sendAutoTesTData(Base64.encodeToString(new byte[]{0x11, 0x22, (byte) 0x93}, Base64.DEFAULT));
		byte[] frame = mcu.expect(8, 1, 3000);
		assertNotNull(frame);
		assertArrayEquals(new byte[]{0x11, 0x22, (byte) 0x93}, Arrays.copyOfRange(frame, 7, frame.length - 1));

		// This frame starts the USB test and does not reach the data listener: the first data the
		// listener gets is from the next frame.
		mcu.send(8, 1, 0x3E, 0xAA, 0x00, 0x02, 0xFE, 0x01, 0x01, 0xFF);
		mcu.send(8, 1, 0x3E, 0x01, 0xFF);
		String data = received.poll(5, TimeUnit.SECONDS);
		assertNotNull(data);
		// Data from the MCU arrives Base64-encoded, the reverse of the sending path.
		assertArrayEquals(new byte[]{0x3E, 0x01, (byte) 0xFF}, Base64.decode(data, Base64.DEFAULT));
		assertEquals(usb, started().getNextStartedService().getComponent());
	}

	@Test
	public void radioCommandsStartTheRadioServiceAndGetFreqAnswersTheLastSearch() throws Exception {
		Booted.mcu();
		AutoTestManager test = AutoTestManager.getInstance();
		IKeyManager keys = IKeyManager.Stub.asInterface(ServiceManager.getService("KeyService"));
		LinkedBlockingQueue<Integer> keyCodes = new LinkedBlockingQueue<>();
		IKeyListener keyListener = new IKeyListener.Stub() {
			@Override
			public void onKey(int keyCode, int action) {
				keyCodes.add(keyCode);
			}
		};
		// The seek commands also reach the KeyService listener as key codes: 2 for seek up, 3 for
		// seek down.
		keys.setOnKeyListener(keyListener);
		started().clearStartedServices();

		test.sendMessageToSeekUp();
		// A seek starts the radio service with the control action and no "cmd" extra.
		assertStarted(RADIO, AutoTestService.ACTION_FACTORY_TEST_RADIO_CONTROL, null);
		assertEquals(Integer.valueOf(2), keyCodes.poll(3, TimeUnit.SECONDS));
		test.sendMessageToSeekDown();
		assertStarted(RADIO, AutoTestService.ACTION_FACTORY_TEST_RADIO_CONTROL, null);
		assertEquals(Integer.valueOf(3), keyCodes.poll(3, TimeUnit.SECONDS));
		keys.unregisterOnKeyListener(keyListener);

		// The frequency and the band travel as int extras of the play-frequency intent.
		test.sendMessageToSetFreq(9850, AutoTestManager.STATION_TYPE_FM);
		Intent freq = started().getNextStartedService();
		assertEquals(AutoTestService.ACTION_FACTORY_TEST_RADIO_PLAY_FREQ, freq.getAction());
		assertEquals(RADIO, freq.getComponent().getClassName());
		assertEquals(9850, freq.getIntExtra(AutoTestService.RADIO_PLAY_FREQ_KEY, 0));
		assertEquals(AutoTestManager.STATION_TYPE_FM, freq.getIntExtra(AutoTestService.RADIO_PLAY_TYPE_KEY, 0));

		RadioManager.getInstance().FMSearch(10170);
		// sendMessageToGetFreq returns the frequency of the last FM search made through
		// RadioManager, not the frequency set above.
		assertEquals(10170, test.sendMessageToGetFreq());
	}

	@Test
	public void mediaCommandsStartTheMultimediaServiceWithTheirIntents() throws Exception {
		Booted.mcu();
		AutoTestManager test = AutoTestManager.getInstance();
		String music = AutoTestService.FACTORY_TEST_ACTION_MUSIC;
		started().clearStartedServices();

		test.sendMessageToSelectPlayMode(AutoTestManager.MULTIMEDIA_TYPE_MUSIC);
		// Play mode, play item, play and pause each put their own cmd int in the intent, while
		// previous and next carry none.
		assertStarted(MEDIA, music, 0xFFFFFF97);
		test.sendMessageToGetPlayItem(AutoTestManager.MULTIMEDIA_TYPE_MUSIC);
		assertStarted(MEDIA, music, 0xFFFFFF94);
		test.sendMessageToPrevious(AutoTestManager.MULTIMEDIA_TYPE_MUSIC);
		assertStarted(MEDIA, music, null);
		test.sendMessageToNext(AutoTestManager.MULTIMEDIA_TYPE_MUSIC);
		assertStarted(MEDIA, music, null);
		test.sendMessageToPlay(AutoTestManager.MULTIMEDIA_TYPE_MUSIC);
		assertStarted(MEDIA, music, 0xFFFFFF98);
		test.sendMessageToPause(AutoTestManager.MULTIMEDIA_TYPE_MUSIC);
		assertStarted(MEDIA, music, 0xFFFFFF99);
		// Video uses its own action, and select index puts the index itself in cmd.
		test.sendMessageToSelectIndex(AutoTestManager.MULTIMEDIA_TYPE_VEDIO, 7);
		assertStarted(MEDIA, AutoTestService.FACTORY_TEST_ACTION_VIDEO, 7);
		// Each command started exactly one service, so nothing is left in the queue.
		assertNull(started().peekNextStartedService());
	}

	@Test
	public void currentIndexReachesEveryMediaChangeListener() throws Exception {
		Booted.mcu();
		AutoTestManager test = AutoTestManager.getInstance();
		LinkedBlockingQueue<String> changes = new LinkedBlockingQueue<>();
		for (String name : new String[]{"a", "b"}) {
			assertTrue(test.registerAutoTestMediaChangeListener(new IAutoTestMediaChangeListener.Stub() {
				@Override
				public void onAutoTestMediaChanged(int index) {
					changes.add(name + index);
				}
			}));
		}
		// Both listeners get the index, and the order of their callbacks is not fixed, so the
		// results are sorted before they are compared.
		test.setCurrenIndex(4);
		String[] got = {changes.poll(3, TimeUnit.SECONDS), changes.poll(3, TimeUnit.SECONDS)};
		Arrays.sort(got);
		assertArrayEquals(new String[]{"a4", "b4"}, got);
	}
}
