package com.lorsato.autoservice.aidl;

import com.lorsato.autoservice.aidl.IRadioSearchListener;
import com.lorsato.autoservice.aidl.IRadioSeekListener;
import com.lorsato.autoservice.aidl.INationalRegionChanged;

// Implemented by services/RadioService.java, called by manager/RadioManager.java.
interface IRadioManager {
    boolean registerOnSearchResultListener(IRadioSearchListener onSearchResultListener);
    boolean unregisterOnSearchResultListener(IRadioSearchListener onSearchResultListener);
    boolean registerOnSeekResultListener(IRadioSeekListener onSearchResultListener);
    boolean unregisterOnSeekResultListener(IRadioSeekListener onSearchResultListener);
    // "Changedt" is spelled this way in both RadioService and RadioManager.
    boolean registerNationalRegionChangedtListener(INationalRegionChanged onNationalRegionChanged);
    boolean unregisterNationalRegionChangedListener(INationalRegionChanged onNationalRegionChanged);
    void FMSetBand(int band);
    int FMGetBand();
    void FMSearch(int freq);
    void StopSearch();
    boolean FmGetStereo();
    void AMSearch(int freq);
    void SeekUp(int freq);
    void SeekDown(int freq);
    void FmVolumekUp();
    void FmVolumeDown();
    void FmVolumeMute(boolean mute);
    boolean FmGetVolumeMute();
    // @Override in RadioService, not called by RadioManager.
    void FmSeekUp(int freq);
    void FmSeekDown(int freq);
    void SetShortrangeOrRemote(int type);
    int getShortrangeOrRemote();
    void setNationalRegion(int region);
    int getNationalRegion();
}
