package com.lorsato.autoservice.aidl;

import com.lorsato.autoservice.aidl.IMcuRawDataCallBack;

interface IAutoManager {
    void startService(String name);
    void systemReady();
    void registerMcuRawDataListener(IMcuRawDataCallBack callback);
    void unregisterMcuRawDataListener(IMcuRawDataCallBack callback);
    int getPowerMode();
    boolean isBackMode();
    boolean isBackLightClosed();
    void openBackLight();
    void setBackLight(int mode, int light);
    boolean canShowAirCD();
    void syncGpsTime(boolean status);
    void pressMusicKey();
    int getCurrentAppStatus(int appType);
    void setBtIncallState(int state);
    int getBtIncallState();
}
