/*
 * Wraps the vehicle CAN service behind one process-wide object: the constructor looks up the
 * binder registered as "CanService", turns it into an ICanManager proxy and stores it in a static
 * field that the other methods use. Most methods forward their arguments unchanged to the remote
 * call of the same name, and the public int constants give the codes callers pass in or compare
 * against. A RemoteException is printed and swallowed, so setters silently do nothing and getters
 * return a fixed fallback value. Listener registration is likewise passed straight through to the
 * service.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.ICanManager;
import com.lorsato.autoservice.aidl.IVehicleStatusListener;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * @des 汽车控制统一接口，
 * 包括灯光控制，座椅加热，车身电子
 * CanManager控制方式，
 * 可以发送指令
 */
public class CarCtrlManager {
    private static final String TAG = "CarCtrlManager";
    /**
     * Created lazily by getInstance and then kept; nothing in this class clears or replaces it.
     */
    private static CarCtrlManager instance;
    /**
     * Assigned only by the constructor, so it stays null until getInstance has built the object
     * once. Every forwarding method dereferences it directly and catches only RemoteException, so
     * getInstance must have run before any of them is used.
     */
    private static ICanManager mCanService = null;

    /**
     * Body-part type codes 1 to 6; no method in this class takes them as a parameter, so they
     * serve only as shared values for callers.
     */
    public static final int BODYTYPE_CAR_DOORS = 1;
    public static final int BODTYPE_CAR_CAR_WINDOW = 2;
    public static final int BODYTYPE_SEAT_BELT = 3;
    public static final int BODYTYPE_PARKING = 4;
    public static final int BODYTYPE_SKYLIGHT = 5;
    public static final int BODYTYPE_LAMP = 6;

    /**
     * Private so instances come only from getInstance; the service lookup by name happens here
     * once, and the resulting proxy is shared by all later calls.
     */
    private CarCtrlManager() {
        IBinder binder = ServiceManager.getService("CanService");
        mCanService = ICanManager.Stub.asInterface(binder);
        SMKLog.d(TAG, "get CarCtrlService");
    }

    /**
     * Creates the object when the field is null and returns that same object on every later call;
     * there is no synchronization around the null check.
     */
    public static CarCtrlManager getInstance() {
        if (instance == null) {
            instance = new CarCtrlManager();
        }
        return instance;
    }

