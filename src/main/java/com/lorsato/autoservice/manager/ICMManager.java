/*
 * Passes instrument-cluster data to a remote CAN service over Binder: the media source and its
 * track details, radio frequencies, navigation and GPS values, clock fields, language, backlight,
 * phone data and fatigue-driving time. It also registers and unregisters callback listeners on
 * that service. The first getInstance call builds the single instance, and its constructor looks
 * up the binder named "CanService" once; every method then calls the shared stub. Each remote call
 * catches RemoteException, prints the stack trace and returns normally. Getters then return their
 * starting default: 0 for frequencies, an empty string for text, and -1 for the int values.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IBtSetPhoneNumListener;
import com.lorsato.autoservice.aidl.IBtSetPhoneTimeListener;
import com.lorsato.autoservice.aidl.IBtSetViewVisiableListener;
import com.lorsato.autoservice.aidl.ICanManager;
import com.lorsato.autoservice.aidl.IFatigueDrivingAlarmListener;
import com.lorsato.autoservice.aidl.IFreqChangeListener;
import com.lorsato.autoservice.aidl.IPlayStatusChangeListener;
import com.lorsato.autoservice.aidl.ISourceChangeListener;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * 仪表的管理类
 */
public class ICMManager {

    private static final String TAG = "ICMManager";
    /**
     * Static and shared by all calls. The private constructor sets it, so it has no value until
     * the first getInstance call. No method here looks it up again.
     */
    private static ICanManager mCanService;
    /**
     * Created on first use without locking. If several threads make that first call at once, each
     * may run the constructor, and each run overwrites mCanService with a new lookup.
     */
    private static ICMManager instance = null;
    public static final int FM = 0x01;
    public static final int AM = 0x02;
    /**
     * Source codes run from 0x00 (off) to 0x08 (video). The FM and AM radio modes have the same
     * values, 0x01 and 0x02, as the FM and AM constants above.
     */
    public static final int CURRENT_SOURCE_OFF = 0x00;
    public static final int CURRENT_SOURCE_RADIO_FM_MODE = 0x01;
    public static final int CURRENT_SOURCE_RADIO_AM_MODE = 0x02;
    public static final int CURRENT_SOURCE_USB_MODE = 0x03;
    public static final int CURRENT_SOURCE_NETRADIO_MODE = 0x04;
    public static final int CURRENT_SOURCE_NETMUSIC_MODE = 0x05;
    public static final int CURRENT_SOURCE_BTMUSIC_MODE = 0x06;
    public static final int CURRENT_SOURCE_BTPHONE_MODE = 0x07;
    public static final int CURRENT_SOURCE_VIDEO_MODE = 0x08;

    /**
     * Sea level and GPS signal are two-value flags, 0 or 1. The navigation unit and language
     * groups each start at 0x00 for "none" and then number their choices from 0x01.
     */
    public static final int SEA_LEVEL_Below = 0x00;
    public static final int SEA_LEVEL_Above = 0x01;
    public static final int GPS_SIGNAL_NO = 0x00;
    public static final int GPS_SIGNAL_HAVE = 0x01;
    public static final int NAVI_UNIT_NO = 0x00;
    public static final int NAVI_UNIT_Meter = 0x01;
    public static final int NAVI_UNIT_Kilometer = 0x02;
    public static final int NAVI_UNIT_Mile = 0x03;
    public static final int LANGUAGE_TYPE_NO = 0x00;
    public static final int LANGUAGE_TYPE_Chinese = 0x01;
    public static final int LANGUAGE_TYPE_English = 0x02;
    public static final int LANGUAGE_TYPE_Russian = 0x03;
    public static final int LANGUAGE_TYPE_Arabic = 0x04;

    /**
     * Private, so getInstance is the only way to construct. Stub.asInterface wraps the binder that
     * was looked up by name, giving a proxy for a remote service or the local object when the
     * service is in the same process.
     */
    private ICMManager() {
        IBinder binder = ServiceManager.getService("CanService");
        mCanService = ICanManager.Stub.asInterface(binder);
        SMKLog.d(TAG, "get Can Service");
    }

    /**
     * Once the instance exists, it is kept and returned on every later call. The service lookup is
     * not repeated, whatever the stub turned out to be.
     */
    public static ICMManager getInstance() {
        if (instance == null) {
            instance = new ICMManager();
        }
        return instance;
    }

