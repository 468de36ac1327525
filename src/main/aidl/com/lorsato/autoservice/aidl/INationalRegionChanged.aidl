package com.lorsato.autoservice.aidl;

// Called at services/RadioService.java (broadcastNationalRegionChanged, from setNationalRegion).
interface INationalRegionChanged {
    void onNationalRegion(int region);
}
