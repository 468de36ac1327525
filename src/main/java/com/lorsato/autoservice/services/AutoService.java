package com.lorsato.autoservice.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lorsato.autoservice.CommJni.AutoDevice;
import com.lorsato.autoservice.CommJni.ShaDevice;
import com.lorsato.autoservice.DevicesModule.ExtenDevMCU;
import com.lorsato.autoservice.DevicesModule.ExternalDevModuleManager;
import com.lorsato.autoservice.MsgEventHandlerList.RequestMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.aidl.IMcuRawDataCallBack;
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.handlerThread.GatherMsgThread;
import com.lorsato.autoservice.handlerThread.McuMsgEmulate;
import com.lorsato.autoservice.handlerThread.SendMsgThread;
import com.lorsato.autoservice.interfaces.BCM_BCAN_1;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.utils.ActivityManagerUtils;
import com.lorsato.autoservice.utils.FileUtil;
import com.lorsato.autoservice.utils.HandlerModeKey;
import com.lorsato.autoservice.utils.SMKLog;
import com.lorsato.autoservice.utils.SettingsProviderMgr;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The system service: boots the MCU link and the sibling services, handles the MCU's system
 * group (1) and keeps the head unit's system state.
 */
public class AutoService extends IAutoManager.Stub {
	private static final String TAG = "AutoService";
	private static volatile AutoService mAutoService;

	public static boolean isFirstUpdateSystemUITime = true;
	private static boolean mBTCallOrEBCallActived = false;

	private static final int GrpID_System = 1;
	private static final int FOREGROUND_LAUNCH = 2;
	private static final int BACKGROUND_LAUNCH = 3;

	/** Handler of the MCU's system group; DispatchMsgThread hands it group-1 frames. */
	public Handler mHandler;
	private Handler mRawDataHandler;
	/** Power mode as the MCU last reported it (AutoConstants.PowerMode); 0 until it does. */
	public int powerMode = 0;

	private Context mContext;
	private boolean mSystemReady = false;
	private boolean mIsIncoming = false;
	private int mBtIncallState = AutoConstants.BtIncallState.CALL_STATE_TERMINATED;
	private boolean mBackLightClosed = false;
	private boolean mBackMode = false;
	private boolean mHandBrakeMode = false;
	private boolean mAvmExist = false;
	private boolean mOnlyAVM = false;
	private int mScreenSaved = 0;
	private boolean mSystemStarted = false;
	private boolean mAutoTerminalOnLine = false;
	private final HashMap<Integer, Integer> mCurrentAppStatus = new HashMap<Integer, Integer>();
	private final HashMap<Integer, Integer> mUsbMediaReady = new HashMap<Integer, Integer>();
	private final McuRawDataCallbackList mcuRawDataCallbackList = new McuRawDataCallbackList();

	public static AutoService getInstance() {
		if (mAutoService == null) {
			synchronized (AutoService.class) {
				if (mAutoService == null) {
					mAutoService = new AutoService();
					ServiceManager.addService(ServiceManager.AUTO_SERVICE, mAutoService);
				}
			}
		}
		return mAutoService;
	}

	private AutoService() {
		HandlerThread thread = new HandlerThread("AutoServiceThread");
		thread.start();
		mHandler = new SystemHandler(thread.getLooper());
		mRawDataHandler = new RawDataHandler(thread.getLooper());
		DispatchMsgThread.getInstance().registerHandler(mHandler, GrpID_System);
	}

