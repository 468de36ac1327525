/*
 * Runs the head unit's system service behind the IAutoManager binder interface, linking apps to
 * the MCU. getInstance builds one instance and registers it with ServiceManager. The constructor
 * starts one handler thread shared by SystemHandler, which gets the MCU's system-group frames from
 * DispatchMsgThread, and RawDataHandler, which forwards frames to raw-data listeners. systemReady
 * runs the boot sequence once: it creates the sibling services, starts the gather, send and
 * dispatch threads and tells the MCU the system is ready. Binder setters store state in fields and
 * broadcast the change through one RemoteCallbackList per listener kind, and MCU requests are
 * queued by sendRawDataToMcu.
 */
package com.lorsato.autoservice.services;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lorsato.autoservice.CommJni.AutoDevice;
import com.lorsato.autoservice.CommJni.ShaDevice;
import com.lorsato.autoservice.CommJni.TinyMixCrl;
import com.lorsato.autoservice.DevicesModule.ExtenDevMCU;
import com.lorsato.autoservice.DevicesModule.ExternalDevModuleManager;
import com.lorsato.autoservice.MsgEventHandlerList.RequestMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.aidl.IAppStatusChangeListener;
import com.lorsato.autoservice.aidl.IAutoManager;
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
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.handlerThread.GatherMsgThread;
import com.lorsato.autoservice.handlerThread.McuMsgEmulate;
import com.lorsato.autoservice.handlerThread.SendMsgThread;
import com.lorsato.autoservice.interfaces.BCM_BCAN_1;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.utils.ActivityManagerUtils;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.FileUtil;
import com.lorsato.autoservice.utils.HandlerModeKey;
import com.lorsato.autoservice.utils.SMKLog;
import com.lorsato.autoservice.utils.SettingsProviderMgr;
import com.lorsato.autoservice.utils.SharePreferenceUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The system service: boots the MCU link and the sibling services, handles the MCU's system
 * group (1) and keeps the head unit's system state.
 */
public class AutoService extends IAutoManager.Stub {
	private static final String TAG = "AutoService";
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built instance
	 * to another thread.
	 */
	private static volatile AutoService mAutoService;

	/**
	 * Public and static so the GPS time code can read and clear it; syncGpsTime(true) sets it back
	 * to true.
	 */
	public static boolean isFirstUpdateSystemUITime = true;
	/**
	 * Static, so every caller of setBTCallOrEBCallActived shares one flag whatever instance it
	 * goes through; setBtIncallState keeps it in step with the call state.
	 */
	private static boolean mBTCallOrEBCallActived = false;

	/**
	 * Group id of the system group: SystemHandler is registered for it and most requests here are
	 * sent on it.
	 */
	private static final int GrpID_System = MessageMcuConstants.GRP_ID.GrpID_System;
	/**
	 * Put under START_MODE_KEY by launchApp for a foreground start; BACKGROUND_LAUNCH is used
	 * otherwise.
	 */
	private static final int FOREGROUND_LAUNCH = 2;
	private static final int BACKGROUND_LAUNCH = 3;
	/**
	 * The only message what-value SystemHandler handles besides frames from DispatchMsgThread;
	 * each one sends one heartbeat.
	 */
	private static final int MSG_HEART_BEAT = 1;
	/**
	 * Milliseconds between heartbeat frames while mHeartBeat is true.
	 */
	private static final long HEART_BEAT_INTERVAL = 1000;

	/** Handler of the MCU's system group; DispatchMsgThread hands it group-1 frames. */
	public Handler mHandler;
	/**
	 * Runs on the same looper as mHandler, so raw-data callbacks and system-group handling never
	 * run at the same time.
	 */
	private Handler mRawDataHandler;
	/** Power mode as the MCU last reported it (AutoConstants.PowerMode); 0 until it does. */
	public int powerMode = 0;

	/**
	 * Null until setContext; every method that reads it needs setContext to have run first.
	 */
	private Context mContext;
	/**
	 * Read and set under the instance lock in systemReady, so the boot sequence runs once even if
	 * two callers race.
	 */
	private boolean mSystemReady = false;
	/**
	 * True only while the last call state given to setBtIncallState was CALL_STATE_INCOMING.
	 */
	private boolean mIsIncoming = false;
	private int mBtIncallState = AutoConstants.BtIncallState.CALL_STATE_TERMINATED;
	private int mBtState = AutoConstants.BtState.STATE_OFF;
	private int mBtConnectionState = AutoConstants.BtConnectionState.STATE_DISCONNECTED;
	private int mBtBatteryLevel = 0;
	private int mBtCallFrontState = 0;
	private boolean mBackLightClosed = false;
	private int mBackLight = 0;
	private boolean mBackMode = false;
	private boolean mHandBrakeMode = false;
	private boolean mAvmExist = false;
	private boolean mOnlyAVM = false;
	private int mScreenSaved = 0;
	private boolean mScreenSavedOpened = false;
	private boolean mSystemStarted = false;
	private boolean mAutoTerminalOnLine = false;
	/**
	 * Volatile because startHearBeat and stopHearBeat write it on binder threads while
	 * SystemHandler reads it on the handler thread.
	 */
	private volatile boolean mHeartBeat = false;
	private boolean mStopMediaPlay = false;
	/**
	 * The last class name that reported RUN_FOREGROUND; empty until one does.
	 */
	private String mCurrentApp = "";
	private int mCarplayConState = 0;
	private int mCarlifeConState = 0;
	private int mSystemTheme = 0;
	/**
	 * The three version strings stay empty until the MCU sends the matching system-group frame.
	 */
	private String mMcuVersion = "";
	private String m8836Version = "";
	private String mWirelessChargVersion = "";
	/**
	 * Keyed by the class name passed to setAppStatus; each key holds the last status reported for
	 * it.
	 */
	private final HashMap<String, Integer> mAppStatus = new HashMap<String, Integer>();
	/**
	 * Keyed by app type; getCurrentAppStatus returns 0 for a type that was never set.
	 */
	private final HashMap<Integer, Integer> mCurrentAppStatus = new HashMap<Integer, Integer>();
	/**
	 * Keyed by USB media type; a missing key reads as not ready.
	 */
	private final HashMap<Integer, Integer> mUsbMediaReady = new HashMap<Integer, Integer>();

