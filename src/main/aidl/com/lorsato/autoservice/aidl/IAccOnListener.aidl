// Callback registered through ICanManager (CanService.broadcastAccOnStatusChange).
package com.lorsato.autoservice.aidl;

interface IAccOnListener {
    void onAccOnStatusChange(boolean isOn);
}
