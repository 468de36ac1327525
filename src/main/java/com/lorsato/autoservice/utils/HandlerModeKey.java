/*
 * Picks which media app a mode key press should open next, using status and eligibility maps that
 * the rest of the service updates through the public setters. Apps report their run state through
 * setCurrentAudioAppStatus and their availability through the two condition callbacks.
 * getNextModeApp and getLastSourceApp then refresh the USB entries from AutoService. Each walks a
 * fixed table in a circle from the current app and returns the first eligible entry with a launch
 * type. getLastSourceApp, and any getNextModeApp call that finds a playing app, clear the flag
 * read by canRespondModeKey; only onModeAppSwitchConditionChange sets it again.
 */
package com.lorsato.autoservice.utils;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.services.AudioService;
import com.lorsato.autoservice.services.AutoService;

import java.util.HashMap;

public class HandlerModeKey
{

    private static final  String TAG = "HandlerModeKey";
    public  static  final  String FOREGROUND_LAUNCH = "FOREGROUND_LAUNCH";
    public  static  final  String BACKGROUND_LAUNCH = "BACKGROUND_LAUNCH";
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static  HandlerModeKey       mHandlerModeKey     = null;
    private         boolean              mCanRespondModeKey  = true;
    /**
     * Set only by the getInstance call that creates the instance; context arguments passed to
     * later calls are ignored.
     */
    private static  Context              mContext            = null;
    /**
     * Each row is {package, activity class}, and row order is the mode key cycle order. Rows 0, 1
     * and 2 are also addressed by index below as radio, USB1 and USB2, so reordering rows changes
     * which entries get refreshed.
     */
    private static  String[][] ModeMediaClass=
        {
            {"com.smk.autoradio",                       "com.smk.autoradio.views.activity.RadioPlayerActivity"},          //0 radio
            {"com.lorsato.multimedia",            "com.lorsato.multimedia.media_music.view.MusicPlayerActivity"},   //1   USB1
            {"com.lorsato.multimedia",            "com.lorsato.multimedia.media_music.view.MusicUSB2PlayerActivity"},//2 USB2
            {"com.lorsato.cx62.bluetooth",              "com.lorsato.cx62.bluetooth.activity.Cx62BtActivityMusic"},       //3 BT music
        };

    /**
     * Same apps in another order for the last-source cycle. Rows 0 and 1 are refreshed as USB1 and
     * USB2, and row 2 is the one enabled at start.
     */
    private static  String[][] LastMediaClass=
        {
            {"com.lorsato.multimedia",            "com.lorsato.multimedia.media_music.view.MusicPlayerActivity"},   //0 USB1
            {"com.lorsato.multimedia",            "com.lorsato.multimedia.media_music.view.MusicUSB2PlayerActivity"},//1 USB2
            {"com.lorsato.cx62.bluetooth",              "com.lorsato.cx62.bluetooth.activity.Cx62BtActivityMusic"},       //2 BT music
            {"com.smk.autoradio",                       "com.smk.autoradio.views.activity.RadioPlayerActivity"},          //3 radio
        };

    /**
     * Only column 1 is read, matched against the top activity name; a match makes a background
     * mode key press open the radio row in the foreground.
     */
    private static String[][]specialAppClass=
        {
            {"com.lorsato.multimedia",            "com.lorsato.multimedia.media_music.view.VideoUSB2PlayActivity"},
            {"com.lorsato.carlife",                     "com.lorsato.carlife.SplashActivity"},
            {"com.lorsato.carlife",                     "com.lorsato.carlife.view.main.MainActivity"},
            {"com.lorsato.carlife",                     "com.lorsato.carlife.VideoActivity"},
            {"cn.kuwo.kwmusiccar",                      "cn.kuwo.kwmusiccar.MainActivity"},
            {"com.ximalaya.ting.android.car",           "com.ximalaya.ting.android.car.activity.MainActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.SpeechActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.MapActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.ContactActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.TicketActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.RestaurantActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.HotelActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.NewsActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.AboutActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.HelpActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.SettingActivity"},
            {"com.iflytek.cutefly.speechclient",        "com.iflytek.autofly.activity.DialogActivity"}
        };

