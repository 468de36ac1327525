// Callback registered through ICanManager (CanService.broadcastVehicleStatusChange).
package com.lorsato.autoservice.aidl;

interface IVehicleStatusListener {
    void onVehicleStatusChange(int bodyType, int partType, int status);
}
