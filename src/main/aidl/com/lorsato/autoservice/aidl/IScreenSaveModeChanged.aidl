package com.lorsato.autoservice.aidl;

// Registered through IAutoManager (manager/AutoManager.java). No caller in the tree; callback named after the setter that changes the value (setXxx -> onXxx, as setNationalRegion -> INationalRegionChanged.onNationalRegion). Value as AutoService.isScreenSaved(): 1 = screen saved, 0 = not.
interface IScreenSaveModeChanged {
    void onScreenSaveMode(int screenSaved);
}
