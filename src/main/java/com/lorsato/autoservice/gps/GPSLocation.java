package com.lorsato.autoservice.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Forwards location events to a {@link GPSLocationListener}. Provider status codes
 * passed to UpdateGPSProviderStatus: 0 enabled, 1 disabled, 2 out of service,
 * 3 temporarily unavailable, 4 available.
 */
public class GPSLocation implements LocationListener {

    /**
     * Never null-checked, so a null listener fails on the first callback.
     */
    private GPSLocationListener mGpsLocationListener;

    public GPSLocation(GPSLocationListener gpsLocationListener) {
        this.mGpsLocationListener = gpsLocationListener;
    }

    /**
     * Called when the provider is enabled by the user.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     */
    @Override
    public void onProviderEnabled(String provider) {
        mGpsLocationListener.UpdateGPSProviderStatus(0);
    }

    /**
     * Called when the provider is disabled by the user. If requestLocationUpdates
     * is called on an already disabled provider, this method is called
     * immediately.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     */
    @Override
    public void onProviderDisabled(String provider) {
        mGpsLocationListener.UpdateGPSProviderStatus(1);
    }

    /**
     * Called when the location has changed.
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        // GPSLocationManager passes getLastKnownLocation's result here, and that can be null; null
        // fixes are dropped instead of forwarded.
        if (location != null){
            mGpsLocationListener.UpdateLocation(location);
        }
    }

    /**
     * Called when the provider status changes. This method is called when
     * a provider is unable to fetch a location or if the provider has recently
     * become available after a period of unavailability.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     * @param status   {@link LocationProvider#OUT_OF_SERVICE} if the
     *                 provider is out of service, and this is not expected to change in the
     *                 near future; {@link LocationProvider#TEMPORARILY_UNAVAILABLE} if
     *                 the provider is temporarily unavailable but is expected to be available
     *                 shortly; and {@link LocationProvider#AVAILABLE} if the
     *                 provider is currently available.
     * @param extras   an optional Bundle which will contain provider specific
     *                 status variables.
     *                 <p/>
     *                 <p> A number of common key/value pairs for the extras Bundle are listed
     *                 below. Providers that use any of the keys on this list must
     *                 provide the corresponding value as described below.
     *                 <p/>
     *                 <ul>
     *                 <li> satellites - the number of satellites used to derive the fix
     *                 </ul>
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The raw status is always forwarded first, before it is mapped to the 2, 3 or 4 codes
        // listed in the class comment.
        mGpsLocationListener.UpdateStatus(provider,status,extras);
        switch (status) {
            case android.location.LocationProvider.AVAILABLE:// GPS状态为可见时
                mGpsLocationListener.UpdateGPSProviderStatus(4);
                break;
            case android.location.LocationProvider.OUT_OF_SERVICE:// GPS状态为服务区外时
                mGpsLocationListener.UpdateGPSProviderStatus(2);
                break;
            case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:// GPS状态为暂停服务时
                mGpsLocationListener.UpdateGPSProviderStatus(3);
                break;
            // Any other status value produces only the UpdateStatus call above and no provider
            // status code.
            default:
                break;
        }
    }
}
