package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java (broadcastMuteStatusChanged).
interface IAudioVolumeMuteListener {
    void onAudioVolumeMute(int streamType, boolean mute);
}
