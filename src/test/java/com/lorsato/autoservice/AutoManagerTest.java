/*
 * Calls each system job of AutoManager against the booted service and checks where it lands. That
 * can be frames sent to the MCU, frames the test feeds in as MCU or CAN data, listener callbacks,
 * settings, or what the service's Context started or broadcast. Callbacks go into heard as text
 * and are checked in order with hears. Outgoing frames are matched with sent, which passes over
 * other payloads of the same group and sub id. The class makes the /autoconfig folder before any
 * test and puts the file and folder back afterwards.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.lorsato.autoservice.aidl.IAppStatusChangeListener;
import com.lorsato.autoservice.aidl.IAvmStatusChanged;
import com.lorsato.autoservice.aidl.IBackModeChanged;
import com.lorsato.autoservice.aidl.IBtBatteryLevelChangeListener;
import com.lorsato.autoservice.aidl.IBtCallFrontChangeListener;
import com.lorsato.autoservice.aidl.IBtCallStatusChangeListener;
import com.lorsato.autoservice.aidl.IBtConnectStatusChangeListener;
import com.lorsato.autoservice.aidl.IBtStatusChangeListener;
import com.lorsato.autoservice.aidl.ICarlifeConnectStateChangeListener;
import com.lorsato.autoservice.aidl.ICarplayConnectStateChangeListener;
import com.lorsato.autoservice.aidl.IEnterMusicListener;
import com.lorsato.autoservice.aidl.IHandBrakeChanged;
import com.lorsato.autoservice.aidl.IHomeStatusChangeListener;
import com.lorsato.autoservice.aidl.IMcuRawDataCallBack;
import com.lorsato.autoservice.aidl.INaviStatusListener;
import com.lorsato.autoservice.aidl.IPowerModeChanged;
import com.lorsato.autoservice.aidl.IScreenSaveModeChanged;
import com.lorsato.autoservice.aidl.ISystemThemeChangeListener;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.manager.AutoManager;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.utils.FileUtil;
import com.lorsato.autoservice.utils.SettingsProviderMgr;
import com.lorsato.autoservice.utils.SharePreferenceUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The system jobs through AutoManager, against the booted service, with MCU_PORT as the MCU's end. */
@RunWith(RobolectricTestRunner.class)
public class AutoManagerTest {
	/**
	 * A file in FileUtil's device folder; its bytes, or its absence, are kept so the class can
	 * restore them.
	 */
	static final File PRODUCE_MODE = new File("/autoconfig/produceMode.json");
	/**
	 * Null when the file did not exist, which tells restoreProduceMode to delete it instead of
	 * rewriting it.
	 */
	private static byte[] produceModeBefore;
	/**
	 * Whether the folder existed, so that only a folder the class made is removed.
	 */
	private static boolean folderBefore;
	private McuEnd mcu;
	private AutoManager auto;
	/** What the listeners heard, as "callback value...". */
	private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

	/** FileUtil's device folder; this machine has none, so the tests make it and put it back after. */
	@BeforeClass
	public static void keepProduceMode() throws Exception {
		folderBefore = PRODUCE_MODE.getParentFile().exists();
		produceModeBefore = PRODUCE_MODE.exists() ? Files.readAllBytes(PRODUCE_MODE.toPath()) : null;
		// mkdirs does nothing when the folder already exists.
		PRODUCE_MODE.getParentFile().mkdirs();
	}

	@AfterClass
	public static void restoreProduceMode() throws Exception {
		if (produceModeBefore != null) {
			Files.write(PRODUCE_MODE.toPath(), produceModeBefore);
		} else {
			PRODUCE_MODE.delete();
			if (!folderBefore) {
				// File.delete removes a directory only when it is empty, so the folder stays if
				// anything else was written into it.
				PRODUCE_MODE.getParentFile().delete();
			}
		}
	}

	@Before
	public void boot() throws Exception {
		mcu = Booted.mcu();
		auto = AutoManager.getInstance();
	}

	static Context context() {
		return AutoService.getInstance().getContext();
	}

