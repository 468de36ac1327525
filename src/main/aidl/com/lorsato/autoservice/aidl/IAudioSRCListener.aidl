package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java (broadcastSRCChanged).
interface IAudioSRCListener {
    void onAudioSRCChange(int type, int value);
}
