// Callback registered through ICanManager (CanService.broadcastFreqChangeStatusChange).
package com.lorsato.autoservice.aidl;

interface IFreqChangeListener {
    void onFreqChange(int type, long freq);
}