	public void setContext(Context context) {
		mContext = context;
		AudioService.getInstance().setContext(context);
		KeyService.getInstance().setContext(context);
		context.registerReceiver(new McuMsgEmulate(), new IntentFilter(McuMsgEmulate.EMSG_ACTION),
				Context.RECEIVER_EXPORTED);
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public void systemReady() {
		synchronized (this) {
			if (mSystemReady) {
				return;
			}
			mSystemReady = true;
		}
		SMKLog.d(TAG, "systemReady");
		ExternalDevModuleManager.BuildAllExternalDevModule();
		// KeyService and AudioService bind a Handler to the thread that creates them
		final CountDownLatch created = new CountDownLatch(1);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				KeyService.getInstance();
				AudioService.getInstance();
				created.countDown();
			}
		});
		try {
			created.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		CanService.getInstance();
		RadioService.getInstance();
		AutoTerminalService.getInstance();
		UpdateService.getInstance();
		AutoTestService.getInstance();
		DispatchMsgThread.getInstance().registerRawDataHandler(mRawDataHandler);
		GatherMsgThread.getInstance().start();
		SendMsgThread.getInstance().start();
		DispatchMsgThread.getInstance().start();
		AutoTerminalService.getInstance().bootCompleteGetValue();
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_Ready, new byte[]{0x01});
	}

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
		BaseMessage msg = ExtenDevMCU.getExtenDevMCU().buildRequestMessage((byte) grp, (byte) sub, data.length);
		msg.setRequsetMessageCmd((byte) grp, (byte) sub);
		msg.setSequenceId();
		msg.setParamData(data);
		msg.setCompleteMsgData();
		RequestMsgList.getRequestMsgList(DevModulConstants.DEV_TYPE.MCU).addRequestEntry(msg);
	}

	class SystemHandler extends Handler {
		SystemHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != DispatchMsgThread.MSG_FROM_DISPATCH_THREAD) {
				return;
			}
			BaseMessage baseMessage = (BaseMessage) msg.obj;
			byte[] frame = baseMessage.getAllMsgDataToSend();
			int data0 = frame[MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA0_LOC.ordinal()];
			switch (baseMessage.getMessageSuId()) {
				case MessageMcuConstants.SubID_System.SubID_ModeChanged:
					powerMode = data0;
					SMKLog.d(TAG, "power mode = " + powerMode);
					break;
				case MessageMcuConstants.SubID_System.SubID_RearCamState:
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

		@Override
		public void handleMessage(Message msg) {
			byte[] frame = ((BaseMessage) msg.obj).getAllMsgDataToSend();
			synchronized (mcuRawDataCallbackList) {
				int n = mcuRawDataCallbackList.beginBroadcast();
				for (int i = 0; i < n; i++) {
					try {
						mcuRawDataCallbackList.getBroadcastItem(i).onMcuRawData(frame);
					} catch (RemoteException | NullPointerException e) {
						e.printStackTrace();
					}
				}
				mcuRawDataCallbackList.finishBroadcast();
			}
		}
	}

	class McuRawDataCallbackList extends RemoteCallbackList<IMcuRawDataCallBack> {
		@Override
		public void onCallbackDied(IMcuRawDataCallBack callback, Object cookie) {
			unregister(callback);
		}
	}

	@Override
	public void registerMcuRawDataListener(IMcuRawDataCallBack callback) {
		mcuRawDataCallbackList.register(callback);
	}

	@Override
	public void unregisterMcuRawDataListener(IMcuRawDataCallBack callback) {
		mcuRawDataCallbackList.unregister(callback);
	}

	@Override
	public int getPowerMode() {
		return powerMode;
	}

	/** The authentication chip's answer: 1 is an authorised head unit. */
	public boolean isLegalMachine() {
		return ShaDevice.isAuthorizationed() == 1;
	}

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
		mBtIncallState = state;
		mIsIncoming = state == AutoConstants.BtIncallState.CALL_STATE_INCOMING;
		setBTCallOrEBCallActived(state != AutoConstants.BtIncallState.CALL_STATE_TERMINATED);
	}

	@Override
	public int getBtIncallState() {
		return mBtIncallState;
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

	/** mode 0 auto, 1 day, 2 night; the day and night levels are kept for BCM_BCAN_1. */
	@Override
	public void setBackLight(int mode, int light) throws RemoteException {
		SettingsProviderMgr settings = SettingsProviderMgr.getInstances(mContext);
		if (mode == 1) {
			settings.saveIntData(BCM_BCAN_1.KEY_LIGHT_DAY_VALUE, light);
		} else if (mode == 2) {
			settings.saveIntData(BCM_BCAN_1.KEY_LIGHT_NIGHT_VALUE, light);
		}
		sendRawDataToMcu(GrpID_System, MessageMcuConstants.SubID_System.SubID_BackLightLL,
				new byte[]{(byte) mode, (byte) light});
	}

	@Override
	public boolean isBackMode() {
		return mBackMode;
	}

	public boolean isEnterBackMode() {
		return mBackMode;
	}

	public void setBackMode(boolean backMode) {
		mBackMode = backMode;
	}

	public void setHandBrakeMode(boolean handBrake) {
		mHandBrakeMode = handBrake;
	}

	public void setIsAvmExist(boolean exist) {
		mAvmExist = exist;
	}

	public void AVMModeChanged(boolean onlyAvm) {
		mOnlyAVM = onlyAvm;
	}

	public boolean isOnlyAVM() {
		return mOnlyAVM;
	}

	public boolean isSingalViedo() {
		return AutoDevice.GetIsVideoExit() == 1;
	}

	public int isScreenSaved() {
		return mScreenSaved;
	}

	/** Enters the screen save, or leaves it when it is on; the amplifier is muted meanwhile. */
	public void startScreenSave() {
		mScreenSaved = mScreenSaved == 1 ? 0 : 1;
		AudioService.getInstance().setAmpMuteWhileScreenSaved(mScreenSaved == 1);
	}

	@Override
	public boolean canShowAirCD() {
		return false;
	}

	public boolean getSystemStared() {
		return mSystemStarted;
	}

	@Override
	public int getCurrentAppStatus(int appType) {
		Integer status = mCurrentAppStatus.get(appType);
		return status == null ? 0 : status;
	}

	public boolean canLauncherUSB1Music() {
		return isUsbMediaReady(1);
	}

	public boolean canLauncherUSB2Music() {
		return isUsbMediaReady(2);
	}

	private boolean isUsbMediaReady(int mediaType) {
		Integer state = mUsbMediaReady.get(mediaType);
		return state != null && state == 1;
	}

	/** This service runs no restore of the last app after boot, so it is always finished. */
	public boolean isfinishstartResoreApp() {
		return true;
	}

	/** The mode key: goes on to the next media source. */
	public void launchNextApp() throws RemoteException {
		HandlerModeKey.NextModeApp next = HandlerModeKey.getInstance(mContext).getNextModeApp();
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
		if (last.className != null) {
			launchApp(last.packageName, last.className, last.launchType);
		}
	}

	private void launchApp(String packageName, String className, String launchType) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!HandlerModeKey.FOREGROUND_LAUNCH.equals(launchType)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra(AutoConstants.START_MODE_KEY, BACKGROUND_LAUNCH);
		} else {
			intent.putExtra(AutoConstants.START_MODE_KEY, FOREGROUND_LAUNCH);
		}
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAutoTerminalOnLine(boolean onLine) {
		mAutoTerminalOnLine = onLine;
	}

	/** Lets the next valid GPS time set the clock again. */
	@Override
	public void syncGpsTime(boolean status) throws RemoteException {
		if (status) {
			isFirstUpdateSystemUITime = true;
		}
	}

	/** Sets the system clock from GPS time and lets SystemUI's clock follow. */
	public void setTimeAndUpdateSystemUI(long millis) {
		SystemClock.setCurrentTimeMillis(millis);
		if (mContext != null) {
			mContext.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		}
	}

	/** Display language as the cluster asks for it. */
	public void setLanguage(int language) {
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
}
