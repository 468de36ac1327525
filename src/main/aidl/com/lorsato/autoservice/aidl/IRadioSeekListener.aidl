package com.lorsato.autoservice.aidl;

// Called at services/RadioService.java (broadcastSeekResult).
interface IRadioSeekListener {
    void onSeekResult(int type, int freq, int signal, int stereo);
}