    public void setSearchStationMode(int mode) {
        try {
            mCanService.setSearchStationMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the long as given, with no range check or unit conversion here.
     */
    public void setCurrentFMFreq(long freq) {
        try {
            mCanService.setCurrentFMFreq(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0 and keeps it if the remote call throws, so a caller cannot tell a failed call
     * from a stored frequency of 0.
     */
    public long getRestoreFmFreq() {
        long restore_FMfre = 0;
        try {
            restore_FMfre = mCanService.getRestoreFmFreq();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_FMfre;
    }

    /**
     * Same pattern as the FM getter: 0 is returned when the remote call fails.
     */
    public long getRestoreAmFreq() {
        long restore_AMfre = 0;
        try {
            restore_AMfre = mCanService.getRestoreAmFreq();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_AMfre;
    }

    /**
     * Logs the name first, then forwards it unchanged. Nothing is cached here, so the restore
     * getter always asks the service.
     */
    public void setCurrentSourceName(String name) {
        SMKLog.d(TAG, "setDestionationName name" + name);
        try {
            mCanService.setCurrentSourceName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the remote call throws, and otherwise whatever the service returns.
     */
    public String getRestoreSourceName() {
        String restore_name = "";
        try {
            restore_name = mCanService.getRestoreSourceName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_name;
    }

    /**
     * Returns "" on RemoteException, like the other text getters.
     */
    public String getRestoreSingerName() {
        String restore_singerame = "";
        try {
            restore_singerame = mCanService.getRestoreSingerName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_singerame;
    }

    public void setCurrentSingerName(String name) {
        SMKLog.d(TAG, "setCurrentSingerName name" + name);
        try {
            mCanService.setCurrentSingerName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" on RemoteException, like the other text getters.
     */
    public String getRestoreAlbumName() {
        String restore_albumame = "";
        try {
            restore_albumame = mCanService.getRestoreAlbumName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_albumame;
    }

    public void setCurrentAlbumName(String name) {
        SMKLog.d(TAG, "setCurrentAlbumName name" + name);
        try {
            mCanService.setCurrentAlbumName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 if the remote call throws. Unlike the frequency getters, it does not default to
     * 0.
     */
    public int getRestoreThemeType() {
        int restore_theme_type = -1;
        try {
            restore_theme_type = mCanService.getRestoreThemeType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_theme_type;
    }

    public void setThemeType(int type) {
        SMKLog.d(TAG, "setThemeType type" + type);
        try {
            mCanService.setThemeType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 if the remote call fails. The total time and the play time are fetched by
     * separate calls, so the two values can come from different moments.
     */
    public int getRestoreMediaTotalTime() {
        int restore_media_total_time = -1;
        try {
            restore_media_total_time = mCanService.getRestoreMediaTotalTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_media_total_time;
    }

    /**
     * The time is logged, then forwarded as a raw int. No unit conversion is made here.
     */
    public void setMediaTotalTime(int time) {
        SMKLog.d(TAG, "setMediaTotalTime type" + time);
        try {
            mCanService.setMediaTotalTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on RemoteException, in the same way as the total-time getter.
     */
    public int getRestoreMediaPlayTime() {
        int restore_media_play_time = -1;
        try {
            restore_media_play_time = mCanService.getRestoreMediaPlayTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restore_media_play_time;
    }

    /**
     * Play time and total time are set by separate remote calls, so the service may hold a new
     * play time with an older total until both calls have run.
     */
    public void setMediaPlayTime(int time) {
        SMKLog.d(TAG, "setMediaPlayTime type" + time);
        try {
            mCanService.setMediaPlayTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the int with no check against the CURRENT_SOURCE_ values declared above.
     */
    public void setCurrentSource(int type) {
        try {
            mCanService.setCurrentSource(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCurrentPlayStatus(boolean type) {
        try {
            mCanService.setCurrentPlayStatus(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the volume, then forwards it without clamping.
     */
    public void setCurrentVolume(int vol) {
        SMKLog.d(TAG, "setCurrentVolume name" + vol);
        try {
            mCanService.setCurrentVolume(vol);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCurrentAMFreq(long freq) {
        try {
            mCanService.setCurrentAMFreq(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This class stores no listeners, so the remote service holds the only record of what is
     * registered. Every register method here has an unregister method that takes the same listener
     * type.
     */
    public void registerSourceChangeListener(ISourceChangeListener onSourceChangeListener) {
        SMKLog.d(TAG, "registerSourceChangeListener packageName");
        try {
            mCanService.registerSourceChangeListener(onSourceChangeListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterSourceChangeListener(ISourceChangeListener onSourceChangeListener) {
        SMKLog.d(TAG, "unregisterSourceChangeListener");
        try {
            mCanService.unregisterSourceChangeListener(onSourceChangeListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the listener object as given. This class does nothing to stop the same listener
     * being registered twice.
     */
    public void registerFreqChangeListener(IFreqChangeListener onFreqChangeListener) {
        SMKLog.d(TAG, "registerFreqChangeListener packageName");
        try {
            mCanService.registerFreqChangeListener(onFreqChangeListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterFreqChangeListener(IFreqChangeListener onFreqChangeListener) {
        SMKLog.d(TAG, "unregisterFreqChangeListener");
        try {
            mCanService.unregisterFreqChangeListener(onFreqChangeListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerPlayStatusChangeListener(IPlayStatusChangeListener onPlayStatusListener) {
        SMKLog.d(TAG, "registerPlayStatusChangeListener packageName");
        try {
            mCanService.registerPlayStatusChangeListener(onPlayStatusListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterPlayStatusChangeListener(IPlayStatusChangeListener onPlayStatusListener) {
        SMKLog.d(TAG, "unregisterPlayStatusChangeListener");
        try {
            mCanService.unregisterPlayStatusChangeListener(onPlayStatusListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Altitude goes to the service as two ints, an integer part and a decimal part, in separate
     * remote calls. Nothing here orders or groups them.
     */
    public void setAltitudeDecimal(int num) {
        try {
            mCanService.setAltitudeDecimal(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAltitudeInteger(int num) {
        try {
            mCanService.setAltitudeInteger(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private, unlike most setters here, so only classes in this package can call it. The
     * same holds for setGPSSignalSt below.
     */
    void setSeaLevel(int level) {
        try {
            mCanService.setSeaLevel(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    void setGPSSignalSt(int status) {
        try {
            mCanService.setGPSSignalSt(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the degree value unchanged. No wrap into a 0–359 range is done here.
     */
    public void setAzimuthInfo(int degree) {
        try {
            mCanService.setAzimuthInfo(degree);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one distance value. setDistance below also takes a type selector.
     */
    public void setNaviDestDistance(int distance) {
        try {
            mCanService.setNaviDestDistance(distance);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a byte and passes it straight through. The debug log shows its signed value.
     */
    public void setDirectionInfo(byte type) {
        SMKLog.d(TAG, "setDirectionInfo type" + type);
        try {
            mCanService.setDirectionInfo(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the type and the name separately, then forwards both to the service's
     * setDestionationName method.
     */
    public void setDestinationName(int type, String name) {
        SMKLog.d(TAG, "setDestionationName type" + type);
        SMKLog.d(TAG, "setDestionationName name" + name);
        try {
            mCanService.setDestionationName(type, name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setDistance(int type, int distanc) {
        SMKLog.d(TAG, "setDistance  type" + type);
        SMKLog.d(TAG, "setDistance distanc " + distanc);
        try {
            mCanService.setDistance(type, distanc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the status, then forwards the int unchanged.
     */
    public void setNaviStatus(int status) {
        SMKLog.d(TAG, "systemReady status" + status);
        try {
            mCanService.setNaviStatus(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the raw int; no check against the NAVI_UNIT_ values is made here.
     */
    public void setNaviDistUnit(int unit) {
        try {
            mCanService.setNaviDistUnit(unit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Year, month, day, hour, minute and second are each sent in their own remote call. To update
     * the clock a caller makes all six calls, and the service can see a partly updated time in
     * between.
     */
    public void setTimeYear(int year) {
        try {
            mCanService.setTimeYear(year);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTimeMonth(int month) {
        try {
            mCanService.setTimeMonth(month);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTimeDay(int day) {
        try {
            mCanService.setTimeDay(day);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTimeHour(int hour) {
        try {
            mCanService.setTimeHour(hour);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTimeMin(int min) {
        try {
            mCanService.setTimeMin(min);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTimeSec(int sec) {
        try {
            mCanService.setTimeSec(sec);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the raw int. No check against the LANGUAGE_TYPE_ values is made here.
     */
    public void setLanguageType(int type) {
        try {
            mCanService.setLanguageType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setBackLightValue(int value) {
        try {
            mCanService.setBackLightValue(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 if the remote call throws.
     */
    public int getBackLightValue() {
        int value = -1;
        try {
            value = mCanService.getBackLightValue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Longitude and latitude are sent as plain ints in separate calls. No scaling or conversion is
     * done here.
     */
    public void setLongitude(int num) {
        try {
            mCanService.setLongitude(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setLatitude(int num) {
        try {
            mCanService.setLatitude(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the type selector and the number string together in one remote call.
     */
    public void setPhoneNum(int type, String num) {
        try {
            mCanService.setPhoneNum(type, num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time travels as a String, formatted by the caller. It is not parsed here.
     */
    public void setPhoneTime(String time) {
        try {
            mCanService.setPhoneTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the visibility flag to the service in one remote call.
     */
    public void setBtPhoneViewVisiable(boolean isShow) {
        try {
            mCanService.setBtPhoneViewVisiable(isShow);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setFitigueDrivingTime(int time) {
        try {
            mCanService.setFitigueDrivingTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on RemoteException, so a caller can tell a failed call apart from any
     * non-negative time.
     */
    public int getFitigueDrivingTime() {
        int value = -1;
        try {
            value = mCanService.getFitigueDrivingTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The service keeps the listener. It must be removed through unregisterFitigueDrivingListener
     * with the same object.
     */
    public void registerFitigueDrivingListener(IFatigueDrivingAlarmListener listener) {
        SMKLog.d(TAG, "registerFitigueDrivingListener IFatigueDrivingAlarmListener");
        try {
            mCanService.registerFitigueDrivingListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterFitigueDrivingListener(IFatigueDrivingAlarmListener listener) {
        SMKLog.d(TAG, "unregisterFitigueDrivingListener");
        try {
            mCanService.unregisterFitigueDrivingListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerBtPhoneNumSetListener(IBtSetPhoneNumListener onSetPhoneNum) {
        SMKLog.d(TAG, "registerBtPhoneNumSetListener onSetPhoneNum");
        try {
            mCanService.registerBtPhoneNumSetListener(onSetPhoneNum);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterBtPhoneNumSetListener(IBtSetPhoneNumListener onSetPhoneNum) {
        SMKLog.d(TAG, "unregisterBtPhoneNumSetListener");
        try {
            mCanService.unregisterBtPhoneNumSetListener(onSetPhoneNum);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a phone-time listener. The log text is the same as the phone-number registration
     * above.
     */
    public void registerBtPhoneTimeSetListener(IBtSetPhoneTimeListener onSetPhoneTime) {
        SMKLog.d(TAG, "registerBtPhoneNumSetListener onSetPhoneNum");
        try {
            mCanService.registerBtPhoneTimeSetListener(onSetPhoneTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterBtPhoneTimeSetListener(IBtSetPhoneTimeListener onSetPhoneTime) {
        SMKLog.d(TAG, "unregisterBtPhoneTimeSetListener");
        try {
            mCanService.unregisterBtPhoneTimeSetListener(onSetPhoneTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a listener of the view-visibility type through its own remote method.
     */
    public void registerBtPhoneViewVisiableSetListener(IBtSetViewVisiableListener onSetBtViewVisiable) {
        SMKLog.d(TAG, "registerBtPhoneViewVisiableSetListener onSetPhoneNum");
        try {
            mCanService.registerBtPhoneViewVisiableSetListener(onSetBtViewVisiable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterBtPhoneViewVisiableSetListener(IBtSetViewVisiableListener onSetBtViewVisiable) {
        SMKLog.d(TAG, "unregisterBtPhoneViewVisiableSetListener");
        try {
            mCanService.unregisterBtPhoneViewVisiableSetListener(onSetBtViewVisiable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the URL string unchanged.
     */
    public void setMusicImageUrl(String url) {
        try {
            mCanService.setMusicImageUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the local url, still "" at that point, as the argument to the remote getter, then
     * replaces it with the result. If the call throws, "" is returned.
     */
    public String getMusicImageUrl() {
        String url = "";
        try {
            url = mCanService.getMusicImageUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return url;
    }

}
