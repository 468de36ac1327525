package com.lorsato.autoservice.aidl;

// Called at services/KeyService.java:959 (reportKeyEvent).
interface IKeyListener {
    void onKey(int keyCode, int action);
}
