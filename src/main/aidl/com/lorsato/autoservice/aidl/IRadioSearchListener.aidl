package com.lorsato.autoservice.aidl;

// Called at services/RadioService.java (broadcastSearchResult).
interface IRadioSearchListener {
    void onSearchResult(int type, int freq, int signal, int stereo);
}
