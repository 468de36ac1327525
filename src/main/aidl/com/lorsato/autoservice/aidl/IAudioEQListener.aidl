package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java (broadcastEQChanged).
interface IAudioEQListener {
    void onAudioEQChange(int type, int value);
}
