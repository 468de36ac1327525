package com.lorsato.autoservice.aidl;

// Registered through IAutoManager. No caller in the tree; carries one whole MCU frame (DispatchMsgThread hands every BaseMessage to the raw-data handler).
interface IMcuRawDataCallBack {
    void onMcuRawData(in byte[] rawData);
}
