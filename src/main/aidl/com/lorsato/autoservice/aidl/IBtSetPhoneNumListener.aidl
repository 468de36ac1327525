// Callback registered through ICanManager (CanService.broadcastPhoneNumCallback).
package com.lorsato.autoservice.aidl;

interface IBtSetPhoneNumListener {
    void onBtSetPhoneNum(int iType, String strNum);
}
