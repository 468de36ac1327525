// Binder interface of the SystemUI bottom bar service; used by com.lorsato.systemui.aidl.BarControlManager.
package com.lorsato.systemui.aidl;

interface IBottomBarControl {
    void showBottomBar();
    void dismissBottomBar();
}
