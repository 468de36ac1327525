package com.lorsato.autoservice.aidl;

// Called at services/AudioService.java (broadcastVolumeChanged).
interface IAudioVolumeChangedListener {
    void onAudioVolumeChanged(int streamType, int currentVolume, int maxVolume);
}
