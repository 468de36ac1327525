// Callback registered through ICanManager (CanService.broadcastMediaSourceSetCallback).
package com.lorsato.autoservice.aidl;

interface ISetMediaSourceListener {
    void onMediaSourceSet(int source);
}