	/** What the service's Context started or sent, as Robolectric keeps it. */
	static ShadowApplication app() {
		// The cast requires the service's Context to be the Application.
		return shadowOf((Application) context());
	}

	static int setting(String key) {
		// Read through the service's settings helper, or -1 when unset.
		return SettingsProviderMgr.getInstances(context()).getIntData(key, -1);
	}

	/** Asserts that the service sends a frame of this group and sub id with exactly this payload. */
	static void sent(McuEnd mcu, int grp, int sub, byte... payload) throws Exception {
		byte[] got = null;
		// Each expect waits for the next frame of this group and sub id. Frames with other
		// payloads are passed over, so an earlier frame of the same kind cannot fail the check.
		for (byte[] f; (f = mcu.expect(grp, sub, 3000)) != null; ) {
			got = Arrays.copyOfRange(f, 7, f.length - 1);
			if (Arrays.equals(payload, got)) {
				return;
			}
		}
		// Reached only with no match; it fails showing the last payload seen, or null if no frame
		// came.
		assertArrayEquals("group " + grp + " sub " + sub, payload, got);
	}

	private void sent(int grp, int sub, int... payload) throws Exception {
		byte[] want = new byte[payload.length];
		for (int i = 0; i < payload.length; i++) {
			// Narrowed to bytes, so 255 and -1 both stand for 0xFF.
			want[i] = (byte) payload[i];
		}
		sent(mcu, grp, sub, want);
	}

	private void hears(String... events) throws InterruptedException {
		for (String e : events) {
			// Each event must be the next one heard within 3 s; an extra one in between fails.
			assertEquals(e, heard.poll(3, TimeUnit.SECONDS));
		}
	}

