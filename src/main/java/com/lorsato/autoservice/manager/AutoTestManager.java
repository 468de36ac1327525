/*
 * Wraps a remote IAutoTest binder interface in a lazily created, process-wide singleton, so
 * callers can drive test functions without handling RemoteException. These cover data messages,
 * Bluetooth, radio tuning, media playback and listener registration. Construction first asks the
 * "AutoService" manager binder to start "AutoTestService", then looks up that service's binder and
 * keeps the proxy in a static field used by every other method. Each method other than getInstance
 * passes its arguments unchanged to the proxy. On RemoteException it prints the stack trace and
 * returns a fallback: false for registration calls, -1 for the frequency query, nothing for void
 * calls.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.aidl.IAutoTest;
import com.lorsato.autoservice.aidl.IAutoTestDataListener;
import com.lorsato.autoservice.aidl.IAutoTestMediaChangeListener;
import com.lorsato.autoservice.services.ServiceManager;

/**
 * Description:AutoTest模块manager
 */

public class AutoTestManager {

    /**
     * Holds the single instance; set on the first getInstance call and returned on every later
     * one.
     */
    private static AutoTestManager mAutoTestManager ;
    /**
     * Proxy to the remote service, assigned only in the constructor, so the forwarding methods
     * depend on getInstance having built the object first.
     */
    private static IAutoTest mAutoTestService;

    public static final int STATION_TYPE_FM = 1;
    public static final int STATION_TYPE_AM = 2;

    public static final int MULTIMEDIA_TYPE_MUSIC = 1;
    public static final int MULTIMEDIA_TYPE_VEDIO = 2;

    private AutoTestManager(){
        // The start request goes out before the binder lookup, so the lookup runs after
        // AutoService has been asked to launch AutoTestService.
        startAutoTestService();
        IBinder binder = ServiceManager.getService("AutoTestService");
        mAutoTestService = IAutoTest.Stub.asInterface(binder);
    }

    public static AutoTestManager getInstance(){
        // Only the first call builds the object and runs the start-and-lookup sequence; later
        // calls reuse it.
        if(mAutoTestManager == null){
            mAutoTestManager = new AutoTestManager();
        }
        return mAutoTestManager;
    }

    private void startAutoTestService(){
        IBinder binder = ServiceManager.getService("AutoService");
        IAutoManager manager = IAutoManager.Stub.asInterface(binder);
        // If the start request throws, only the trace is printed and the constructor still goes on
        // to look up AutoTestService.
        try{
            manager.startService("AutoTestService");
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendAutoTesTData(String msg){
        try{
            mAutoTestService.sendAutoTesTData(msg);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's own answer, or false when the remote call throws, so a false result
     * does not tell a refusal apart from a transport failure.
     */
    public boolean registerAutoTestDataListener(IAutoTestDataListener listener){
        boolean registerStatus = false;
        try{
            registerStatus = mAutoTestService.registerAutoTestDataListener(listener);
        }catch(RemoteException e){
            e.printStackTrace();
        }

        return registerStatus;
    }

    /**
     * Same fallback as registration: false covers both a refused unregister and a failed remote
     * call.
     */
    public boolean unregisterAutoTestDataListener(IAutoTestDataListener listener){
        boolean registerStatus = false;
        try{
            registerStatus = mAutoTestService.unregisterAutoTestDataListener(listener);
        }catch(RemoteException e){
            e.printStackTrace();
        }

        return registerStatus;
    }

    public void sendBTEnable(boolean enable){
        try{
            mAutoTestService.sendBTEnable(enable);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageGetBTAddress(){
        try{
            mAutoTestService.sendMessageGetBTAddress();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToSeekUp(){
        try{
            mAutoTestService.sendMessageToSeekUp();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToSeekDown(){
        try{
            mAutoTestService.sendMessageToSeekDown();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Frequency and station type reach the service exactly as given; no range check is done here.
     */
    public void sendMessageToSetFreq(int freq, int type){
        try{
            mAutoTestService.sendMessageToSetFreq(freq, type);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    public int sendMessageToGetFreq(){
        // Stays -1 when the remote call throws, so callers can read -1 as "no frequency obtained"
        // unless the service itself can return -1.
        int freq = -1;
        try{
            freq = mAutoTestService.sendMessageToGetFreq();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return freq;
    }

    public void sendMessageToSelectPlayMode(int playMode){
        try{
            mAutoTestService.sendMessageToSelectPlayMode(playMode);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Like the other playback calls, the mediaType value is forwarded without checking it.
     */
    public void sendMessageToGetPlayItem(int mediaType){
        try{
            mAutoTestService.sendMessageToGetPlayItem(mediaType);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToPrevious(int mediaType){
        try{
            mAutoTestService.sendMessageToPrevious(mediaType);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToNext(int mediaType){
        try{
            mAutoTestService.sendMessageToNext(mediaType);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToPlay(int mediaType){
        try{
            mAutoTestService.sendMessageToPlay(mediaType);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToPause(int mediaType){
        try{
            mAutoTestService.sendMessageToPause(mediaType);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    public void sendMessageToSelectIndex(int mediaType, int index){
        try{
            mAutoTestService.sendMessageToSelectIndex(mediaType, index);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendMessageToSelectIndex, this sends only an index with no media type.
     */
    public void setCurrenIndex(int index){
        try{
            mAutoTestService.setCurrenIndex(index);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false either when the service declines or when the remote call throws.
     */
    public boolean registerAutoTestMediaChangeListener(IAutoTestMediaChangeListener listener){
        boolean registerStatus = false;
        try{
            registerStatus = mAutoTestService.registerAutoTestMediaChangeListener(listener);
        }catch(RemoteException e){
            e.printStackTrace();
        }

        return registerStatus;
    }

    /**
     * Mirrors the media listener registration: false on refusal or on remote failure.
     */
    public boolean unregisterAutoTestMediaChangeListener(IAutoTestMediaChangeListener listener){
        boolean registerStatus = false;
        try{
            registerStatus = mAutoTestService.unregisterAutoTestMediaChangeListener(listener);
        }catch(RemoteException e){
            e.printStackTrace();
        }

        return registerStatus;
    }

}
