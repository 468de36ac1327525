/*
 * Wraps the remote AutoService binder interface in a process-wide singleton, so callers can read
 * version strings, read and write identity fields such as VIN, UUID, serial number, production
 * date and component number, and toggle the FCW and BSD configuration flags. The constructor
 * resolves the binder through ServiceManager and stores the proxy in a static field that every
 * instance method uses. Each wrapper forwards one call to that proxy, catches RemoteException,
 * prints its stack trace and falls back to a default value, so a RemoteException never reaches the
 * caller. Most accessors also log the value they send or return.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

public class CarInfoManager {
	private static final String TAG = "CarInfoManager";
	/**
	 * Static, so the proxy resolved by the latest constructor call is shared by every instance,
	 * and getInstance reads it to decide whether to rebuild.
	 */
	private static IAutoManager mAutoService;
	private static CarInfoManager mCarInfoManager;

    /**
     * getVersion forwards its int unchanged, so whatever these codes select is decided by the
     * service.
     */
    public static final int     VERSION_TYPE_MCU    = 1;
    public static final int     VERSION_TYPE_HW     = 2;
    public static final int     VERSION_TYPE_AC     = 3;
    public static final int     VERSION_TYPE_TW8836 = 4;
    public static final int     VERSION_TYPE_WCHARG = 5;
    
    /**
     * 车辆状态信息类型
     */
    public static final int     CAR_INFO_REAR_CAMERA  = 1;     //倒车轨迹状态
    public static final int     CAR_INFO_CAR_DOORS    = 2;     //车门状态
    public static final int     CAR_INFO_CAR_WINDOW   = 3;     //窗户状态
    public static final int     CAR_INFOE_VEHICLE_SPEED=4;     //车速
    public static final int     CAR_INFO_SKYLIGHT     = 5;     //天窗状态
    public static final int     CAR_INFO_SEAT_BELT    = 6;     //安全带状态
    public static final int     CAR_INFO_FUEL         = 7;     //油耗状态


	/**
	 * The proxy is built here. If the service was not registered when an instance was made, the
	 * proxy is null and the next getInstance builds it again.
	 */
	private CarInfoManager() {
        // asInterface wraps the binder in a proxy, or returns the local object when the service
        // runs in this same process.
        IBinder b = ServiceManager.getService("AutoService");
        mAutoService = IAutoManager.Stub.asInterface(b);
    }

	/**
	 * Lazily creates the single instance on first call. Later calls return that same object, or a
	 * new one while the proxy is null.
	 */
	public static CarInfoManager getInstance() {
		if (mCarInfoManager == null || mAutoService == null) {
			mCarInfoManager = new CarInfoManager();
		}
		return  mCarInfoManager;
	}

	/**
	 * Unlike the other string getters, a RemoteException here yields null instead of an empty
	 * string, so callers must null-check the result; nothing is logged.
	 */
	public String getVersion(int versionType) {
        try {
            return mAutoService.getVersion(versionType);
        } catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
    }

    public String get8836Version() {
    	// Starting from "" means a failed call returns an empty string, never null.
    	String strVersion = "";
		try {
			strVersion = mAutoService.get8836Version();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return strVersion;
	}
    
    public int getCarConfigHML() {
    	return 0;
    }

    public int getCarInfo(int infoType) {
    	return 0;
    }
    
    public String getChecksum() {
		// The getters below follow the same pattern: the local starts as "", the remote call
		// replaces it, and after a RemoteException the empty default is logged and returned, so an
		// empty result can mean either a failure or an empty value from the service.
		String strChecksum = "";
		try {
			strChecksum = mAutoService.getChecksum();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getChecksum " + strChecksum);
		return strChecksum;
	}
    
    public String getOSVersion() {
    	String strVersion = "";
		try {
			strVersion = mAutoService.getOSVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getOSVersion " + strVersion);
		return strVersion;
	}

    
    public String getMCUVersion(){
    	String strMCUver = "";
		try {
			strMCUver = mAutoService.getMCUVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getMCUVersion " + strMCUver);
		return strMCUver;
	}

    public String getGPSVersion() {
    	String strGPSVer = "";
		try {
			strGPSVer = mAutoService.getGPSVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getGPSVersion " + strGPSVer);
		return strGPSVer;
	}

    public String getDeckVersion() {
    	String strDeckVer = "";
    	try {
			strDeckVer = mAutoService.getDeckVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	SMKLog.d(TAG, "getDeckVersion " + strDeckVer);
    	return strDeckVer;
	}

    public String getBTVersion() {
    	String strBTVer = "";
    	try {
			strBTVer = mAutoService.getBTVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	SMKLog.d(TAG, "getBTVersion " + strBTVer);
    	return strBTVer;
	}

    public String getAppVersion() {
    	String strAppVer = "";
    	try {
			strAppVer = mAutoService.getAppVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	SMKLog.d(TAG, "getAppVersion " + strAppVer);
    	return strAppVer;
	}

    public String getUbootVersion() {
    	String strUbootVer = "";
    	try {
			strUbootVer = mAutoService.getUbootVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	SMKLog.d(TAG, "getUbootVersion " + strUbootVer);
    	return strUbootVer;
	}
    
    public String getSystemVersion() {
    	String strSystemVer = "";
    	try {
			strSystemVer = mAutoService.getSystemVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	SMKLog.d(TAG, "getSystemVersion " + strSystemVer);
    	return strSystemVer;
	}
    
    public String getRTKVersion() {
    	String strRTKVer = "";
    	try {
			strRTKVer = mAutoService.getRTKVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	SMKLog.d(TAG, "getRTKVersion " + strRTKVer);
    	return strRTKVer;
	}
    
    /**
     * The value is logged before it is sent. A RemoteException is printed and swallowed, so the
     * caller gets no signal that the write did not reach the service.
     */
    public void setVIN(String mVin) {
		SMKLog.d(TAG, "setUUID " + mVin);
		try {
			mAutoService.setVIN(mVin);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getVIN(){
		String strVin = "";
		try {
			strVin = mAutoService.getVIN();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getUUID " + strVin);
		return strVin;
	}
	
	public void setUUID(String mUuid) {
		SMKLog.d(TAG, "setUUID " + mUuid);
		try {
			mAutoService.setUUID(mUuid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getUUID(){
		String strUuid = "";
		try {
			strUuid = mAutoService.getUUID();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getUUID " + strUuid);
		return strUuid;
	}
	
	public void setSN(String mSN) {
		SMKLog.d(TAG, "setSN " + mSN);
		try {
			mAutoService.setSN(mSN);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getSN(){
		String strSn = "";
		try {
			strSn = mAutoService.getSN();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getSN " + strSn);
		return strSn;
	}
	
	/**
	 * The date travels as an opaque string; no format is checked on this side.
	 */
	public void setDateInProduced(String strDip) {
		SMKLog.d(TAG, "setDateInProduced " + strDip);
		try {
			mAutoService.setDateInProduced(strDip);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getDateInProduced(){
		String strGetDip = "";
		try {
			strGetDip = mAutoService.getDateInProduced();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getDateInProduced() " + strGetDip);
		return strGetDip;
	}
	
	public void setComponentNum(String strNnum) {
		SMKLog.d(TAG, "setComponentNum " + strNnum);
		try {
			mAutoService.setComponentNum(strNnum);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getComponentNum(){
		String strGetNum = "";
		try {
			strGetNum = mAutoService.getComponentNum();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getComponentNum() " + strGetNum);
		return strGetNum;
	}
	
	/**
	 * Flag setters skip logging, and a failure is swallowed just as in the other setters.
	 */
	public void setFcwConfigStatus(boolean bFcw) {
		try {
			mAutoService.setFcwConfigStatus(bFcw);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean getFcwConfigStatus(){
		// Defaults to true, so a failed remote read reports the feature as enabled rather than
		// disabled.
		boolean fcwStatus = true;
		try {
			fcwStatus = mAutoService.getFcwConfigStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return fcwStatus;
	}
	
	public void setBsdConfigStatus(boolean bBsd) {
		try {
			mAutoService.setBsdConfigStatus(bBsd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean getBsdConfigStatus(){
		// Same true default as getFcwConfigStatus when the remote read fails.
		boolean bsdStatus = true;
		try {
			bsdStatus = mAutoService.getBsdConfigStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bsdStatus;
	}
}
