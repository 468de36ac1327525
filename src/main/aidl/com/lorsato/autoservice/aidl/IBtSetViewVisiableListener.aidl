// Callback registered through ICanManager (CanService.broadcastBtViewVisableCallback).
package com.lorsato.autoservice.aidl;

interface IBtSetViewVisiableListener {
    void onBtSetViewVisiable(boolean bShow);
}
