// Callback registered through IAutoTest (AutoTestService.broadcastAutoTestMediaChangeCallback).
package com.lorsato.autoservice.aidl;

interface IAutoTestMediaChangeListener {
    void onAutoTestMediaChanged(int index);
}
