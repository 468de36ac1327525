package com.lorsato.autoservice.aidl;

// Registered through IAutoManager (manager/AutoManager.java). No caller in the tree; callback named after the setter that changes the value (setXxx -> onXxx, as setNationalRegion -> INationalRegionChanged.onNationalRegion). Setter: setNaviStatus(int, boolean).
interface INaviStatusListener {
    void onNaviStatus(int type, boolean enable);
}
