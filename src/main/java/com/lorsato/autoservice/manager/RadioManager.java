/*
 * Client-side wrapper around the remote radio service. The private constructor looks up the binder
 * registered as "RadioService" once, and each public method forwards a single call through that
 * proxy. Listener methods add or remove AIDL callbacks for search, seek and national-region
 * events. The other methods set the band, search, seek, change volume and mute, and read or set
 * the range and region. A RemoteException is printed and swallowed, so getters return a fallback
 * value instead of throwing.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.INationalRegionChanged;
import com.lorsato.autoservice.aidl.IRadioManager;
import com.lorsato.autoservice.aidl.IRadioSearchListener;
import com.lorsato.autoservice.aidl.IRadioSeekListener;
import com.lorsato.autoservice.services.ServiceManager;

public class RadioManager {

    private static RadioManager mRadioManager = null;
    /**
     * Static proxy that only the constructor assigns; every forwarding method reads it, so
     * getInstance must have run before any call.
     */
    private static IRadioManager mRadioService = null;

    public static final int CMD_AM_SEARCH_REPORT = 1;
    public static final int CMD_FM_SEARCH_REPORT = 2;
    public static final int CMD_FM_AM_SEEK_REPORT = 3;
    public static final int CMD_STOP_SEARCH = 4;
    public static final int CMD_FM_IS_STEREO = 5;
    public static final int CMD_OTHER_SEARCH_REPORT = 6;

    /**
     * Public cache of the last stereo flag read by FmGetStereo; it stays false until a read
     * succeeds.
     */
    public boolean isStereo;

    /**
     * Wraps whatever binder ServiceManager returns for "RadioService" in the generated
     * IRadioManager proxy, so later calls cross into the service process.
     */
    private RadioManager() {
        IBinder b = ServiceManager.getService("RadioService");
        mRadioService = IRadioManager.Stub.asInterface(b);
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call, so
     * the service lookup happens once.
     */
    public static RadioManager getInstance() {
        if (null == mRadioManager) {
            mRadioManager = new RadioManager();
        }
        return mRadioManager;
    }


    /**
     * The listener is an AIDL callback that the service invokes across the binder; remove it with
     * the matching unregister method so the service drops its reference.
     */
    public void registerOnSearchResultListener(IRadioSearchListener onSearchResultListener){
        try {
            mRadioService.registerOnSearchResultListener(onSearchResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterOnSearchResultListener(IRadioSearchListener onSearchResultListener){
        try {
            mRadioService.unregisterOnSearchResultListener(onSearchResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerNationalRegionChangedtListener(INationalRegionChanged onNationalRegionChanged){
        try {
            mRadioService.registerNationalRegionChangedtListener(onNationalRegionChanged);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterNationalRegionChangedListener(INationalRegionChanged onNationalRegionChanged){
        try {
            mRadioService.unregisterNationalRegionChangedListener(onNationalRegionChanged);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Despite the parameter name this takes a seek listener and adds it to the service's
     * seek-result registrations, not the search ones.
     */
    public void registerOnSeekResultListener(IRadioSeekListener onSearchResultListener){
        try {
            mRadioService.registerOnSeekResultListener(onSearchResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload of the search-unregister name: Java picks it when the argument is an
     * IRadioSeekListener, and it calls unregisterOnSeekResultListener, undoing
     * registerOnSeekResultListener.
     */
    public void unregisterOnSearchResultListener(IRadioSeekListener onSearchResultListener){
        try {
            mRadioService.unregisterOnSeekResultListener(onSearchResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void FMSetBand(int band) {
        try {
            mRadioService.FMSetBand(band);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at -1 and keeps it if the remote call throws, so a failed read returns -1 rather than
     * a band reported by the service.
     */
    public int FMGetBand() {
        int band = -1;
        try {
            band = mRadioService.FMGetBand();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return band;
    }

    public void FMSearch(int freq) {
        try {
            mRadioService.FMSearch(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void AMSearch(int freq) {
        try {
            mRadioService.AMSearch(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void SeekUp(int freq) {
        try {
            mRadioService.SeekUp(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void SeekDown(int freq) {
        try {
            mRadioService.SeekDown(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void StopSearch() {
        try {
            mRadioService.StopSearch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void FmVolumekUp() {
        try {
            mRadioService.FmVolumekUp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void FmVolumeDown() {
        try {
            mRadioService.FmVolumeDown();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void FmVolumeMute(boolean isMute) {
        try {
            mRadioService.FmVolumeMute(isMute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed remote call leaves the default false, which the caller cannot tell apart from the
     * service reporting "not muted".
     */
    public boolean FmGetVolumeMute() {
        boolean isMute = false;
        try {
             isMute = mRadioService.FmGetVolumeMute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isMute;
    }

    /**
     * Refreshes the public isStereo field on success; on RemoteException the field keeps its
     * previous value, which is then returned.
     */
    public boolean FmGetStereo() {
        try {
             isStereo = mRadioService.FmGetStereo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isStereo;
    }

    public void SetShortrangeOrRemote(int ison) {
        try {
            mRadioService.SetShortrangeOrRemote(ison);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the remote call throws; otherwise the value passed through unchanged from
     * the service.
     */
    public int getShortrangeOrRemote() {
        int on = -1;
        try {
            on = mRadioService.getShortrangeOrRemote();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return on;
    }

    public void setNationalRegion(int region) {
        try {
            mRadioService.setNationalRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as the other getters: -1 if the call throws, else the region number the
     * service reports.
     */
    public int getNationalRegion() {
        int region = -1;
        try {
            region = mRadioService.getNationalRegion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return region;
    }
}
