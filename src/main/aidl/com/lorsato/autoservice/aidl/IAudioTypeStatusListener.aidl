package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java (broadcastAudioTypeStatusChanged).
interface IAudioTypeStatusListener {
    void onAudioTypeStatusChange(int streamType);
}