	/**
	 * One list per callback kind; each setter that changes state broadcasts through its own list
	 * only.
	 */
	private final Listeners<IMcuRawDataCallBack> mcuRawDataListeners = new Listeners<IMcuRawDataCallBack>();
	private final Listeners<IPowerModeChanged> powerModeListeners = new Listeners<IPowerModeChanged>();
	private final Listeners<IScreenSaveModeChanged> screenSaveListeners = new Listeners<IScreenSaveModeChanged>();
	private final Listeners<IBackModeChanged> backModeListeners = new Listeners<IBackModeChanged>();
	private final Listeners<IHandBrakeChanged> handBrakeListeners = new Listeners<IHandBrakeChanged>();
	private final Listeners<IAvmStatusChanged> avmListeners = new Listeners<IAvmStatusChanged>();
	private final Listeners<IAppStatusChangeListener> appStatusListeners = new Listeners<IAppStatusChangeListener>();
	private final Listeners<IHomeStatusChangeListener> homeStatusListeners = new Listeners<IHomeStatusChangeListener>();
	private final Listeners<INaviStatusListener> naviStatusListeners = new Listeners<INaviStatusListener>();
	private final Listeners<IBtCallStatusChangeListener> btCallListeners = new Listeners<IBtCallStatusChangeListener>();
	private final Listeners<IBtStatusChangeListener> btStatusListeners = new Listeners<IBtStatusChangeListener>();
	private final Listeners<IBtConnectStatusChangeListener> btConnectListeners = new Listeners<IBtConnectStatusChangeListener>();
	private final Listeners<IBtBatteryLevelChangeListener> btBatteryListeners = new Listeners<IBtBatteryLevelChangeListener>();
	private final Listeners<IBtCallFrontChangeListener> btCallFrontListeners = new Listeners<IBtCallFrontChangeListener>();
	private final Listeners<IEnterMusicListener> enterMusicListeners = new Listeners<IEnterMusicListener>();
	private final Listeners<ICarplayConnectStateChangeListener> carplayListeners = new Listeners<ICarplayConnectStateChangeListener>();
	private final Listeners<ICarlifeConnectStateChangeListener> carlifeListeners = new Listeners<ICarlifeConnectStateChangeListener>();
	private final Listeners<ISystemThemeChangeListener> systemThemeListeners = new Listeners<ISystemThemeChangeListener>();

	/**
	 * Double-checked locking: the unlocked check keeps later calls cheap and the locked check
	 * keeps two first callers from building two instances.
	 */
	public static AutoService getInstance() {
		if (mAutoService == null) {
			synchronized (AutoService.class) {
				if (mAutoService == null) {
					mAutoService = new AutoService();
					// Registration happens once, inside the lock, so ServiceManager never gets a
					// second instance under AUTO_SERVICE.
					ServiceManager.addService(ServiceManager.AUTO_SERVICE, mAutoService);
				}
			}
		}
		return mAutoService;
	}

	/**
	 * Private so the only way in is getInstance.
	 */
	private AutoService() {
		// The thread is started before getLooper is used, because getLooper waits for a running
		// thread's looper.
		HandlerThread thread = new HandlerThread("AutoServiceThread");
		thread.start();
		mHandler = new SystemHandler(thread.getLooper());
		mRawDataHandler = new RawDataHandler(thread.getLooper());
		// From here on DispatchMsgThread can route system-group frames to mHandler, though it only
		// runs after systemReady starts it.
		DispatchMsgThread.getInstance().registerHandler(mHandler, GrpID_System);
	}

