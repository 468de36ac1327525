package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java:1917 (broadcastMuteStatusChanged).
interface IAudioVolumeMuteListener {
    void onAudioVolumeMute(int streamType, boolean mute);
}
