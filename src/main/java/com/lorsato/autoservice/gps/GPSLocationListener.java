/*
 * Callback contract driven by GPSLocation: fixes, raw provider status with extras, and
 * provider-state codes 0 to 4.
 */
package com.lorsato.autoservice.gps;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
    void UpdateLocation(Location location);
    void UpdateStatus(String provider, int status, Bundle extras);
    void UpdateGPSProviderStatus(int gpsStatus);
}
