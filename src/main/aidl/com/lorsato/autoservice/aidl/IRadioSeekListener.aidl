package com.lorsato.autoservice.aidl;

// Called at services/RadioService.java:401 (broadcastSeekResult).
interface IRadioSeekListener {
    void onSeekResult(int type, int freq, int signal, int stereo);
}
