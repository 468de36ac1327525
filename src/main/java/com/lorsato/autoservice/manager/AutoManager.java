/*
 * Wraps the IAutoManager binder interface of the "AutoService" system service as a lazily created
 * singleton, so app code can read and change head-unit state (power mode, reverse, hand brake,
 * backlight, Bluetooth, Carplay and Carlife links, time, theme, USB media) and register AIDL
 * listeners for changes. The private constructor looks up the binder once and stores the proxy in
 * a static field that the delegating methods share. Most methods forward their arguments to the
 * proxy method of the same or a similar name inside a try block. That block catches
 * RemoteException, prints the stack trace and returns a fixed fallback of 0, -1, false or an empty
 * string instead of throwing. Callers must obtain the object through getInstance before any call,
 * since that is the only path that runs the lookup. launchNextNow and pressMusicKey also reach the
 * in-process AutoService and KeyService singletons directly rather than going only through the
 * binder.
 */
package com.lorsato.autoservice.manager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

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
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.KeyService;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

import java.util.HashMap;

public class AutoManager {

    private static final String TAG = "AutoManager";
    /**
     * Shared instance, created by getInstance on its first call and returned by every later call.
     */
    private static AutoManager mAutoManager = null;
    /**
     * Binder proxy used by every delegating method. It is static and assigned only in the
     * constructor, which getInstance runs once while mAutoManager is null, so the proxy obtained
     * at that first lookup is kept for the life of the process.
     */
    private static IAutoManager mAutoService = null;

    /**
     * Role codes for switchOTGRoleMode, which forwards its int argument to the service without
     * checking it against these values.
     */
    public static final int USB_ROLE_HOST = 0x00;
    public static final int USB_ROLE_DEVICE = 0x01;
    private static final String ACTION_START_RADIO = "com.lorsato.service.RADIO_STARTY";//启动广播
    private static final String ACTION_START_MUSIC = "com.lorsato.broadcast.MUSIC_START_ACTIVITY";//启动多媒体的广播
    private static final String ACTION_START_BT = "com.lorsato.broadcast.BT_START_ACTIVITY";
    private static final String ACTION_START_MUSIC_SERVICE = "com.lorsato.action.LAUNCHER_START_MEDIA";
    private static final String ACTION_START_USB_PAK = "com.lorsato.automultimedia";
    private static final String ACTION_START_USB_CLZ = "com.lorsato.automultimedia.service.DeviceMountService";
    private static final String START_APP_FLAG = "start_app_flag";
    /**
     * Launch-type codes; launchNextNow and launchRadio pass their launchType straight through, so
     * a caller supplies one of these values itself.
     */
    public static final int BACKGROUND_LAUNCH = 3;
    public static final int FOREGROUND_LAUNCH = 2;

    /**
     * Private, so the only way to get an instance, and with it a bound mAutoService, is through
     * getInstance.
     */
    private AutoManager() {
        // The service is found by the name "AutoService"; asInterface turns the raw IBinder into
        // the typed IAutoManager proxy that the other methods call.
        IBinder binder = ServiceManager.getService("AutoService");
        mAutoService = IAutoManager.Stub.asInterface(binder);
    }

    /**
     * The first call constructs the instance and does the binder lookup. Later calls skip the
     * constructor and return the stored object, so the lookup is never repeated from here.
     */
    public static AutoManager getInstance() {
        if(mAutoManager == null) {
            mAutoManager = new AutoManager();
        }
        return mAutoManager;
    }