	/** Lets this much time pass on the service's clock, which Robolectric holds still otherwise. */
	private static void later(long ms) {
		// Runs the main looper's tasks that fall due within that time, so a repeating timer on it
		// fires once per period.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The next activity the service's Context started; Robolectric keeps it with that Context's instrumentation. */
	private static Intent nextStartedActivity() {
		// The ActivityThread comes from the base Context's mMainThread field, because Robolectric
		// keeps started activities with that thread's instrumentation shadow; both are reached by
		// reflection.
		ActivityThread thread = ReflectionHelpers.getField(((Application) context()).getBaseContext(), "mMainThread");
		return ReflectionHelpers.callInstanceMethod(shadowOf(thread.getInstrumentation()), "getNextStartedActivity");
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for 3 s of real time, then asserts once more so that a late success
		// still passes.
		for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void assertService(String clz, int launchType, Intent intent) {
		assertNotNull(clz, intent);
		// A media launch is a service start carrying ACTION_MODE, the class name and the launch
		// type under START_MODE_KEY; a missing extra reads as 0.
		assertEquals(AutoConstants.ACTION_MODE, intent.getAction());
		assertEquals(clz, intent.getComponent().getClassName());
		assertEquals(launchType, intent.getIntExtra(AutoConstants.START_MODE_KEY, 0));
	}

	@Test
	public void powerModeComesFromTheMcuAndFastShutdownGoesToIt() throws Exception {
		auto.registerPowermodeChangeListener(new IPowerModeChanged.Stub() {
			@Override
			public void onPowerMode(int powerMode) {
				heard.add("power " + powerMode);
			}
		});
		// The MCU's power frame, group 1 sub id 0x09, reaches both listener and getter: STANDBY is
		// heard as 3 and WORKING as 1.
		mcu.send(1, 0x09, AutoConstants.PowerMode.STANDBY);
		hears("power 3");
		assertEquals(AutoConstants.PowerMode.STANDBY, auto.getPowerMode());
		mcu.send(1, 0x09, AutoConstants.PowerMode.WORKING);
		hears("power 1");
		assertEquals(AutoConstants.PowerMode.WORKING, auto.getPowerMode());

		// fastShutdown goes out as group 1, sub id 0x0D, with 1.
		auto.fastShutdown();
		sent(1, 0x0D, 1);
	}

	@Test
	public void backLightIsClosedOpenedAndItsLevelsAreWhatTheCanLampStateUses() throws Exception {
		// Closing and opening the backlight is checked only through the flag read back; no frame
		// is expected here.
		auto.closeBackLight();
		assertTrue(auto.isBackLightClosed());
		auto.openBackLight();
		assertFalse(auto.isBackLightClosed());

		// Each level goes out with the mode first, night as 2 and day as 1, and is kept per mode
		// in its own setting.
		auto.setBackLight(AutoManager.LIGHT_MODE_NIGHT, 4);
		sent(1, 0x0A, 2, 4);
		assertEquals(4, auto.getBackLight());
		auto.setBackLight(AutoManager.LIGHT_MODE_DAY, 8);
		sent(1, 0x0A, 1, 8);
		assertEquals(8, setting("key_light_day_value"));
		assertEquals(4, setting("key_light_night_value"));
		// the parking lamps on and off (CAN BCM_BCAN_1 item 0x24) bring back the saved levels
		mcu.send(5, 0x11, 0x24, 1);
		// Lamps on bring back the night level 4 and lamps off the day level 8, the levels saved
		// above.
		sent(1, 0x0A, 2, 4);
		mcu.send(5, 0x11, 0x24, 0);
		sent(1, 0x0A, 1, 8);

		// The light mode is kept in the light_mode setting.
		auto.setLightMode(AutoManager.LIGHT_MODE_NIGHT);
		assertEquals(AutoManager.LIGHT_MODE_NIGHT, setting("light_mode"));
	}

	@Test
	public void reverseHandBrakeAndAvmComeFromMcuAndCanToTheirListeners() throws Exception {
		auto.registerBackModeListener(new IBackModeChanged.Stub() {
			@Override
			public void onBackMode(boolean backMode) {
				heard.add("back " + backMode);
			}
		});
		auto.registerHandBrakeListener(new IHandBrakeChanged.Stub() {
			@Override
			public void onHandBrakeMode(boolean handBrakeMode) {
				heard.add("brake " + handBrakeMode);
			}
		});
		auto.registerAvmStatusChangeListener(new IAvmStatusChanged.Stub() {
			@Override
			public void onAVMModeChanged(boolean avmMode) {
				heard.add("avm " + avmMode);
			}
		});
		// Reverse and hand brake each arrive by two paths, an MCU frame turning them on and a CAN
		// item turning them off, and both reach the same listener and getter.
		mcu.send(1, 0x04, 1);
		hears("back true");
		assertTrue(auto.isBackMode());
		mcu.send(5, 0x11, 0x25, 0);
		hears("back false");
		assertFalse(auto.isBackMode());

		mcu.send(1, 0x21, 1);
		hears("brake true");
		assertTrue(auto.isHandBrakeMode());
		mcu.send(5, 0x11, 0x31, 0);
		hears("brake false");
		assertFalse(auto.isHandBrakeMode());

		// CAN item 0x33 with 1, 1 reports AVM present and AVM_OPENED; with 0, 0 it reports AVM
		// absent and DEFAULT.
		mcu.send(5, 0x11, 0x33, 1, 1);
		hears("avm true");
		assertTrue(auto.IsAvmExist());
		assertEquals(AutoConstants.AorDmode.AVM_OPENED, auto.getOpenAorD());
		mcu.send(5, 0x11, 0x33, 0, 0);
		hears("avm false");
		assertFalse(auto.IsAvmExist());
		assertEquals(AutoConstants.AorDmode.DEFAULT, auto.getOpenAorD());

		// enableReverse(false) sends group 1, sub id 0x04, with 0, the same group and sub id as
		// the incoming reverse frame.
		auto.enableReverse(false);
		sent(1, 0x04, 0);
	}

	@Test
	public void screenSaveIsLeftForTheAirConditioningUnlessItCanShowOverTheScreenSaver() throws Exception {
		auto.registerScreenSaveModeListener(new IScreenSaveModeChanged.Stub() {
			@Override
			public void onScreenSaveMode(int screenSaved) {
				heard.add("saved " + screenSaved);
			}
		});
		AutoService service = AutoService.getInstance();
		service.startScreenSave();              // as the power key does
		hears("saved 1");
		// While the screen saver runs, the air conditioning may not show over it.
		assertFalse(auto.canShowAirCD());
		// HVAC_1 item 0x36: the air conditioning asks for the screen, then lets it go
		mcu.send(5, 0x01, 0x36, 1);
		// Without that permission, each request from the air conditioning ends the saver (saved 0)
		// and each release starts it again (saved 1).
		hears("saved 0");
		mcu.send(5, 0x01, 0x36, 0);
		hears("saved 1");

		// Once it may show over the saver, a request changes nothing: no callback comes within 500
		// ms and the saver stays on.
		auto.setScreenSavedOpened(true);
		assertTrue(auto.isScreenSavedOpened());
		assertTrue(auto.canShowAirCD());
		mcu.send(5, 0x01, 0x36, 1);
		assertNull(heard.poll(500, TimeUnit.MILLISECONDS));
		assertEquals(1, service.isScreenSaved());
		// Releases the request and clears the flag, leaving the service as the test found it.
		mcu.send(5, 0x01, 0x36, 0);
		auto.setScreenSavedOpened(false);
		assertFalse(auto.isScreenSavedOpened());
	}

	@Test
	public void bluetoothStatesReachTheirListenersAndTheCallStateTheKeys() throws Exception {
		auto.registerBtStatusChangeListener(new IBtStatusChangeListener.Stub() {
			@Override
			public void onBtState(int state) {
				heard.add("bt " + state);
			}
		});
		auto.registerBtConnectStatusChangeListener(new IBtConnectStatusChangeListener.Stub() {
			@Override
			public void onBtConnectionState(int state) {
				heard.add("connection " + state);
			}
		});
		auto.registerBtCallStatusChangeListener(new IBtCallStatusChangeListener.Stub() {
			@Override
			public void onBtIncallState(int state) {
				heard.add("call " + state);
			}
		});
		auto.registerBtBatteryLevelChangeListener(new IBtBatteryLevelChangeListener.Stub() {
			@Override
			public void onBtBatteryLevel(int level) {
				heard.add("battery " + level);
			}
		});
		auto.registerBtCallFrontChangeListener(new IBtCallFrontChangeListener.Stub() {
			@Override
			public void onBtCallFrontState(int state) {
				heard.add("front " + state);
			}
		});
		// The five setters run in this order, and their listeners must hear them in the same
		// order, each with its constant's value.
		auto.setBtState(AutoConstants.BtState.STATE_ON);
		auto.setBtConnectionState(AutoConstants.BtConnectionState.STATE_CONNECTED_A2DP_AND_HFP);
		auto.setBtBatteryLevel(4);
		auto.setBtCallFrontState(AutoManager.BTCALL_FRONTGROUND);
		auto.setBtIncallState(AutoConstants.BtIncallState.CALL_STATE_INCOMING);
		hears("bt 12", "connection 3", "battery 4", "front 1", "call 4");
		assertEquals(AutoConstants.BtState.STATE_ON, auto.getBtState());
		assertEquals(AutoConstants.BtConnectionState.STATE_CONNECTED_A2DP_AND_HFP, auto.getBtConnectionState());
		assertEquals(4, auto.getBtBatteryLevel());
		assertEquals(AutoManager.BTCALL_FRONTGROUND, auto.getBtCallFrontState());
		AutoService service = AutoService.getInstance();
		// Incoming counts as both incoming and an active call; ACTIVE keeps the call active but no
		// longer incoming; TERMINATED clears both.
		assertTrue(service.getIsIncoming() && service.isBTCallOrEBCallActived());
		auto.setBtIncallState(AutoConstants.BtIncallState.CALL_STATE_ACTIVE);
		assertTrue(!service.getIsIncoming() && service.isBTCallOrEBCallActived());
		auto.setBtIncallState(AutoConstants.BtIncallState.CALL_STATE_TERMINATED);
		// The call listener hears ACTIVE as 0 and TERMINATED as 7.
		hears("call 0", "call 7");
		assertFalse(service.getIsIncoming() || service.isBTCallOrEBCallActived());

		// openBt switches Android's default Bluetooth adapter, read back from the adapter itself.
		auto.openBt(true);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		auto.openBt(false);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		// The BT configuration flag goes to the MCU as group 1, sub id 0x17.
		auto.setBTConfigStatus(true);
		sent(1, 0x17, 1);
	}

	@Test
	public void appHomeAndNaviStatusReachTheirListenersAndGetters() throws Exception {
		auto.setOnAppStatusChangeListener(new IAppStatusChangeListener.Stub() {
			@Override
			public void onAppStatus(String className, String title, int status) {
				heard.add("app " + className + " " + title + " " + status);
			}
		});
		auto.setOnHomeStatusChangeListener(new IHomeStatusChangeListener.Stub() {
			@Override
			public void onHomeStatus(boolean status) {
				heard.add("home " + status);
			}
		});
		auto.registerNaviStatusListener(new INaviStatusListener.Stub() {
			@Override
			public void onNaviStatus(int type, boolean enable) {
				heard.add("navi " + type + " " + enable);
			}
		});
		String music = AutoConstants.PackageName.CLASS_MUSIC;
		// The app listener gets class name, title and status, RUN_FOREGROUND being 2; the
		// foreground app becomes the current app.
		auto.setAppStatus(music, "Music", AutoConstants.AppStatus.RUN_FOREGROUND);
		auto.setHomeStatus(true);
		// Navigation type AUTO_NAVI is heard as 1.
		auto.setNaviStatus(AutoConstants.NaviType.AUTO_NAVI, true);
		hears("app " + music + " Music 2", "home true", "navi 1 true");
		assertEquals(AutoConstants.AppStatus.RUN_FOREGROUND, auto.getAppStatus(music));
		assertEquals(music, auto.getCurrenApp());
		assertTrue(auto.getNaviStatus());
		auto.setNaviStatus(AutoConstants.NaviType.AUTO_NAVI, false);
		assertFalse(auto.getNaviStatus());

		assertFalse(auto.isHighPriorityAppRunning());
		// The voice app requesting audio focus counts as a high-priority app; abandoning focus
		// ends that.
		auto.setAppStatus(AutoConstants.PackageName.CLASS_IFLYTEK, "VR", AutoConstants.AppStatus.REQUESTED_AUDIOFOCUS);
		assertTrue(auto.isHighPriorityAppRunning());
		auto.setAppStatus(AutoConstants.PackageName.CLASS_IFLYTEK, "VR", AutoConstants.AppStatus.ABANDON_AUDIOFOCUS);
		assertFalse(auto.isHighPriorityAppRunning());

		// The status is kept per app type and read back unchanged.
		auto.setCurrentAppStatus(AutoConstants.AppType.MEDIA_MUSIC, AutoConstants.CurrentAppStatus.STATE_PREPARE);
		assertEquals(AutoConstants.CurrentAppStatus.STATE_PREPARE, auto.getCurrentAppStatus(AutoConstants.AppType.MEDIA_MUSIC));
		// setLauncherIsStart marks the system as started in the service.
		auto.setLauncherIsStart();
		assertTrue(AutoService.getInstance().getSystemStared());
	}

	@Test
	public void carplayCarlifeAndThemeReachTheirListenersAndGetters() throws Exception {
		auto.registerCarplayConStateChangeListener(new ICarplayConnectStateChangeListener.Stub() {
			@Override
			public void onCarplayConState(int state) {
				heard.add("carplay " + state);
			}
		});
		auto.registerCarlifeConStateChangeListener(new ICarlifeConnectStateChangeListener.Stub() {
			@Override
			public void onCarlifeConState(int state) {
				heard.add("carlife " + state);
			}
		});
		auto.registerSystemThemeChangeListener(new ISystemThemeChangeListener.Stub() {
			@Override
			public void onSystemTheme(int type) {
				heard.add("theme " + type);
			}
		});
		// Each value reaches its listener and is kept for its getter.
		auto.setCarplayConState(1);
		auto.setCarlifeConState(2);
		auto.setSystemTheme(3);
		hears("carplay 1", "carlife 2", "theme 3");
		assertEquals(1, auto.getCarplayConState());
		assertEquals(2, auto.getCarlifeConState());
		assertEquals(3, auto.getSystemTheme());
	}

	@Test
	public void mediaIsLaunchedThroughTheMediaAppsServicesAndActivities() throws Exception {
		// Clears earlier starts so that each getNextStartedService returns this test's launches,
		// in order.
		app().clearStartedServices();
		// A foreground launch carries launch type 2, and a background one 3.
		auto.launchRadio(AutoManager.FOREGROUND_LAUNCH);
		assertService(AutoConstants.RADIO_SERVICE_CLZ, 2, app().getNextStartedService());
		// Launching the multimedia package starts its media service with USB1 as source and MUSIC
		// as type.
		auto.launchNextNow(context(), "com.lorsato.multimedia", "com.lorsato.multimedia", AutoManager.BACKGROUND_LAUNCH);
		Intent media = app().getNextStartedService();
		assertService(AutoConstants.MEDIA_SERVICE_CLZ, 3, media);
		assertEquals(AutoConstants.MediaSource.USB1, media.getIntExtra(AutoConstants.MEDIA_START_SOURCE_KEY, 0));
		assertEquals(AutoConstants.MediaType.MUSIC, media.getIntExtra(AutoConstants.MEDIA_START_TYPE_KEY, 0));
		auto.launchNextNow(context(), "com.lorsato.cx62.bluetooth", "com.lorsato.cx62.bluetooth", AutoManager.FOREGROUND_LAUNCH);
		assertService(AutoConstants.BTMUSIC_SERVICE_CLZ, 2, app().getNextStartedService());

		// the music key goes to USB2 while it is ready, else on to BT music
		auto.setUsbMediaReady(AutoConstants.UsbMediaType.USB_MEDIA_2, AutoConstants.UsbMediaTypeState.MEDIA_READY);
		assertEquals(AutoConstants.UsbMediaTypeState.MEDIA_READY, auto.getUsbMediaReady(AutoConstants.UsbMediaType.USB_MEDIA_2));
		// With USB2 ready, the music key starts the USB2 music activity; once USB2 is ejected, it
		// starts BT music.
		auto.pressMusicKey();
		assertEquals(AutoConstants.PackageName.CLASS_MUSIC_USB2, nextStartedActivity().getComponent().getClassName());
		auto.setUsbMediaReady(AutoConstants.UsbMediaType.USB_MEDIA_2, AutoConstants.UsbMediaTypeState.MEDIA_EJECT);
		auto.pressMusicKey();
		assertEquals(AutoConstants.PackageName.CLASS_BTMUSIC, nextStartedActivity().getComponent().getClassName());

		auto.registerEnterMusicListener(new IEnterMusicListener.Stub() {
			@Override
			public void onEnterMusic() {
				heard.add("enter music");
			}
		});
		// enterMultiMedia is reported through the enter-music listener.
		auto.enterMultiMedia();
		hears("enter music");
		auto.setStopMediaPlay(true);
		assertTrue(auto.ShouldStopMediaPlay());
		auto.setStopMediaPlay(false);
		assertFalse(auto.ShouldStopMediaPlay());
	}

	@Test
	public void timeGoesToTheMcuAndItsSettingsAreKept() throws Exception {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.MARCH, 9, 17, 45, 30);
		// Calendar months count from 0, but the frame carries the month counting from 1 and the
		// year as only its last two digits, followed by hour, minute and second.
		auto.sendTimeToMcu(c.getTimeInMillis());
		sent(1, 0x0C, 26, 3, 9, 17, 45, 30);

		auto.setTimeEnable(true);
		assertTrue(auto.getTimeEnable());
		auto.setTimeMode(AutoConstants.TimeMode.TIME_MODE_24);
		assertEquals(AutoConstants.TimeMode.TIME_MODE_24, auto.getTimeMode());
		// Cleared first, so the assertion proves that syncGpsTime(true) is what sets it.
		AutoService.isFirstUpdateSystemUITime = false;
		auto.syncGpsTime(true);
		assertTrue(AutoService.isFirstUpdateSystemUITime);
	}

	@Test
	public void settingsAndDevicesReachWhereTheyAreKept() throws Exception {
		// Language and nation each go to the MCU, the CHINA language as 1 under sub id 0x23 and
		// the CHINA nation as 0 under 0x22, and both are kept in the service.
		auto.setDefaultLanguage(AutoConstants.LangType.CHINA);
		sent(1, 0x23, 1);
		auto.setDefaultNation(AutoConstants.NationalRegion.CHINA);
		sent(1, 0x22, 0);
		assertEquals(AutoConstants.LangType.CHINA, AutoService.getInstance().getLANG());
		assertEquals(AutoConstants.NationalRegion.CHINA, AutoService.getInstance().getNation());
		auto.setWifiConfigStatus(false);
		sent(1, 0x18, 0);
		// The PTC configuration is read back from the data FileUtil saved.
		FileUtil.saveInAutoData(FileUtil.KEY_PTC, 1);
		assertEquals(1, auto.getPTCConfig());

		auto.setWifiState(true);
		WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
		assertTrue(wifi.isWifiEnabled());
		// The OTG role is kept in shared preferences, while the OTG type goes to the MCU under sub
		// id 0x16.
		auto.switchOTGRoleMode(AutoManager.USB_ROLE_DEVICE);
		assertEquals(AutoManager.USB_ROLE_DEVICE, SharePreferenceUtil.getOTGRoleMode(context()));
		auto.setOtgType(AutoManager.OTG_TYPE_BIG_ELECTRIC);
		sent(1, 0x16, 1);
		auto.setVideoIsEnable(true);
		assertTrue(auto.getVideoIsEnable());
		auto.setVRvoice(AutoConstants.VrMode.VR_MIC);
		auto.restoreFactorySetting();
		// Factory reset is a broadcast limited to the "android" package.
		assertTrue(app().getBroadcastIntents().stream()
				.anyMatch(i -> "android.intent.action.FACTORY_RESET".equals(i.getAction()) && "android".equals(i.getPackage())));

		// The heartbeat goes out once at start and again after one second of looper time.
		auto.startHearBeat();
		sent(1, 0x05, 1);
		later(1000);
		sent(1, 0x05, 1);
		auto.stopHearBeat();
		// A frame may already be queued when stopping, so it is taken and the rest cleared before
		// checking that 3 s bring no more.
		mcu.expect(1, 0x05, 500);              // one may be on its way
		mcu.clear();
		later(3000);
		assertNull(mcu.expect(1, 0x05, 1500));

		LinkedBlockingQueue<byte[]> raw = new LinkedBlockingQueue<>();
		IMcuRawDataCallBack listener = new IMcuRawDataCallBack.Stub() {
			@Override
			public void onMcuRawData(byte[] rawData) {
				raw.add(rawData);
			}
		};
		auto.registerMcuRawDataListener(listener);
		// Raw listeners get whole frames, other frames included.
		mcu.send(1, 0x06, 0x5A);
		byte[] frame;
		// Skips frames until byte 5, the sub id, is 0x06; byte 7 is then the first payload byte.
		do {
			frame = raw.poll(3, TimeUnit.SECONDS);
			assertNotNull(frame);
		} while (frame[5] != 0x06);
		assertEquals(0x5A, frame[7]);
		// Unregistered so that later frames no longer reach this listener.
		auto.unregisterMcuRawDataListener(listener);
	}

	@Test
	public void authorisationFollowsTheChipWhichRefusesHere() {
		// The authorisation chip refuses on this machine, so all three checks report false.
		assertFalse(auto.isAuthorizationed());
		assertFalse(auto.getAlpuAuthResult());
		assertFalse(AutoService.getInstance().isLegalMachine());
	}
}
