// Callback registered through IAutoTest (AutoTestService.broadcastAutoTestCallback).
package com.lorsato.autoservice.aidl;

interface IAutoTestDataListener {
    void onAutoTestDataReceived(String data);
}