    /**
     * All three maps are keyed by activity class name. modeAppCondition says whether a row may be
     * chosen, lastAppCondition does the same for the last-source cycle, and modeAppStatus holds
     * the last reported status.
     */
    private static HashMap<String,Boolean>modeAppCondition= new HashMap<String,Boolean>();
    private static HashMap<String,Boolean>lastAppCondition= new HashMap<String,Boolean>();
    private static HashMap<String,Integer>modeAppStatus   = new HashMap<String,Integer>();
    /**
     * Result holder. The names stay null when no row is eligible, and launchType is
     * FOREGROUND_LAUNCH or BACKGROUND_LAUNCH once a caller in this class sets it.
     */
    public class NextModeApp{
        public String packageName;
        public String className;
        public String launchType;
    }
    public class LastSourceApp{
        public String packageName;
        public String className;
        public String launchType;
    }
    private NextModeApp   mNextModeApp   = new NextModeApp();
    private LastSourceApp mLastSourceApp = new LastSourceApp();
    /**
     * Filling the maps here gives every table class name an entry. The get calls below unbox
     * without a null check, so a missing key would throw NullPointerException.
     */
    private HandlerModeKey()
    {
        initModeAppStatus();
        initLastAppStatus();
    }

    public static HandlerModeKey getInstance(Context context)
    {
        if (mHandlerModeKey == null)
        {
            mHandlerModeKey = new HandlerModeKey();
            mContext = context;
        }
        return mHandlerModeKey;
    }

    private static void initModeAppStatus()
    {
        for (int i = 0; i < ModeMediaClass.length; i++)
        {
            modeAppCondition.put(ModeMediaClass[i][1], false);
            modeAppStatus.put(ModeMediaClass[i][1], 0);
        }
        // Radio starts as the only eligible mode app; statuses all start at 0.
        modeAppCondition.put(ModeMediaClass[0][1], true);                //radio

    }

    private static void initLastAppStatus(){

        for (int i = 0; i < LastMediaClass.length; i++) {
            lastAppCondition.put(LastMediaClass[i][1], false);
        }
        // Only BT starts eligible for the last-source cycle; radio stays false until a callback
        // enables it.
        lastAppCondition.put(LastMediaClass[2][1], true);                //BT

    }

    public boolean canRespondModeKey()
    {
        Log.d(TAG, "canRespondModeKey = " + mCanRespondModeKey);
        return mCanRespondModeKey;
    }

    /**
     * Names not found in ModeMediaClass are dropped, so only the four table activities affect
     * getPlayingModeApp. A null appName throws on equals.
     */
    public void setCurrentAudioAppStatus(String appName,int appStatus)
    {
        for (int i = 0; i < ModeMediaClass.length; i++)
        {
            if (appName.equals(ModeMediaClass[i][1]))
            {
                setCurrentModeAppName(appName,appStatus);
                break;
            }
        }
        Log.d(TAG, "setCurrentAudioAppStatus = " + appName + ",mCanRespondModeKey = " + mCanRespondModeKey);
    }

    private void setCurrentModeAppName(String appName,int appStatus)
    {

        Log.d(TAG, "setCurrentModeAppName = "+appName+",appStatus = "+appStatus);
        modeAppStatus.put(appName, appStatus);
    }

    /**
     * The key has to equal a ModeMediaClass class name to change the cycle. Entries for USB1 and
     * USB2 are overwritten on each getNextModeApp call. Any call here re-enables the mode key.
     */
    public void onModeAppSwitchConditionChange(String packageName,boolean condtition)
    {
        Log.d(TAG, "onModeAppSwitchConditionChange packageName = " + packageName+",condtition = "+condtition);
        modeAppCondition.put(packageName, condtition);
        mCanRespondModeKey = true;
    }

