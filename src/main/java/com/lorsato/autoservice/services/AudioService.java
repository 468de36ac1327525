/*
 * Keeps one binder-exposed audio manager that tracks the active audio source and a cached level
 * per stream type. It turns volume, mute, balance and EQ requests into short byte frames sent
 * through AutoService.sendRawDataToMcu, and mirrors some of them onto Android's AudioManager, the
 * TinyMixCrl mixer and AutoDevice. Public methods run on caller threads and share static state
 * such as streamVolume, mSystemAudioType and mCurrentAudioType; openStreamVolume and
 * closeStreamVolume take lock, and the two volume setters take ctlVollock. Deferred work goes to
 * an AudioHandler on its own "AudioThread" looper, which also runs a 20 ms self-rescheduling poll
 * that turns queued volume requests into injected key events. getInstance creates and publishes
 * the service, and setContext must run before any path that reaches mContext.
 */
package com.lorsato.autoservice.services;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.lorsato.autoservice.CommJni.AutoDevice;
import com.lorsato.autoservice.CommJni.TinyMixCrl;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.aidl.IAudioEQListener;
import com.lorsato.autoservice.aidl.IAudioManager;
import com.lorsato.autoservice.aidl.IAudioSRCListener;
import com.lorsato.autoservice.aidl.IAudioTypeStatusListener;
import com.lorsato.autoservice.aidl.IAudioVolumeChangedListener;
import com.lorsato.autoservice.aidl.IAudioVolumeMuteListener;
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.utils.SMKLog;
import com.lorsato.autoservice.utils.SettingsProviderMgr;
import com.lorsato.autoservice.utils.SpeedVolumeControl;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioService extends IAudioManager.Stub {
	private static final String TAG = "AudioService";
	/**
	 * Created lazily by getInstance; the constructor then starts the handler thread and the poll
	 * loop.
	 */
	private static AudioService mAudioService;
	/**
	 * Most paths fetch this again from mContext before use, but MSG_RESET_MEDIA_VOLUME and
	 * openStreamVolume(10) read it as it is, so they depend on one of those earlier assignments.
	 */
	private static volatile AudioManager systemAudioManger;
	/**
	 * MCU group passed to most sendRawDataToMcu calls here, and the key under which mHandler is
	 * registered with DispatchMsgThread.
	 */
	private int GrpID = MessageMcuConstants.GRP_ID.GrpID_Audio;
	/**
	 * Written only by setAmpMute and read only by isAmpMute(); no MCU frame is sent for it.
	 */
	private boolean isAmpMute = false;
	/**
	 * AudioHandler bound to the "AudioThread" looper; created in initHandler before the
	 * constructor registers it with DispatchMsgThread.
	 */
	public Handler mHandler;
	/**
	 * "what" codes that AudioHandler.handleMessage switches on; code 0 is sent to parserProtocol
	 * instead.
	 */
	public static final int MSG_VOLUME_BY_VEHICLE_SPEED = 1;
	public static final int MSG_SAVE_VOLUME = 3;
	public static final int MSG_SEND_VOLUME = 4;
	public static final int MSG_VR_VOLUME = 5;
	public static final int MSG_SEND_VOLUME_CANCEL = 6;
	public static final int MSG_SEND_VOLUME_DOWNEND = 7;
	public static final int MSG_SEND_VOLUME_UPEND = 8;
	public static final int MSG_RECOVERY_AUDIO_PARAMETER = 9;
	public static final int MSG_SET_EQ_LONDNESS = 10;
	public static final int MSG_SET_MUTE_RADIO = 11;
	public static final int MSG_REOPEN_RADIO = 12;
	public static final int MSG_RESET_MEDIA_VOLUME = 13;
	public static final int MSG_UNMOUNT_VOLUME = 14;
	public static final int MSG_SET_ANDROID_VOLUME = 15;
	public static final int MSG_SET_ANDROID_VOLUME_MUTE = 16;
	public static final int MSG_SAVE_AUDIO_TYPE = 17;
	/**
	 * Static and null until setContext runs; muteNavi, setNaviVolume, setVolumeWhileNavi,
	 * setMediaVolumeMute and several handler cases dereference it.
	 */
	private static Context mContext;
	private int mEQCount = 14;
	/**
	 * Last mode passed to setSDVC; the value that survives a restart is read back from settings by
	 * getSDVC.
	 */
	private int mSDVC = 0;
	/**
	 * Written when stream type 4 is set through setStreamVolumeByKey or setCurrentStreamVolume.
	 */
	private int mTBOXVolume = 0;
	private int mAudioType  = 0;
	/**
	 * Source type last opened through openStreamVolume (types 10, 8, 2 and 17 excluded) or set by
	 * setCurrentAudioType; 0 means nothing has been set yet, and getCurrentAudioType then falls
	 * back to the persisted type.
	 */
	private static int mCurrentAudioType = 0;
	private static int mLastAudioType = 6;
	/**
	 * Index into streamVolume that volume keys and setVolumeTo act on: 2 while a phone stream is
	 * open, 8 while navigation is open, 3 for source 3, otherwise 6. It also picks the maximum: 6
	 * gives 31, 2 gives 25, any other value gives 10.
	 */
	private static int mSystemAudioType = 6;
	/**
	 * Holds the previous mSystemAudioType, saved just before openStreamVolume switches it to 8 or
	 * 2.
	 */
	private static int mLastSystemAudioType = 0;
	/**
	 * Key code that handlerKeyEvent injects; set by upAndDownVolume, setVolumeTo, setVolumeMute
	 * and setSystemVolume before the poll sends the key.
	 */
	private static int mCurrentKeyCode = 0;
	/**
	 * Target level for currentVol_fornavi when a media-type source opens, and the STREAM_MUSIC
	 * level pushed by initVolume and MSG_RESET_MEDIA_VOLUME.
	 */
	private static int mDefaultMediaVolume = 31;//默认音量
	private static boolean bkeyUp = false;
	/**
	 * Set by setStreamVolumeMute. setVolumeMute does nothing when the requested state already
	 * matches it, and getStreamVolumeMute returns it when the cached level is not 0.
	 */
	private static boolean bMute = false;
	/**
	 * Created in getInstance; handlerKeyEvent uses it to inject volume key events synchronously.
	 */
	private static Instrumentation mInstrumentation;
	private int GrpID_System = MessageMcuConstants.GRP_ID.GrpID_System; 
	/**
	 * Cached EQ band levels returned by getEQ; they stay 0 until setEQ or setGEQType writes them.
	 */
	private int dataTreble ;
	private int dataBaritone ;
	private int dataBass ;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that first calls getInstance; mVolumeLongPress and mVolumeDown are posted to it.
	 */
	public Handler mSendKeyHandler;
	/**
	 * Key presses still to inject for setVolumeTo; MSG_SEND_VOLUME lowers it by one and stops at
	 * -1, and mVolumeLongPress stops repeating once it is 0 or less.
	 */
	public static int count = 0;
	/**
	 * One-shot flag set by setVolumeTo and cleared by vrCountsendVolumeCtl when that method starts
	 * the long-press runnable on the next poll.
	 */
	public boolean countSend = false;
	/**
	 * Double-checked creation: the first call builds the service (starting its thread and timers),
	 * registers it with ServiceManager under TAG and creates the Instrumentation used for key
	 * injection.
	 */
	public static AudioService getInstance() {
		if (mAudioService == null) {
			synchronized (AudioService.class) {
				if (mAudioService == null) {
					mAudioService = new AudioService();
					ServiceManager.addService(TAG, mAudioService);
					mInstrumentation = new Instrumentation();
				}
			}
		}
		return mAudioService;
	}

	/**
	 * Set by handlerKeyEvent: true when the tracked level is already 0 and the key is volume-down,
	 * or already 31 and the key is volume-up.
	 */
	private static boolean  bCanSendKey = false;
	/**
	 * Steps left for the mVolumeDown fade; openStreamVolume(8) sets it from the navigation and
	 * media levels, and each step lowers it by one.
	 */
	private static int reduceVolume ;
	/**
	 * True while mVolumeDown is writing levels, cleared when mVolumeUp finishes; the speed-volume
	 * loop and setSDVC skip their own volume writes while it is set, so they do not overwrite a
	 * fade step.
	 */
	private boolean isMeidaVolumeFadingInOrOut = false;

	/**
	 * Turns a base media level into a speed-compensated level for the current gala mode.
	 */
	private SpeedVolumeControl mSpeedVolumeControl;
	/**
	 * Level that mVolumeUp climbs back to: it stops once upVolume is at least currentVol_fornavi.
	 * It is also the value sent by setRadioVolumeWhileNavi from MSG_UNMOUNT_VOLUME while bUped is
	 * false.
	 */
	private static int upVolume = 4 ;
	private static int maxMediaVolume = 31;
	private static int maxPhoneVolume = 25;
	private static int maxNaviVolume = 10;
	/**
	 * Set to 1 when source 1 or 7 opens and to 0 for the other sources.
	 */
	private static int vol_tag = 0;

	/**
	 * Raised by openStreamVolume when the source changes; the MSG_VR_VOLUME poll clears it and
	 * calls setCurrentAudioType, which persists the type through MSG_SAVE_AUDIO_TYPE.
	 */
	public boolean audioTypeChanged = false;
	/**
	 * True from openStreamVolume(2) until closeStreamVolume(2). While set, setCurrentStreamVolume
	 * adds 10 to the mixer value and a radio source that opens only sets shouldTurnRadio instead
	 * of switching the channel.
	 */
	public boolean phoneAudioOpened = false;
	public static int mediaVol_fornavi = 0;
	public static int ReduceCount = 6;
	/**
	 * Settings key read by MSG_SET_EQ_LONDNESS with a default of 1, so loudness is switched on
	 * when the key has never been stored.
	 */
	public static final String KEY_EQ_LONDNESS_MODE = "eq_londness";
	/**
	 * Cached level per stream type, indexed directly by the type number (valid indices 0..19).
	 * -1000 marks "not loaded yet", and getStreamVolume then reads the persisted value instead.
	 */
	private static int[] streamVolume = {
			-1000,-1000,-1000,
			-1000,-1000,-1000,
			-1000,-1000,-1000,
			-1000,-1000,-1000,
			-1000,-1000,-1000,
			-1000,-1000,-1000,
			-1000,-1000
	};
	private static int[] naviVolume = {
			 0,3,9,10,13,15,17,19,20,21,
			 22,25,41,43,45,46,48,49,50,51,
			 52,54,55,56,57,60,61,62,63,64,
			 65,66
	};
	/**
	 * Maps a phone level 0..25 to the byte sent to the MCU while mSystemAudioType is 2; its 26
	 * entries match maxPhoneVolume. Example: level 10 is sent as 13.
	 */
	private static int[] phoneVolume = {
			 0,1,2,3,4,5,6,8,10,12,
			 13,15,16,17,18,20,21,22,23,24,
			 25,26,27,28,30,31
	};
	private static int[] fmVolume = {
			 0,145,150,155,160,165,170,180,190,200,
			 210,220,230,240,250,260,270,275,280,285,
			 290,295,300,305,310,314,318,322,326,330,
			 334,338
	};
	/**
	 * 32 entries, one per media level 0..31. setStreamVolume uses it as the range check, and
	 * setCurrentStreamVolume writes the entry to mixer control 0; example: level 9 writes 105.
	 */
	private static int[] mediaVolume = {
			 0,42,74,36,55,65,78,88,98,105,
			 111,117,123,129,135,141,148,153,159,163,
			 167,171,175,177,179,181,183,185,187,189,
			 191,191
	};
	private static int[][] priVolume = {mediaVolume,fmVolume};
	private static int[] frontVolume = {
			7,6,5,4,3,2,1,0,0,0,
			0,0,0,0,0
	};
	private static int[] rearVolume = {
			0,0,0,0,0,0,0,0,1,2,
			3,4,5,6,7
	};
	private static int[] leftVolume = {
			0,0,0,0,0,0,0,0,1,2,
			3,4,5,6,7
	};
	private static int[] rightVolume = {
			7,6,5,4,3,2,1,0,0,0,
			0,0,0,0,0
	};
	private static int[] geqVolume = {
			0,1,1,2,3,4,5,6,7,8,9,10,10,11,12
	};
	private static int[] geqVolumeS = {
			12,11,10,10,9,8,7,6,5,4,3,2,1,1,0
	};
	/**
	 * Listener lists fed by the broadcast methods; each subclass below drops a listener whose
	 * process dies.
	 */
	private AudioTypeStatusCallbackList audioTypeStatusCallbackList = new AudioTypeStatusCallbackList();
	private VolumeChangedCallbackList volumeChangedCallbackList =  new VolumeChangedCallbackList();
	private EQChangedCallbackList eqChangedCallbackList = new EQChangedCallbackList();
	private SRCChangedCallbackList srcChangedCallbackList = new SRCChangedCallbackList();
	private VolumeMuteCallbackList volumeMuteCallbackList = new VolumeMuteCallbackList();
	/**
	 * Set by upAndDownVolume and consumed by vrsendVolumeCtl over two poll ticks, counted in
	 * vrCrlCount.
	 */
	private boolean bVrCrl = false;
	/**
	 * Set by setVolumeMute and consumed by vrVolumeMuteCtl on the next poll tick.
	 */
	private boolean bVrMuteCrl = false;
	/**
	 * Tracks whether muteNavi last muted STREAM_NOTIFICATION; muteNavi returns early when asked
	 * for the state it already holds.
	 */
	private boolean bNaviMuted = false;
	private int vrCrlCount = 0;
	/**
	 * Private so that getInstance is the only way in. initHandler has to run first, because
	 * mHandler is registered with DispatchMsgThread and used for the first poll message right
	 * after it.
	 */
	private AudioService()
	{
		initHandler();
		mSendKeyHandler = new Handler();
		DispatchMsgThread.getInstance().registerHandler(mHandler, GrpID);
		// Starts the MSG_VR_VOLUME poll; after this first 120 ms delay the handler reschedules it
		// every 20 ms.
		mHandler.sendEmptyMessageDelayed(MSG_VR_VOLUME, 120);
	}

	/**
	 * Repeats every 300 ms while count is above 0, asking AudioHandler to inject one key each
	 * time, then cancels itself through MSG_SEND_VOLUME_CANCEL. Example: count 3 gives three runs
	 * that each post MSG_SEND_VOLUME (count 3→2→1→0) and a fourth run that cancels.
	 */
	private final Runnable mVolumeLongPress = new Runnable()
	{
		@Override
		public void run()
		{
			SMKLog.d(TAG,"============================================== count: " + count);
			SMKLog.d(TAG,"mVolumeLongPress() count: " + count);
			if(count <= 0) {
				mHandler.sendEmptyMessageDelayed(MSG_SEND_VOLUME_CANCEL, 10);
			} else {
				mHandler.sendEmptyMessageDelayed(MSG_SEND_VOLUME, 10);
				mSendKeyHandler.postDelayed(mVolumeLongPress, 300);
			}
		}
	};

	/**
	 * Creates the AudioThread looper and its handler. The two messages delayed by 5 s restore the
	 * speed-volume mode and the loudness setting from settings once startup has settled.
	 */
	void initHandler() {
		HandlerThread thread = new HandlerThread("AudioThread");
		thread.start();
		mHandler = new AudioHandler(thread.getLooper());
		mHandler.sendEmptyMessageDelayed(MSG_RECOVERY_AUDIO_PARAMETER,5000);
		mHandler.sendEmptyMessageDelayed(MSG_SET_EQ_LONDNESS,5000);
		mSpeedVolumeControl = new SpeedVolumeControl();
	}

    /**
     * Reads the stored level for stream types 6, 2, 8 and 3 (cache first, settings if not yet
     * loaded) and writes each one back through setStreamVolume, so the MCU and Android receive the
     * saved levels; finally it pushes the default level to STREAM_MUSIC.
     */
    public void initVolume(){
	    // With isOpen true this sends channel byte 0 and mutes Android output through AutoDevice;
	    // it does nothing while navibopen is set.
	    ctrlRadioSearchStream(true);
	    int volume = 0;
        try {
            // If this read throws, volume keeps the value from the previous stream; a value
            // outside 0..31 is then dropped by setStreamVolume's range check.
            volume = getStreamVolume(6);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            setStreamVolume(6,volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            volume = getStreamVolume(2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            setStreamVolume(2,volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            volume = getStreamVolume(8);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            setStreamVolume(8,volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            volume = getStreamVolume(3);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            setStreamVolume(3,volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		setVolumeWhileNavi(mDefaultMediaVolume);
    }

	@Override
	public void upAndDownVolume(int type) {
		if (type == 1){
			mCurrentKeyCode = KeyEvent.KEYCODE_VOLUME_UP;
		}else
			mCurrentKeyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
		bVrCrl = true;
	}

	public boolean getMuteNavi()
	{
		SMKLog.d("xx","getMuteNavi() bNaviMuted: " + bNaviMuted);
		return bNaviMuted;
	}

	/**
	 * Mutes or unmutes STREAM_NOTIFICATION. Phone and VR opens call it with true and their closes
	 * call it with false; repeating the current state does nothing.
	 */
	public void muteNavi(boolean state)
	{
		SMKLog.d("xx","muteNavi() state: " + state);
		SMKLog.d("xx","muteNavi() bNaviMuted: " + bNaviMuted);
		if(state == bNaviMuted)
		{
			return;
		}
		bNaviMuted = state;
		systemAudioManger =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		systemAudioManger.setStreamMute(AudioManager.STREAM_NOTIFICATION,state);
	}

	/**
	 * Applies a level to STREAM_NOTIFICATION with no flags, so no system volume UI appears; 0 is
	 * dropped and the stream keeps its previous level.
	 */
	public void setNaviVolume(int volume)
	{
		systemAudioManger =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		SMKLog.d("xx","setNaviVolume() volume: " + volume);
		if(volume == 0)
		{
			return;
		}
		systemAudioManger.setStreamVolume(AudioManager.STREAM_NOTIFICATION,volume,0);
	}

	/**
	 * Runs on every poll tick; while bVrCrl is set it schedules one MSG_SEND_VOLUME per tick, and
	 * after the second tick it clears the flag, so each upAndDownVolume call gives two key
	 * injections.
	 */
	public void vrsendVolumeCtl(){
		if (bVrCrl) {
			vrCrlCount ++;
			mHandler.sendEmptyMessageDelayed(MSG_SEND_VOLUME, 220);
			if (vrCrlCount >= 2)
			{
				bVrCrl = false;
				vrCrlCount = 0;
			}
		}
	}

	/**
	 * Starts the long-press runnable once per setVolumeTo call; the runnable then repeats until
	 * count runs out.
	 */
	public void vrCountsendVolumeCtl(){
		if (countSend) {
			mSendKeyHandler.postDelayed(mVolumeLongPress, 300);
			countSend = false;
		}
	}

	/**
	 * Schedules a single injection of the mute key requested by setVolumeMute.
	 */
	public void vrVolumeMuteCtl(){
		if (bVrMuteCrl) {
			mHandler.sendEmptyMessageDelayed(MSG_SEND_VOLUME,220);
			bVrMuteCrl = false;
		}
	}

	/**
	 * Turns an absolute target into key presses: the direction comes from comparing Vol with the
	 * cached level of mSystemAudioType, and count holds the distance. Example: cached 12 and Vol 5
	 * give volume-down with count 7; an equal target gives down with count 0, which cancels on the
	 * first run.
	 */
	@Override
	public void setVolumeTo(int Vol)
	{
		SMKLog.d(TAG,"setVolumeTo() mSystemAudioType: " + mSystemAudioType);
		if(streamVolume[mSystemAudioType] < Vol){
			mCurrentKeyCode = KeyEvent.KEYCODE_VOLUME_UP;
			count = Vol - streamVolume[mSystemAudioType];
		}else
		{
			mCurrentKeyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
			count = streamVolume[mSystemAudioType] - Vol;
		}
		SMKLog.d(TAG,"setVolumeTo() count: " + count);
		countSend = true;
	}

	/**
	 * Queues one mute-key toggle, but only when the requested state differs from bMute; bMute
	 * itself is not changed here.
	 */
	@Override
	public void setVolumeMute(boolean bstate){
		if (bstate == bMute) {
			return;
		}
		mCurrentKeyCode = KeyEvent.KEYCODE_VOLUME_MUTE;
		bVrMuteCrl = true;
	}

	/**
	 * Switches the MCU audio channel for navigation: closing sends byte 1 and unmutes Android
	 * output, opening sends byte 0 and mutes it. AMP_MUTE byte 1 goes out first (only when the
	 * screen-blank mute is off and power mode is WORKING), and MSG_UNMOUNT_VOLUME 30 ms later
	 * restores the level and sends byte 2, so the switch happens while the amplifier is muted.
	 */
	public void ctrlNaviStreamVolume(boolean isOpen) {

		int subID = 0;
		byte[] msgData = new byte[1];
		if (!isOpen) {
			msgData[0] = 1;
		} else {
			msgData[0] = 0;
		}
		byte[] mutemsgData = new byte[1];
		mutemsgData[0] = 1;
		if(!muteByBackSc && (AutoService.getInstance().getPowerMode()==AutoConstants.PowerMode.WORKING))
		{
			AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_AMP_MUTE, mutemsgData);
		}
		if(msgData[0]==1)
		{
			muteAndroidVolume(false);
		}else
		{
			muteAndroidVolume(true);
		}
		subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_CHANNEL;
		SMKLog.d(TAG, "ctrlNaviStreamVolume() msgData: " + msgData[0]);
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
		mHandler.sendEmptyMessageDelayed(MSG_UNMOUNT_VOLUME,30);
	}

    public void setAndroidVolumeMute(boolean mute){
    }

	/**
	 * Reads the persisted key-sound setting each time; any stored value other than 0 counts as on.
	 */
	@Override
	public boolean getIsKeySoundOpen(){
		boolean value = false;
		if (SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getKeySound() ==0){
			value = false;
		}else
			value = true;
		return value;
	}

	/**
	 * In-memory copy written by setKeySoundOpen; getIsKeySoundOpen reads settings instead of this
	 * field.
	 */
	public static boolean isKeySoundOpened = false;

	@Override
	public void setKeySoundOpen(boolean value){
		isKeySoundOpened = value;
		if(isKeySoundOpened){
			SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveKeySound(1);
		}else
			SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveKeySound(0);
	}

	/**
	 * Sends SubID_KEY_SOUND with byte 0 when the persisted key-sound setting is on.
	 */
	@Override
	public void playKeySound(){
		if (!getIsKeySoundOpen())
			return;
		int subID = 0;
		byte[] msgData = new byte[1];
		subID = MessageMcuConstants.SubID_Audio.SubID_KEY_SOUND;
		msgData[0] = 0;
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
	}
	/**
	 * Same sequence as ctrlNaviStreamVolume (amplifier mute, Android mute, channel byte, delayed
	 * MSG_UNMOUNT_VOLUME), with a 60 ms delay before the amplifier is released.
	 */
	public void ctrlPhoneStreamVolume(boolean isOpen) {
		int subID = 0;
		byte[] msgData = new byte[1];
		if (!isOpen) {
			msgData[0] = 1;
		} else {
			msgData[0] = 0;
		}
		byte[] mutemsgData = new byte[1];
		mutemsgData[0] = 1;
		if(!muteByBackSc && (AutoService.getInstance().getPowerMode()==AutoConstants.PowerMode.WORKING))
		{
			AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_AMP_MUTE, mutemsgData);
		}
		if(msgData[0]==1)
		{
			muteAndroidVolume(false);
		}else
		{
			muteAndroidVolume(true);
		}
		subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_CHANNEL;
		SMKLog.d(TAG,"ctrlPhoneStreamVolume() msgData: "+msgData[0]);
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
		mHandler.sendEmptyMessageDelayed(MSG_UNMOUNT_VOLUME,60);
	}

	public boolean isAndroidMute = false;

	/**
	 * Same sequence again with a 150 ms delay, but it returns before sending anything while
	 * navigation holds the channel (navibopen).
	 */
	public void ctrlRadioSearchStream(boolean isOpen) {
		if (navibopen){
			return;
		}
		int subID = 0;
		byte[] msgData = new byte[1];
		if (!isOpen) {
			msgData[0] = 1;
		} else {
			msgData[0] = 0;
		}
		byte[] mutemsgData = new byte[1];
		mutemsgData[0] = 1;
		if(!muteByBackSc && (AutoService.getInstance().getPowerMode()==AutoConstants.PowerMode.WORKING))
		{
			AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_AMP_MUTE, mutemsgData);
		}
		if(msgData[0]==1)
		{
			muteAndroidVolume(false);
		}else
		{
			muteAndroidVolume(true);
		}
		subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_CHANNEL;
		SMKLog.d(TAG,"ctrlRadioSearchStream() msgData: "+msgData[0]);
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
		mHandler.sendEmptyMessageDelayed(MSG_UNMOUNT_VOLUME,150);
	}

	/**
	 * Passes the mute state to AutoDevice.enableMute as 1 or 0, and skips the call when
	 * isAndroidMute already matches.
	 */
	public void muteAndroidVolume(boolean mute) {
		if (isAndroidMute == mute) {
			return;
		}
		isAndroidMute = mute;
		SMKLog.d(TAG, "muteAndroidVolume() mute: " + mute);
		SMKLog.d(TAG, "muteAndroidVolume() isAndroidMute: " + isAndroidMute);
		if (mute) {
			AutoDevice.enableMute(1);
		} else {
			AutoDevice.enableMute(0);
		}
	}

	/**
	 * Chooses the channel byte from the stream type: for 1 and 7 it follows isOpen (1 open, 0
	 * closed), and for the other listed types it is 0. Closing anything but 1 or 7 returns before
	 * sending. Byte 1 unmutes Android output and byte 0 mutes it. No amplifier mute goes out here,
	 * but MSG_UNMOUNT_VOLUME still sends byte 2 afterwards: 450 ms later for type 16, 60 ms later
	 * otherwise.
	 */
	public void ctrlStreamVolume(boolean isOpen, int streamType) {
		int subID = 0;
		byte[] msgData = new byte[1];
		boolean isRadio = false;
		switch (streamType) {
			case 1:
			case 7:
				subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_CHANNEL;
				if (isOpen) {
					msgData[0] = 1;
				} else {
					msgData[0] = 0;
				}
				isRadio = true;
				break;
			case 2:
			case 3:
			case 6:
			case 10:
			case 13:
			case 14:
			case 16:
				subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_CHANNEL;
				msgData[0] = 0;
				break;
			default:
				break;
		}
		if (!isOpen && !isRadio) {
			SMKLog.d(TAG, "ctrlStreamVolume() not radio close stream: ");
			return;
		}
		SMKLog.d(TAG, "ctrlStreamVolume() msgData: " + msgData[0]);
		byte[] mutemsgData = new byte[1];
		mutemsgData[0] = 1;
		SMKLog.d(TAG, "ctrlStreamVolume() muteByBackSc: " + muteByBackSc);
		SMKLog.d(TAG, "ctrlStreamVolume() getPowerMode: " + AutoService.getInstance().getPowerMode());
		if (msgData[0] == 1) {
			muteAndroidVolume(false);
		} else {
			muteAndroidVolume(true);
		}
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
		if (streamType == 16) {
			mHandler.sendEmptyMessageDelayed(MSG_UNMOUNT_VOLUME, 450);
		} else {
			mHandler.sendEmptyMessageDelayed(MSG_UNMOUNT_VOLUME, 60);
		}
	}

	/**
	 * Sends channel byte 0 and mutes Android output at once, without the amplifier mute or the
	 * delayed MSG_UNMOUNT_VOLUME restore.
	 */
	public void ctrlStreamtoMedia() {
		int subID = 0;
		byte[] msgData = new byte[1];
		subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_CHANNEL;
		msgData[0] = 0;
		muteAndroidVolume(true);
		SMKLog.d(TAG, "ctrlStreamtoMedia() msgData: " + msgData[0]);
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
	}

	/**
	 * True while either VR flag is set.
	 */
	@Override
	public boolean getVROpened() {
		if (!vrbopen && !IFLYTEKvrbopen) {
			return false;
		}
		return true;
	}

	@Override
	public boolean getNaviOpened() {
		return navibopen;
	}

	private int upvol = 0;
	private int downvol = 0;
	/**
	 * Level that the mVolumeUp and mVolumeDown fades step and write; openStreamVolume sets it as
	 * the starting point for each source.
	 */
	private int currentVol_fornavi = 0;
	/**
	 * True from openStreamVolume(10) until closeStreamVolume(10); while set, navigation opens are
	 * refused and radio reopening is deferred.
	 */
	private boolean vrbopen = false;
	private boolean IFLYTEKvrbopen = false;
	/**
	 * True from openStreamVolume(8) until closeStreamVolume(8).
	 */
	private boolean navibopen = false;
	private Object mStremCtrlLock = new Object();

	/**
	 * True after MSG_SET_ANDROID_VOLUME_MUTE muted STREAM_MUSIC. setCurrentAudioType,
	 * MSG_RESET_MEDIA_VOLUME and openStreamVolume(10) during navigation unmute the stream and
	 * clear it, so the service only lifts a mute it set itself.
	 */
	public boolean shouldUnMuteMedia = false;
	/**
	 * Deferred radio reopen. The MSG_VR_VOLUME poll acts on it once navigation, phone, VR, radio
	 * search and calls are all inactive and the current source is 1 or 7.
	 */
	public boolean shouldTurnRadio = false;
	public boolean otherTypeOpened = false;
	/**
	 * Serializes openStreamVolume and closeStreamVolume; every return in them unlocks it
	 * explicitly.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Set while mVolumeDown writes a step and cleared when mVolumeUp completes.
	 */
	private boolean bDowned = false;

	/**
	 * Dispatches on stream type. Type 14 reopens the phone channel; type 15 is ignored; type 8
	 * starts navigation and works out how far media should drop; type 2 takes phone audio; type 10
	 * takes VR. Every other type is a source switch that updates CanService, records and
	 * broadcasts the new type (17 excepted), and re-sends the media level unless the type is 3.
	 */
	@Override
	public void openStreamVolume(int streamType) throws RemoteException {
		lock.lock();
			SMKLog.d(TAG, "openStreamVolume streamType = " + streamType);
			if (streamType != 8) {
				otherTypeOpened = true;
				SMKLog.d(TAG, "openStreamVolume otherTypeOpened = " + otherTypeOpened);
			}
			if(streamType == 14){
				vol_tag = 0;
				ctrlStreamVolume(true, streamType);
				if (!bUped || navibopen) {
					mHandler.removeCallbacks(mVolumeUp);
					bUped = true;
				}
				// The phone level is sent again with the phone table applied only if
				// mSystemAudioType was already 2; it is set to 2 right after this call.
				setStreamVolume(2, getStreamVolume(2));
				mSystemAudioType = 2;
				lock.unlock();
				return;
			}
			if(streamType == 15){
				lock.unlock();
				return ;
			}
			if (streamType == 8) {
				// Navigation is not opened during a BT or emergency call or while VR is open, so
				// navigation never takes over from those.
				if (AutoService.getInstance().isBTCallOrEBCallActived() || vrbopen || IFLYTEKvrbopen){
					lock.unlock();
					return;
				}

				navibopen = true;
				upVolume = 0;
				int audioVolume = 0;
				// Local threshold that hides the static count field inside this branch; navigation
				// levels below it leave media untouched.
				int count = 8;
				mLastSystemAudioType = mSystemAudioType;
				mSystemAudioType = 8;
				SMKLog.d("audiodev", "  STREAM_NAVI = " + streamVolume[8]);
				SMKLog.d("audiodev", "  STREAM_ANDROID = " + streamVolume[6]);
				setStreamVolume(8, getStreamVolume(8));
				if (mCurrentAudioType == 3)
					audioVolume = streamVolume[3];
				else {

					audioVolume = streamVolume[6];
				}
				// 导航音量为0时不进行媒体音量减
				if (streamVolume[8] == 0) {
					lock.unlock();
					return;
				}

				// Example: navigation 12 and media 20 with bUped true: 12 is not below 8, media 20
				// is not below 8, and 20 > 12−8 = 4, so reduceVolume = upVolume = 16 and
				// currentVol_fornavi = 20. Navigation 5 instead sets all three to the media level.
				if (streamVolume[8] < count) {
					reduceVolume = audioVolume;
					upVolume = audioVolume;
					currentVol_fornavi = audioVolume;
					lock.unlock();
					return;
				} else {
					// bUped false means an earlier fade has not finished, so the targets are not
					// recomputed over it.
					if (!bUped) {
						lock.unlock();
						return;
					}
					if (streamVolume[6] < count) {
						reduceVolume = audioVolume;
						upVolume = audioVolume;
					} else {
						if (audioVolume > streamVolume[8] - count) {
							reduceVolume = audioVolume - (streamVolume[8] - count);
							upVolume = audioVolume - (streamVolume[8] - count);
						} else {
							lock.unlock();
							return;
						}
					}
					currentVol_fornavi = audioVolume;
				}
				lock.unlock();
				return ;
			}

			// mSystemAudioType changes to 2 before the phone level is sent, so setStreamVolume
			// uses the phone table and the 0..25 range for it.
			if (streamType == 2) {
				phoneAudioOpened = true;
				mLastSystemAudioType = mSystemAudioType;
				mSystemAudioType = 2;
				if (!bNaviMuted)
				{
					muteNavi(true);
				}
				if (!bUped || navibopen) {
					bUped = true;
				}
				ctrlStreamVolume(true, streamType);
				setStreamVolume(2, getStreamVolume(2));
				lock.unlock();
				return;
			}

			if (!bMute) {
				AutoService.getInstance().getIsIncoming();
			}
			// A second VR open while VR is already open does nothing. The VR branch does not
			// change mCurrentAudioType and returns before the source broadcast.
			if (streamType == 10) {
				if (vrbopen) {
					lock.unlock();
					return;
				}
				vol_tag = 0;
				if (!vrbopen) {
					vrbopen = true;

				}
				ctrlStreamVolume(true, streamType);
				// If navigation had muted STREAM_MUSIC through this service, VR lifts that mute
				// and leaves non-radio sources audible.
				if (navibopen) {
					if ((mCurrentAudioType != 1
							&& mCurrentAudioType != 7)
							&& shouldUnMuteMedia) {
						systemAudioManger.setStreamMute(AudioManager.STREAM_MUSIC, false);
						shouldUnMuteMedia = false;
					}
				}
				if (!bUped) {
					bUped = true;
				}
				if (!bNaviMuted)
				{
					muteNavi(true);
				}
				mSystemAudioType = 6;
				otherTypeOpened = false;
				lock.unlock();
				return ;
			}
			// Source switch: each case sets mSystemAudioType (3 for source 3, 6 otherwise) and
			// reports a source number to CanService (1→1, 7→2, 6/18→3, 12→4, 11→5, 3→6, 16/19→8;
			// 13 reports none).
			switch (streamType) {
				case 1:
				case 7:
					// Opening the radio while it is already current only re-sends the media level.
					// The lock is released first, and the source broadcast is skipped.
					if(mCurrentAudioType == 1){
						lock.unlock();
						setCurrentStreamVolume(mCurrentAudioType, getStreamVolume(6));
						return;
					}
					vol_tag = 1;
					currentVol_fornavi = streamVolume[1];
					// While navigation, a phone call or VR holds the output, the radio channel is
					// not switched now; the poll reopens it later through shouldTurnRadio.
					if (navibopen || phoneAudioOpened || vrbopen) {
						shouldTurnRadio = true;
					} else {
						ctrlStreamVolume(true, streamType);
					}
					if (!bUped) {
						upVolume = 0;
					}
					if (streamType == 1)
						CanService.getInstance().setCurrentSource(1);
					else
						CanService.getInstance().setCurrentSource(2);
					mSystemAudioType = 6;
					break;
				case 6:
				case 18:
					vol_tag = 0;
					currentVol_fornavi = mDefaultMediaVolume;
					// During a BT or emergency call the channel is left to the call, and only the
					// bookkeeping below runs.
					if (!AutoService.getInstance().isBTCallOrEBCallActived()) {
						ctrlStreamVolume(true, streamType);
					}
					// While a fade is unfinished or navigation is open, the radio level is
					// re-sent, upVolume drops to 0 and STREAM_MUSIC is muted on the handler
					// thread; the same pattern repeats for 13, 3, 16 and 19.
					if (!bUped) {
						setRadioVolumeWhileNavi(streamVolume[1]);
						upVolume = 0;
						mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME,Integer.valueOf(upVolume)));
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
					}
					if (navibopen)
					{
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
						upVolume = 0;
						mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
					}
					mSystemAudioType = 6;
					CanService.getInstance().setCurrentSource(3);
					break;
				case 11:
					vol_tag = 0;
					ctrlStreamVolume(true, streamType);
					mSystemAudioType = 6;
					CanService.getInstance().setCurrentSource(5);
					break;
				case 12:
					// Source 12 is ignored until AutoService reports that its restore step has
					// finished; the source is then neither switched nor recorded.
					if (!AutoService.getInstance().isfinishstartResoreApp()) {
					    lock.unlock();
				        return;}
					vol_tag = 0;
					ctrlStreamVolume(true, streamType);
					mSystemAudioType = 6;
					CanService.getInstance().setCurrentSource(4);
					break;
				case 13:
					vol_tag = 0;
					currentVol_fornavi = mDefaultMediaVolume;
					mSystemAudioType = 6;
					ctrlStreamVolume(true, streamType);
					if (!bUped) {
						setRadioVolumeWhileNavi(streamVolume[1]);
						upVolume = 0;
						mHandler.sendMessage( mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
					}
					if (navibopen)
					{
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
						upVolume = 0;
						mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
					}
					break;
				case 3:
					vol_tag = 0;
					currentVol_fornavi = mDefaultMediaVolume;
					if (!bUped) {
						setRadioVolumeWhileNavi(streamVolume[1]);
						upVolume = 0;
						mHandler.sendMessage( mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
					}
					if (navibopen)
					{
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
						upVolume = 0;
						mHandler.sendMessage( mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
					}
					// Source 3 sends its own stream level before the channel switch, which is why
					// the shared media re-send below skips type 3.
					setStreamVolume(3, getStreamVolume(3));
					ctrlStreamVolume(true, streamType);
					CanService.getInstance().setCurrentSource(6);
					mSystemAudioType = 3;
					break;
				case 16:
				case 19:
					vol_tag = 0;
					currentVol_fornavi = mDefaultMediaVolume;
					if (!AutoService.getInstance().isBTCallOrEBCallActived()) {
						ctrlStreamVolume(true, streamType);
					}
					if (!bUped) {
						setRadioVolumeWhileNavi(streamVolume[1]);
						upVolume = 0;
						mHandler.sendMessage( mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
					}
					if (navibopen)
					{
						mHandler.sendEmptyMessage(MSG_SET_ANDROID_VOLUME_MUTE);
						upVolume = 0;
						mHandler.sendMessage( mHandler.obtainMessage(MSG_SET_ANDROID_VOLUME, Integer.valueOf(upVolume)));
					}
					mSystemAudioType = 6;
					CanService.getInstance().setCurrentSource(8);
					break;
				default:
					break;
			}

			// Types 10, 8 and 2 returned earlier; 17 runs through the switch's default branch but
			// is not recorded or broadcast as a source.
			if (streamType != 10 && streamType != 8 && streamType != 2 && streamType != 17 ) {
				audioTypeChanged = true;
				mCurrentAudioType = streamType;
				SMKLog.d(TAG,"broadcastAudioTypeStatusChanged start type = "+streamType);
				broadcastAudioTypeStatusChanged(streamType);
				SMKLog.d(TAG,"broadcastAudioTypeStatusChanged end type = "+streamType);
			}
			if (streamType != 3) {
				setStreamVolume(6, getStreamVolume(6));
			}
			if (!bMute) {
				AutoService.getInstance().getIsIncoming();
			}
			otherTypeOpened = false;
		lock.unlock();
	}

	/**
	 * Only types 2, 8 and 10 have an effect. Closing the phone restores key control to 6, unmutes
	 * navigation prompts and re-sends the media level. Closing navigation clears navibopen and,
	 * unless VR is open or a call is active, returns key control to 6 and clears bUped. Closing VR
	 * unmutes prompts and reopens or defers the radio.
	 */
	@Override
	public void closeStreamVolume(int streamType) throws RemoteException {
		lock.lock();
			SMKLog.d(TAG, "closeStreamVolume streamType = " + streamType);
			switch (streamType) {
				case 2:
					mSystemAudioType = 6;
					phoneAudioOpened = false;
					if (bNaviMuted)
					{
						muteNavi(false);
					}
					setCurrentStreamVolume(mCurrentAudioType, getStreamVolume(6));
					break;
				case 8:
					navibopen = false;
					upvol = 0;
					if (vrbopen) {
						lock.unlock();
					return;
				}
				if (!AutoService.getInstance().isBTCallOrEBCallActived()) {
					mSystemAudioType = 6;
					bUped = false;
				}
				break;
			case 10:
				// A VR close with no matching open is ignored, so a close that arrives twice does
				// not reopen the radio twice.
				if (!vrbopen) {
					lock.unlock();
					return;
				}
				if (vrbopen)
					vrbopen = false;
				if (bNaviMuted)
				{
					muteNavi(false);
				}
				if (mCurrentAudioType == 1) {
					if (navibopen || phoneAudioOpened || vrbopen) {
						shouldTurnRadio = true;
					} else {
						ctrlStreamVolume(true, mCurrentAudioType);
					}
					if (!bUped) {
						upVolume = 0;
					}
					currentVol_fornavi = streamVolume[1];
				}
				break;
			default:
				break;
		}
		lock.unlock();
	}

	/**
	 * Type 6 gives 31 and type 2 gives 25; any other type, including unknown ones, gives the
	 * navigation maximum 10.
	 */
	@Override
	public int getStreamMaxVolume(int streamType) throws RemoteException {
			int maxVolume = -1;
			if (streamType == 6 ){
				maxVolume = maxMediaVolume;
			}else if(streamType == 2){
				maxVolume = maxPhoneVolume;
			} else {
				maxVolume = maxNaviVolume;
			}
			return maxVolume;
	}

	/**
	 * Stores the requested state in bMute, which getStreamVolumeMute and setVolumeMute read; no
	 * frame is sent to the MCU or to Android.
	 */
	@Override
	public void setStreamVolumeMute(int streamType, boolean mute) {
		bMute = mute;
		int setmute = mute ? 1 : 0;
		if (AutoService.getInstance().isBTCallOrEBCallActived()) {
			return;
		}
	}

	/**
	 * A cached level of exactly 0 counts as muted. Out-of-range types and levels not yet loaded
	 * (-1000) fall back to bMute.
	 */
	@Override
	public boolean getStreamVolumeMute(int streamType) {
		SMKLog.d("audiodev", "getStreamVolumeMute streamType = " + streamType);
		if (isIndexInRange(streamVolume, streamType) && streamVolume[streamType] == 0 ){
			return true;
		}
		return bMute;
	}

	@Override
	public boolean isBTCallOrEBCallActived() {
		boolean mode = false;
		mode =  AutoService.getInstance().isBTCallOrEBCallActived();
		return mode;
	}

	@Override
	public boolean getIsIncoming() {
		boolean mode = false;
		mode =  AutoService.getInstance().getIsIncoming();
		return mode;
	}

	@Override
	public void requestAudioFocus(int streamType, int duration) {

	}

	@Override
	public void setMasterVolume(int volume) {
	}

	/**
	 * Moves the cached level of mSystemAudioType one step, clamped to 0..max, then pushes it with
	 * setStreamVolumeByKey; any key other than volume-up counts as down. Example: media at 31 with
	 * up becomes 32, equal to max+1, and returns to 31. A level outside -1..max+1, such as -1000,
	 * is pushed unchanged.
	 */
	public void setSystemVolume(int keycode) {
		int maxVolume = -1;
		mCurrentKeyCode = keycode;
		if (mSystemAudioType == 6)
			maxVolume = maxMediaVolume;
		else if(mSystemAudioType == 2)
			maxVolume = maxPhoneVolume;
		else
			maxVolume = maxNaviVolume;

		SMKLog.d("AUDIODEV", "setSystemVolume");
		if (streamVolume[mSystemAudioType] < maxVolume + 1 && streamVolume[mSystemAudioType] > -1) {
			if (keycode == KeyEvent.KEYCODE_VOLUME_UP) {
				streamVolume[mSystemAudioType] += 1;
				if (streamVolume[mSystemAudioType] == maxVolume + 1)
					streamVolume[mSystemAudioType] = maxVolume;
			}else {
				streamVolume[mSystemAudioType] -= 1;
				if (streamVolume[mSystemAudioType] == -1)
					streamVolume[mSystemAudioType] = 0;
			}
		}
			setStreamVolumeByKey(mSystemAudioType, streamVolume[mSystemAudioType]);
	}
	/**
	 * Runs on AudioThread from MSG_SEND_VOLUME. It injects only the ACTION_DOWN event of
	 * mCurrentKeyCode and waits for it, then records in bCanSendKey whether the tracked level
	 * already sits at the end the key pushes toward.
	 */
	public static void handlerKeyEvent() {

		SMKLog.d("AUDIODEV", "setSystemVolume");
		mInstrumentation.sendKeySync(new KeyEvent(KeyEvent.ACTION_DOWN, mCurrentKeyCode));
		SMKLog.d(TAG,"send key to system keycode END");
		SMKLog.d("AUDIODEV", "setSystemVolume");
		if (streamVolume[mSystemAudioType] == 0 && mCurrentKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			bCanSendKey = true;
		else if (streamVolume[mSystemAudioType] == 31 && mCurrentKeyCode == KeyEvent.KEYCODE_VOLUME_UP)
			bCanSendKey = true;
		else
			bCanSendKey = false;
	}

	/**
	 * Handles the delayed and periodic work on AudioThread: channel-switch restores, persistence,
	 * the 20 ms poll, the 3 s speed-volume loop and the Android STREAM_MUSIC changes.
	 */
	class AudioHandler extends Handler {

		int mediaVolume = 0;
		/**
		 * Gala mode read from settings by MSG_RECOVERY_AUDIO_PARAMETER at startup.
		 */
		int galaMode = SpeedVolumeControl.GALA_OFF;

		public AudioHandler(Looper looper) {
			super(looper);
		}

		void parserProtocol(Message msg) {

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					parserProtocol(msg);
					break;
				// Every 3 s, recomputes the speed-compensated level from the cached stream 3 or 6
				// level and sends it, unless a fade is running; the loop reschedules itself until
				// setSDVC(GALA_OFF) removes the pending message.
				case MSG_VOLUME_BY_VEHICLE_SPEED:
					int audioVolume = 0;
					if (!isMeidaVolumeFadingInOrOut) {
						if (mCurrentAudioType == 3)
							audioVolume = streamVolume[3];
						else
							audioVolume = streamVolume[6];
						setMediaVolume(audioVolume);
					}
					SMKLog.d(TAG,"MSG_VOLUME_BY_VEHICLE_SPEED isMeidaVolumeFadingInOrOut = "+isMeidaVolumeFadingInOrOut);
					sendEmptyMessageDelayed(MSG_VOLUME_BY_VEHICLE_SPEED, 3000);
					break;
				case MSG_REOPEN_RADIO:
					if (AutoService.getInstance().isBTCallOrEBCallActived() || vrbopen || IFLYTEKvrbopen){
						break;
					}
					break;
				case MSG_SET_MUTE_RADIO:
					if (AutoService.getInstance().isBTCallOrEBCallActived()){
						break;
					}
					break;
				// arg1 is the stream type and arg2 the level; settings are written here on
				// AudioThread, not on the caller's thread.
				case MSG_SAVE_VOLUME:
					SettingsProviderMgr.getInstances(AutoService.getInstance()
							.getContext()).saveStreamVolume(msg.arg1, msg.arg2);
					break;
				// Poll tick: first persists a pending source change, then tries a deferred radio
				// reopen, then sends any queued VR volume, long-press or mute keys, and finally
				// reschedules itself 20 ms later.
				case MSG_VR_VOLUME:

					if (audioTypeChanged){
						audioTypeChanged = false;
						try {
							setCurrentAudioType(mCurrentAudioType);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					if(!navibopen && !phoneAudioOpened && (!vrbopen) && (mCurrentAudioType == 1 || mCurrentAudioType == 7) && !RadioService.getInstance().getIsSearch()&& !AutoService.getInstance().isBTCallOrEBCallActived()) {
						if (shouldTurnRadio) {
							// Closing the navigation channel here hands the channel back, which
							// reopens the radio that was deferred.
							ctrlNaviStreamVolume(false);
							shouldTurnRadio = false;
						}
					}
					vrsendVolumeCtl();
					vrCountsendVolumeCtl();
					vrVolumeMuteCtl();
					sendEmptyMessageDelayed(MSG_VR_VOLUME, 20);
					break;
				case MSG_SEND_VOLUME:
					// count goes down to -1 at most, so extra messages after the long press ends
					// do not push it further below 0.
					if(count >-1) {
						count --;
					}
					handlerKeyEvent();
					break;
				case MSG_SEND_VOLUME_CANCEL:
					mSendKeyHandler.removeCallbacks(mVolumeLongPress);
					break;
				case MSG_SEND_VOLUME_DOWNEND:
					// mVolumeDown reposts itself on mSendKeyHandler, so it is removed from that
					// handler.
					mSendKeyHandler.removeCallbacks(mVolumeDown);
					break;
				case MSG_SEND_VOLUME_UPEND:
					// mVolumeUp reposts itself on mHandler; bUped marks the fade as complete.
					mHandler.removeCallbacks(mVolumeUp);
					bUped =true;
					break;
				case MSG_RECOVERY_AUDIO_PARAMETER:
					// Restores the speed-volume loop after boot when a non-off gala mode was
					// saved; with the mode off nothing is scheduled.
					galaMode = getSDVC();
					if(galaMode != SpeedVolumeControl.GALA_OFF)
					{
						sendEmptyMessageDelayed(MSG_VOLUME_BY_VEHICLE_SPEED,1000);
						mSpeedVolumeControl.setGalaMode(galaMode);
					}
					SMKLog.d(TAG, "Recovery Audio Parameter: SpeedVolumeControl galaMode = " + galaMode);
					break;
				case MSG_SET_EQ_LONDNESS:
					int lightModeValue = SettingsProviderMgr.getInstances(mContext).getIntData(KEY_EQ_LONDNESS_MODE, 1);
					SMKLog.d(TAG, "MSG_SET_EQ_LONDNESS lightModeValue  " + lightModeValue);
					// -1 is treated like the default 1, so loudness is on unless some other value
					// was stored.
					if (lightModeValue == 1 || lightModeValue == -1) {
						SetEqualLoudness(true);
					} else{
						SetEqualLoudness(false);
					}
					break;
				// Last step of a channel switch: re-sends the level, then releases the amplifier
				// with AMP_MUTE byte 2. With bUped set the media level goes out for the current
				// source; otherwise a radio source gets upVolume as its radio level.
				case MSG_UNMOUNT_VOLUME:
					byte[] mutemsgData = new byte[1];
					mutemsgData[0] = 2;
					int subID = -1;
					if (bUped) {
						SMKLog.d(TAG,"MSG_UNMOUNT_VOLUME volume = "+ streamVolume[1]);
						try {
							setCurrentStreamVolume(mCurrentAudioType, getStreamVolume(6));
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}else{
						if (mCurrentAudioType == 1 || mCurrentAudioType == 7){
							setRadioVolumeWhileNavi(upVolume);
						}
					}
					// Same guard as the earlier AMP_MUTE byte 1: with the screen-blank mute on or
					// power not WORKING, neither byte goes out, and the blank-screen mute stays in
					// control.
					if (!muteByBackSc && (AutoService.getInstance().getPowerMode()==AutoConstants.PowerMode.WORKING)) {
						SMKLog.d(TAG,"MSG_UNMOUNT_VOLUME() msgData: "+mutemsgData[0]);
						AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_AMP_MUTE, mutemsgData);
					}
					break;
				case MSG_SET_ANDROID_VOLUME:
					// obj must be an Integer; setVolumeWhileNavi drops 0 and negative values.
					setVolumeWhileNavi((Integer) msg.obj);
					break;
				case MSG_SET_ANDROID_VOLUME_MUTE:
					// Mutes STREAM_MUSIC only once and records in shouldUnMuteMedia that this
					// service set the mute, so a later unmute path knows it may lift it.
					if(!shouldUnMuteMedia) {
						systemAudioManger =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
						systemAudioManger.setStreamMute(AudioManager.STREAM_MUSIC,true);
						shouldUnMuteMedia = true;
					}
					break;
				case MSG_RESET_MEDIA_VOLUME:
					if (shouldUnMuteMedia) {
						// Uses systemAudioManger as last assigned elsewhere; this case does not
						// look it up again.
						systemAudioManger.setStreamMute(AudioManager.STREAM_MUSIC, false);
						shouldUnMuteMedia = false;
					}
					setVolumeWhileNavi(mDefaultMediaVolume);
					break;
				// Persists the current type. Type 1 is not saved as the last type, and types 1, 13
				// and 20 are not saved as the media type.
				case MSG_SAVE_AUDIO_TYPE:
					SettingsProviderMgr.getInstances(mContext).saveAudioType(mCurrentAudioType);
					if(mCurrentAudioType != 1){
						SettingsProviderMgr.getInstances(mContext).saveLastAudioType(mCurrentAudioType);
					}
					if(mCurrentAudioType != 1 && mCurrentAudioType != 13 && mCurrentAudioType != 20) {
						SettingsProviderMgr.getInstances(mContext).saveMediaAudioType(mCurrentAudioType);
					}
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Steps currentVol_fornavi down once every 150 ms on mSendKeyHandler and counts reduceVolume
	 * down to 0, then posts MSG_SEND_VOLUME_DOWNEND. It stops without that message if the level
	 * would go negative. Each step goes to stream 3 when source 3 is current, otherwise to 6.
	 */
	private final Runnable mVolumeDown = new Runnable(){
		@Override
		public void run()
		{
			bUped = false;
			SMKLog.d("audiodev","mVolumeDown  reduceVolume = " + reduceVolume);
			if (reduceVolume <= 0) {
				mHandler.sendEmptyMessage(MSG_SEND_VOLUME_DOWNEND);
				return;}
			reduceVolume --;
			currentVol_fornavi -- ;
			SMKLog.d("audiodev", "mVolumeDown  currentVol_fornavi = " + currentVol_fornavi);
			if (streamVolume[6] - downvol <0)
				return;
			isMeidaVolumeFadingInOrOut = true;
			if(currentVol_fornavi<0)
			{
				return;
			}
			bDowned = true;
			try {
				// setStreamVolume sets bUped back to true and removes callbacks from mHandler
				// only, so this runnable, which lives on mSendKeyHandler, keeps going.
				setStreamVolume(mCurrentAudioType == 3 ? 3 : 6, currentVol_fornavi);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mSendKeyHandler.postDelayed(mVolumeDown,150);
		}
	};

	/**
	 * True once a fade has finished or a level was set explicitly; both volume setters reset it to
	 * true, the fade runnables set it false while they step, and closing navigation clears it.
	 */
	private boolean bUped = true;
	/**
	 * Raises currentVol_fornavi by one every 130 ms until it reaches upVolume, then clears the
	 * fade flags and posts MSG_SEND_VOLUME_UPEND. Levels above 31 end the run without being
	 * written.
	 */
	private final Runnable mVolumeUp = new Runnable(){
		@Override
		public void run()
		{
			SMKLog.d("audiodev","mVolumeUp   = "+upVolume);
			if(upVolume >= currentVol_fornavi)
			{
				isMeidaVolumeFadingInOrOut = false;
				mHandler.sendEmptyMessage(MSG_SEND_VOLUME_UPEND);
				bUped = true;
				bDowned = false;
				return;
			}
			bUped = false;
			reduceVolume ++;
			currentVol_fornavi ++ ;
			SMKLog.d("audiodev", "mVolumeUP  currentVol_fornavi = " + currentVol_fornavi);
			if (currentVol_fornavi > 31)
				return;
			try {
				setStreamVolume(mCurrentAudioType == 3 ? 3 : 6, currentVol_fornavi);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Reposting has to come after setStreamVolume, because that method removes pending
			// mVolumeUp callbacks from mHandler; posting earlier would cancel this next step.
			mHandler.postDelayed(mVolumeUp,130);
		}
	};

	/**
	 * Serializes setStreamVolume and setStreamVolumeByKey, so cache updates and their MCU frames
	 * are not interleaved.
	 */
	private Lock ctlVollock = new ReentrantLock();
	/**
	 * Key-driven variant of setStreamVolume. It has no range check, routes types 4 and 8 to
	 * SubID_VOVA_TBOX and broadcasts the change with the maximum of mSystemAudioType. Type 8 goes
	 * to STREAM_NOTIFICATION, not the MCU, and a type-8 level of 0 is dropped after the broadcast.
	 * Example: phone type 2 at level 10 sends 13 and broadcasts (2, 10, 25).
	 */
	public void setStreamVolumeByKey(int streamType, int volume) {
		ctlVollock.lock();
		int maxVolume = -1;
		SMKLog.d(TAG,"setStreamVolumeByKey streamType = "+streamType+",volume = "+volume);
		mHandler.removeCallbacks(mVolumeUp);
		mHandler.removeCallbacks(mVolumeDown);
		bUped =true;
		// Persisted asynchronously through the handler, so a slow settings write does not hold
		// ctlVollock.
		mHandler.sendMessage( mHandler.obtainMessage(MSG_SAVE_VOLUME, streamType, volume));
		byte[] msgData = new byte[1];
		int subID = -1;
		switch (streamType) {
			case 1:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				streamVolume[1] = volume;
				break;
			case 2:
				subID = MessageMcuConstants.SubID_Audio.SubID_BT_HFP_VOLUME;
				streamVolume[2] = volume;
				break;
			case 3:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				streamVolume[3] = volume;
				break;
			case 4:
				subID = MessageMcuConstants.SubID_Audio.SubID_VOVA_TBOX;
				streamVolume[4] = volume;
				mTBOXVolume = volume;
				break;
			case 6:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				streamVolume[6] = volume;
				break;
			case 8:
				subID = MessageMcuConstants.SubID_Audio.SubID_VOVA_TBOX;
				streamVolume[8] = volume;
				break;
			default:
				break;
		}
		msgData[0] = (byte) volume;
		if (mSystemAudioType == 6)
			maxVolume = maxMediaVolume;
		else if(mSystemAudioType == 2) {
			maxVolume = maxPhoneVolume;
			// While phone is the system type, the level is converted with phoneVolume; a level
			// outside 0..25 would index past the table.
			msgData[0] = (byte) phoneVolume[volume];
		}
		else
			maxVolume = maxNaviVolume;

		broadcastVolumeChanged(streamType,volume,maxVolume);

		if (volume == 0 && streamType == 8) {
			ctlVollock.unlock();
			return;
		}
		if (streamType != 8) {
			AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
		}else {
			setNaviVolume(volume);
		}
		ctlVollock.unlock();
	}

	/**
	 * Bounds test for the lookup tables; a negative index is rejected as well as one at or past
	 * the length.
	 */
	private static boolean isIndexInRange(int[] table, int index) {
		return index >= 0 && index < table.length;
	}

	/**
	 * Accepts levels 0..31, and only 0..25 while phone is the system type; example: 28 during a
	 * call is logged and dropped. It then cancels a KeyService long press and any pending
	 * mVolumeUp/mVolumeDown on mHandler, persists and caches the level, and sends it. Type 8 goes
	 * to STREAM_NOTIFICATION instead of the MCU.
	 */
	@Override
	public void setStreamVolume(int streamType, int volume) throws RemoteException {
		if (!isIndexInRange(mediaVolume, volume)
				|| (mSystemAudioType == 2 && !isIndexInRange(phoneVolume, volume))) {
			SMKLog.d(TAG,"setStreamVolume ignored streamType = "+streamType+",volume = "+volume);
			return;
		}
		ctlVollock.lock();
		SMKLog.d(TAG,"setStreamVolume streamType = "+streamType+",volume = "+volume);
		KeyService.getInstance().moveVolumeLongPress();
		bUped = true;
		mHandler.removeCallbacks(mVolumeUp);
		mHandler.removeCallbacks(mVolumeDown);
		mHandler.sendMessage( mHandler.obtainMessage(MSG_SAVE_VOLUME, streamType, volume));
		byte[] msgData = new byte[1];
		int subID = -1;
		switch (streamType) {
			case 1:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				streamVolume[1] = volume;
				break;
			case 2:
				subID = MessageMcuConstants.SubID_Audio.SubID_BT_HFP_VOLUME;
				streamVolume[2] = volume;
				break;
			case 3:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				streamVolume[3] = volume;
				break;
			case 6:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				streamVolume[6] = volume;
				break;
			case 8:
				subID = MessageMcuConstants.SubID_Audio.SubID_BT_HFP_VOLUME;
				streamVolume[8] = volume;
				break;
			default:
				break;
		}
		msgData[0] = (byte) volume;
		// The phone table is used whenever the system type is 2, whatever streamType is; the range
		// check above already limited volume to 0..25 for this case.
		if(mSystemAudioType == 2)
			msgData[0] = (byte)phoneVolume[volume];
		if (volume == 0 && streamType == 8) {
			ctlVollock.unlock();
			return;
		}
		if (streamType != 8) {
			AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
		}else {
			setNaviVolume(volume);
		}
		ctlVollock.unlock();
	}

	/**
	 * Sends volume−1 as the media level byte; example: 12 is sent as 11.
	 */
	private void setRadioVolumeWhileNavi(int volume) {
		byte[] msgData = new byte[1];
		int subID = -1;
		SMKLog.d(TAG,"setRadioVolumeWhileNavi volume = "+volume);
		subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
		msgData[0] = (byte) (volume - 1);
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
	}

	/**
	 * The lookup happens before the check, so volumes of 0 or below still refresh
	 * systemAudioManger without changing STREAM_MUSIC.
	 */
	private void setVolumeWhileNavi(int volume) {
		SMKLog.d(TAG,"setVolumeWhileNavi volume = "+volume);
		systemAudioManger =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (volume <= 0){
			return;
		}
		systemAudioManger.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);
	}

	/**
	 * Sends the level on SubID_SET_SYSTEM_VOLUME for every type, assigned after the switch; of the
	 * switch branches only type 4 leaves a trace, in mTBOXVolume. The byte is volume−1, and 0 is
	 * sent as 0. The mixer then gets mediaVolume[volume], so volume must be 0..31; example: 20
	 * sends 19 and writes 167, or 177 during a call.
	 */
	private void setCurrentStreamVolume(int streamType,int volume) {
		SMKLog.d(TAG,"setCurrentStreamVolume streamType = "+streamType+",volume = "+volume);
		byte[] msgData = new byte[1];
		int subID = -1;
		switch (streamType) {
			case 1:
				subID = MessageMcuConstants.SubID_Audio.SubID_RADIO_VOLUME;
				break;
			case 2:
				subID = MessageMcuConstants.SubID_Audio.SubID_BT_HFP_VOLUME;
				break;
			case 4:
				subID = MessageMcuConstants.SubID_Audio.SubID_VOVA_TBOX;
				mTBOXVolume = volume;
				break;
			case 6:
				subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
				break;
			default:
				break;
		}
		subID = MessageMcuConstants.SubID_Audio.SubID_SET_SYSTEM_VOLUME;
		if (volume != 0){
		    msgData[0] = (byte) (volume - 1);
        }
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);

		if (phoneAudioOpened) {
			int phonevlome = 0;
			phonevlome = mediaVolume[volume] + 10;
			// Example: level 31 gives 191+10 = 201, which is capped to 192.
			if(phonevlome >= 192)
			{
				phonevlome = 192;
			}
			TinyMixCrl.TinymixSetValue(0,0, phonevlome);
		} else {
			TinyMixCrl.TinymixSetValue(0,0, mediaVolume[volume]);
		}

	}

	/**
	 * The compensated level goes to the mixer and the MCU only; streamVolume keeps the base level,
	 * so the 3 s loop starts from the same base each time.
	 */
	private void setMediaVolume(int volume) {
		int mediaVolume = 0;
		mediaVolume = mSpeedVolumeControl.getMediaVolumeByGalaGain(volume);
		setCurrentStreamVolume(mCurrentAudioType, mediaVolume);
	}

	/**
	 * Returns -1 for a type outside streamVolume. A level still marked -1000 is read from settings
	 * on every call, because the loaded value is not written back into the cache.
	 */
	@Override
	public int getStreamVolume(int streamType) throws RemoteException {
		SMKLog.d(TAG, "getStreamVolume streamType = " + streamType);
		int volume = -1;
		if (!isIndexInRange(streamVolume, streamType)) {
			return volume;
		}
		if (streamVolume[streamType] == -1000) {
			volume = SettingsProviderMgr.getInstances(AutoService.getInstance()
					.getContext()).getStreamVolume(streamType);
		}else {
			volume = streamVolume[streamType];
		}

		return volume;
	}

	@Override
	public void setMICMute(boolean mute) {

		SMKLog.d("audiodev","setMICMute state = "+mute);
		int type = mute ? 1 : 0;
	}

	/**
	 * Only records the flag for isAmpMute(); the amplifier mute frame comes from
	 * setAmpMuteWhileScreenSaved and the channel-switch paths.
	 */
	@Override
	public void setAmpMute(boolean state) throws RemoteException {
		SMKLog.d(TAG,"setAmpMute state = "+state);
		isAmpMute = state;
	}

	/**
	 * Sets the blank-screen flag without sending anything, unlike setAmpMuteWhileScreenSaved.
	 */
	public void setMuteByBlack(boolean mute){
	    muteByBackSc = mute;
	}

	/**
	 * While true, the channel-switch paths and MSG_UNMOUNT_VOLUME send neither AMP_MUTE byte, so
	 * the blank-screen mute set here is not lifted by a source change.
	 */
	public boolean muteByBackSc = false;
	/**
	 * Records the blank-screen state and sends AMP_MUTE byte 1 for true or 2 for false, the same
	 * bytes the channel switches use to mute and release the amplifier.
	 */
	public void setAmpMuteWhileScreenSaved(boolean state){
			SMKLog.d(TAG, "setAmpMuteWhileScreenSaved state = " + state);
			muteByBackSc = state;
			int subID = -1;
			byte[] msgData = new byte[1];
			if (state) {
				msgData[0] = 1;
			} else {
				msgData[0] = 2;
			}
			AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_AMP_MUTE, msgData);
	}

	@Override
	public boolean isAmpMute() throws RemoteException{
		return isAmpMute;
	}
	public static boolean isMediaVolumeMute = false;
	public boolean mutetest = false;

	/**
	 * Mutes or unmutes STREAM_MUSIC, sends the matching FM mute byte to the radio group, and tells
	 * mute listeners using mSystemAudioType as the stream type.
	 */
	public void setMediaVolumeMute(boolean mute){
		isMediaVolumeMute = mute;
		systemAudioManger =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		systemAudioManger.setStreamMute(AudioManager.STREAM_MUSIC,mute);
		byte[] msgData = new byte[1];
		msgData[0] =(byte)( mute ? 1 : 0 );
		AutoService.getInstance().sendRawDataToMcu(MessageMcuConstants.GRP_ID.GrpID_Radio, MessageMcuConstants.SubID_Radio.SubID_FM_MUTE, msgData);
		broadcastMuteStatusChanged(mSystemAudioType,isMediaVolumeMute);
	}

	public boolean getIsMediaVolumeMute(){
		return isMediaVolumeMute;
	}

	public int BANLACE_Value = 0;
	public int FADE_Value = 0;
	public int FR_Value = 0;
	public int FL_Value = 0;
	public int RR_Value = 0;
	public int RL_Value = 0;
	public int SET_COUNT = 0;
	public void setAudioBalance(float frontLeftVol, float frontRightVol, float rearLeftVol, float rearRightVol) {
		SMKLog.d(TAG,"setAudioBalance frontLeftVol = "+frontLeftVol+",frontRightVol= "+frontRightVol+",rearLeftVol "+rearLeftVol+",rearRightVol = "+rearRightVol);
	}

	/**
	 * Sends two 3-byte frames on the same SubID, the second byte telling them apart (1 for
	 * front/back, 2 for left/right). Each value is then persisted under position 1 or 2 and
	 * broadcast to SRC listeners with that position.
	 */
	@Override
	public void setAudioBalance(int frontBack, int leftRight) {
		SMKLog.d("eqdebug","setAudioBalance  frontBack = " + frontBack + " leftRight = " + leftRight);

		byte[] msgData = new byte[3];
		msgData[0] = (byte)0x05;
		msgData[1] = (byte)0x01;
		msgData[2] = (byte) frontBack;
		AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_SET_AUDIO_BALANCE, msgData);

		msgData[0] = (byte)0x05;
		msgData[1] = (byte)0x02;
		msgData[2] = (byte) leftRight;
		AutoService.getInstance().sendRawDataToMcu(GrpID, MessageMcuConstants.SubID_Audio.SubID_SET_AUDIO_BALANCE, msgData);

		SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveAudioBalancefader(1,frontBack);

		broadcastSRCChanged(1,frontBack);

		SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveAudioBalancefader(2,leftRight);
		broadcastSRCChanged(2,leftRight);
	}

	/**
	 * Returns the persisted value for position 1 or 2 as saved by setAudioBalance; the cached
	 * fields are not consulted.
	 */
	@Override
	public int getAudioBalance(int positionType) { //获取设置值
		if (positionType == 1)
			return SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getAudioBalancefader(positionType);
		else
			return SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getAudioBalancefader(positionType);
	}

	public static final int EQ_TYPE_FLAT = 0;
	public static final int EQ_TYPE_POP = 1;
	public static final int EQ_TYPE_ROCK = 2;
	public static final int EQ_TYPE_CLASSIC = 3;
	public static final int EQ_TYPE_JAZZ = 4;
	public static final int EQ_TYPE_CUSTIOM = 6;

	/**
	 * Any direct band change first marks the preset as custom (6), so getGEQType reports custom
	 * afterwards. Types 1, 2 and 3 are treble, baritone and bass; each is cached, persisted and
	 * sent as one byte.
	 */
	@Override
	public void setEQ(int EQType, int value) {
		SMKLog.d("eqdebug", "setEQ value = " + value);
		SMKLog.d("eqdebug", "setEQ EQType = " + EQType);
		byte[] msgData = new byte[1];
		int subID = 0;
		SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).savePresetSound(EQ_TYPE_CUSTIOM);

		switch (EQType) {
			case 1:
				subID = MessageMcuConstants.SubID_Audio.SubID_EQ_Treble;
				dataTreble = value;
				SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveEQTypeTreble(value);
				break;
			case 2:
				subID = MessageMcuConstants.SubID_Audio.SubID_EQ_Baritone;
				dataBaritone = value;
				SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveEQTypeBaritone(value);
				break;
			case 3:
				subID = MessageMcuConstants.SubID_Audio.SubID_EQ_Bass;
				dataBass = value;
				SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveEQTypeBass(value);
				break;
			default:
				break;
		}

		msgData[0] = (byte) value;
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);

	}

	/**
	 * Returns the cached band, or 0 for an unknown type; values restored from settings only appear
	 * here after setGEQType runs.
	 */
	@Override
	public int getEQ(int EQType) {
		SMKLog.d("eqdebug", "getEQ EQType = " + EQType);
		int value = 0;
		switch (EQType) {
			case 1:
				value = dataTreble;
				break;
			case 2:
				value = dataBaritone;
				break;
			case 3:
				value = dataBass;
				break;
			default:
				break;
		}
		return value;
	}

	/**
	 * Sends a band level without caching or persisting it. setGEQType uses it for presets, so the
	 * user's stored custom bands are not overwritten.
	 */
	public void setEQForType(int EQType,int value) {
		SMKLog.d("eqdebug", "setEQForType value = " + value);
		SMKLog.d("eqdebug", "setEQForType EQType = " + EQType);
		int subID = 0;
		byte[] msgData = new byte[1];
		switch (EQType) {
			case 1:
				subID = MessageMcuConstants.SubID_Audio.SubID_EQ_Treble;
				break;
			case 2:
				subID = MessageMcuConstants.SubID_Audio.SubID_EQ_Baritone;
				break;
			case 3:
				subID = MessageMcuConstants.SubID_Audio.SubID_EQ_Bass;
				break;
			default:
				break;
		}
		msgData[0] = (byte) value;
		AutoService.getInstance().sendRawDataToMcu(GrpID, subID, msgData);
	}

	/**
	 * Persists the preset, reloads the navigation level from settings and broadcasts (type, 0) to
	 * EQ listeners. A fixed preset sends its three bands in the order treble, baritone, bass;
	 * example: rock sends 9, 7, 11. Custom (6) reloads the stored bands through setEQ, which saves
	 * them again and keeps the preset at custom. An unknown non-custom type re-sends the cached
	 * bands.
	 */
	@Override
	public void setGEQType(int type) // 音效模式。 0:预设Flat; 1:预设Pop; 2:预设Rock; 3:预设Classic; 4:预设Jazz; 6用户自定义
	{
		SMKLog.d("eqdebug","setEQ setGEQType = " + type);
		streamVolume[8] = SettingsProviderMgr.getInstances(AutoService.getInstance()
				.getContext()).getStreamVolume(8);
		SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).savePresetSound(type);
		broadcastEQChanged(type,0);
		byte[] msgDataType = new byte[1];
		if (type != EQ_TYPE_CUSTIOM) {
			switch (type) {
				case EQ_TYPE_FLAT:
					dataBass = 7;
					dataBaritone = 7;
					dataTreble = 7;
					break;
				case EQ_TYPE_POP:
					dataBass = 6;
					dataBaritone = 7;
					dataTreble = 4;
					break;
				case EQ_TYPE_ROCK:
					dataBass = 11;
					dataBaritone = 7;
					dataTreble = 9;
					break;
				case EQ_TYPE_CLASSIC:
					dataBass = 9;
					dataBaritone = 7;
					dataTreble = 9;
					break;
				case EQ_TYPE_JAZZ:
					dataBass = 8;
					dataBaritone = 7;
					dataTreble = 11;
					break;
				default:
					break;

			}
			setEQForType(1,dataTreble);
			setEQForType(2, dataBaritone);
			setEQForType(3, dataBass);
		} else {
			dataBass = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getEQTypeBass();
			dataBaritone = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getEQTypeBaritone();
			dataTreble = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getEQTypeTreble();
			setEQ(1,dataTreble);
			setEQ(2, dataBaritone);
			setEQ(3, dataBass);
		}
	}

	/**
	 * Reads the persisted preset instead of a cached field.
	 */
	@Override
	public int getGEQType() // 音效模式。 0:预设Flat; 1:预设Pop; 2:预设Rock; 3:预设Classic; 4:预设Jazz; 6用户自定义
	{
		int type = 0;
		type = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getPresetSound();
		SMKLog.d("eqdebug", "setEQ getGEQType  ");
		return type;
	}

	/**
	 * Sends the mode byte, persists it and configures mSpeedVolumeControl. GALA_OFF stops the 3 s
	 * loop and, unless a fade is running, re-sends the plain level through setStreamVolume with
	 * mCurrentAudioType as the stream type. Any other mode starts the loop in 3 s, and the
	 * hasMessages check keeps repeated calls from starting a second loop.
	 */
	@Override
	public void setSDVC(int vdcInt) {
		mSDVC = vdcInt;
		byte[] msgData = new byte[1];
		msgData[0] = (byte) mSDVC;
		int audioVolume = 0;
		AutoService.getInstance().sendRawDataToMcu(GrpID,MessageMcuConstants.SubID_Audio.SubID_GALA,msgData);
		SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveSDVC(vdcInt);

		mSpeedVolumeControl.setGalaMode(vdcInt);
		if(vdcInt == SpeedVolumeControl.GALA_OFF)
		{
			if(mHandler.hasMessages(MSG_VOLUME_BY_VEHICLE_SPEED))
			{
				mHandler.removeMessages(MSG_VOLUME_BY_VEHICLE_SPEED);
			}

			if (!isMeidaVolumeFadingInOrOut) {
				if (mCurrentAudioType == 3)
					audioVolume = streamVolume[3];
				else
					audioVolume = streamVolume[6];
				try {
					setStreamVolume(mCurrentAudioType, audioVolume);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			if(!mHandler.hasMessages(MSG_VOLUME_BY_VEHICLE_SPEED))
			{
				mHandler.sendEmptyMessageDelayed(MSG_VOLUME_BY_VEHICLE_SPEED, 3000);
			}
		}
	}

	/**
	 * Reads the persisted mode; MSG_RECOVERY_AUDIO_PARAMETER uses it to restore the loop after
	 * boot.
	 */
	public int getSDVC() {
		return SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getSDVC();
	}

	@Override
	public void SetEqualLoudness(boolean value) {
		SMKLog.d("AudioService", "SetEqualLoudness value = " + value);
		// Passes 1 or 0 to the mixer's loudness control; nothing is persisted here, since the
		// stored setting is read by MSG_SET_EQ_LONDNESS.
		TinyMixCrl.TinyMixSetEqualLoudness(value ? 1 : 0);
	}

	/**
	 * Must run before anything that uses mContext, including the handler cases that fire 5 s after
	 * construction.
	 */
	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Requires the DUMP permission. Arguments trigger actions: "ra" opens source 1, "me" and "up"
	 * open source 6, "mute" flips isAmpMute through setAmpMute, and "set_audio_balance" sends
	 * 20/20.
	 */
	protected void dump(FileDescriptor fd, final PrintWriter pw,
	                          String[] args) {
		mContext.enforceCallingOrSelfPermission(Manifest.permission.DUMP, TAG);
		pw.println("===========dump AudioService start================");
		if (args.length > 0) {
			if (args[0].equalsIgnoreCase("ra")) {
				try {
					openStreamVolume(1);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else if (args[0].equalsIgnoreCase("me")) {
				try {
					openStreamVolume(6);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else if (args[0].equalsIgnoreCase("up")) {
				try {
					openStreamVolume(6);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else if (args[0].equalsIgnoreCase("mute")) {
				try {
					setAmpMute(!mutetest);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mutetest = !mutetest;
			} else if (args[0].equalsIgnoreCase("set_audio_balance")) {
				setAudioBalance(20,20);
			}
		}
		pw.println("===========dump AudioService end================");
	}

	/**
	 * Returns the in-memory type, or the persisted type while the in-memory one is still 0 after a
	 * restart.
	 */
	@Override
	public int getCurrentAudioType() throws RemoteException {
		SMKLog.d("audiodev","getCurrentAudioType  " + mCurrentAudioType);
		if(mCurrentAudioType == 0) {
			return SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getAudioType();
		}else
		return mCurrentAudioType;
	}

	/**
	 * Reads the persisted last type, which MSG_SAVE_AUDIO_TYPE updates for every type except 1.
	 */
	public int getLastAudioType()  {
		SMKLog.d("audiodev","getCurrentAudioType  " + mCurrentAudioType);
		return SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getLastAudioType();
	}

	/**
	 * Besides recording the type, this lifts a STREAM_MUSIC mute this service set during
	 * navigation, then persists the type on AudioThread.
	 */
	@Override
	public void setCurrentAudioType(int audioType) throws RemoteException {
		mCurrentAudioType = audioType;
		if (shouldUnMuteMedia) {
			systemAudioManger =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			systemAudioManger.setStreamMute(AudioManager.STREAM_MUSIC,false);
			shouldUnMuteMedia = false;
		}
		mHandler.sendEmptyMessage(MSG_SAVE_AUDIO_TYPE);
	}

	@Override
	public boolean registerAudioTypeStatusListener(IAudioTypeStatusListener onAudioTypeStatusListener) throws RemoteException {
		// Returns the result of RemoteCallbackList.register; the matching death handling is in
		// AudioTypeStatusCallbackList.
		boolean success = audioTypeStatusCallbackList.register(onAudioTypeStatusListener);
		SMKLog.d(TAG,"registerAudioTypeStatusListener success = "+success);
		return success;
	}

	@Override
	public boolean unregisterAudioTypeStatusListener(IAudioTypeStatusListener onAudioTypeStatusListener) throws RemoteException {
		boolean success = audioTypeStatusCallbackList.unregister(onAudioTypeStatusListener);
		SMKLog.d(TAG,"unregisterAudioTypeStatusListener success = "+success);
		return success;
	}

	@Override
	public boolean registerAudioVolumeChangedListener(IAudioVolumeChangedListener onAudioVolumeChangedListener) {
		boolean success = volumeChangedCallbackList.register(onAudioVolumeChangedListener);
		SMKLog.d(TAG,"registerAudioVolumeMutedListener success = "+success);
		return success;
	}

	@Override
	public boolean unregisterAudioVolumeChangedListener(IAudioVolumeChangedListener onAudioVolumeChangedListener) {
		boolean success = volumeChangedCallbackList.unregister(onAudioVolumeChangedListener);
		SMKLog.d(TAG,"unregisterAudioVolumeChangedListener success = "+success);
		return success;
	}


	@Override
	public boolean registerAudioVolumeMuteListener(IAudioVolumeMuteListener onAudioVolumeMuteListener) {
		boolean success = volumeMuteCallbackList.register(onAudioVolumeMuteListener);
		SMKLog.d(TAG,"registerAudioVolumeMutedListener success = "+success);
		return success;
	}

	@Override
	public boolean unregisterAudioVolumeMuteListener(IAudioVolumeMuteListener onAudioVolumeMuteListener) {
		boolean success = volumeMuteCallbackList.unregister(onAudioVolumeMuteListener);
		SMKLog.d(TAG,"unregisterAudioVolumeMuteListener success = "+success);
		return success;
	}

	@Override
	public boolean registerAudioEQListener(IAudioEQListener onAudioEQListener) {
		boolean success = eqChangedCallbackList.register(onAudioEQListener);
		SMKLog.d(TAG,"registerAudioVolumeMutedListener success = "+success);
		return success;
	}

	@Override
	public boolean unregisterAudioEQListener(IAudioEQListener onAudioEQListener) {
		boolean success = eqChangedCallbackList.unregister(onAudioEQListener);
		SMKLog.d(TAG,"registerAudioVolumeMutedListener success = "+success);
		return success;
	}
	@Override
	public boolean registerAudioSRCListener(IAudioSRCListener onAudioSRCListener) {
		boolean success = srcChangedCallbackList.register(onAudioSRCListener);
		SMKLog.d(TAG,"registerAudioVolumeMutedListener success = "+success);
		return success;
	}

	@Override
	public boolean unregisterAudioSRCListener(IAudioSRCListener onAudioSRCListener) {
		boolean success = srcChangedCallbackList.unregister(onAudioSRCListener);
		SMKLog.d(TAG,"registerAudioVolumeMutedListener success = "+success);
		return success;
	}

	private Object mDevLock = new Object();
	private Object mAudioTypesLock = new Object();

	/**
	 * Holds its own monitor while notifying, because RemoteCallbackList does not allow a second
	 * beginBroadcast on the same list before finishBroadcast. The lock is separate from mDevLock,
	 * so type broadcasts do not wait for volume broadcasts.
	 */
	@Override
	public void broadcastAudioTypeStatusChanged(int streamType) throws RemoteException {
		synchronized (mAudioTypesLock){
			SMKLog.d(TAG,"broadcastAudioTypeStatusChanged value = "+streamType);
			final int count = audioTypeStatusCallbackList.beginBroadcast();
			for(int i =0;i<count;i++)
			{
				IAudioTypeStatusListener listener = audioTypeStatusCallbackList.getBroadcastItem(i);
				try
				{
					// A failing listener is logged and skipped, so the remaining listeners still
					// get the change.
					listener.onAudioTypeStatusChange(streamType);
				} catch (RemoteException e) {
					e.printStackTrace();
				}catch (NullPointerException e){
					e.printStackTrace();
				}
			}
			audioTypeStatusCallbackList.finishBroadcast();
		}
	}

	/**
	 * Same begin/notify/finish pattern under mDevLock, which it shares with the SRC, EQ and mute
	 * broadcasts.
	 */
	@Override
	public void broadcastVolumeChanged(int streamType, int currentVolume , int maxVolume) {
		synchronized (mDevLock){
			SMKLog.d(TAG,"broadcastVolumeChanged value = "+streamType);
			SMKLog.d(TAG,"broadcastVolumeChanged value = "+currentVolume);
			SMKLog.d(TAG,"broadcastVolumeChanged value = "+maxVolume);
			final int count = volumeChangedCallbackList.beginBroadcast();
			for(int i =0;i<count;i++)
			{
				IAudioVolumeChangedListener listener = volumeChangedCallbackList.getBroadcastItem(i);
				try
				{
					listener.onAudioVolumeChanged(streamType,currentVolume,maxVolume);
				} catch (RemoteException e) {
					e.printStackTrace();
				}catch (NullPointerException e){
					e.printStackTrace();
				}
			}
			volumeChangedCallbackList.finishBroadcast();
		}
	}

	/**
	 * Reports balance changes: streamType carries the balance position (1 or 2) and currentVolume
	 * carries its value.
	 */
	public void broadcastSRCChanged(int streamType, int currentVolume) {
		synchronized (mDevLock){
			SMKLog.d(TAG,"broadcastSRCChanged value = "+streamType);
			SMKLog.d(TAG,"broadcastSRCChanged value = "+currentVolume);
			final int count = srcChangedCallbackList.beginBroadcast();
			for(int i =0;i<count;i++)
			{
				IAudioSRCListener listener = srcChangedCallbackList.getBroadcastItem(i);
				try
				{
					listener.onAudioSRCChange(streamType,currentVolume);
				} catch (RemoteException e) {
					e.printStackTrace();
				}catch (NullPointerException e){
					e.printStackTrace();
				}
			}
			srcChangedCallbackList.finishBroadcast();
		}
	}

	/**
	 * setGEQType calls this with the preset type and 0 as the second value.
	 */
	public void broadcastEQChanged(int streamType, int currentVolume) {
		synchronized (mDevLock){
			SMKLog.d(TAG,"broadcastEQChanged value = "+streamType);
			SMKLog.d(TAG,"broadcastEQChanged value = "+currentVolume);
			final int count = eqChangedCallbackList.beginBroadcast();
			for(int i =0;i<count;i++)
			{
				IAudioEQListener listener = eqChangedCallbackList.getBroadcastItem(i);
				try
				{
					listener.onAudioEQChange(streamType,currentVolume);
				} catch (RemoteException e) {
					e.printStackTrace();
				}catch (NullPointerException e){
					e.printStackTrace();
				}
			}
			eqChangedCallbackList.finishBroadcast();
		}
	}

	/**
	 * setMediaVolumeMute calls this with mSystemAudioType and the new mute state.
	 */
	@Override
	public void broadcastMuteStatusChanged(int streamType, boolean mute) {
		synchronized (mDevLock){
			SMKLog.d(TAG,"broadcastMuteStatusChanged value = "+streamType);
			SMKLog.d(TAG,"broadcastMuteStatusChanged value = "+mute);
			final int count = volumeMuteCallbackList.beginBroadcast();
			for(int i =0;i<count;i++)
			{
				IAudioVolumeMuteListener listener = volumeMuteCallbackList.getBroadcastItem(i);
				try
				{
					listener.onAudioVolumeMute(streamType,mute);
				} catch (RemoteException e) {
					e.printStackTrace();
				}catch (NullPointerException e){
					e.printStackTrace();
				}
			}
			volumeMuteCallbackList.finishBroadcast();
		}
	}

	/**
	 * The one-argument death callback forwards to the two-argument one with a null cookie, which
	 * logs and unregisters the listener; the other four lists below follow the same pattern.
	 */
	class AudioTypeStatusCallbackList extends RemoteCallbackList<IAudioTypeStatusListener>
	{
		@Override
		public void onCallbackDied(IAudioTypeStatusListener callback)
		{
			SMKLog.d(TAG, "onCallbackDied");
			onCallbackDied(callback, null);
		}

		@Override
		public void onCallbackDied(IAudioTypeStatusListener callback,Object cookie)
		{
			SMKLog.d(TAG,"onCallbackDied cookie "+cookie);
			audioTypeStatusCallbackList.unregister(callback);
		}

	}

	class VolumeChangedCallbackList extends RemoteCallbackList<IAudioVolumeChangedListener>
	{
		@Override
		public void onCallbackDied(IAudioVolumeChangedListener callback)
		{
			SMKLog.d(TAG, "onCallbackDied");
			onCallbackDied(callback, null);
		}

		@Override
		public void onCallbackDied(IAudioVolumeChangedListener callback,Object cookie)
		{
			SMKLog.d(TAG,"onCallbackDied cookie "+cookie);
			volumeChangedCallbackList.unregister(callback);
		}

	}

	class VolumeMuteCallbackList extends RemoteCallbackList<IAudioVolumeMuteListener>
	{
		@Override
		public void onCallbackDied(IAudioVolumeMuteListener callback)
		{
			SMKLog.d(TAG, "onCallbackDied");
			onCallbackDied(callback, null);
		}

		@Override
		public void onCallbackDied(IAudioVolumeMuteListener callback,Object cookie)
		{
			SMKLog.d(TAG,"onCallbackDied cookie "+cookie);
			volumeMuteCallbackList.unregister(callback);
		}

	}

	class EQChangedCallbackList extends RemoteCallbackList<IAudioEQListener>
	{
		@Override
		public void onCallbackDied(IAudioEQListener callback)
		{
			SMKLog.d(TAG, "onCallbackDied");
			onCallbackDied(callback, null);
		}

		@Override
		public void onCallbackDied(IAudioEQListener callback,Object cookie)
		{
			SMKLog.d(TAG,"onCallbackDied cookie "+cookie);
			eqChangedCallbackList.unregister(callback);
		}

	}

	class SRCChangedCallbackList extends RemoteCallbackList<IAudioSRCListener>
	{
		@Override
		public void onCallbackDied(IAudioSRCListener callback)
		{
			SMKLog.d(TAG, "onCallbackDied");
			onCallbackDied(callback, null);
		}

		@Override
		public void onCallbackDied(IAudioSRCListener callback,Object cookie)
		{
			SMKLog.d(TAG,"onCallbackDied cookie "+cookie);
			srcChangedCallbackList.unregister(callback);
		}

	}

}
