// Callback of IUpdateManager.setOnMcuUpdateResponseListener (UpdateService); CanService also keeps a list of these.
package com.lorsato.autoservice.aidl;

interface IMcuUpdateResponseListener {
    void onMcuUpdateResponse(int action, int data);
}
