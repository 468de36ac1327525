package com.lorsato.autoservice.aidl;

// Registered through IAutoManager. No caller in the tree and no arguments known; named after the interface.
interface IEnterMusicListener {
    void onEnterMusic();
}
