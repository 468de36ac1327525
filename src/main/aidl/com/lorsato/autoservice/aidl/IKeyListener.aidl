package com.lorsato.autoservice.aidl;

// Called at services/KeyService.java (reportKeyEvent).
interface IKeyListener {
    void onKey(int keyCode, int action);
}
