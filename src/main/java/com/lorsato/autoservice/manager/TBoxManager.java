/*
 * Client wrapper for TBox phone features served by the binder registered as "CanService". A lazily
 * created singleton looks up that binder once, and each method forwards one call to it. The MODE
 * and CALL_STATUS constants give names to the integers that getPhoneMode and getPhoneStatus
 * return. A RemoteException is printed and swallowed, so each method returns a fallback instead of
 * throwing.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.ICanManager;
import com.lorsato.autoservice.aidl.ITBoxStatusListener;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

public class TBoxManager {

    private static final String TAG = "TBoxManager";
    /**
     * Static proxy that only the constructor assigns; every method here reads it.
     */
    private static ICanManager mCanService;
    
    private TBoxManager() {
        IBinder b = ServiceManager.getService("CanService");
        mCanService = ICanManager.Stub.asInterface(b);
        SMKLog.d(TAG, "get CarCtrlService");
    }

    private static TBoxManager instance;

    public static TBoxManager getInstance() {
        if (null == instance) {
            instance = new TBoxManager();
        }
        return instance;
    }

    /**
     * Names for the mode values returned by getPhoneMode, numbered 0 to 4.
     */
    public static final int MODE_NOT_ACT = 0;
    public static final int MODE_TBOX = 1;
    public static final int MODE_Bluetooth = 2;
    public static final int MODE_Bcall = 3;
    public static final int MODE_Ecall = 4;

    /**
     * Names for the call-status values returned by getPhoneStatus, numbered 0 to 7.
     */
    public static final int CALL_STATUS_NOT_ACT = 0;
    public static final int CALL_STATUS_Incoming = 1;
    public static final int CALL_STATUS_Connecting = 2;
    public static final int CALL_STATUS_Answer_Calls = 3;
    public static final int CALL_STATUS_On_The_Phone = 4;
    public static final int CALL_STATUS_Hang_Up = 5;
    public static final int CALL_STATUS_Calls_Over = 6;
    public static final int CALL_STATUS_NotUsed = 7;

    /**
     * The fallback is 0, which equals MODE_NOT_ACT, so a failed remote read looks the same as "no
     * active mode".
     */
    public int getPhoneMode() {
        int mode = 0;
        try {
            mode = mCanService.getTBoxPhoneMode();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * The fallback is 0, which equals CALL_STATUS_NOT_ACT, so a failed read looks like an idle
     * phone.
     */
    public int getPhoneStatus() {
        int status = 0;
        try {
            status = mCanService.getTBoxPhoneStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns null when the remote call throws, so callers must handle a null number.
     */
    public String getPhoneNumber() {
        String number = null;
        try {
            number = mCanService.getTBoxPhoneNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return number;
    }

    public void hangUp() {
        try {
            mCanService.hangUpTBoxPhone();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's answer; false means either the service refused or the call threw.
     */
    public boolean registerTBoxStatusListener(ITBoxStatusListener listener) {
        boolean isSuccess = false;
        try {
            isSuccess = mCanService.registerTBoxStatusListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public boolean unregisterTBoxStatusListener(ITBoxStatusListener listener) {
        boolean isSuccess = false;
        try {
            isSuccess = mCanService.unregisterTBoxStatusListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
