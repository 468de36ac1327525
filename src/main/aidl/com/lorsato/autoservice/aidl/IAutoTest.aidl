// Binder interface of services/AutoTestService.java ("AutoTestService"); used by manager/AutoTestManager.java.
package com.lorsato.autoservice.aidl;

import com.lorsato.autoservice.aidl.IAutoTestDataListener;
import com.lorsato.autoservice.aidl.IAutoTestMediaChangeListener;

interface IAutoTest {
    void sendAutoTesTData(String data);
    boolean registerAutoTestDataListener(IAutoTestDataListener lis);
    boolean unregisterAutoTestDataListener(IAutoTestDataListener lis);
    void sendBTEnable(boolean value);
    void sendMessageGetBTAddress();
    void sendMessageToSeekUp();
    void sendMessageToSeekDown();
    void sendMessageToSetFreq(int freq, int band);
    int sendMessageToGetFreq();
    void sendMessageToSelectPlayMode(int index);
    void sendMessageToGetPlayItem(int index);
    void sendMessageToPrevious(int mode);
    void sendMessageToNext(int mode);
    void sendMessageToPlay(int mode);
    void sendMessageToPause(int mode);
    void sendMessageToSelectIndex(int mode, int index);
    void setCurrenIndex(int index);
    boolean registerAutoTestMediaChangeListener(IAutoTestMediaChangeListener lis);
    boolean unregisterAutoTestMediaChangeListener(IAutoTestMediaChangeListener lis);
}
