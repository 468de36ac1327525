package com.lorsato.autoservice.aidl;

import com.lorsato.autoservice.aidl.IAudioTypeStatusListener;
import com.lorsato.autoservice.aidl.IAudioVolumeChangedListener;
import com.lorsato.autoservice.aidl.IAudioVolumeMuteListener;
import com.lorsato.autoservice.aidl.IAudioEQListener;
import com.lorsato.autoservice.aidl.IAudioSRCListener;

// Implemented by services/AudioService.java, called by manager/AudioManager.java.
// Every @Override method of AudioService (except Binder's dump) is here. The in-process
// overload setAudioBalance(float,float,float,float) has no @Override and stays out.
interface IAudioManager {
    void upAndDownVolume(int type);
    void setVolumeTo(int Vol);
    void setVolumeMute(boolean bstate);
    boolean getIsKeySoundOpen();
    void setKeySoundOpen(boolean value);
    void playKeySound();
    boolean getVROpened();
    boolean getNaviOpened();
    void openStreamVolume(int streamType);
    void closeStreamVolume(int streamType);
    int getStreamMaxVolume(int streamType);
    void setStreamVolumeMute(int streamType, boolean mute);
    boolean getStreamVolumeMute(int streamType);
    boolean isBTCallOrEBCallActived();
    boolean getIsIncoming();
    void requestAudioFocus(int streamType, int duration);
    void setMasterVolume(int volume);
    void setStreamVolume(int streamType, int volume);
    int getStreamVolume(int streamType);
    void setMICMute(boolean mute);
    void setAmpMute(boolean state);
    boolean isAmpMute();
    void setAudioBalance(int frontBack, int leftRight);
    int getAudioBalance(int positionType);
    void setEQ(int EQType, int value);
    int getEQ(int EQType);
    void setGEQType(int type);
    int getGEQType();
    void setSDVC(int vdcInt);
    void SetEqualLoudness(boolean value);
    int getCurrentAudioType();
    void setCurrentAudioType(int audioType);
    boolean registerAudioTypeStatusListener(IAudioTypeStatusListener onAudioTypeStatusListener);
    boolean unregisterAudioTypeStatusListener(IAudioTypeStatusListener onAudioTypeStatusListener);
    boolean registerAudioVolumeChangedListener(IAudioVolumeChangedListener onAudioVolumeChangedListener);
    boolean unregisterAudioVolumeChangedListener(IAudioVolumeChangedListener onAudioVolumeChangedListener);
    boolean registerAudioVolumeMuteListener(IAudioVolumeMuteListener onAudioVolumeMuteListener);
    boolean unregisterAudioVolumeMuteListener(IAudioVolumeMuteListener onAudioVolumeMuteListener);
    boolean registerAudioEQListener(IAudioEQListener onAudioEQListener);
    boolean unregisterAudioEQListener(IAudioEQListener onAudioEQListener);
    boolean registerAudioSRCListener(IAudioSRCListener onAudioSRCListener);
    boolean unregisterAudioSRCListener(IAudioSRCListener onAudioSRCListener);
    // @Override in AudioService, not called by AudioManager.
    void broadcastAudioTypeStatusChanged(int streamType);
    void broadcastVolumeChanged(int streamType, int currentVolume, int maxVolume);
    void broadcastMuteStatusChanged(int streamType, boolean mute);
}
