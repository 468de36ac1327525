/*
 * Wraps the system LocationManager as a lazily created singleton that streams fixes from the "gps"
 * provider into a caller's GPSLocationListener through a GPSLocation adapter. The constructor runs
 * initData once, which stores the context, looks up the location service and sets defaults of 1000
 * ms and 0 m. setScanSpan and setMinDistance change those values, and the change applies on the
 * next start. start replaces any earlier registration, pushes the last known fix first, then
 * subscribes, and stop unsubscribes. Without a context, both start and stop return at once.
 */
package com.lorsato.autoservice.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorsato.autoservice.utils.SMKLog;

public class GPSLocationManager {
    private static final String GPS_LOCATION_NAME = "gps";
    private static GPSLocationManager gpsLocationManager;
    private static Object objLock = new Object();
    private LocationManager locationManager;
    private boolean isGpsEnabled;
    private GPSLocation mGPSLocation;
    private static String mLocateType;

    private boolean isOPenGps;
    private long mMinTime;
    private float mMinDistance;
    private Context mContext;
    private GPSLocationManager(Context context) {
        initData(context);
    }

    private void initData(Context context) {
        this.mContext = context;
        if (null != mContext) {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        mLocateType = GPS_LOCATION_NAME;
        SMKLog.e("lzj","initData======mLocateType"+mLocateType);
        this.isOPenGps = false;
        this.mMinTime = 1000;
        this.mMinDistance = 0;
    }

    /**
     * The context matters only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static GPSLocationManager getInstances(Context context) {
        if (gpsLocationManager == null) {
            synchronized (objLock) {
                if (gpsLocationManager == null) {
                    gpsLocationManager = new GPSLocationManager(context);
                }
            }
        }
        return gpsLocationManager;
    }
    public  void  setScanSpan(long milSec){
        mMinTime = milSec;
    }
    public void setMinDistance(float minDistance){
        mMinDistance= minDistance;
    }

    /**
     *
     * @param gpsLocationListener 传入监听
     *
     */
    public void start(GPSLocationListener gpsLocationListener) {
        start(gpsLocationListener,isOPenGps);
    }

    /**
     * isOPenGps is stored here and is read only as the default for the one-argument start.
     */
    public void start(GPSLocationListener gpsLocationListener, boolean isOPenGps) {
        this.isOPenGps = isOPenGps;
        if (null == mContext){
            return;
        }
        // stop unregisters the previous adapter before the new one is registered, so the old
        // listener stops getting updates.
        if (mGPSLocation != null) {
            stop();
        }
        mGPSLocation = new GPSLocation(gpsLocationListener);
        // 判断GPS模块是否开启
        isGpsEnabled = locationManager
                .isProviderEnabled(GPS_LOCATION_NAME);
        SMKLog.e("lzj","initData======GPS_LOCATION_NAME"+GPS_LOCATION_NAME);
        SMKLog.e("lzj","initData======mLocateType"+mLocateType);
        Location lastKnownLocation = locationManager
                .getLastKnownLocation(mLocateType);
        // Passing the last known fix through the adapter gives the listener a position right away.
        // A null result is dropped by onLocationChanged.
        mGPSLocation.onLocationChanged(lastKnownLocation);
        locationManager.requestLocationUpdates(mLocateType, mMinTime, mMinDistance,mGPSLocation);

    }

    public void stop() {
        if (null ==  mContext){
            return;
        }
        locationManager.removeUpdates(mGPSLocation);

    }

	public void setSpeedInfo(double mSpeed) {
	}
}