    /**
     * Rows 0 and 1 are overwritten from AutoService on each getLastSourceApp call, so this mostly
     * matters for BT and radio.
     */
    public void onLastAppSwitchConditionChange(String packageName,boolean condtition)
    {
        Log.d(TAG, "onLastAppSwitchConditionChange packageName = "+packageName+",condtition = "+condtition);
        lastAppCondition.put(packageName,condtition);
    }

    private boolean isSpecialAppUI(String currentAppName){
        boolean isSpecialApp = false;
        for (int i = 0; i < specialAppClass.length; i++)
        {
            if (currentAppName.equals(specialAppClass[i][1]))
            {
                isSpecialApp = true;
                break;
            }
        }
        Log.d(TAG, "isSpecialApp = " + isSpecialApp);
        return isSpecialApp;
    }

    private boolean isModeAppUI(String currentAppName)
    {
        boolean isModeAppUI = false;
        for (int i = 0; i < ModeMediaClass.length; i++)
        {
            if (currentAppName.equals(ModeMediaClass[i][1]))
            {
                isModeAppUI = true;
                break;
            }
        }
        Log.d(TAG, "isModeAppUI = " + isModeAppUI);
        return isModeAppUI;
    }

    /**
     * Returns the first row in table order whose status is RUN_FOREGROUND or RUN_BACKGROUND. If
     * several rows report playing, radio wins over USB1, USB1 over USB2, and USB2 over BT. Returns
     * null when no row matches.
     */
    private String getPlayingModeApp()
    {
        String playingModeApp = null;
        int appStatus = 0;
        for (int i = 0; i < ModeMediaClass.length; i++)
        {
            appStatus = modeAppStatus.get(ModeMediaClass[i][1]);
            Log.d(TAG, "AppName = " + ModeMediaClass[i][1] + ", appStatus = " + appStatus);
            if (appStatus == AutoConstants.AppStatus.RUN_FOREGROUND || appStatus == AutoConstants.AppStatus.RUN_BACKGROUND)
            {
                playingModeApp = ModeMediaClass[i][1];
                break;
            }
        }
        Log.d(TAG, "getPlayingModeApp = " + playingModeApp + ", appStatus = " + appStatus);
        return playingModeApp;
    }

    /**
     * Runs the same scan, then maps the matched row's status to a launch type. If nothing matches,
     * the loop ends on the BT status, which is neither running state, so the result is null.
     */
    private String getPlayingAppMode(){
        int    appStatus       = 0  ;
        String playingAppMode  = null;
        for (int i = 0; i < ModeMediaClass.length; i++)
        {
            appStatus = modeAppStatus.get(ModeMediaClass[i][1]);
            Log.d(TAG, "AppName = " + ModeMediaClass[i][1] + ", appStatus = " + appStatus);
            if (appStatus == AutoConstants.AppStatus.RUN_FOREGROUND || appStatus == AutoConstants.AppStatus.RUN_BACKGROUND)
            {
                break;
            }
        }
        if (appStatus == AutoConstants.AppStatus.RUN_FOREGROUND){
            playingAppMode  = FOREGROUND_LAUNCH;
        }else if (appStatus == AutoConstants.AppStatus.RUN_BACKGROUND){
            playingAppMode  = BACKGROUND_LAUNCH;
        }
        Log.d(TAG, "playingAppMode = " + playingAppMode);
        return playingAppMode;
    }