	/**
	 * Hands the same context to AudioService and KeyService before anything else can use them.
	 */
	public void setContext(Context context) {
		mContext = context;
		AudioService.getInstance().setContext(context);
		KeyService.getInstance().setContext(context);
		// Exported so broadcasts from other packages with McuMsgEmulate.EMSG_ACTION reach the
		// emulator receiver.
		context.registerReceiver(new McuMsgEmulate(), new IntentFilter(McuMsgEmulate.EMSG_ACTION),
				Context.RECEIVER_EXPORTED);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Must not be called on AutoServiceThread itself: the await below would then block the very
	 * thread that has to run the posted creation.
	 */
	@Override
	public void systemReady() {
		// Only the check and the flag are locked, so the long boot sequence below runs outside the
		// lock; a second caller returns at once.
		synchronized (this) {
			if (mSystemReady) {
				return;
			}
			mSystemReady = true;
		}
		SMKLog.d(TAG, "systemReady");
		// Builds the external device modules first, so the MCU module exists before any request is
		// queued through ExtenDevMCU.
		ExternalDevModuleManager.BuildAllExternalDevModule();
		// KeyService and AudioService bind a Handler to the thread that creates them
		final CountDownLatch created = new CountDownLatch(1);
		// Runs both getInstance calls on AutoServiceThread, so their Handlers use that looper; the
		// latch holds this thread until they exist.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				KeyService.getInstance();
				AudioService.getInstance();
				created.countDown();
			}
		});
		// An interrupt ends the wait early and boot goes on; the interrupt flag is set again so
		// the caller can still see it.
		try {
			created.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Each sibling service is created once here; startService can also create them by name.
		CanService.getInstance();
		RadioService.getInstance();
		AutoTerminalService.getInstance();
		UpdateService.getInstance();
		AutoTestService.getInstance();
		// The raw-data handler is registered before DispatchMsgThread starts, so it is in place
		// when dispatching begins.
		DispatchMsgThread.getInstance().registerRawDataHandler(mRawDataHandler);
		GatherMsgThread.getInstance().start();
		SendMsgThread.getInstance().start();
		// Gather and send threads start before the dispatch thread, which hands their parsed
		// frames to registered handlers.
		DispatchMsgThread.getInstance().start();
		// Runs after all three message threads are started.
		AutoTerminalService.getInstance().bootCompleteGetValue();
		// The last step of boot: the ready frame with payload 1 is queued only once the send
		// thread is running.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_Ready, new byte[]{0x01});
	}

	/**
	 * Matches the name against ServiceManager's service names; an unknown or null name does
	 * nothing, since equals is called on the constants.
	 */
	@Override
	public void startService(String name) {
		if (ServiceManager.UPDATE_SERVICE.equals(name)) {
			UpdateService.getInstance();
		} else if (ServiceManager.AUTOTEST_SERVICE.equals(name)) {
			AutoTestService.getInstance();
		} else if (ServiceManager.CAN_SERVICE.equals(name)) {
			CanService.getInstance();
		} else if (ServiceManager.RADIO_SERVICE.equals(name)) {
			RadioService.getInstance();
		} else if (ServiceManager.TERMINAL_SERVICE.equals(name)) {
			AutoTerminalService.getInstance();
		}
	}

	/** Builds a request frame (AA 55 len 00 grp sub seq data xor) and queues it for SendMsgThread. */
	public void sendRawDataToMcu(int grp, int sub, byte[] data) {
		// The payload length sizes the frame, so data must not be null; a one-byte payload gives a
		// frame with one data byte.
		BaseMessage msg = ExtenDevMCU.getExtenDevMCU().buildRequestMessage((byte) grp, (byte) sub, data.length);
		msg.setRequsetMessageCmd((byte) grp, (byte) sub);
		msg.setSequenceId();
		msg.setParamData(data);
		// Called last, after the command, sequence number and payload are set, so the finished
		// frame holds all of them.
		msg.setCompleteMsgData();
		// The frame is only queued here; SendMsgThread sends it later, so this returns before the
		// MCU sees anything.
		RequestMsgList.getRequestMsgList(DevModulConstants.DEV_TYPE.MCU).addRequestEntry(msg);
	}

	/**
	 * Runs on AutoServiceThread; handles both the heartbeat timer and the system-group frames
	 * DispatchMsgThread posts.
	 */
	class SystemHandler extends Handler {
		SystemHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Each heartbeat message sends one frame and schedules the next one, forming a chain
			// that lasts while mHeartBeat is true.
			if (msg.what == MSG_HEART_BEAT) {
				// Once stopHearBeat clears the flag, the next pending message sends nothing and
				// does not reschedule, so the chain ends there.
				if (mHeartBeat) {
					sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_HearBeat, new byte[]{0x01});
					sendEmptyMessageDelayed(MSG_HEART_BEAT, HEART_BEAT_INTERVAL);
				}
				return;
			}
			// Any message that is neither a heartbeat nor from DispatchMsgThread is ignored.
			if (msg.what != DispatchMsgThread.MSG_FROM_DISPATCH_THREAD) {
				return;
			}
			// The frame object is cast without a check; only DispatchMsgThread messages get here.
			BaseMessage baseMessage = (BaseMessage) msg.obj;
			byte[] frame = baseMessage.getAllMsgDataToSend();
			// The byte at the data0 position is sign-extended to int, so 0x02 gives 2 but 0x80
			// gives -128.
			int data0 = frame[MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA0_LOC.ordinal()];
			switch (baseMessage.getMessageSuId()) {
				case MessageMcuConstants.SubID_System.SubID_ModeChanged:
					// The raw first data byte becomes the power mode; listeners get it right
					// after, on this thread.
					powerMode = data0;
					SMKLog.d(TAG, "power mode = " + powerMode);
					powerModeListeners.tell(l -> l.onPowerMode(powerMode));
					break;
				case MessageMcuConstants.SubID_System.SubID_McuVersion:
					// The data section of the frame is read as ASCII text; versions of the 8836
					// and the wireless charger are read the same way.
					mMcuVersion = CommonTools.byteArrayToASCII(CommonTools.getMcuDataSub(frame));
					break;
				case MessageMcuConstants.SubID_System.SubID_8836_VERSION:
					m8836Version = CommonTools.byteArrayToASCII(CommonTools.getMcuDataSub(frame));
					break;
				case MessageMcuConstants.SubID_System.SubID_WIRELESS_CHARG_VERSION:
					mWirelessChargVersion = CommonTools.byteArrayToASCII(CommonTools.getMcuDataSub(frame));
					break;
				case MessageMcuConstants.SubID_System.SubID_RearCamState:
					// Only data0 == 1 means the rear camera is on; any other value turns back mode
					// off.
					setBackMode(data0 == 1);
					break;
				case MessageMcuConstants.SubID_System.SubID_HAND_BRAKE:
					setHandBrakeMode(data0 == 1);
					break;
				default:
					break;
			}
		}
	}

	/** Hands every dispatched MCU frame to the raw-data listeners. */
	class RawDataHandler extends Handler {
		RawDataHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Handles every message it gets as a frame, without checking what.
		 */
		@Override
		public void handleMessage(Message msg) {
			// Effectively final, so the lambda below can capture the same frame for every
			// listener.
			byte[] frame = ((BaseMessage) msg.obj).getAllMsgDataToSend();
			mcuRawDataListeners.tell(l -> l.onMcuRawData(frame));
		}
	}

	/**
	 * Lets the lambdas passed to tell throw RemoteException, which the broadcast loop then catches
	 * per listener.
	 */
	interface Call<T> {
		void on(T listener) throws RemoteException;
	}

	/** The listeners of one kind; a dead one is dropped. */
	static class Listeners<T extends IInterface> extends RemoteCallbackList<T> {
		/**
		 * Called by RemoteCallbackList when a registered listener's process dies; the dead binder
		 * is taken off the list.
		 */
		@Override
		public void onCallbackDied(T callback, Object cookie) {
			unregister(callback);
		}

		/** Tells every listener; one broadcast at a time, as RemoteCallbackList needs. */
		synchronized void tell(Call<T> call) {
			// beginBroadcast returns how many listeners are in the snapshot; with none the loop is
			// skipped and finishBroadcast still runs.
			int n = beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					call.on(getBroadcastItem(i));
				} catch (RemoteException | NullPointerException e) {
					// A failing listener is only logged, so the loop goes on and the remaining
					// listeners are still told.
					e.printStackTrace();
				}
			}
			finishBroadcast();
		}
	}

	/**
	 * Every register and unregister below goes to its own RemoteCallbackList, which keys entries
	 * by the listener's binder, so registering the same binder again leaves one entry.
	 */
	@Override
	public void registerMcuRawDataListener(IMcuRawDataCallBack callback) {
		mcuRawDataListeners.register(callback);
	}

	@Override
	public void unregisterMcuRawDataListener(IMcuRawDataCallBack callback) {
		mcuRawDataListeners.unregister(callback);
	}

	@Override
	public void registerPowermodeChangeListener(IPowerModeChanged listener) {
		powerModeListeners.register(listener);
	}

	@Override
	public void unregisterPowermodeChangeListener(IPowerModeChanged listener) {
		powerModeListeners.unregister(listener);
	}

	@Override
	public void registerScreenSaveModeListener(IScreenSaveModeChanged listener) {
		screenSaveListeners.register(listener);
	}

	@Override
	public void unregisterScreenSaveModeListener(IScreenSaveModeChanged listener) {
		screenSaveListeners.unregister(listener);
	}

	@Override
	public void registerBackModeListener(IBackModeChanged listener) {
		backModeListeners.register(listener);
	}

	@Override
	public void unregisterBackModeListener(IBackModeChanged listener) {
		backModeListeners.unregister(listener);
	}

	@Override
	public void registerHandBrakeListener(IHandBrakeChanged listener) {
		handBrakeListeners.register(listener);
	}

	@Override
	public void unregisterHandBrakeListener(IHandBrakeChanged listener) {
		handBrakeListeners.unregister(listener);
	}

	@Override
	public void registerAvmStatusChangeListener(IAvmStatusChanged listener) {
		avmListeners.register(listener);
	}

	@Override
	public void unregisterAvmStatusChangeListener(IAvmStatusChanged listener) {
		avmListeners.unregister(listener);
	}

	@Override
	public void registerAppStatusChangeListener(IAppStatusChangeListener listener) {
		appStatusListeners.register(listener);
	}

	@Override
	public void unregisterAppStatusChangeListener(IAppStatusChangeListener listener) {
		appStatusListeners.unregister(listener);
	}

	@Override
	public void registerHomeStatusChangeListener(IHomeStatusChangeListener listener) {
		homeStatusListeners.register(listener);
	}

	@Override
	public void unregisterHomeStatusChangeListener(IHomeStatusChangeListener listener) {
		homeStatusListeners.unregister(listener);
	}

	@Override
	public void registerNaviStatusListener(INaviStatusListener listener) {
		naviStatusListeners.register(listener);
	}

	@Override
	public void unregisterNaviStatusListener(INaviStatusListener listener) {
		naviStatusListeners.unregister(listener);
	}

	@Override
	public void registerBtCallStatusChangeListener(IBtCallStatusChangeListener listener) {
		btCallListeners.register(listener);
	}

	@Override
	public void unregisterBtCallStatusChangeListener(IBtCallStatusChangeListener listener) {
		btCallListeners.unregister(listener);
	}

	@Override
	public void registerBtStatusChangeListener(IBtStatusChangeListener listener) {
		btStatusListeners.register(listener);
	}

	@Override
	public void unregisterBtStatusChangeListener(IBtStatusChangeListener listener) {
		btStatusListeners.unregister(listener);
	}

	@Override
	public void registerBtConnectStatusChangeListener(IBtConnectStatusChangeListener listener) {
		btConnectListeners.register(listener);
	}

	@Override
	public void unregisterBtConnectStatusChangeListener(IBtConnectStatusChangeListener listener) {
		btConnectListeners.unregister(listener);
	}

	@Override
	public void registerBtBatteryLevelChangeListener(IBtBatteryLevelChangeListener listener) {
		btBatteryListeners.register(listener);
	}

	@Override
	public void unregisterBtBatteryLevelChangeListener(IBtBatteryLevelChangeListener listener) {
		btBatteryListeners.unregister(listener);
	}

	@Override
	public void registerBtCallFrontChangeListener(IBtCallFrontChangeListener listener) {
		btCallFrontListeners.register(listener);
	}

	@Override
	public void unregisterBtCallFrontChangeListener(IBtCallFrontChangeListener listener) {
		btCallFrontListeners.unregister(listener);
	}

	@Override
	public void registerEnterMusicListener(IEnterMusicListener listener) {
		enterMusicListeners.register(listener);
	}

	@Override
	public void unregisterEnterMusicListener(IEnterMusicListener listener) {
		enterMusicListeners.unregister(listener);
	}

	@Override
	public void registerCarplayConStateChangeListener(ICarplayConnectStateChangeListener listener) {
		carplayListeners.register(listener);
	}

	@Override
	public void unregisterCarplayConStateChangeListener(ICarplayConnectStateChangeListener listener) {
		carplayListeners.unregister(listener);
	}

	@Override
	public void registerCarlifeConStateChangeListener(ICarlifeConnectStateChangeListener listener) {
		carlifeListeners.register(listener);
	}

	@Override
	public void unregisterCarlifeConStateChangeListener(ICarlifeConnectStateChangeListener listener) {
		carlifeListeners.unregister(listener);
	}

	@Override
	public void registerSystemThemeChangeListener(ISystemThemeChangeListener listener) {
		systemThemeListeners.register(listener);
	}

	@Override
	public void unregisterSystemThemeChangeListener(ISystemThemeChangeListener listener) {
		systemThemeListeners.unregister(listener);
	}

	/**
	 * Returns the last value from a ModeChanged frame, or 0 when none has arrived.
	 */
	@Override
	public int getPowerMode() {
		return powerMode;
	}

	/** Tells the MCU to shut down now. */
	@Override
	public void fastShutdown() {
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_FAST_SHUTDOWN, new byte[]{0x01});
	}

	/** The MCU's heartbeat: SubID_HearBeat every HEART_BEAT_INTERVAL ms until stopHearBeat. */
	@Override
	public void startHearBeat() {
		// The flag is set before the first message is sent, so the first heartbeat run sees it as
		// true.
		mHeartBeat = true;
		// Removing pending heartbeats first keeps repeated starts from running two chains at once.
		mHandler.removeMessages(MSG_HEART_BEAT);
		mHandler.sendEmptyMessage(MSG_HEART_BEAT);
	}

	@Override
	public void stopHearBeat() {
		// Only clears the flag; a message already queued still runs once and then stops the chain.
		mHeartBeat = false;
	}

	/** The authentication chip's answer: 1 is an authorised head unit. */
	public boolean isLegalMachine() {
		// Any return value other than 1, such as 0 or an error code, counts as not authorised.
		return ShaDevice.isAuthorizationed() == 1;
	}

	@Override
	public boolean isAuthorizationed() {
		return isLegalMachine();
	}

	@Override
	public boolean getAlpuAuthResult() {
		return isLegalMachine();
	}

	/**
	 * Static and unsynchronized; the last writer wins.
	 */
	public static void setBTCallOrEBCallActived(boolean actived) {
		mBTCallOrEBCallActived = actived;
	}

	public boolean isBTCallOrEBCallActived() {
		return mBTCallOrEBCallActived;
	}

	public boolean getIsIncoming() {
		return mIsIncoming;
	}

	/** The BT phone's call state (AutoConstants.BtIncallState): a call is on until it terminates. */
	@Override
	public void setBtIncallState(int state) {
		// All three steps run for each call, even when the state has not changed, and listeners
		// are always told.
		mBtIncallState = state;
		// Example: CALL_STATE_INCOMING sets this true and marks a call active;
		// CALL_STATE_TERMINATED sets it false and the call inactive.
		mIsIncoming = state == AutoConstants.BtIncallState.CALL_STATE_INCOMING;
		// Any state other than CALL_STATE_TERMINATED, outgoing or active as well as incoming,
		// counts as a call.
		setBTCallOrEBCallActived(state != AutoConstants.BtIncallState.CALL_STATE_TERMINATED);
		btCallListeners.tell(l -> l.onBtIncallState(state));
	}

	@Override
	public int getBtIncallState() {
		return mBtIncallState;
	}

	/** AutoConstants.BtState */
	@Override
	public void setBtState(int state) {
		mBtState = state;
		btStatusListeners.tell(l -> l.onBtState(state));
	}

	@Override
	public int getBtState() {
		return mBtState;
	}

	/** AutoConstants.BtConnectionState */
	@Override
	public void setBtConnectionState(int state) {
		mBtConnectionState = state;
		btConnectListeners.tell(l -> l.onBtConnectionState(state));
	}

	@Override
	public int getBtConnectionState() {
		return mBtConnectionState;
	}

	@Override
	public void setBtBatteryLevel(int level) {
		mBtBatteryLevel = level;
		btBatteryListeners.tell(l -> l.onBtBatteryLevel(level));
	}

	@Override
	public int getBtBatteryLevel() {
		return mBtBatteryLevel;
	}

	/** 0 the call screen is in the background, 1 in front. */
	@Override
	public void setBtCallFrontState(int state) {
		mBtCallFrontState = state;
		btCallFrontListeners.tell(l -> l.onBtCallFrontState(state));
	}

	@Override
	public int getBtCallFrontState() {
		return mBtCallFrontState;
	}

	/**
	 * Turns the default adapter on for true and off for false; the adapter reports the outcome
	 * through its own broadcasts, not through this method.
	 */
	@Override
	public void openBt(boolean onOff) {
		if (onOff) {
			BluetoothAdapter.getDefaultAdapter().enable();
		} else {
			BluetoothAdapter.getDefaultAdapter().disable();
		}
	}

	/** Whether BT music is there for the mode key to switch to. */
	@Override
	public void setBtMusicStatus(boolean status) {
		HandlerModeKey.getInstance(mContext).onModeAppSwitchConditionChange(AutoConstants.PackageName.CLASS_BTMUSIC, status);
	}

	/** A configuration of this unit: kept in produceMode.json and told to the MCU. */
	private void setConfig(String key, byte subId, int value) {
		// The file is written before the frame is queued, so the stored value is in place even if
		// the MCU never answers.
		FileUtil.saveInAutoData(key, value);
		// Only the low eight bits of value reach the MCU; for example 300 is sent as 44.
		sendRawDataToMcu(GrpID_System, subId, new byte[]{(byte) value});
	}

	@Override
	public void setBTConfigStatus(boolean enable) {
		setConfig(FileUtil.KEY_BT, MessageMcuConstants.SubID_System.SubID_BT_CONFIG_STATUS, enable ? 1 : 0);
	}

	@Override
	public void setWifiConfigStatus(boolean enable) {
		setConfig(FileUtil.KEY_WIFI, MessageMcuConstants.SubID_System.SubID_WIFI_CONFIG_STATUS, enable ? 1 : 0);
	}

	@Override
	public void setFcwConfigStatus(boolean fcw) {
		setConfig(FileUtil.KEY_FCW, MessageMcuConstants.SubID_System.SubID_FCW_CONFIG_STATUS, fcw ? 1 : 0);
	}

	/** Configured unless set off. */
	@Override
	public boolean getFcwConfigStatus() {
		// Any stored value but 0 reads as configured.
		return FileUtil.getProduceValue(FileUtil.KEY_FCW) != 0;
	}

	@Override
	public void setBsdConfigStatus(boolean bsd) {
		setConfig(FileUtil.KEY_BSD, MessageMcuConstants.SubID_System.SubID_BSD_CONFIG_STATUS, bsd ? 1 : 0);
	}

	/** Configured unless set off. */
	@Override
	public boolean getBsdConfigStatus() {
		return FileUtil.getProduceValue(FileUtil.KEY_BSD) != 0;
	}

	@Override
	public void setDefaultLanguage(int lang) {
		setConfig(FileUtil.KEY_LANG, MessageMcuConstants.SubID_System.SubID_LANG_CONFIG_STATUS, lang);
	}

	@Override
	public void setDefaultNation(int nation) {
		setConfig(FileUtil.KEY_NATION, MessageMcuConstants.SubID_System.SubID_NATION_CONFIG_STATUS, nation);
	}

	@Override
	public int getPTC() {
		return FileUtil.getProduceValue(FileUtil.KEY_PTC);
	}

	@Override
	public boolean isBackLightClosed() {
		return mBackLightClosed;
	}

	@Override
	public void openBackLight() throws RemoteException {
		AutoDevice.backLightEnable(1);
		mBackLightClosed = false;
	}

	@Override
	public void closeBackLight() {
		AutoDevice.backLightEnable(0);
		mBackLightClosed = true;
	}

	/** mode 0 auto, 1 day, 2 night; the day and night levels are kept for BCM_BCAN_1. */
	@Override
	public void setBackLight(int mode, int light) throws RemoteException {
		SettingsProviderMgr settings = SettingsProviderMgr.getInstances(mContext);
		// Mode 1 stores the level as the day value and mode 2 as the night value; mode 0 or any
		// other mode stores nothing but still sets and sends the level.
		if (mode == 1) {
			settings.saveIntData(BCM_BCAN_1.KEY_LIGHT_DAY_VALUE, light);
		} else if (mode == 2) {
			settings.saveIntData(BCM_BCAN_1.KEY_LIGHT_NIGHT_VALUE, light);
		}
		// Kept whatever the mode, so getBackLight returns the last level sent, not the stored day
		// or night value.
		mBackLight = light;
		// Two data bytes, mode then level; for example mode 1, level 5 sends {1, 5}.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_BackLightLL,
				new byte[]{(byte) mode, (byte) light});
	}

	@Override
	public int getBackLight() {
		return mBackLight;
	}

	/** mode 0 auto, 1 day, 2 night */
	@Override
	public void setLightMode(int mode) {
		// Only saved in settings; no frame goes to the MCU here.
		SettingsProviderMgr.getInstances(mContext).saveLampState(mode);
	}

	@Override
	public boolean isBackMode() {
		return mBackMode;
	}

	/**
	 * Same value as isBackMode.
	 */
	public boolean isEnterBackMode() {
		return mBackMode;
	}

	/**
	 * Called by SystemHandler on a RearCamState frame; listeners are told on every call, even when
	 * the mode is the same.
	 */
	public void setBackMode(boolean backMode) {
		mBackMode = backMode;
		backModeListeners.tell(l -> l.onBackMode(backMode));
	}

	/** Lets the MCU show the rear camera on reverse, or not. */
	@Override
	public void enableReverse(boolean option) {
		// Uses the same SubID_RearCamState that SystemHandler reads incoming camera state from;
		// here it carries 1 or 0.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_RearCamState, new byte[]{(byte) (option ? 1 : 0)});
	}

	/**
	 * Called by SystemHandler on a HAND_BRAKE frame; listeners are told on every call.
	 */
	public void setHandBrakeMode(boolean handBrake) {
		mHandBrakeMode = handBrake;
		handBrakeListeners.tell(l -> l.onHandBrakeMode(handBrake));
	}

	@Override
	public boolean isHandBrakeMode() {
		return mHandBrakeMode;
	}

	public void setIsAvmExist(boolean exist) {
		mAvmExist = exist;
	}

	@Override
	public boolean IsAvmExist() {
		return mAvmExist;
	}

	/**
	 * Sets the flag that getOpenAorD reads, then tells the AVM listeners.
	 */
	public void AVMModeChanged(boolean onlyAvm) {
		mOnlyAVM = onlyAvm;
		avmListeners.tell(l -> l.onAVMModeChanged(onlyAvm));
	}

	public boolean isOnlyAVM() {
		return mOnlyAVM;
	}

	/** AutoConstants.AorDmode */
	@Override
	public int getOpenAorD() {
		// Example: after AVMModeChanged(true) this returns AVM_OPENED, otherwise DEFAULT.
		return mOnlyAVM ? AutoConstants.AorDmode.AVM_OPENED : AutoConstants.AorDmode.DEFAULT;
	}

	public boolean isSingalViedo() {
		// Only a native result of 1 counts as a video signal.
		return AutoDevice.GetIsVideoExit() == 1;
	}

	public int isScreenSaved() {
		return mScreenSaved;
	}

	/** Enters the screen save, or leaves it when it is on; the amplifier is muted meanwhile. */
	public void startScreenSave() {
		// Toggle: 0 becomes 1 and 1 becomes 0; any other stored value would become 1.
		mScreenSaved = mScreenSaved == 1 ? 0 : 1;
		// Mutes the amplifier when entering (1) and unmutes when leaving (0), before listeners
		// hear of the change.
		AudioService.getInstance().setAmpMuteWhileScreenSaved(mScreenSaved == 1);
		// The lambda reads the field when each listener is called, here the value just set.
		screenSaveListeners.tell(l -> l.onScreenSaveMode(mScreenSaved));
	}

	/** The screen saver's picture is up. */
	@Override
	public void setScreenSavedOpened(boolean enable) {
		mScreenSavedOpened = enable;
	}

	@Override
	public boolean isScreenSavedOpened() {
		return mScreenSavedOpened;
	}

	/** The air conditioning's display can show over the screen saver's picture without leaving the screen save. */
	@Override
	public boolean canShowAirCD() {
		// Reads the same flag as isScreenSavedOpened.
		return mScreenSavedOpened;
	}

	/**
	 * Only sets a flag that getSystemStared reads; it is never cleared here.
	 */
	@Override
	public void setLauncherIsStart() {
		mSystemStarted = true;
	}

	public boolean getSystemStared() {
		return mSystemStarted;
	}

	/** An app's screen (class name) reports AutoConstants.AppStatus; the one in front is the current app. */
	@Override
	public void setAppStatus(String className, String title, int status) {
		// Each call overwrites the class's previous status.
		mAppStatus.put(className, status);
		// Only RUN_FOREGROUND changes the current app; a later background status for that class
		// leaves it named as current.
		if (status == AutoConstants.AppStatus.RUN_FOREGROUND) {
			mCurrentApp = className;
		}
		// HandlerModeKey gets each status so it can track which audio app is active for the mode
		// key.
		HandlerModeKey.getInstance(mContext).setCurrentAudioAppStatus(className, status);
		appStatusListeners.tell(l -> l.onAppStatus(className, title, status));
	}

	/**
	 * The lookup uses the class name keys from setAppStatus, so it hits only when the same string
	 * is passed; an unknown key gives 0.
	 */
	@Override
	public int getAppStatus(String pkgName) {
		Integer status = mAppStatus.get(pkgName);
		return status == null ? 0 : status;
	}

	@Override
	public String getCurrenApp() {
		return mCurrentApp;
	}

	/** An app that holds the audio focus it asked for. */
	@Override
	public boolean isHighPriorityAppRunning() {
		// True when any tracked app's last status is REQUESTED_AUDIOFOCUS.
		return mAppStatus.containsValue(AutoConstants.AppStatus.REQUESTED_AUDIOFOCUS);
	}

	@Override
	public void setHomeStatus(boolean status) {
		homeStatusListeners.tell(l -> l.onHomeStatus(status));
	}

	/** type AutoConstants.NaviType */
	@Override
	public void setNaviStatus(int type, boolean enable) {
		// Only on or off is stored; the navigation type goes to listeners but is not saved.
		SettingsProviderMgr.getInstances(mContext).saveNaviStatus(enable ? 1 : 0);
		naviStatusListeners.tell(l -> l.onNaviStatus(type, enable));
	}

	@Override
	public boolean getNaviStatus() {
		return SettingsProviderMgr.getInstances(mContext).getNaviStatus() == 1;
	}

	/** appType AutoConstants.AppType, status AutoConstants.CurrentAppStatus */
	@Override
	public void setCurrentAppStatus(int appType, int status) {
		// Stored only; no listener is told.
		mCurrentAppStatus.put(appType, status);
	}

	@Override
	public int getCurrentAppStatus(int appType) {
		Integer status = mCurrentAppStatus.get(appType);
		return status == null ? 0 : status;
	}

	@Override
	public void setCarplayConState(int state) {
		mCarplayConState = state;
		carplayListeners.tell(l -> l.onCarplayConState(state));
	}

	@Override
	public int getCarplayConState() {
		return mCarplayConState;
	}

	@Override
	public void setCarlifeConState(int state) {
		mCarlifeConState = state;
		carlifeListeners.tell(l -> l.onCarlifeConState(state));
	}

	@Override
	public int getCarlifeConState() {
		return mCarlifeConState;
	}

	@Override
	public void setSystemTheme(int type) {
		mSystemTheme = type;
		systemThemeListeners.tell(l -> l.onSystemTheme(type));
	}

	@Override
	public int getSystemTheme() {
		return mSystemTheme;
	}

	/** AutoConstants.UsbMediaType, AutoConstants.UsbMediaTypeState */
	@Override
	public void setUsbMediaReady(int mediaType, int state) {
		mUsbMediaReady.put(mediaType, state);
	}

	@Override
	public int getUsbMediaReady(int mediaType) {
		Integer state = mUsbMediaReady.get(mediaType);
		// A media type never set reads as MEDIA_UNREADY.
		return state == null ? AutoConstants.UsbMediaTypeState.MEDIA_UNREADY : state;
	}

	public boolean canLauncherUSB1Music() {
		return isUsbMediaReady(AutoConstants.UsbMediaType.USB_MEDIA_1);
	}

	public boolean canLauncherUSB2Music() {
		return isUsbMediaReady(AutoConstants.UsbMediaType.USB_MEDIA_2);
	}

	private boolean isUsbMediaReady(int mediaType) {
		Integer state = mUsbMediaReady.get(mediaType);
		// Only exactly MEDIA_READY counts; a missing entry or any other state is not ready.
		return state != null && state == AutoConstants.UsbMediaTypeState.MEDIA_READY;
	}

	@Override
	public void setStopMediaPlay(boolean status) {
		mStopMediaPlay = status;
	}

	@Override
	public boolean ShouldStopMediaPlay() {
		return mStopMediaPlay;
	}

	/** This service runs no restore of the last app after boot, so it is always finished. */
	public boolean isfinishstartResoreApp() {
		return true;
	}

	/** The mode key: goes on to the next media source. */
	public void launchNextApp() throws RemoteException {
		HandlerModeKey.NextModeApp next = HandlerModeKey.getInstance(mContext).getNextModeApp();
		// When HandlerModeKey has no next app, or no class for it, nothing is launched.
		if (next != null && next.className != null) {
			launchApp(next.packageName, next.className, next.launchType);
		}
	}

	/** The music key: goes on to the next source after the one on top. */
	@Override
	public void pressMusicKey() throws RemoteException {
		String top = ActivityManagerUtils.getInstance().getTopActivity(mContext);
		HandlerModeKey.LastSourceApp last = HandlerModeKey.getInstance(mContext)
				.getLastSourceApp(top, HandlerModeKey.FOREGROUND_LAUNCH);
		// A source with no class name launches nothing.
		if (last.className != null) {
			launchApp(last.packageName, last.className, last.launchType);
		}
	}

	@Override
	public void enterMultiMedia() {
		enterMusicListeners.tell(l -> l.onEnterMusic());
	}

	@Override
	public void launchRadio(int launchType) {
		launcherRadio(launchType);
	}

	/** launchType FOREGROUND_LAUNCH or BACKGROUND_LAUNCH; the started service shows itself or not. */
	public void launcherRadio(int launchType) {
		// Starts the radio service with the launch type as an extra; launcherBTMusic and
		// launcherMultiMedia work the same way.
		mContext.startService(mediaIntent(AutoConstants.RADIO_SERVICE_PKG, AutoConstants.RADIO_SERVICE_CLZ, launchType));
	}

	public void launcherBTMusic(int launchType) {
		mContext.startService(mediaIntent(AutoConstants.BTMUSIC_SERVICE_PKG, AutoConstants.BTMUSIC_SERVICE_CLZ, launchType));
	}

	/** source AutoConstants.MediaSource, type AutoConstants.MediaType */
	public void launcherMultiMedia(int launchType, int source, int type) {
		Intent intent = mediaIntent(AutoConstants.MEDIASERVICE_PKG, AutoConstants.MEDIA_SERVICE_CLZ, launchType);
		intent.putExtra(AutoConstants.MEDIA_START_SOURCE_KEY, source);
		intent.putExtra(AutoConstants.MEDIA_START_TYPE_KEY, type);
		mContext.startService(intent);
	}

	private Intent mediaIntent(String packageName, String className, int launchType) {
		// Each media intent carries ACTION_MODE, an explicit component and the int launch type
		// under START_MODE_KEY.
		Intent intent = new Intent(AutoConstants.ACTION_MODE);
		intent.setClassName(packageName, className);
		intent.putExtra(AutoConstants.START_MODE_KEY, launchType);
		return intent;
	}

	private void launchApp(String packageName, String className, String launchType) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// launchType is a string compared to HandlerModeKey.FOREGROUND_LAUNCH; any other value,
		// null included, gives a background start without animation and mode 3.
		if (!HandlerModeKey.FOREGROUND_LAUNCH.equals(launchType)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra(AutoConstants.START_MODE_KEY, BACKGROUND_LAUNCH);
		} else {
			intent.putExtra(AutoConstants.START_MODE_KEY, FOREGROUND_LAUNCH);
		}
		// A failed start, such as a missing activity, is only logged and the call returns
		// normally.
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAutoTerminalOnLine(boolean onLine) {
		mAutoTerminalOnLine = onLine;
	}

	/** time in ms; the MCU gets the local date and time: year - 2000, month, day, hour, minute, second. */
	@Override
	public void sendTimeToMcu(long time) {
		// Local time zone: the fields below come from the calendar's default zone.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Six bytes; Calendar's months start at 0, so January is sent as 1, and the year minus
		// 2000 fits the byte.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_SET_TIME, new byte[]{
				(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
				(byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)});
	}

	@Override
	public void setTimeEnable(boolean enable) {
		SettingsProviderMgr.getInstances(mContext).saveTimeEnable(enable);
	}

	@Override
	public boolean getTimeEnable() {
		return SettingsProviderMgr.getInstances(mContext).getTimeEnable();
	}

	/** AutoConstants.TimeMode */
	@Override
	public void setTimeMode(int mode) {
		SettingsProviderMgr.getInstances(mContext).saveTimeMode(mode);
	}

	@Override
	public int getTimeMode() {
		return SettingsProviderMgr.getInstances(mContext).getTimeMode();
	}

	/** Lets the next valid GPS time set the clock again. */
	@Override
	public void syncGpsTime(boolean status) throws RemoteException {
		if (status) {
			// Only true does anything; false leaves the flag as it is.
			isFirstUpdateSystemUITime = true;
		}
	}

	/** Sets the system clock from GPS time and lets SystemUI's clock follow. */
	public void setTimeAndUpdateSystemUI(long millis) {
		// Sets the wall clock; the broadcast below is what tells other components the time has
		// changed.
		SystemClock.setCurrentTimeMillis(millis);
		// Without a context the clock is still set, but no broadcast is sent.
		if (mContext != null) {
			mContext.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		}
	}

	/** Display language as the cluster asks for it. */
	public void setLanguage(int language) {
		// Saved in settings rather than in produceMode.json, unlike setDefaultLanguage, and sent
		// on its own subId.
		SettingsProviderMgr.getInstances(mContext).saveLANG(language);
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_SET_LANGUAGE, new byte[]{(byte) language});
	}

	/** Default language of this unit, -1 when none is configured. */
	public int getLANG() {
		return FileUtil.getProduceValue(FileUtil.KEY_LANG);
	}

	/** Default region of this unit, -1 when none is configured. */
	public int getNation() {
		return FileUtil.getProduceValue(FileUtil.KEY_NATION);
	}

	/** AutoConstants.VrMode, for the mixer */
	@Override
	public void setVRvoice(int type) {
		TinyMixCrl.TinyMixsetVrMode(type);
	}

	@Override
	public void setWifiState(boolean enable) {
		((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enable);
	}

	/** usbRoleMode 0 host, 1 device */
	@Override
	public void switchOTGRole(int usbRoleMode) {
		// The native switch comes first; the role is then saved in preferences.
		AutoDevice.switchOTGRole(usbRoleMode);
		SharePreferenceUtil.insertOTGRoleMode(mContext, usbRoleMode);
	}

	/** type 0 communication, 1 high-current charging */
	@Override
	public void setOtgType(int type) {
		// The type is sent as one byte.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_OTG_USB_IPAD, new byte[]{(byte) type});
	}

	@Override
	public void setDriveVideoEnable(boolean enable) {
		SettingsProviderMgr.getInstances(mContext).saveDriveCanVideo(enable);
	}

	@Override
	public boolean getDriveVideoEnabled() {
		return SettingsProviderMgr.getInstances(mContext).getDriveCanVideo();
	}

	/** Asks Android for a factory reset. */
	@Override
	public void restoreFactorySetting() {
		// Scoped to the android package and flagged foreground so the platform handles it
		// promptly.
		Intent intent = new Intent("android.intent.action.FACTORY_RESET");
		intent.setPackage("android");
		intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
		mContext.sendBroadcast(intent);
	}

	/** versionType 1 MCU, 2 hardware, 3 air conditioning, 4 TW8836, 5 wireless charger */
	@Override
	public String getVersion(int versionType) {
		switch (versionType) {
			// Type 3 and any value not listed below return an empty string.
			case 1:
				return mMcuVersion;
			case 2:
				return Build.HARDWARE;
			case 4:
				return m8836Version;
			case 5:
				return mWirelessChargVersion;
			default:
				return "";
		}
	}

	@Override
	public String get8836Version() {
		return m8836Version;
	}

	@Override
	public String getMCUVersion() {
		return mMcuVersion;
	}

	@Override
	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getSystemVersion() {
		return Build.DISPLAY;
	}

	@Override
	public String getUbootVersion() {
		return Build.BOOTLOADER;
	}

	@Override
	public String getAppVersion() {
		try {
			// Returns this app's versionName; an empty string when its package cannot be found.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Nothing on this unit reports the GPS, deck, BT or RTK versions or a checksum. */
	@Override
	public String getGPSVersion() {
		return "";
	}

	@Override
	public String getDeckVersion() {
		return "";
	}

	@Override
	public String getBTVersion() {
		return "";
	}

	@Override
	public String getRTKVersion() {
		return "";
	}

	@Override
	public String getChecksum() {
		return "";
	}

	/** The VIN, kept in produceMode.json and told to the MCU as text. */
	@Override
	public void setVIN(String vin) {
		FileUtil.saveNumInAutoData(FileUtil.KEY_VIN, vin);
		// The VIN's bytes in the platform default charset, UTF-8 on Android, form the payload, so
		// the frame length follows the string's byte count.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_SET_VIN, vin.getBytes());
	}

	@Override
	public String getVIN() {
		return FileUtil.getProduceModeValue(FileUtil.KEY_VIN);
	}

	/** The serial number (PDID), kept in produceMode.json and told to the MCU as text. */
	@Override
	public void setSN(String sn) {
		FileUtil.saveNumInAutoData(FileUtil.KEY_SN_PDID, sn);
		// Sent the same way as the VIN; only the VIN and SN go to the MCU.
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_SET_PDID, sn.getBytes());
	}

	@Override
	public String getSN() {
		return FileUtil.getProduceModeValue(FileUtil.KEY_SN_PDID);
	}

	@Override
	public void setUUID(String uuid) {
		// UUID, production date and component number are only stored in produceMode.json; no frame
		// goes to the MCU.
		FileUtil.saveNumInAutoData(FileUtil.KEY_UUID, uuid);
	}

	@Override
	public String getUUID() {
		return FileUtil.getProduceModeValue(FileUtil.KEY_UUID);
	}

	@Override
	public void setDateInProduced(String date) {
		FileUtil.saveNumInAutoData(FileUtil.KEY_DIP, date);
	}

	@Override
	public String getDateInProduced() {
		return FileUtil.getProduceModeValue(FileUtil.KEY_DIP);
	}

	@Override
	public void setComponentNum(String num) {
		FileUtil.saveNumInAutoData(FileUtil.KEY_CNN, num);
	}

	@Override
	public String getComponentNum() {
		return FileUtil.getProduceModeValue(FileUtil.KEY_CNN);
	}
}
