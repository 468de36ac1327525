package com.lorsato.autoservice.aidl;

import com.lorsato.autoservice.aidl.IKeyListener;

// Implemented by services/KeyService.java, called by manager/KeyManager.java.
interface IKeyManager {
    boolean setOnKeyListener(IKeyListener onKeyListener);
    boolean unregisterOnKeyListener(IKeyListener onKeyListener);
    void channelUp();
    void channelDown();
    void play();
    void pause();
    void intoVR();
}
