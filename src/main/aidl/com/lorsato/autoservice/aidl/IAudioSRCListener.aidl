package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java:1874 (broadcastSRCChanged).
interface IAudioSRCListener {
    void onAudioSRCChange(int type, int value);
}
