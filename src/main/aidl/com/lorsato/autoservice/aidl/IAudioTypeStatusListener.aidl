package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java:1830 (broadcastAudioTypeStatusChanged).
interface IAudioTypeStatusListener {
    void onAudioTypeStatusChange(int streamType);
}
