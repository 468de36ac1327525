package com.lorsato.autoservice.aidl;

// Called at services/RadioService.java:385 (broadcastNationalRegionChanged, from setNationalRegion).
interface INationalRegionChanged {
    void onNationalRegion(int region);
}