    /**
     * Hands the callback object to the service. If the binder call fails, the RemoteException is
     * only printed, so the caller gets no sign that registration did not happen.
     */
    public void registerMcuRawDataListener(IMcuRawDataCallBack mcuRawDataCallBack){
        SMKLog.d(TAG,"registerMcuRawDataListener packageName");
        try{
            mAutoService.registerMcuRawDataListener(mcuRawDataCallBack);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of registerMcuRawDataListener. Pass the same callback object that was registered
     * so the service can match it; failures are printed and swallowed.
     */
    public void unregisterMcuRawDataListener(IMcuRawDataCallBack mcuRawDataCallBack){
        SMKLog.d(TAG,"unregisterMcuRawDataListener");
        try{
            mAutoService.unregisterMcuRawDataListener(mcuRawDataCallBack);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //屏保是否打开设置
    public void registerScreenSaveModeListener (IScreenSaveModeChanged onScreenSaveModeListener){
        // Registration for screen-saver mode changes; the read-side query is isScreenSavedOpened
        // and the write side is setScreenSavedOpened further down.
        SMKLog.d(TAG,"registerScreenSaveModeListener packageName");
        try{
            mAutoService.registerScreenSaveModeListener(onScreenSaveModeListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Removes a screen-saver listener given earlier to registerScreenSaveModeListener; a
     * RemoteException leaves the caller unaware of the failure.
     */
    public void unregisterScreenSaveModeListener (IScreenSaveModeChanged onScreenSaveModeListener){
        SMKLog.d(TAG,"unregisterScreenSaveModeListener");
        try{
            mAutoService.unregisterScreenSaveModeListener(onScreenSaveModeListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //倒车状态监听
    public void registerBackModeListener (IBackModeChanged onBackModeListener){
        // Registers for reverse-gear changes. The current value can also be polled with
        // isBackMode, which returns false when the binder call fails.
        SMKLog.d(TAG,"registerBackModeListener packageName");
        try{
            mAutoService.registerBackModeListener(onBackModeListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Pair this with registerBackModeListener, passing the same listener object, so that the
     * listener is no longer called.
     */
    public void unregisterBackModeListener (IBackModeChanged onBackModeListener){
        SMKLog.d(TAG,"unregisterBackModeListener");
        try{
            mAutoService.unregisterBackModeListener(onBackModeListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //手刹状态监听
    public void registerHandBrakeListener (IHandBrakeChanged onHandBrakeListener){
        // Registers for hand-brake changes. isHandBrakeMode gives the current value on demand,
        // with false as its fallback on failure.
        SMKLog.d(TAG,"registerHandBrakeListener packageName");
        try{
            mAutoService.registerHandBrakeListener(onHandBrakeListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterHandBrakeListener (IHandBrakeChanged onHandBrakeListener){
        SMKLog.d(TAG,"unregisterHandBrakeListener");
        try{
            mAutoService.unregisterHandBrakeListener(onHandBrakeListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //app在前台与后台状态变化监听
    public void setOnAppStatusChangeListener(IAppStatusChangeListener onAppStatusChangeltListener){
        // Despite the set prefix, this adds a listener through registerAppStatusChangeListener. It
        // does not replace one, and unregisterOnAppStatusChangeListener is the matching removal
        // call.
        try{
            SMKLog.d(TAG,"setOnAppStatusChangeListener");
           mAutoService.registerAppStatusChangeListener(onAppStatusChangeltListener);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Removes an app-status listener; unlike most register and unregister calls here it writes no
     * log line before the call.
     */
    public void unregisterOnAppStatusChangeListener(IAppStatusChangeListener onAppStatusChangeltListener){
        try{
            mAutoService.unregisterAppStatusChangeListener(onAppStatusChangeltListener);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //home状态变化监听
    public void setOnHomeStatusChangeListener(IHomeStatusChangeListener onHomeStatusChangeltListener){
        // Registers through registerHomeStatusChangeListener. The state it reports is set
        // elsewhere through setHomeStatus, which also goes to the service.
        try{
            SMKLog.d(TAG,"setOnAppStatusChangeListener");
            mAutoService.registerHomeStatusChangeListener(onHomeStatusChangeltListener);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterOnHomeStatusChangeListener(IHomeStatusChangeListener onHomeStatusChangeltListener){
        try{
            mAutoService.unregisterHomeStatusChangeListener(onHomeStatusChangeltListener);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //powermode状态监听
    public void registerPowermodeChangeListener (IPowerModeChanged powerModeChanged){
        // Power-mode change registration; getPowerMode reads the same kind of value once instead
        // of being notified.
        SMKLog.d(TAG,"registerPowermodeChangeListener packageName");
        try{
            mAutoService.registerPowermodeChangeListener(powerModeChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterPowermodeChangeListener (IPowerModeChanged powerModeChanged){
        SMKLog.d(TAG,"unregisterPowermodeChangeListener");
        try{
            mAutoService.unregisterPowermodeChangeListener(powerModeChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //Avm状态监听
    public void unregisterAvmStatusChangeListener (IAvmStatusChanged AvmStatusChanged){
        // Removal is listed before registration here. Both forward the listener unchanged to the
        // matching service method.
        SMKLog.d(TAG,"unregisterAvmStatusChangeListener");
        try{
            mAutoService.unregisterAvmStatusChangeListener(AvmStatusChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Registers for AVM status changes. IsAvmExist queries through the same proxy whether that
     * feature is present.
     */
    public void registerAvmStatusChangeListener (IAvmStatusChanged AvmStatusChanged){
        SMKLog.d(TAG,"registerAvmStatusChangeListener packageName");
        try{
            mAutoService.registerAvmStatusChangeListener(AvmStatusChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }



    /**
     * Navigation-status listener; setNaviStatus and getNaviStatus write and read that status
     * through the same service.
     */
    public void registerNaviStatusListener(INaviStatusListener onNaviStatusListener) {
        SMKLog.d(TAG,"registerNaviStatusListener packageName");
        try{
            mAutoService.registerNaviStatusListener(onNaviStatusListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterNaviStatusListener(INaviStatusListener onNaviStatusListener) {
        SMKLog.d(TAG,"unregisterNaviStatusListener");
        try{
            mAutoService.unregisterNaviStatusListener(onNaviStatusListener);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }


    /**
     * Bluetooth call-status listener registration. Failures are printed and otherwise ignored.
     */
    public void registerBtCallStatusChangeListener(IBtCallStatusChangeListener btCallChanged) {
        SMKLog.d(TAG,"registerBtCallStatusChangeListener packageName");
        try{
            mAutoService.registerBtCallStatusChangeListener(btCallChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }

    }

    public void unregisterBtCallStatusChangeListener(IBtCallStatusChangeListener btCallChanged) {
        SMKLog.d(TAG,"unregisterBtCallStatusChangeListener");
        try{
            mAutoService.unregisterBtCallStatusChangeListener(btCallChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    //btstatus状态变化
    public void registerBtStatusChangeListener(IBtStatusChangeListener btChanged) {
        SMKLog.d(TAG,"registerBtStatusChangeListener ");
        try{
            mAutoService.registerBtStatusChangeListener(btChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }

    }

    public void unregisterBtStatusChangeListener(IBtStatusChangeListener btChanged) {
        SMKLog.d(TAG,"unregisterBtStatusChangeListener");
        try{
            mAutoService.unregisterBtStatusChangeListener(btChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }

    }

    //btConnectstatus状态变化
    public void registerBtConnectStatusChangeListener(IBtConnectStatusChangeListener btConnectChanged) {
        SMKLog.d(TAG,"registerBtStatusChangeListener ");
        try{
            mAutoService.registerBtConnectStatusChangeListener(btConnectChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterBtConnectStatusChangeListener(IBtConnectStatusChangeListener btConnectChanged) {
        SMKLog.d(TAG,"unregisterBtCallStatusChangeListener");
        try{
            mAutoService.unregisterBtConnectStatusChangeListener(btConnectChanged);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }

    }

    //进入音乐监听
    public void registerEnterMusicListener(IEnterMusicListener enterMusic) {
        // Registers a listener for entering the music source. enterMultiMedia further down is a
        // separate, fire-and-forget request to the service.
        SMKLog.d(TAG,"registerEnterMusicListener ");
        try{
            mAutoService.registerEnterMusicListener(enterMusic);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterEnterMusicListener(IEnterMusicListener enterMusic) {
        SMKLog.d(TAG,"unregisterEnterMusicListener");
        try{
            mAutoService.unregisterEnterMusicListener(enterMusic);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's power mode. On RemoteException the preset 0 is returned, so a caller
     * cannot tell a failed call from a reported 0.
     */
    public int getPowerMode() {
        int mode = 0;
        try{
            mode = mAutoService.getPowerMode();
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        SMKLog.d(TAG,"getAlpuAuthResult "+mode);
        return mode;
    }

    /**
     * Both arguments go to the service unchecked; only enable is written to the log, not type.
     */
    public void setNaviStatus(int type,boolean enable) {
        SMKLog.d(TAG,"setNaviStatus "+enable);
        try{
            mAutoService.setNaviStatus(type,enable);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the service reports no hand brake and when the binder call throws.
     */
    public boolean isHandBrakeMode(){
        boolean value = false;
        try {
            value = mAutoService.isHandBrakeMode();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return value;
    }
    /**
     * Queries the service's stored authentication result; false doubles as the failure fallback.
     */
    public boolean getAlpuAuthResult() {
        boolean result = false;
        try{
            result = mAutoService.getAlpuAuthResult();
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        SMKLog.d(TAG,"getAlpuAuthResult "+result);
        return result;
    }

    /**
     * Returns the service's stop-media flag, or false when the call throws. setStopMediaPlay below
     * writes a flag through the same proxy.
     */
    public boolean ShouldStopMediaPlay() {
        boolean result = false;
        try{
            result = mAutoService.ShouldStopMediaPlay();
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        SMKLog.d(TAG,"ShouldStopMediaPlay "+result);
        return result;
    }

    /**
     * The log line is written after the call whether or not the call succeeded.
     */
    public void setStopMediaPlay(boolean status){
        try{
            mAutoService.setStopMediaPlay(status);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        SMKLog.d(TAG,"ShouldStopMediaPlay ");
    }

    /**
     * Sends the Bluetooth music state to the service; like setStopMediaPlay, it logs after the
     * attempt.
     */
    public void setBtMusicStatus(boolean status){
        try{
            mAutoService.setBtMusicStatus(status);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        SMKLog.d(TAG,"setBtMusicStatus ");
    }

    /**
     * Starts the service heartbeat; stopHearBeat ends it. This class keeps no record of whether a
     * heartbeat is running, so calling either one twice simply sends the request twice.
     */
    public void startHearBeat() {
        SMKLog.d(TAG,"startHearBeat");
        try{
            mAutoService.startHearBeat();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void stopHearBeat() {
        SMKLog.d(TAG,"stopHearBeat");
        try{
            mAutoService.stopHearBeat();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Signals readiness to the service. Nothing in this class enforces calling it only once or in
     * any order relative to the other methods.
     */
    public  void systemReady() {
        SMKLog.d(TAG,"systemReady");
        try{
            mAutoService.systemReady();
        }catch (RemoteException e){
            e.printStackTrace();
        }

    }

    /**
     * Query forwarded on each call; there is no local caching, and false is returned if the binder
     * throws.
     */
    public boolean  isHighPriorityAppRunning() {
        boolean isRunning = false;
        SMKLog.d(TAG,"isHighPriorityAppRunning");
        try{
            isRunning = mAutoService.isHighPriorityAppRunning();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return isRunning;
    }

    /**
     * Forwards the query to the service each time; false when the call fails.
     */
    public boolean  canShowAirCD() {
        boolean canShow = false;
        SMKLog.d(TAG,"canShowAirCD");
        try{
            canShow = mAutoService.canShowAirCD();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return canShow;
    }

    /**
     * Language code forwarded unchanged; its meaning is defined by the service.
     */
    public void setDefaultLanguage(int lang) {
        SMKLog.d(TAG,"setDefaultLanguage lang = "+lang);
        try{
            mAutoService.setDefaultLanguage(lang);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void setDefaultNation(int nation){
        SMKLog.d(TAG,"setDefaultNation nation = "+nation);
        try{
            mAutoService.setDefaultNation(nation);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the reverse state polled from the service, or false on RemoteException, which reads
     * as not reversing.
     */
    public boolean  isBackMode() {
        boolean isBackMode = false;
        SMKLog.d(TAG,"isBackMode");
        try{
            isBackMode = mAutoService.isBackMode();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return isBackMode;
    }

    /**
     * false is returned both for an unauthorized result and for a failed binder call.
     */
    public boolean  isAuthorizationed() {
        boolean isAutz = false;
        SMKLog.d(TAG,"isAuthorizationed");
        try{
            isAutz = mAutoService.isAuthorizationed();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return isAutz;
    }
    /**
     * Calls the service method switchOTGRole; usbRoleMode is normally USB_ROLE_HOST (0) or
     * USB_ROLE_DEVICE (1), but any int is passed through.
     */
    public void switchOTGRoleMode(int usbRoleMode){
        SMKLog.d(TAG,"switchOTGRole roleMode = "+usbRoleMode);
        try{
            mAutoService.switchOTGRole(usbRoleMode);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * openBackLight, closeBackLight and isBackLightClosed form a group; each is a separate binder
     * call with no local state kept between them.
     */
    public void openBackLight(){
        SMKLog.d(TAG,"openBackgroundLight ===========");
        try{
            mAutoService.openBackLight();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void closeBackLight(){
        SMKLog.d(TAG,"closeBackLight ===========");
        try{
            mAutoService.closeBackLight();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false on failure, which reads as the backlight being open.
     */
    public boolean isBackLightClosed(){
        SMKLog.d(TAG,"isBackLightClosed ===========");
        boolean mode=false;
        try{
            mode= mAutoService.isBackLightClosed();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * Returns from inside the try on success. The trailing return 0 is reached only after a
     * RemoteException has been caught.
     */
    public int getBackLight(){
        SMKLog.d(TAG,"getBackLight ===========");
        try{
          return mAutoService.getBackLight();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     *
     * @param mode 模式  0自动 1白天  2夜间
     * @param light 屏幕亮度
     */
    public void setBackLight(int mode, int light){
        // mode uses the same 0/1/2 codes as the LIGHT_MODE_AUTO, LIGHT_MODE_DAY and
        // LIGHT_MODE_NIGHT constants. light is passed without clamping, for example
        // setBackLight(LIGHT_MODE_NIGHT, light).
        SMKLog.d(TAG,"setBackLight ===========");
        try{
            mAutoService.setBackLight(mode,light);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Voice type forwarded as given.
     */
    public void setVRvoice(int type){
        SMKLog.d(TAG,"setVRvoice ===========");
        try{
            mAutoService.setVRvoice(type);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Polls the service value; 0 is returned when the binder call fails.
     */
    public int getOpenAorD(){
        SMKLog.d(TAG,"getOpenAorD ===========");
        int mode = 0;
        try{
            mode= mAutoService.getOpenAorD();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * The long time value is sent unchanged; any unit conversion is up to the service.
     */
    public void sendTimeToMcu(long time){
        SMKLog.d(TAG,"sendTimeToMcu ===========");
        try{
            mAutoService.sendTimeToMcu(time);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    Intent startIntent = new Intent(ACTION_START_RADIO);
    private static final String START_test_FLAG = "start_test_flag";

    /**
     * 根据应用名交由 AutoService 启动对应应用
     */
    public void launchNextNow(Context ctx, String appname, String packagname, int launchType) {

        // ctx and packagname appear only in this log line; the launch is chosen from appname
        // alone.
        SMKLog.d(TAG,"launchNextNow "+"=====appname======"+appname+"==="+"packagname=="+packagname+
                "===launchType=="+launchType);
        Intent startIntent = new Intent(ACTION_START_MUSIC);
        String launchmode="proscenium";
        // The names are compared in order and only the first branch whose string equals appname
        // runs. For example, appname "com.lorsato.multimedia" starts USB1 music. A name that
        // matches no branch launches nothing. appname must be non-null, because equals is called
        // on it.
        if (appname.equals("com.lorsato.multimedia")) {
            AutoService.getInstance().launcherMultiMedia(launchType,AutoConstants.MediaSource.USB1,AutoConstants.MediaType.MUSIC);

        } else if (appname.equals("com.lorsato.multimedia")) {
          AutoService.getInstance().launcherMultiMedia(launchType,AutoConstants.MediaSource.USB2,AutoConstants.MediaType.MUSIC);

        } else if (appname.equals("com.smk.autoradio")) {
            // This radio launch goes to the in-process AutoService singleton. launchRadio below
            // sends the same launchType over the binder instead.
            AutoService.getInstance().launcherRadio(launchType);

        } else if (appname.equals("com.lorsato.cx62.bluetooth")) {
            // The Bluetooth app name starts Bluetooth music through the in-process AutoService.
            AutoService.getInstance().launcherBTMusic(launchType);
        } else if (appname.equals("com.lorsato.multimedia")) {
            AutoService.getInstance().launcherMultiMedia(launchType,AutoConstants.MediaSource.USB2,AutoConstants.MediaType.VIDEO);
        } else if (appname.equals("com.lorsato.multimedia")) {
            AutoService.getInstance().launcherMultiMedia(launchType,AutoConstants.MediaSource.USB1,AutoConstants.MediaType.VIDEO);
        }

    }

    /**
     * Notifies the service that the launcher has started; a failure is printed and not reported
     * back.
     */
    public void setLauncherIsStart() {
        try{
            mAutoService.setLauncherIsStart();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Binder version of the radio launch; launchType is normally FOREGROUND_LAUNCH (2) or
     * BACKGROUND_LAUNCH (3), but it is not checked.
     */
    public void launchRadio(int launchType) {
        try{
            mAutoService.launchRadio(launchType);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }



    HashMap<String,Integer> appStatus = new HashMap<>();

    /**
     * Sends the class name, title and status triple to the service; the matching read,
     * getAppStatus, looks up by package name instead.
     */
    public void setAppStatus(String className,String title ,int status) {
        try{
            SMKLog.d(TAG,"setAppStatus");
            mAutoService.setAppStatus(className, title,status);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the home state that listeners added through setOnHomeStatusChangeListener are
     * registered for.
     */
    public void setHomeStatus(boolean status) {
        try{
            SMKLog.d(TAG,"setHomeStatus");
            mAutoService.setHomeStatus(status);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the service for the status of pkgName; 0 is returned when the call throws.
     */
    public int getAppStatus(String pkgName) {
        int status = 0;
        try{
         status = mAutoService.getAppStatus(pkgName);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads navigation status; false on failure.
     */
    public boolean getNaviStatus(){
        boolean status  = false;
        try{
           status = mAutoService.getNaviStatus();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return status;
    }


    /**
     * Returns the service's current-app name, or an empty string when the binder call throws.
     */
    public String getCurrenApp() {
        String appname = "";
        try{
            appname = mAutoService.getCurrenApp();
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return appname;

    }

    /**
     * Forwards the GPS time-sync switch.
     */
    public void syncGpsTime(boolean status){
        try{
            mAutoService.syncGpsTime(status);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards the reverse enable option to the service.
     */
    public void enableReverse(boolean option){
        try{
            mAutoService.enableReverse(option);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }


    /**
     * Brightness mode codes that match the 0 automatic, 1 day and 2 night values documented on
     * setBackLight; setLightMode forwards its mode without checking it.
     */
    public static final int  LIGHT_MODE_AUTO=0;
    public static final int  LIGHT_MODE_DAY=1;
    public static final int  LIGHT_MODE_NIGHT=2;
    public void setLightMode(int mode ){
        try{
            mAutoService.setLightMode(mode);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards the Wi-Fi enable flag; setWifiConfigStatus below is a separate service call.
     */
    public void setWifiState (boolean enable){
        try {
            mAutoService.setWifiState(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false both for no AVM and for a failed call.
     */
    public boolean IsAvmExist (){
        boolean status = false;
        try{
           status = mAutoService.IsAvmExist();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return status;
    }


    public final static int OTG_TYPE_COMMUNICATE = 0x00;
    public final static int OTG_TYPE_BIG_ELECTRIC = 0x01;
    /**
     * set otg type
     * @param type one of OTG_TYPE_COMMUNICATE or OTG_TYPE_BIG_ELECTRIC
     */
    public void setOtgType(int type){
        try {
            mAutoService.setOtgType(type);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * Bluetooth power switch request. The resulting state can be read with getBtState.
     */
    public void openBt(boolean onOff){
        try {
            mAutoService.openBt(onOff);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void setBtState(int state) {
        try{
            mAutoService.setBtState(state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * -1 is the fallback when the call throws. Each read is a fresh binder call, since this class
     * caches no Bluetooth state.
     */
    public int getBtState(){
        int btState = -1;
        try {
            btState = mAutoService.getBtState();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return btState;
    }

    /**
     * Connection state from the service, or -1 on RemoteException.
     */
    public int getBtConnectionState() {
        int btConState = -1;
        try{
            btConState = mAutoService.getBtConnectionState() ;
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return btConState;
    }

    public void  setBtConnectionState(int state) {
        try {
            mAutoService.setBtConnectionState(state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * In-call state from the service; -1 when the call fails.
     */
    public int getBtIncallState() {
        int btIncallState = -1;
        try{
            btIncallState = mAutoService.getBtIncallState() ;
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return btIncallState;
    }


    public void setBtIncallState(int state) {
        try {
            mAutoService.setBtIncallState(state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Battery level from the service, or -1 on failure. Change notifications come through
     * registerBtBatteryLevelChangeListener.
     */
    public int getBtBatteryLevel(){
        int btBatteryLevel = -1;
        try {
            btBatteryLevel = mAutoService.getBtBatteryLevel();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return btBatteryLevel;
    }

    /**
     * Writes the level to the service, where listeners added through
     * registerBtBatteryLevelChangeListener are registered.
     */
    public void setBtBatteryLevel(int level) {
        try{
            mAutoService.setBtBatteryLevel(level);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }


    public void registerBtBatteryLevelChangeListener(IBtBatteryLevelChangeListener btBatteryLevelChange){
        SMKLog.d(TAG,"registerBtBatteryLevelChangeListener");
        try{
            mAutoService.registerBtBatteryLevelChangeListener(btBatteryLevelChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterBtBatteryLevelChangeListener(IBtBatteryLevelChangeListener btBatteryLevelChange){
        SMKLog.d(TAG,"unregisterBtBatteryLevelChangeListener");
        try{
            mAutoService.unregisterBtBatteryLevelChangeListener(btBatteryLevelChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }


    /**
     * Forwards the Bluetooth configuration flag.
     */
    public void setBTConfigStatus(boolean enable) {
        try{
            mAutoService.setBTConfigStatus(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void setWifiConfigStatus(boolean enable) {
        try {
            mAutoService.setWifiConfigStatus(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the service to shut down fast; any failure is only printed.
     */
    public void fastShutdown() {
        try{
            mAutoService.fastShutdown();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void setScreenSavedOpened(boolean enable){
        try{
            mAutoService.setScreenSavedOpened(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * false is returned on failure, which reads the same as the screen saver being off.
     */
    public boolean isScreenSavedOpened(){
        boolean isScreenSaveOpened = false;
        try{
            isScreenSaveOpened = mAutoService.isScreenSavedOpened();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return isScreenSaveOpened;
    }

    public void setTimeEnable(boolean enable){
        try{
           mAutoService.setTimeEnable(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the time-enable flag written by setTimeEnable; false on failure.
     */
    public boolean getTimeEnable(){
        boolean isTimeEnabled = false;
        try{
            isTimeEnabled = mAutoService.getTimeEnable();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return isTimeEnabled;
    }

    public void setTimeMode(int mode){
        try {
          mAutoService.setTimeMode(mode);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the time mode, or -1 when the call throws.
     */
    public int getTimeMode(){
        int timeMode = -1;
        try{
            timeMode = mAutoService.getTimeMode();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return timeMode;
    }

    /**
     * The name differs from the service method: this calls setDriveVideoEnable.
     */
    public void setVideoIsEnable(boolean enable){
        try{
          mAutoService.setDriveVideoEnable(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads getDriveVideoEnabled on the service; false is the fallback on failure.
     */
    public boolean getVideoIsEnable(){
        boolean isVideoEnabled = false;
        try{
            isVideoEnabled = mAutoService.getDriveVideoEnabled();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return isVideoEnabled;
    }

    /**
     * Forwards the factory-reset request; a RemoteException is swallowed, so the caller cannot
     * tell whether it was sent.
     */
    public void restoreFactorySetting(){
        try{
           mAutoService.restoreFactorySetting();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Foreground and background codes for a Bluetooth call screen, 0 and 1.
     */
    public static final int BTCALL_BACKGROUND = 0;
    public static final int BTCALL_FRONTGROUND = 1;

    /**
     * The status is logged but appType is not; both are forwarded unchecked.
     */
    public void setCurrentAppStatus(int appType ,int status) {
        SMKLog.d(TAG,"setCurrentAppStatus "+"status"+status);
        try{
            mAutoService.setCurrentAppStatus(appType,status);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Status for the given appType, or -1 when the binder call throws.
     */
    public int getCurrentAppStatus(int appType) {
        int status = -1;
        try{
            status = mAutoService.getCurrentAppStatus(appType);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Calls the service method getPTC and returns -1 on failure.
     */
    public int getPTCConfig() {
        int status = -1;
        try {
            status = mAutoService.getPTC();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return status;
    }


    /**
     * Carplay connection state, -1 on failure. It pairs with setCarplayConState and the Carplay
     * listener methods below.
     */
    public int getCarplayConState() {
        int carplayConState = -1;
        try{
            carplayConState = mAutoService.getCarplayConState();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return carplayConState;
    }

    public void  setCarplayConState(int state) {
        try{
            mAutoService.setCarplayConState(state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void registerCarplayConStateChangeListener (ICarplayConnectStateChangeListener carplayStateChange){
        SMKLog.d(TAG,"registerCarplayConStateChangeListener ");
        try{
            mAutoService.registerCarplayConStateChangeListener(carplayStateChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterCarplayConStateChangeListener(ICarplayConnectStateChangeListener carplayStateChange){
        SMKLog.d(TAG,"unregisterCarplayConStateChangeListener");
        try{
            mAutoService.unregisterCarplayConStateChangeListener(carplayStateChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Carlife connection state, with -1 as the failure fallback.
     */
    public int getCarlifeConState() {
        int carlifeConState = -1;
        try{
            carlifeConState = mAutoService.getCarlifeConState();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return carlifeConState;
    }

    public void setCarlifeConState(int state){
        try{
            mAutoService.setCarlifeConState(state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void registerCarlifeConStateChangeListener(ICarlifeConnectStateChangeListener carlifeStateChange){
        SMKLog.d(TAG,"egisterCarlifeConStateChangeListener ");
        try{
            mAutoService.registerCarlifeConStateChangeListener(carlifeStateChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterCarlifeConStateChangeListener(ICarlifeConnectStateChangeListener carlifeStateChange){
        SMKLog.d(TAG,"unregisterCarlifeConStateChangeListener");
        try{
            mAutoService.unregisterCarlifeConStateChangeListener(carlifeStateChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the Bluetooth call foreground state, or -1 if the call throws.
     */
    public int getBtCallFrontState() {
        int btCallFrontState = -1;
        try{
            btCallFrontState = mAutoService.getBtCallFrontState();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return btCallFrontState;
    }

    public void setBtCallFrontState(int state){
        try{
            mAutoService.setBtCallFrontState(state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void registerBtCallFrontChangeListener(IBtCallFrontChangeListener btCallFrontChange) {
        SMKLog.d(TAG,"registerBtCallFrontChangeListener ");
        try{
            mAutoService.registerBtCallFrontChangeListener(btCallFrontChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterBtCallFrontChangeListener(IBtCallFrontChangeListener btCallFrontChange) {
        SMKLog.d(TAG,"unregisterBtCallFrontChangeListener ");
        try{
            mAutoService.unregisterBtCallFrontChangeListener(btCallFrontChange);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * The throws clause makes callers handle RemoteException, although this method catches it
     * itself and returns -1 instead.
     */
    public int getUsbMediaReady(int mediaType) throws RemoteException {
        int mediaState = -1;
        try{
            mediaState = mAutoService.getUsbMediaReady(mediaType);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return mediaState;
    }

    /**
     * Declares RemoteException but catches it internally, so a failed call returns normally.
     */
    public void setUsbMediaReady(int mediaType, int state) throws RemoteException {
        try {
            mAutoService.setUsbMediaReady(mediaType, state);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * The key event is reported after the remote call, even if that call failed. The event is
     * reported in-process through KeyService as a press of KEYCODE_AM_FM (12).
     */
    public void pressMusicKey() throws RemoteException {
        try {
            mAutoService.pressMusicKey();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        KeyService.getInstance().reportKeyEvent(KeyManager.KEYCODE_AM_FM,KeyManager.ACTION_PRESS);
    }

    /**
     * Asks the service to enter multimedia; failures are printed and ignored.
     */
    public void enterMultiMedia() {
        try {
            mAutoService.enterMultiMedia();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void setSystemTheme(int type) throws  RemoteException{
        try{
            mAutoService.setSystemTheme(type);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the theme type, or 0 when the binder call fails, even though RemoteException appears
     * in the throws clause.
     */
    public int getSystemTheme() throws  RemoteException{
        int systemThemeType = 0;
        try{
            systemThemeType = mAutoService.getSystemTheme();
        } catch (RemoteException e){
            e.printStackTrace();
        }
        return systemThemeType;
    }

    /**
     * Registers a theme listener through the proxy; a RemoteException is caught here rather than
     * passed to the caller.
     */
    public void registerSystemThemeChangeListener(ISystemThemeChangeListener systemThemeChanged) throws RemoteException{
        try{
            mAutoService.registerSystemThemeChangeListener(systemThemeChanged);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void unregisterSystemThemeChangeListener(ISystemThemeChangeListener systemThemeChanged) throws RemoteException{
        try{
            mAutoService.unregisterSystemThemeChangeListener(systemThemeChanged);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