    /**
     * A current name that is not in the table leaves the start index at 0, so the search then
     * begins at USB1.
     */
    private NextModeApp _getNextModeApp(String currentModeApp)
    {
        NextModeApp nextModeApp    =  new NextModeApp();
        int currentModeAppAt = 0;
        int compareAt        = 0;
        for (int i = 0; i < ModeMediaClass.length; i++)
        {
            Log.d(TAG, "_getNextModeApp i = " + i + " ,= " + ModeMediaClass[i][1]);
            if (currentModeApp.equals(ModeMediaClass[i][1]))
            {
                currentModeAppAt = i;
                Log.d(TAG, "currentModeAppAt = " + currentModeAppAt);
                break;
            }
        }
        // walk the list once, starting after the current app and wrapping around
        for (int i = currentModeAppAt; i < ModeMediaClass.length + currentModeAppAt; i++)
        {
            // This wraps the index without a modulo, because i never reaches 2 × length − 1. For
            // example, with 4 rows and current USB2 at 2, the check order is 3 (BT), 0 (radio), 1
            // (USB1), then 2 (USB2 itself) last, so a lone eligible current app is returned again.
            compareAt = (i < ModeMediaClass.length - 1) ? (i + 1) : (i + 1 - ModeMediaClass.length);
            Log.d(TAG, "compareAt = " + compareAt + ",ModeMediaClass =  " + ModeMediaClass[compareAt][1]+",state = "+modeAppCondition.get(ModeMediaClass[compareAt][1]));
            if (modeAppCondition.get(ModeMediaClass[compareAt][1]))
            {
                nextModeApp.packageName = ModeMediaClass[compareAt][0];
                nextModeApp.className   = ModeMediaClass[compareAt][1];
                break;
            }
        }
        // If no row is eligible, both names are null. launchType is never set here; callers fill
        // it in.
        return nextModeApp;
    }

    private LastSourceApp _getLastSourceApp(String currentApp){
        LastSourceApp lastApp     = new LastSourceApp();
        int currentAppAt = 0;
        int compareAt    = 0;
        for (int i = 0; i < LastMediaClass.length; i++)
        {
            Log.d(TAG, "_getLastSourceApp i = " + i + " ,= " + LastMediaClass[i][1]);
            if (currentApp.equals(LastMediaClass[i][1]))
            {
                currentAppAt = i;
                Log.d(TAG, "currentAppAt = " + currentAppAt);
                break;
            }
        }
        // walk the list once, starting after the current app and wrapping around
        for (int i = currentAppAt; i < LastMediaClass.length + currentAppAt; i++)
        {
            // For example, with current BT at 2, USB1 available, USB2 not and radio false: row 3
            // (radio) is false, then row 0 (USB1) is true, so USB1 is returned.
            compareAt = (i < LastMediaClass.length - 1) ? (i + 1) : (i + 1 - LastMediaClass.length);
            Log.d(TAG, "compareAt = " + compareAt + ",LastMediaClass =  " + LastMediaClass[compareAt][1]+",state = "+lastAppCondition.get(LastMediaClass[compareAt][1]));
            if (lastAppCondition.get(LastMediaClass[compareAt][1]))
            {
                lastApp.packageName = LastMediaClass[compareAt][0];
                lastApp.className   = LastMediaClass[compareAt][1];
                break;
            }
        }
        return lastApp;
    }

    /**
     * Availability of the two USB sources is re-read from AutoService before every search, so
     * eligibility stored earlier for rows 0 and 1 is discarded. The caller's type is copied onto
     * the result unchanged, and the mode key is blocked afterwards.
     */
    public LastSourceApp getLastSourceApp(String currentSrc,String type){
        if (AutoService.getInstance().canLauncherUSB1Music()){
            lastAppCondition.put(LastMediaClass[0][1], true);
        }else{
            lastAppCondition.put(LastMediaClass[0][1], false);
        }
        if (AutoService.getInstance().canLauncherUSB2Music()){
            lastAppCondition.put(LastMediaClass[1][1], true);
        }else{
            lastAppCondition.put(LastMediaClass[1][1], false);
        }
        mLastSourceApp = _getLastSourceApp(currentSrc);
        mLastSourceApp.launchType   = type;
        mCanRespondModeKey = false;
        return mLastSourceApp;
    }

