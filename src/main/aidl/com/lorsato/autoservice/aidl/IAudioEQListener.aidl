package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java:1895 (broadcastEQChanged).
interface IAudioEQListener {
    void onAudioEQChange(int type, int value);
}
