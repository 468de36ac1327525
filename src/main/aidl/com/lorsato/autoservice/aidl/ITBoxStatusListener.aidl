// Callback registered through ICanManager (CanService.broadcastPhoneStatusChanged).
package com.lorsato.autoservice.aidl;

interface ITBoxStatusListener {
    void onPhoneStatusChange(int phoneMode, int phoneStatus, String phoneNumber);
}