    /**
     * Logs each of the three values on its own line before forwarding; Num, x and y are passed
     * through as given, with no range check.
     */
    public void sendTouchXY(int Num, long x, long y) {

        SMKLog.d(TAG, "sendTouchXY ========Num===" + Num);
        SMKLog.d(TAG, "sendTouchXY ========x===" + x);
        SMKLog.d(TAG, "sendTouchXY ========y===" + y);
        try {
            mCanService.sendTouchXY(Num, x, y);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void setAVMStatus(boolean status) {
        SMKLog.d(TAG, "setAVMStatus ===========");
        try {
            mCanService.setAVMStatus(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like open360View this takes no arguments and reports nothing back; a failed call is only
     * printed, so the caller cannot tell that the view did not change.
     */
    public void close360View() {
        SMKLog.d(TAG, "close360View ===========");
        try {
            mCanService.close360View();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void open360View() {
        SMKLog.d(TAG, "open360View ===========");
        try {
            mCanService.open360View();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isDriverSeatHeatingOn boolean
     */
    public void setDriverSeatHeating(boolean isDriverSeatHeatingOn) {
        try {
            // Setters return nothing, so the caller cannot learn whether the remote call
            // succeeded; a RemoteException is only printed.
            mCanService.setDriverSeatHeating(isDriverSeatHeatingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return isDriverSeatHeatingOn boolean
     */
    public boolean getDriverSeatHeating() {
        // The fallback false means a failed remote call reads the same as heating being off.
        boolean isDriverSeatHeatingOn = false;
        try {
            isDriverSeatHeatingOn = mCanService.getDriverSeatHeating();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isDriverSeatHeatingOn;
    }

    /**
     * @param isFrontRightSeatHeatingOn boolean
     */
    public void setFrontRightSeatHeating(boolean isFrontRightSeatHeatingOn) {
        try {
            mCanService.setFrontRightSeatHeating(isFrontRightSeatHeatingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return isFrontRightSeatHeatingOn boolean
     */
    public boolean getFrontRightSeatHeating() {
        boolean isFrontRightSeatHeatingOn = false;
        try {
            isFrontRightSeatHeatingOn = mCanService.getFrontRightSeatHeating();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isFrontRightSeatHeatingOn;
    }

    /**
     * @param isRearLeftSeatHeatingOn boolean
     */
    public void setRearLeftSeatHeating(boolean isRearLeftSeatHeatingOn) {
        // The rear seats have setters only; this class offers no matching getter for either rear
        // seat.
        try {
            mCanService.setRearLeftSeatHeating(isRearLeftSeatHeatingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param isRearRightSeatHeatingOn boolean
     */
    public void setRearRightSeatHeating(boolean isRearRightSeatHeatingOn) {
        try {
            mCanService.setRearRightSeatHeating(isRearRightSeatHeatingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 超速报警
    public void setOverspeedWarning(int overspeedWarning) {

        try {
            // The threshold is forwarded as given; this class neither bounds nor converts it.
            mCanService.setOverspeedWarning(overspeedWarning);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getOverspeedWarning() {

        // 0 is also the failure result, so a read of 0 cannot be told apart from a configured
        // threshold of 0.
        int speed = 0;
        try {
            speed = mCanService.getOverspeedWarning();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return speed;
    }

    public int getVehSpeed() {

        // Returns 0 when the remote call fails, which looks the same as a reported speed of 0.
        int speed = 0;
        try {
            speed = mCanService.getVehSpeed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return speed;
    }

    /**
     * Codes for setSteeringMode (1 comfort, 2 sport, 3 standard); the failure value 0 in
     * getSteeringMode lies outside this range, so it can be told apart from a real mode.
     */
    public static int STEERING_MODE_COMFORT = 1;
    public static int STEERING_MODE_SPORT = 2;
    public static int STEERING_MODE_STANDARD = 3;

    public void setSteeringMode(int SteeringMode) {

        try {
            // Expects one of the STEERING_MODE_* codes, though any int is passed on unchanged.
            mCanService.setSteeringMode(SteeringMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getSteeringMode() {

        int SteeringMode = 0;
        try {
            SteeringMode = mCanService.getSteeringMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return SteeringMode;
    }

    /**
     * Codes for setDisplayMode, 1 full and 2 succinct; a failed getDisplayMode returns 0, which
     * matches neither.
     */
    public static int FULL_MODE = 1;
    public static int SUCCINCT_MODE = 2;

    //仪表显示模式(详细模式，简洁模式)
    public void setDisplayMode(int mode) {

        try {
            mCanService.setDisplayMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getDisplayMode() {

        int mode = 0;
        try {
            mode = mCanService.getDisplayMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    // 车身电子

    public static int UNLOCK_TYPE_ALL_DOOR = 1;
    public static int UNLOCK_TYPE_ONLY_DRIVER_DOOR = 2;

    // 遥控解锁
    public void setRemoteUnlock(int unlockType) {

        try {
            // unlockType is an UNLOCK_TYPE_* code (1 all doors, 2 driver door only); other values
            // are not filtered here.
            mCanService.setRemoteUnlock(unlockType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getRemoteUnlock() {

        // 0 on failure matches neither UNLOCK_TYPE_* code, so callers can treat it as an unread
        // state.
        int remoteUnlock = 0;
        try {
            remoteUnlock = mCanService.getRemoteUnlock();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return remoteUnlock;
    }

    // 自动落锁
    public void setAutoLocking(boolean isAutoLockingOn) {

        try {
            mCanService.setAutoLocking(isAutoLockingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAutoLocking() {

        boolean isAutoLocking = false;
        try {
            isAutoLocking = mCanService.getAutoLocking();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAutoLocking;
    }

    // 自动解锁
    public void setAutoUnlocking(boolean isAutoUnlockingOn) {

        try {
            mCanService.setAutoUnlocking(isAutoUnlockingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAutoUnlocking() {

        boolean isAutoUnlocking = false;
        try {
            isAutoUnlocking = mCanService.getAutoUnlocking();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAutoUnlocking;
    }

    // 自动折叠后视镜
    public void setAutoRearViewMirrorFolding(boolean isFoldingOn) {

        try {
            mCanService.setAutoRearViewMirrorFolding(isFoldingOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAutoRearViewMirrorFolding() {

        boolean isFolding = false;
        try {
            isFolding = mCanService.getAutoRearViewMirrorFolding();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isFolding;
    }

    // 前雨刷保养
    public void setFrontWiperMaintanence(boolean isOn) {

        try {
            mCanService.setFrontWiperMaintanence(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getFrontWiperMaintanence() {

        boolean isOn = false;
        try {
            isOn = mCanService.getFrontWiperMaintanence();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isOn;
    }

    // 上车左前车窗和天窗
    public void setLeftFrontWindowAndSkyWindow(boolean isOn) {

        try {
            mCanService.setLeftFrontWindowAndSkyWindow(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getLeftFrontWindowAndSkyWindow() {

        boolean isOn = false;
        try {
            isOn = mCanService.getLeftFrontWindowAndSkyWindow();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return isOn;
    }

    // 灯光控制
    public static int AUTO_LIGHT_SENS_LOW = 1;
    public static int AUTO_LIGHT_SENS_MEDIUM = 2;
    public static int AUTO_LIGHT_SENS_HIGH = 3;

    // 自动灯光亮度
    public void setAutoLightSensitivity(int Grade) {

        try {
            mCanService.setAutoLightSensitivity(Grade);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getAutoLightSensitivity() {

        // Fallback 1 equals AUTO_LIGHT_SENS_LOW, so a failed read is reported as low sensitivity
        // rather than as a distinct error code.
        int autoLightSensitivity = 1;

        try {
            autoLightSensitivity = mCanService.getAutoLightSensitivity();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return autoLightSensitivity;
    }

    // 变道转向灯
    public void setLaneChangeLight(int Grade) {

        try {

            mCanService.setAutoLightSensitivity(Grade);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getLaneChangeLight() {

        int autoLightSensitivity = 1;

        try {

            autoLightSensitivity = mCanService.getAutoLightSensitivity();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return autoLightSensitivity;
    }

    // 离家功能(自动关灯)
    public static int FOLLOW_ME_HOME_CLOSE = 0;
    public static int FOLLOW_ME_HOME_ONLY_LOW_BEAM = 1;
    public static int FOLLOW_ME_HOME_LOW_BEAM_AND_REAR_FOG_LAMP = 2;

    public void setFollowMeHome(int Grade) {

        try {
            // Grade takes a FOLLOW_ME_HOME_* code from 0 to 2; the value is forwarded without
            // checking.
            mCanService.setFollowMeHome(Grade);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getFollowMeHome() {

        // Fallback 1 is FOLLOW_ME_HOME_ONLY_LOW_BEAM, not FOLLOW_ME_HOME_CLOSE (0), so a failed
        // read reports the low-beam setting.
        int followMeHome = 1;

        try {
            followMeHome = mCanService.getFollowMeHome();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return followMeHome;
    }

    public int getBCM_BCAN_4_CanStatus() {

        try {
            // Returns the service value directly. 0 is returned only when the call throws.
            return mCanService.getBCM_BCAN_4_CanStatus();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //int TYPE,int STATUS
    //param TYPE : Lamp type
    //param STATUS : Lamp status

    //Lamp TYPE
    public static int TYPE_HEAD_LAMP = 0;        //Head Lamp
    public static int TYPE_WIDTH_LAMP = 1;        //Width Lamp
    public static int TYPE_FOG_LAMP = 2;        //Fog Lamp

    /**
     * TYPE takes a TYPE_* lamp code (0 head, 1 width, 2 fog) and STATUS a STATUS_* code (0 close,
     * 1 open); both go to the service unchecked.
     */
    public void setLampStatus(int TYPE, int STATUS) {

        try {

            mCanService.setLampStatus(TYPE, STATUS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getLampState() {

        // Starts at -1 and keeps it when the remote call throws, so -1 stands for a failed read.
        int mode = -1;
        try {
            mode = mCanService.getLampState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public void getLampStatus(int lampType) {

        try {
            mCanService.getLampStatus(lampType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static int STATUS_CLOSE = 0;        //CLOSE Status
    public static int STATUS_OPEN = 1;        //OPEN Status

    public void setAtmosphereLight(boolean isOn) {
        try {
            mCanService.setAtmosphereLight(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAtmosphereLight() {

        // As with the other boolean getters in this class, a failed call yields false, the same as
        // the light being off.
        boolean isAtmosphereLightOn = false;
        try {
            isAtmosphereLightOn = mCanService.getAtmosphereLight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAtmosphereLightOn;
    }

    public boolean getWelcomeLight() {
        boolean istWelcomeLightLightOn = false;
        try {
            istWelcomeLightLightOn = mCanService.getWelcomeLight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return istWelcomeLightLightOn;
    }

    public void setDaytimeRunningLights(boolean isOn) {
        try {
            mCanService.setDaytimeRunningLights(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getDaytimeRunningLights() {
        boolean istDaytimeRunningLightsOn = false;
        try {
            istDaytimeRunningLightsOn = mCanService.getDaytimeRunningLights();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return istDaytimeRunningLightsOn;
    }

    public void setIntelligentHighBeam(boolean isOn) {
        try {
            mCanService.setIntelligentHighBeam(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setSmartWelcomeLight(boolean isOn) {
        try {
            mCanService.setSmartWelcomeLight(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAutoRearViewMirrorAdjust(boolean isOn) {
        try {
            mCanService.setAutoRearViewMirrorAdjust(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grade is an int passed through unchecked; this class defines no constants for its values.
     */
    public void setSmartTailgate(int Grade) {
        try {
            mCanService.setSmartTailgate(Grade);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //region Safe behavior

    public void setSpeedLimtedSignRecognition(boolean isOn) {
        try {
            mCanService.setSpeedLimtedSignRecognition(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAutonomousEmergencyBraking(boolean isOn) {
        try {
            mCanService.setAutonomousEmergencyBraking(isOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAutonomousEmergencyBraking() {
        boolean istDaytimeRunningLightsOn = false;
        try {
            istDaytimeRunningLightsOn = mCanService.getDaytimeRunningLights();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return istDaytimeRunningLightsOn;
    }
    //endregion

    //region Head Up Display

    public void setHUDDisplayType(int num) {
        try {
            mCanService.setHUDDisplayType(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three HUD setters each pass their int straight through; this class defines no value
     * codes and no getters for them.
     */
    public void setHUDBackLightLevel(int num) {
        try {
            mCanService.setHUDBackLightLevel(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setHUDDisplayPosition(int num) {
        try {
            mCanService.setHUDDisplayPosition(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    //endregion

    public void setLaneKeepSupportType(boolean on) {

        try {
            mCanService.setLaneKeepSupportType(on);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the service value directly; false is returned only when the call throws.
     */
    public boolean getLaneKeepSupportType() {
        try {
            return mCanService.getLaneKeepSupportType();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //region  驾驶预警
    public void setForwardCollisionWarning(boolean on) {

        try {
            mCanService.setForwardCollisionWarning(on);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public boolean getForwardCollisionWarning() {

        try {
            // Falls back to false here, while getCollisionWarning below falls back to true.
            return mCanService.getForwardCollisionWarning();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //碰撞预警
    public void setCollisionWarning(boolean on) {

        try {
            mCanService.setCollisionWarning(on);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public boolean getCollisionWarning() {

        try {
            return mCanService.getCollisionWarning();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Unlike the other boolean getters, the failure fallback here is true, so a failed read
        // reports the warning as enabled.
        return true;
    }

    //型   定义
    //FCW_SET_L 1   FAR
    //FCW_SET_M 2   MEDIUM
    //FCW_SET_H 3   near
    //FCW_GET_L 0   FAR
    //FCW_GET_M 1   MEDIUM
    //FCW_GET_H 2   near
    public static final int FCW_SET_L = 1;
    /**
     * Write and read codes for the same level differ by one: MEDIUM is sent as 2 through
     * setFcwSensitivity but read back as 1 from getFcwSensitivity, so a value that was read has to
     * be mapped to the FCW_SET_* scale before it is passed to the setter again.
     */
    public static final int FCW_SET_M = 2;
    public static final int FCW_SET_H = 3;
    public static final int FCW_GET_L = 0;
    public static final int FCW_GET_M = 1;
    public static final int FCW_GET_H = 2;

    public void setFcwSensitivity(int level) {

        try {
            // level uses the FCW_SET_* scale (1 to 3), not the FCW_GET_* values that the getter
            // returns.
            mCanService.setFcwSensitivity(level);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public int getFcwSensitivity() {
        // Fallback 1 is FCW_GET_M, so a failed read looks like MEDIUM; on the set scale the same
        // number 1 would mean FAR.
        int level = 1;
        try {
            level = mCanService.getFcwSensitivity();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return level;
    }


    //endregion

    /**
     * 启动行车记录仪实时录像
     *
     * @param on true 记录仪开机
     *           false 记录仪关机
     */
    public void setDrivingRecorderRealTimeVideoSwitch(boolean on) {
        try {
            mCanService.setDrivingRecorderRealTimeVideoSwitch(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制所有车窗
     *
     * @param on true 降窗
     *           false 关窗
     */
    public void setAllSideWindows(boolean on) {
        try {
            // Acts on all side windows at once with only open or close; setSideWindow below
            // addresses one window and also supports the 80% states.
            mCanService.setAllSideWindows(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //车窗位置宏定义

    public static final int POSITION_FL = 1;        //左前
    public static final int POSITION_FR = 2;        //右前
    public static final int POSITION_RL = 3;        //左后
    public static final int POSITION_RR = 4;        //右后

    /**
     * 车窗状态定义
     */
    public static final int STATE_CLOSE = 0;        //全关
    public static final int STATE_OPEN = 1;        //全开
    public static final int STATE_OPEN_80 = 2;        //开80%
    public static final int STATE_CLOSE_80 = 3;        //关80%

    /**
     * 设置单个车窗状态：
     * position ：车窗位置
     * state ：车窗状态
     */
    public void setSideWindow(int position, int state) {
        // position takes a POSITION_* code (1 to 4) and state a STATE_* code (0 to 3); there is no
        // range check, so other values reach the service as given.
        try {
            mCanService.setSideWindow(position, state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //天窗状态定义
    public static final int SKY_WINDOW_OPEN = 1;        //天窗打开
    public static final int SKY_WINDOW_CLOSE = 2;        //天窗关闭
    public static final int SKY_WINDOW_RISE = 3;        //天窗翘起

    /**
     * 设置天窗
     */
    public void setSkyWindow(int on) {
        // on carries a SKY_WINDOW_* code (1 open, 2 close, 3 rise) as an int, not a boolean flag.
        try {
            mCanService.setSkyWindow(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setEngineControlEDReq(boolean mode) {
        try {
            mCanService.setEngineControlEDReq(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //region 无线充电管理
    /**
     * 设置无线充电开关命令
     * =true 打开开关
     * =false 关闭开关
     */
    public void setWirelessChargeEnable(boolean on) {
        try {
            mCanService.setWirelessChargeEnable(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取无线充电设置状态
     * true代表用户打开开关，false 代表关
     */
    public boolean getWirelessChargeEnable() {
        boolean status = false;
        try {
            // false is also the failure result, so a failed read looks like the switch being off.
            status =mCanService.getWirelessChargeEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     *获取无线充电工作状态，调用失败时返回-1
     */
    public int getWirelessChargeWorkStatus() {
        int status = -1;
        try {
           status = mCanService.getWirelessChargeWorkStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 设置无线充电提醒开关
     *  =true 提醒开
     *  =false 提醒关
     */
    public void setWirelessChargeRemindEnable(boolean on) {
        try {
            mCanService.setWirelessChargeRemindEnable(on);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     *获取无线充电提醒开关
     * =true 提醒开
     *  =false 提醒关
     */
    public boolean getWirelessChargeRemindEnable() {
        boolean  status = false;
        try {
           // The same as the enable getter above: a failed call returns false, which cannot be
           // told apart from the reminder being off.
           status = mCanService.getWirelessChargeRemindEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }
    //endregion

    //region 车辆状态监听

    /**
     * 注册车辆状态监听者
     */
    public void registerVehicleStatusListener(IVehicleStatusListener onVehicleStatusListener) {
        try {
            // Pair each registration with unregisterVehicleStatusListener. A failed registration
            // is only printed, so the caller is not told that the listener was never registered.
            mCanService.registerVehicleStatusListener(onVehicleStatusListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解注册车辆状态监听者
     */
    public void unregisterVehicleStatusListener(IVehicleStatusListener onVehicleStatusListener) {
        try {
            // Failures are only printed, as in registration, so the caller cannot tell whether the
            // listener was actually removed.
            mCanService.unregisterVehicleStatusListener(onVehicleStatusListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    //endregion
}
