/*
 * Forwards air-conditioner and ACC-listener calls to a remote ICanManager found under the name
 * "CanService". One instance is created lazily, and its constructor stores the binder proxy in a
 * static field that every method uses. Each method makes one remote call. A RemoteException is
 * printed and not thrown, so getters return a default instead: -1 for ints and false for booleans.
 * The constants are the numeric values these calls exchange, and no method checks them.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IAccOnListener;
import com.lorsato.autoservice.aidl.ICanManager;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

public class ACManager {

    private final static String TAG = "ACManager";
    /**
     * Assigned only in the private constructor, so getInstance must run before any method can
     * reach the service.
     */
    private static ICanManager mCanService = null;
    private static ACManager instance = null;

    /**
     * The sensitivity scale runs 1 to 3, high to low, as stated on setAirQualitySensorSensitivity.
     */
    public static final int SENSITIVITY_HIGH = 1;
    public static final int SENSITIVITY_NORMAL = 2;
    public static final int SENSITIVITY_LOW = 3;

    /**
     * This scale starts at 1 and uses 1 for off, unlike the 0-based mode groups below.
     */
    public static final int AUTO_DEFORST_SENSITIVITY_OFF = 1;
    public static final int AUTO_DEFORST_SENSITIVITY_HIGH = 2;
    public static final int AUTO_DEFORST_SENSITIVITY_NORMAL = 3;
    public static final int AUTO_DEFORST_SENSITIVITY_LOW = 4;

    /**
     * Modes run from 0 to 4. The -1 that getAirConditionerWindExitMode returns on failure falls
     * outside this range.
     */
    public static final int WIND_EXIT_MODE_FACE = 0;
    public static final int WIND_EXIT_MODE_FACE_FOOT = 1;
    public static final int WIND_EXIT_MODE_FOOT = 2;
    public static final int WIND_EXIT_MODE_FOOT_DEFROST = 3;
    public static final int WIND_EXIT_MODE_DEFROST = 4;

    public static final int DEFROST_MODE_FRONT = 0;
    public static final int DEFROST_MODE_REAR = 1;

    public static final int CIR_MODE_INNER = 0;
    public static final int CIR_MODE_OUTSIDE = 1;

    /**
     * Side values start at 1.
     */
    public static final int SIDE_FL = 1;
    public static final int SIDE_FR = 2;


    public static final int COMFORT_CURVE_SOFT = 1;
    public static final int COMFORT_CURVE_NOMAL = 2;
    public static final int COMFORT_CURVE_FAST = 3;


    public static final int AIR_WORKING_OFF = 0;
    public static final int AIR_WORKING_ON = 1;


    public static final int CTRL_MODE_COOL = 1;
    public static final int CTRL_MODE_HEAT = 2;


    public static final int AIRCONDTIONER_INFO_NOT_ACTIVE = 0;
    public static final int AIRCONDTIONER_INFO_ACTIVE = 1;


    /**
     * Private, so it runs only through getInstance. The service lookup by name happens here and
     * nowhere else.
     */
    private ACManager() {
        IBinder service = ServiceManager.getService("CanService");
        mCanService = ICanManager.Stub.asInterface(service);
        SMKLog.d(TAG, "get Can Service");
    }

    /**
     * Creates the instance on the first call and returns the same one afterward, so the binder
     * lookup is done once.
     */
    public static ACManager getInstance() {
        if (instance == null) {
            instance = new ACManager();
        }
        return instance;
    }

    /**
     * 空气灵敏度
     *
     * @param level 1-3 高、中、低
     */
    void setAirQualitySensorSensitivity(int level) {
        // This method is package-private, so only classes in the manager package can call it. The
        // level is passed through without a range check.
        try {
            mCanService.setAirQualitySensorSensitivity(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also package-private. The level is forwarded unchanged.
     */
    void setFrontWindshieldAutoDeforst(int level) {
        try {
            mCanService.setFrontWindshieldAutoDeforst(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAirConditionerWindExitMode(int mode) {
        try {
            mCanService.setAirConditionerWindExitMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the remote call throws.
     */
    public int getAirConditionerWindExitMode() {
        int mode = -1;
        try {
            mode = mCanService.getAirConditionerWindExitMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public void enableAirConditionerDefrost(int defrost_mode, boolean state) {
        try {
            mCanService.enableAirConditionerDefrost(defrost_mode, state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A false result can mean defrost is off or that the remote call failed.
     */
    public boolean airConditionerDefrostIsEnabled(int defrost_mode) {
        boolean ret = false;
        try {
            ret = mCanService.airConditionerDefrostIsEnabled(defrost_mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * One boolean picks the direction of the fan step. It is passed through unchanged.
     */
    public void setAirConditionerFanIncOrDec(boolean state) {
        try {
            mCanService.setAirConditionerFanIncOrDec(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAirConditionerWindValue(int wind_level) {
        try {
            mCanService.setAirConditionerWindValue(wind_level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fan level comes from the remote service, or -1 on failure.
     */
    public int getAirConditionerFanLevel() {
        int fanLevel = -1;
        try {
            fanLevel = mCanService.getAirConditionerFanLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return fanLevel;
    }

    public void enableAirConditionerAutoMode(boolean state) {
        try {
            mCanService.enableAirConditionerAutoMode(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * The auto-mode state is false when the call fails.
     */
    public boolean airConditionerAutoModeIsEnabled() {
        boolean isEnabled = false;
        try {
            isEnabled = mCanService.airConditionerAutoModeIsEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    public void setAirConditionerOFF(boolean state) {
        try {
            mCanService.setAirConditionerOFF(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed call also returns false, which reads as "not off".
     */
    public boolean airConditionerIsOFF() {
        boolean isOFF = false;
        try {
            isOFF = mCanService.airConditionerIsOFF();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isOFF;
    }


    public void setAirConditionerAC(boolean state) {
        try {
            mCanService.setAirConditionerAC(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The AC state is false on failure as well.
     */
    public boolean airConditionerACIsON() {
        boolean isAC = false;
        try {
            isAC = mCanService.airConditionerACIsON();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAC;
    }

    public void setAirConditionerIon(boolean state) {
        try {
            mCanService.setAirConditionerIon(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean airConditionerIsIon() {
        boolean isIon = false;
        try {
            isIon = mCanService.airConditionerIsIon();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isIon;
    }

    public void setAirConditionerCirMode(int mode) {
        try {
            mCanService.setAirConditionerCirMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 on failure, which is outside both circulation mode values.
     */
    public int getAirConditionerCirMode() {
        int mode = -1;
        try {
            mode = mCanService.getAirConditionerCirMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }


    public void setAirConditionerTemp(int side, int temp) {
        try {
            mCanService.setAirConditionerTemp(side, temp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * side uses the SIDE_* values. The result is -1 on failure.
     */
    public int getAirConditionerTemp(int side) {
        int temp = -1;
        try {
            temp = mCanService.getAirConditionerTemp(side);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void setFRSorRECMode(boolean mode) {
        try {
            mCanService.setFRSorRECMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean mode is returned as the service gives it, or false on failure.
     */
    public boolean getFRSorRECMode() {
        boolean mode = false;
        try {
            mode = mCanService.getFRSorRECMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public void setComfortCurve(int mode) {
        try {
            mCanService.setComfortCurve(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The comfort curve values start at 1, so -1 on failure cannot be mistaken for a valid value.
     */
    public int getComfortCurve() {
        int mode = -1;
        try {
            mode = mCanService.getComfortCurve();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * The int state is forwarded unchanged.
     */
    public void setAirAmxStatus(int state) {
        try {
            mCanService.setAirAmxStatus(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAirPTCStatus(int state) {
        try {
            mCanService.setAirPTCStatus(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getAirAmxStatus() {
        int state = -1;
        try {
            state = mCanService.getAirAmxStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Returns -1 when the remote call throws.
     */
    public int getAirPTCStatus() {
        int state = -1;
        try {
            state = mCanService.getAirPTCStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return state;
    }


    /**
     * Returns the service's own result. It is also false when the remote call throws.
     */
    public boolean registerAccOnStatusListener(IAccOnListener listener) {
        boolean isSuccess = false;
        try {
            isSuccess = mCanService.registerAccOnStatusListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Unregistering needs the same listener object that was registered. The result is false on
     * failure.
     */
    public boolean unregisterAccOnStatusListener(IAccOnListener listener) {
        boolean isSuccess = false;
        try {
            isSuccess = mCanService.unregisterAccOnStatusListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * False on failure as well.
     */
    public boolean getAirConditionerCanStatus() {
        boolean status = false;
        try {
            status = mCanService.getAirConditionerCanStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Expects AIR_WORKING_OFF (0) or AIR_WORKING_ON (1), though nothing checks the value.
     */
    public void setAirConditionerWorking(int state) {
        try {
            mCanService.setAirConditionerWorking(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * CTRL_MODE_COOL is 1 and CTRL_MODE_HEAT is 2.
     */
    public void setAirCoolOrHeatMode(int state) {
        try {
            mCanService.setAirCoolOrHeatMode(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void setAirScreenDisp(int state) {
        try {
            mCanService.setAirScreenDisp(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The setter takes an int, but this getter returns a boolean, false on failure.
     */
    public boolean getAirScreenDisp() {
        boolean status = false;
        try {
            status = mCanService.getAirScreenDisp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }
}
