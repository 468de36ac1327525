// Callback registered through ICanManager (CanService.broadcastPhoneTimeCallback).
package com.lorsato.autoservice.aidl;

interface IBtSetPhoneTimeListener {
    void onBtSetPhoneTime(String strTime);
}
