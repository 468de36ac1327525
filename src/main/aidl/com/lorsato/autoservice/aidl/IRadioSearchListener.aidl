package com.lorsato.autoservice.aidl;

// Called at services/RadioService.java:369 (broadcastSearchResult).
interface IRadioSearchListener {
    void onSearchResult(int type, int freq, int signal, int stereo);
}
