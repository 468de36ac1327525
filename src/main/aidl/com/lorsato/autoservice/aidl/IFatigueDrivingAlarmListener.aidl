// Callback registered through ICanManager (CanService.broadcastFatigueDrivingCallback).
package com.lorsato.autoservice.aidl;

interface IFatigueDrivingAlarmListener {
    void onFatigueAlarm(int time);
}
