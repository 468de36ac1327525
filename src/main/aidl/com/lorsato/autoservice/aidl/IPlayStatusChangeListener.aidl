// Callback registered through ICanManager (CanService.broadcastPlayStatusChangeStatusChange).
package com.lorsato.autoservice.aidl;

interface IPlayStatusChangeListener {
    void onPlayStatusChange(boolean status);
}