    /**
     * Writes into the object held from earlier calls, so a LastSourceApp returned before changes
     * too. Unlike getLastSourceApp, it leaves the mode key flag alone.
     */
    public LastSourceApp getDefaultLastSourceApp(){
        mLastSourceApp.className   = "com.lorsato.multimedia.media_music.view.MusicUSB2PlayerActivity";
        mLastSourceApp.packageName = "com.lorsato.multimedia";
        mLastSourceApp.launchType  = FOREGROUND_LAUNCH;
        return mLastSourceApp;
    }

    /**
     * Refreshes USB eligibility, finds the playing mode app and the top activity, then chooses the
     * target and launch type by the rules below.
     */
    public NextModeApp getNextModeApp()
    {
        String    playingModeApp = null;
        String    topActivityName= null;
        int       audioType      = 0;
        String    playAppMode    = null;

        if (AutoService.getInstance().canLauncherUSB1Music()){
            modeAppCondition.put(ModeMediaClass[1][1], true);
        }else{
            modeAppCondition.put(ModeMediaClass[1][1], false);
        }
        if (AutoService.getInstance().canLauncherUSB2Music()){
            modeAppCondition.put(ModeMediaClass[2][1], true);
        }else{
            modeAppCondition.put(ModeMediaClass[2][1], false);
        }
        topActivityName  = ActivityManagerUtils.getInstance().getTopActivity(mContext);
        playingModeApp   = getPlayingModeApp();
        playAppMode      = getPlayingAppMode();
        // Returns null when no mode app reports running, leaving mCanRespondModeKey unchanged.
        if (playingModeApp == null){
            return null;
        }
        Log.d(TAG,"getNextModeApp topActivityName = "+topActivityName+",playingModeApp = "+playingModeApp);
        // A RemoteException is only printed, and the selection continues.
        try
        {
            audioType = AudioService.getInstance().getCurrentAudioType();
        } catch (RemoteException e)
        {
            e.printStackTrace();
        }
        // When the playing app is in front, the key moves on to the next eligible app and opens it
        // in the foreground.
        if (modeAppStatus.get(playingModeApp) == AutoConstants.AppStatus.RUN_FOREGROUND) { // playing app is in the foreground
            mNextModeApp = _getNextModeApp(playingModeApp);
            mNextModeApp.launchType = FOREGROUND_LAUNCH;
        }else if (isSpecialAppUI(topActivityName)) {// a special app such as CarLife or the speech UI is on top
            Log.d(TAG, "isSpecialAppUI = > " + topActivityName);
            mNextModeApp.packageName = ModeMediaClass[0][0];
            mNextModeApp.className   = ModeMediaClass[0][1];
            mNextModeApp.launchType = FOREGROUND_LAUNCH;
        }else {
            // Otherwise, the next eligible app is started in the background.
            mNextModeApp.launchType = BACKGROUND_LAUNCH;
            if (playingModeApp == null) {
                mNextModeApp.packageName = ModeMediaClass[0][0];
                mNextModeApp.className   = ModeMediaClass[0][1];
                mNextModeApp.launchType = BACKGROUND_LAUNCH;
            } else {
                mNextModeApp = _getNextModeApp(playingModeApp);
                mNextModeApp.launchType = BACKGROUND_LAUNCH;
            }
        }

        // The video player on top forces a foreground launch whatever branch ran. A null top
        // activity name would throw here.
        if (topActivityName.equals("com.lorsato.multimedia.media_video.view.VideoPlayerActivity")){
            mNextModeApp.launchType = FOREGROUND_LAUNCH;
        }
        Log.d(TAG, "getNextModeApp className = " + mNextModeApp.className+",launchType = "+mNextModeApp.launchType);
        // Blocks further mode key handling until onModeAppSwitchConditionChange runs.
        mCanRespondModeKey = false;
        return mNextModeApp;
    }
}
