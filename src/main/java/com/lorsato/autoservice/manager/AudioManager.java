/*
 * Gives a client-side handle that forwards audio control requests over Binder to a service
 * registered as "AudioService". getInstance creates the singleton lazily, and the private
 * constructor looks up the binder and stores its proxy in a static field that every method then
 * calls. Each method makes one call on that proxy, catches RemoteException, prints the stack trace
 * and returns a fallback value (false, 0 or -1) instead of passing the error on. The int constants
 * are codes that callers pass to these calls for stream types, speaker positions, EQ bands and
 * presets, SDVC levels and audio sources.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IAudioEQListener;
import com.lorsato.autoservice.aidl.IAudioManager;
import com.lorsato.autoservice.aidl.IAudioSRCListener;
import com.lorsato.autoservice.aidl.IAudioTypeStatusListener;
import com.lorsato.autoservice.aidl.IAudioVolumeChangedListener;
import com.lorsato.autoservice.aidl.IAudioVolumeMuteListener;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

public class AudioManager {

	private static final String TAG = "AudioManager";
	/**
	 * Holds the singleton that getInstance hands out; it is replaced whenever the proxy is found
	 * null, so callers that cached an older instance still reach the current shared proxy.
	 */
	private static AudioManager mAudioManager = null;
	/**
	 * Static, so every instance shares one proxy, and the latest constructor call overwrites it.
	 * getInstance fetches it again while it is null; a restarted service is not picked up here.
	 */
	private static IAudioManager mAudioService;

	public static final int STREAM_RADIO = 1;
	public static final int STREAM_BT_PHONE = 2;
	public static final int STREAM_BT_MUSIC = 3;
	public static final int STREAM_TBOX = 4;
	public static final int STREAM_AUX = 5;
	public static final int STREAM_ANDROID = 6;
	public static final int STREAM_RADIO_AM = 7;
	public static final int STREAM_NAVI = 8;
	public static final int STREAM_CARLIFE = 9;
	public static final int STREAM_VR = 10;
	public static final int STREAM_NETMUSIC = 11;
	public static final int STREAM_NETRADIO = 12;
	public static final int STREAM_CARLIFE_MUSIC = 13;
	public static final int STREAM_BT_RING = 14;
	public static final int STREAM_NOTICE = 15;
	public static final int STREAM_ANDROID_VIDEO = 16;
	public static final int STREAM_IFLYTEK_VR = 17;
	public static final int STREAM_ANDROID_USB2 = 18;
	public static final int STREAM_ANDROID_VIDEO_USB2 = 19;
	public static final int STREAM_CARPLAY = 20;

	public static final int SPK_POSITION_TYPE_FL = 1; // Left front seat
	public static final int SPK_POSITION_TYPE_FR = 2; // Right front seat
	public static final int SPK_POSITION_TYPE_RL = 3; // Left rear seat
	public static final int SPK_POSITION_TYPE_RR = 4; // Right rear seat
	public static final int SPK_BALANCE_AND_FADE = 5; // Fader and balance

	public static final int SPK_POSITION_BANLACE = 1; // Balance
	public static final int SPK_POSITION_FADER = 2; // Fader

	public static final int EQ_TYPE_Treble = 1;
	public static final int EQ_TYPE_Baritone = 2;
	public static final int EQ_TYPE_Bass = 3;

	public static final int EQ_TYPE_CTRL_NUM = 9;
	public static final int EQ_TYPE_Treble_NUM = 14;
	public static final int EQ_TYPE_Baritone_NUM = 12;
	public static final int EQ_TYPE_Bass_NUM = 10;
	
	public static final int VR_UP_VOLUME = 1;
	public static final int VR_DOWN_VOLUME = 2;
	
    public static final int MAX_BANLACE_VALUE = 7;
    public static final int MAX_FADER_VALUE = 7;
    // Graphic EQ presets
    public static final int EQ_TYPE_COUNTRY=0;
    public static final int EQ_TYPE_POP = 1;
    public static final int EQ_TYPE_ROCK = 2;
    public static final int EQ_TYPE_CLASS = 3;
    public static final int EQ_TYPE_JAZZ = 4;
    public static final int EQ_TYPE_INDIVID = 6;
    
    public static final int SDVC_CLOSE = 0;
    public static final int SDVC_LOW = 1;
    public static final int SDVC_MIDDLE = 2;
    public static final int SDVC_HIGH = 3;
    /**
     * Private, so getInstance is the only way to create an instance; each construction repeats the
     * service lookup.
     */
    private AudioManager() {
		// If the service is not registered, the binder may be null, and asInterface then gives a
		// null proxy. Calls throw NullPointerException, which the RemoteException catches do not
		// handle, until a later getInstance finds the service.
		IBinder b = ServiceManager.getService("AudioService");
		mAudioService = IAudioManager.Stub.asInterface(b);
	}

	public static AudioManager getInstance() {

		// A retry path: if the first lookup left the proxy null, the next call constructs again
		// and looks the service up again. The check is not synchronized, so two threads can both
		// construct, and the static proxy keeps whichever lookup finishes last.
		if (mAudioManager == null || mAudioService == null) {
			mAudioManager = new AudioManager();
		}
		return mAudioManager;
	}

	/*
	 * Get whether the key sound is enabled
	 */
	public boolean getIsKeySoundOpen() {

		// The false default is also what a failed call returns, so callers cannot tell "key sound
		// off" from "service unreachable".
		boolean value = false;
		try {
			value = mAudioService.getIsKeySoundOpen();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return value;
	}

	/*
	 * set key sound open
	 */
	public void setKeySoundOpen(boolean value) {
		// Log lines here use TAG, while setGEQType and getGEQType log under a different tag, so a
		// log filter on TAG alone misses those two.
		SMKLog.d(TAG, "setKeySoundOpen value = " + value);
		try {
			mAudioService.setKeySoundOpen(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * play key sound
	 */
	public void playKeySound() {
		SMKLog.d(TAG, "playKeySound  = ");
		try {
			mAudioService.playKeySound();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * up and down volume
	 */
	public void upAndDownVolume(int type) {
		SMKLog.d(TAG, "upAndDownVolume type = " + type);
		try {
			// Only the type code is forwarded; this class does not check it against any constant.
			mAudioService.upAndDownVolume(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * set volume to Vol
	 */
	public void setVolumeTo(int Vol) {
		SMKLog.d(TAG, "setVolumeTo Vol = " + Vol);
		try {
			mAudioService.setVolumeTo(Vol);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * set volume mute
	 */
	public void setVolumeMute(boolean state) {
		SMKLog.d(TAG, "setVolumeMute state = " + state);
		try {
			mAudioService.setVolumeMute(state);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * SetEqualLoudness
	 */
	public void SetEqualLoudness(boolean value) {
		SMKLog.d(TAG, "SetEqualLoudness value = " + value);
		try {
			mAudioService.SetEqualLoudness(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * open Stream Volume
	 */
	public void openStreamVolume(int streamType) {
		SMKLog.d(TAG, "openStreamVolume streamType = " + streamType);
		try {
			// openStreamVolume and closeStreamVolume take the same streamType code, so a matching
			// close uses the value that was passed to open.
			mAudioService.openStreamVolume(streamType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * close Stream Volume
	 */
	public void closeStreamVolume(int streamType) {
        SMKLog.d(TAG, "closeStreamVolume streamType = " + streamType);
		try {			
			mAudioService.closeStreamVolume(streamType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * set Stream Volume Mute
	 */
	public void setStreamVolumeMute(int streamType, boolean mute) {
		// Unlike the setters above, this one writes no log line, so per-stream mute changes show
		// up only through the service.
		try {
			mAudioService.setStreamVolumeMute(streamType, mute);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * get Stream Volume Mute
	 */
	public boolean getStreamVolumeMute(int streamType) {
		boolean mute = false;
		try {
			mute = mAudioService.getStreamVolumeMute(streamType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mute;
	}

	/*
	 * get Stream Max Volume
	 */
	public int getStreamMaxVolume(int streamType) {
		// A failed call yields 0, which a caller cannot tell apart from a stream whose maximum is
		// really zero.
		int maxVolume = 0;
		try {
			maxVolume = mAudioService.getStreamMaxVolume(streamType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return maxVolume;
	}

	/*
	 * Set the master volume
	 */
	public void setMasterVolume(int volume) {
		try {
			mAudioService.setMasterVolume(volume);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * check BTCall Or EBCall Actived or not
	 */
	public boolean isBTCallOrEBCallActived() {
		// The four state getters below share one pattern: the service's answer passes through
		// unchanged, and false is the result when the call throws.
		boolean mode = false;
		try {
			mode = mAudioService.isBTCallOrEBCallActived();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mode;
	}

	/*
	 * Get the incoming state
	 */
	public boolean getIsIncoming() {
		boolean mode = false;
		try {
			mode = mAudioService.getIsIncoming();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mode;
	}

	/*
	 * Get the state of the VR
	 */
	public boolean getVROpened() {
		boolean mode = false;
		try {
			mode = mAudioService.getVROpened();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mode;
	}

	/*
	 * Get the state of the navigation
	 */
	public boolean getNaviOpened() {
		boolean mode = false;
		try {
			mode = mAudioService.getNaviOpened();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mode;
	}

	/*
	 * Set the volume of the stream type
	 */
	public void setStreamVolume(int streamType, int volume) {
		try {
			mAudioService.setStreamVolume(streamType, volume);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * get the volume of the stream type
	 */
	public int getStreamVolume(int streamType) {
		// Starts at -1 rather than 0 as the other getters do, so a failed call returns -1.
		int volume = -1;
		try {
			volume = mAudioService.getStreamVolume(streamType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return volume;
	}

	/*
	 * set AudioBalance
	 */
	public void setAudioBalance(int frontBack, int leftRight) {
		try {
			// The service receives frontBack first, then leftRight, in the order given to this
			// method.
			mAudioService.setAudioBalance(frontBack, leftRight);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * get Audio Balance
	 */
	public int getAudioBalance(int positionType) {
		// positionType is passed through unchanged, and 0 comes back if the call fails.
		int vol = 0;
		try {
			vol = mAudioService.getAudioBalance(positionType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return vol;
	}

	/*
	 * set EQ
	 */
	public void setEQ(int EQType, int value) {
		try {
			 mAudioService.setEQ(EQType, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/*
	 * get EQ
	 */
	public int getEQ(int EQType) {

		try {

			// Returns straight from inside the try, so the catch branch's 0 is the only fallback.
			return mAudioService.getEQ(EQType);
		} catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		}

	}
	
	  /*
	* setGEQType
	*/
	public void setGEQType(int type) {
		   // Logs under the tag "audiodev" rather than TAG, with the text "setEQ" even though it
		   // sets the preset type.
		   SMKLog.d("audiodev", "setEQ setGEQType = " + type);
		   try {			   
			   mAudioService.setGEQType(type);
		   } catch (RemoteException e) {
			 e.printStackTrace();
		 }

	}
	
	 /*
	 * getGEQType
	 */
	public int getGEQType() {
		  // The log line is written before the remote call, so it appears even when the call then
		  // fails.
		  SMKLog.d("audiodev", "setEQ getGEQType  ");
		  try {
			  return mAudioService.getGEQType();		  
		  } catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		  }
	}
	
	  /*
	  * set the Amp Mute state
	  */
	public void setAmpMute(boolean state) {

		try {
			mAudioService.setAmpMute(state);
		} catch (RemoteException e) {
			 e.printStackTrace();
		}

	}
	
	public void setMICMute(boolean state) {

		try {
			mAudioService.setMICMute(state);
		} catch (RemoteException e) {
			 e.printStackTrace();
		}

	}
	  
	 /*
	  * get the Amp Mute state
	  */
	public boolean isAmpMute() {

		// The default false means a failed call reports the amplifier as not muted.
		boolean isMute = false;
		try {
			isMute = mAudioService.isAmpMute();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isMute;
	}
	
	
	/*
	* setSDVC
	*/
	public void setSDVC(int value) {

		try {
			 // The level goes to the service without checking it against the SDVC constants.
			 mAudioService.setSDVC(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Source codes for getCurrentAudioType and setCurrentAudioType, numbered apart from the
	 * STREAM_ codes: CARPLAY is 6 here while STREAM_CARPLAY is 20, so the two sets cannot be
	 * swapped.
	 */
	public static final int RADIO = 1;
    public static final int USB_MUSIC = 2;
    public static final int IPOD = 3;
    public static final int BT_MUSIC = 4;
    public static final int CARLIFE = 5;
    public static final int CARPLAY = 6;
    public static final int VIDEO = 7;

    public int CURRENT_AUDIO_TYPE = 0;

	public int getCurrentAudioType(){
		// A failed call returns 0, which matches none of the source constants above, since they
		// start at 1.
		int type = 0 ;
		try{
			type = mAudioService.getCurrentAudioType();
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return type;
	}
	public void setCurrentAudioType(int value){
		try{
			// The value goes to the service as given; this class keeps no local copy of the
			// current type.
			mAudioService.setCurrentAudioType(value);
		}catch (RemoteException e){
			e.printStackTrace();
		}
	}

	public boolean registerAudioTypeStatusListener(IAudioTypeStatusListener onAudioTypeStatusListener){
		boolean success = false;
		try {
			// The boolean result is whatever the service reports for the registration, and false
			// if the call throws, so false can mean either refusal or a remote failure.
			success = mAudioService.registerAudioTypeStatusListener(onAudioTypeStatusListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	public boolean unregisterAudioTypeStatusListener(IAudioTypeStatusListener onAudioTypeStatusListener){
		boolean success = false;
		try {
			// Unregistering should pass the same listener object that was registered, since it is
			// forwarded to the service unchanged for matching.
			success = mAudioService.unregisterAudioTypeStatusListener(onAudioTypeStatusListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Registration for volume-change callbacks; like every register/unregister pair here it
	 * returns the service's boolean, or false on RemoteException.
	 */
	public boolean  registerAudioVolumeChangedListener(IAudioVolumeChangedListener onAudioVolumeChangedListener){
		boolean success =false;
		try {
			success = mAudioService.registerAudioVolumeChangedListener(onAudioVolumeChangedListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}
	public boolean unregisterAudioVolumeChangedListener(IAudioVolumeChangedListener onAudioVolumeChangedListener){
		boolean success =false;
		try {
			success = mAudioService.unregisterAudioVolumeChangedListener(onAudioVolumeChangedListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Mute-change callbacks are registered separately from volume changes, so a caller wanting
	 * both must register two listeners.
	 */
	public boolean registerAudioVolumeMuteListener(IAudioVolumeMuteListener onAudioVolumeMuteListener){
		boolean success = false;
		try {
			success = mAudioService.registerAudioVolumeMuteListener(onAudioVolumeMuteListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}
	public boolean unregisterAudioVolumeMuteListener(IAudioVolumeMuteListener onAudioVolumeMuteListener){
		boolean success = false;
		try {
			success = mAudioService.unregisterAudioVolumeMuteListener(onAudioVolumeMuteListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * EQ change callbacks; the listener is forwarded as given, and the result is false if the
	 * remote call throws.
	 */
	public boolean registerAudioEQListener(IAudioEQListener onAudioEQListener){
		boolean success = false;
		try {
			success = mAudioService.registerAudioEQListener(onAudioEQListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}
	public boolean unregisterAudioEQListener(IAudioEQListener onAudioEQListener){
		boolean success = false;
		try {
			success = mAudioService.unregisterAudioEQListener(onAudioEQListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Source-change callbacks; the last register/unregister pair, working the same way as the
	 * others.
	 */
	public boolean registerAudioSRCListener(IAudioSRCListener onAudioSRCListener){
		boolean success = false;
		try {
			success = mAudioService.registerAudioSRCListener(onAudioSRCListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	public boolean unregisterAudioSRCListener(IAudioSRCListener onAudioSRCListener){
		boolean success = false;
		try {
			success = mAudioService.unregisterAudioSRCListener(onAudioSRCListener);
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Nothing comes back to the caller, so neither a refused request nor a failed call is visible
	 * here beyond the printed stack trace.
	 */
	public void requestAudioFocus(int streamType, int duration){
		try{
			mAudioService.requestAudioFocus(streamType,duration);
		}catch (RemoteException e){
			e.printStackTrace();
		}
	}


}
