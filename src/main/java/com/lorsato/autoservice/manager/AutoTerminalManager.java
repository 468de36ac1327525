/*
 * Wraps the remote terminal service behind one shared manager. getInstance() creates the manager,
 * and its private constructor looks up the binder registered as "TerminalService" and stores the
 * resulting IAutoTerminal in a static field. Each method that calls the service forwards one call
 * to it, catches RemoteException, prints the stack trace and returns a preset default. Callers get
 * a value that looks normal instead of an error: "" or null for strings, -1 or 0 for numbers,
 * false for booleans. The register and unregister pairs hand AIDL listener objects to the service,
 * which reports later changes through them.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IAutoTerminal;
import com.lorsato.autoservice.aidl.ITerminalCPCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalCPSetOkFailListener;
import com.lorsato.autoservice.aidl.ITerminalCarStatusChangeListener;
import com.lorsato.autoservice.aidl.ITerminalDriverListener;
import com.lorsato.autoservice.aidl.ITerminalExportCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalLocateStatusCallBackListener;
import com.lorsato.autoservice.aidl.ITerminalNmeaListener;
import com.lorsato.autoservice.aidl.ITerminalOnlineStateListener;
import com.lorsato.autoservice.aidl.ITerminalPrintCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalSPCallbackListener;
import com.lorsato.autoservice.services.ServiceManager;

public class AutoTerminalManager {

    /**
     * Static, yet assigned only in the private constructor, so it stays null until getInstance()
     * has been called once. If ServiceManager returned no binder, it is null, and every wrapper
     * then throws NullPointerException, which is not caught because only RemoteException is
     * handled, until a later getInstance() finds the service.
     */
    private static IAutoTerminal mAutoTerminalService = null;

    /**
     * Cached singleton that getInstance() returns; it is replaced whenever the service reference
     * is still null, so it is not a permanent single object.
     */
    private static AutoTerminalManager mAutoTerminalManager;

    /**
     * Tests one bit of a packed status word. For example, status 5 (binary 101) with offset 2
     * masks with 4 and gives 4, so true; with offset 1 it masks with 2 and gives 0, so false. Java
     * masks an int shift count to its low five bits, so offset 32 tests bit 0 again, and offset 31
     * tests the sign bit, which still works because the check is != 0 rather than > 0.
     */
    public static boolean getBit(int status, int offset) {
        if ((status & (1 << offset)) != 0) {
            return true;
        }
        return false;
    }

    public static AutoTerminalManager getInstance() {
        // Building a new manager re-runs the service lookup, so while the service is missing each
        // call tries again; once both fields are set, the cached manager is returned with no
        // lookup.
        if (mAutoTerminalManager == null || mAutoTerminalService == null) {
            // The constructor writes the static service field, so managers handed out earlier also
            // use the new binding, not just this new one.
            mAutoTerminalManager = new AutoTerminalManager();
        }
        return mAutoTerminalManager;
    }

    public void requestGPSLocation(boolean start) {
        try {
            // The boolean start is passed through unchanged; any result of the request reaches the
            // caller only through listeners registered below, because this call returns nothing.
            mAutoTerminalService.requestGPSLocation(start);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void requestTSData() {
        try {
            // Fire-and-forget request that returns nothing; a RemoteException is only printed.
            mAutoTerminalService.requestTSData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    // 车牌号码
    public String getPlateNum() {
        // If the remote call throws, the caller gets "" rather than null, so it cannot tell a
        // failure from an empty plate number.
        String platNum = "";
        try {
            platNum = mAutoTerminalService.getPlateNum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return platNum;
    }

    public void setPlateNum(String num) {
        try {
            // Like the other setters, a failed write is only printed and the method returns
            // normally, so the caller cannot know whether the value was stored.
            mAutoTerminalService.setPlateNum(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 车牌类型
    public String getPlateType() {
        String type = "";
        try {
            type = mAutoTerminalService.getPlateType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return type;
    }

    public void setPlateType(String type) {
        try {
            mAutoTerminalService.setPlateType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 车牌颜色
    public int getPlateColor() {
        // -1 is returned only when the call throws; a service that itself returns -1 looks the
        // same to the caller.
        int color = -1;
        try {
            color = mAutoTerminalService.getPlateColor();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return color;
    }

    // SIM卡号码
    public String getSimNum() {
        String simNum = "";
        try {
            simNum = mAutoTerminalService.getSimNum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return simNum;
    }

    public void setSimNum(String num) {
        try {
            // Value is forwarded as given; no format or length check is done on this side.
            mAutoTerminalService.setSimNum(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 车辆识别码
    public String getVinNum() {
        String vinNum = "";
        try {
            vinNum = mAutoTerminalService.getVinNum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vinNum;
    }

    public void setVinNum(String vin) {
        try {
            // Passed through without validation; the service alone decides what it accepts.
            mAutoTerminalService.setVinNum(vin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setPlateColor(int color) {
        try {
            mAutoTerminalService.setPlateColor(color);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 发动机类型
    public int getEngineType() {
        // Same -1 failure default as getPlateColor.
        int engType = -1;
        try {
            engType = mAutoTerminalService.getEngineType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return engType;
    }

    public void setEngineType(int engType) {
        try {
            mAutoTerminalService.setEngineType(engType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 车辆类型
    public String getCarType() {
        // "" on failure, matching the other vehicle identity strings.
        String carType = "";
        try {
            carType = mAutoTerminalService.getCarType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return carType;
    }

    public void setCarType(String cartype) {
        try {
            mAutoTerminalService.setCarType(cartype);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 载货状态
    public int getCargoState() {
        // -1 on failure, like the other int codes for the vehicle.
        int cargoState = -1;
        try {
            cargoState = mAutoTerminalService.getCargoState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return cargoState;
    }

    // 总里程
    public long getTotalMileage() {
        // A failed call returns 0, which is indistinguishable from a real zero reading.
        long mileage = 0;
        try {
            mileage = mAutoTerminalService.getTotalMileage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mileage;
    }

    /* 从司姓名 */
    public String getDriverName() {
        String name = "";
        try {
            // The three driver getters all fall back to "" on failure.
            name = mAutoTerminalService.getDriverName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return name;
    }

    /* 从司编号 */
    public String getDriverSN() {
        String sn = "";
        try {
            sn = mAutoTerminalService.getDriverSN();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sn;
    }

    /* 从司驾照 */
    public String getDriverLicence() {
        String license = "";
        try {
            // Forwards to the service's getDriverLicense, whose spelling differs from this
            // wrapper's name.
            license = mAutoTerminalService.getDriverLicense();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return license;
    }

    // 驾驶时间
    public long getDrivingTime() {
        // 0 on failure, same as getTotalMileage.
        long time = 0;
        try {
            time = mAutoTerminalService.getDrivingTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return time;
    }

    // 运行速度
    public String getRunningSpeed() {
        // Unlike the identity getters, this one returns null on failure, so callers must
        // null-check before parsing or displaying it.
        String speed = null;
        try {
            speed = mAutoTerminalService.getRunningSpeed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return speed;
    }

    //超速预警
    public String getRotaSpeedLimited() {
        // Defaults to the string "0" rather than null, so a failed call reads as a limit of zero.
        String speedLimited = "0";
        try {
            speedLimited = mAutoTerminalService.getRotaSpeedLimited();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return speedLimited;
    }

    public int getLampState() {
        // Returned as one int; individual flags can be read from it with getBit(status, offset).
        int LampState = 0;
        try {
            LampState = mAutoTerminalService.getLampState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return LampState;
    }

    // 发动机转速
    public String getEngineRota() {
        // Returns null on failure, like the other live engine and battery readings below.
        String engineRota = null;
        try {
            engineRota = mAutoTerminalService.getEngineRota();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return engineRota;
    }

    // 发动机扭矩百分比
    public String getEngineTorque() {
        String engineTorque = null;
        try {
            engineTorque = mAutoTerminalService.getEngineTorque();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return engineTorque;
    }

    // 电池电压
    public String getBatteryVoltage() {
        // null on failure; readings come back as strings, so any numeric parsing is left to the
        // caller.
        String batteryVoltage = null;
        try {
            batteryVoltage = mAutoTerminalService.getBatteryVoltage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return batteryVoltage;
    }

    // 冷却水温
    public String getCoolantTemp() {
        String coolantTemp = null;
        try {
            coolantTemp = mAutoTerminalService.getCoolantTemp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return coolantTemp;
    }

    // 打印
    public void printing(byte type, int delay) {
        // Passes the byte type and the int delay straight through; the method returns nothing, and
        // print progress is reported only to listeners added with
        // registerTerminalPrintCallbackListener.
        try {
            mAutoTerminalService.printing(type, delay);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 数据导出
    public void exportData(int delay) {
        try {
            // Returns nothing; export progress reaches callers only through
            // registerTerminalExportCallbackListener listeners.
            mAutoTerminalService.exportData(delay);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 主服务器
    public String getMasterServerAPN() {
        // Every master and spare server getter returns null when the call throws, not "".
        String masterAPN = null;
        try {
            masterAPN = mAutoTerminalService.getMasterServerAPN();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return masterAPN;
    }

    public void setMasterServerAPN(String apn) {
        try {
            // The master and spare setters all forward the string unchanged and only print a
            // failure.
            mAutoTerminalService.setMasterServerAPN(apn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 主服务器APN username
    public String getMasterAPNUserName() {
        String masterAPNUsername = null;
        try {
            masterAPNUsername = mAutoTerminalService.getMasterAPNUserName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return masterAPNUsername;
    }

    public void setMasterAPNUserName(String name) {
        try {
            mAutoTerminalService.setMasterAPNUserName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 主服务器APN password
    public String getMasterAPNPassword() {
        String masterAPNPassword = null;
        try {
            masterAPNPassword = mAutoTerminalService.getMasterAPNPassword();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return masterAPNPassword;
    }

    public void setMasterAPNPassword(String password) {
        try {
            // Forwarded as given; nothing on this side hides or checks the value.
            mAutoTerminalService.setMasterAPNPassword(password);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 主服务器域名
    public String getMasterServerDomain() {
        String masterAPNDomain = null;
        try {
            masterAPNDomain = mAutoTerminalService.getMasterServerDomain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return masterAPNDomain;
    }

    public void setMasterServerDomain(String name) {
        try {
            mAutoTerminalService.setMasterServerDomain(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 备用服务器
    public String getSpareServerAPN() {
        // Spare-server values mirror the master ones, but each has its own getter and setter pair.
        String SpareServerAPN = null;
        try {
            SpareServerAPN = mAutoTerminalService.getSpareServerAPN();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return SpareServerAPN;
    }

    public void setSpareServerAPN(String apn) {
        try {
            mAutoTerminalService.setSpareServerAPN(apn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 备用服务器APN username
    public String getSpareAPNUserName() {
        String SpareServerAPNUsername = null;
        try {
            SpareServerAPNUsername = mAutoTerminalService.getSpareAPNUserName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return SpareServerAPNUsername;
    }

    public void setSpareAPNUserName(String name) {
        try {
            mAutoTerminalService.setSpareAPNUserName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 备用服务器APN password
    public String getSpareAPNPassword() {
        String SpareServerAPNPassword = null;
        try {
            SpareServerAPNPassword = mAutoTerminalService.getSpareAPNPassword();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return SpareServerAPNPassword;
    }

    public void setSpareAPNPassword(String password) {
        try {
            mAutoTerminalService.setSpareAPNPassword(password);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 备用服务器域名
    public String getSpareServerDomain() {
        String SpareServerAPNDomain = null;
        try {
            SpareServerAPNDomain = mAutoTerminalService.getSpareServerDomain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return SpareServerAPNDomain;
    }

    public void setSpareServerDomain(String name) {
        try {
            mAutoTerminalService.setSpareServerDomain(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // TCP端口
    public String getTCP() {
        // The port is returned as a String and null on failure, so callers must parse it and
        // handle null.
        String tcpPort = null;
        try {
            tcpPort = mAutoTerminalService.getTCP();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return tcpPort;
    }

    public void setTCP(String tcp) {
        try {
            // The port string is not checked for being numeric or in range before forwarding.
            mAutoTerminalService.setTCP(tcp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // UDP端口
    public String getUDP() {
        String udpPort = null;
        try {
            udpPort = mAutoTerminalService.getUDP();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return udpPort;
    }

    public void setUDP(String udp) {
        try {
            mAutoTerminalService.setUDP(udp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 用户信息中心
    public String getUserMsgCenter() {
        // null on failure, like the server settings.
        String userMsgCenter = null;
        try {
            userMsgCenter = mAutoTerminalService.getUserMsgCenter();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return userMsgCenter;
    }

    public void setUserMsgCenter(String num) {
        try {
            mAutoTerminalService.setUserMsgCenter(num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // GPS定位状态
    public int getLocalState() {
        int mLocalState = 0;
        try {
            // The wrapper is named getLocalState, but it calls the service's getLocateState; 0 is
            // returned on failure.
            mLocalState = mAutoTerminalService.getLocateState();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mLocalState;
    }

    // GPS定位模式
    public int getLocalMode() {
        int mLocalMode = 0;
        try {
            // Calls getLocateMode on the service; 0 on failure.
            mLocalMode = mAutoTerminalService.getLocateMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mLocalMode;
    }

    // 可见卫星数
    public int getVisualSatellites() {
        int mVisualSatellites = 0;
        try {
            // A failed call returns 0, the same value as a real count of no satellites.
            mVisualSatellites = mAutoTerminalService.getVisualSatellites();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mVisualSatellites;
    }

    // 使用的卫星数
    public int getUsingSatellites() {
        int mUsingSatellites = 0;
        try {
            // 0 on failure, just like getVisualSatellites.
            mUsingSatellites = mAutoTerminalService.getUsingSatellites();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mUsingSatellites;
    }

    public int getCarColor() {
        return 0;
    }

    // GPS天线状态
    public int getAntennaState() {
        int mAntennaState = 0;
        try {
            // 0 on failure; the meaning of each state value is defined by the service.
            mAntennaState = mAutoTerminalService.getAntennaState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mAntennaState;
    }

    public int getFreightChannelConnectState() {
        int mNetState = 0;
        try {
            // 0 on failure, the same as the other connection-state getters.
            mNetState = mAutoTerminalService.getFreightChannelConnectState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mNetState;
    }

    public int getFutianChannelConnectState() {
        int mFutianNetState = 0;
        try {
            // Separate channel state from getFreightChannelConnectState; 0 on failure.
            mFutianNetState = mAutoTerminalService.getFutianChannelConnectState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mFutianNetState;
    }

    public int getOBOSChannelConnectState() {
        return 0;
    }

    // 供电状态
    public int getPowerSupplyState() {
        int mPowerSupplyState = 0;
        try {
            // 0 on failure; the int may pack several flags, which getBit can test.
            mPowerSupplyState = mAutoTerminalService.getPowerSupplyState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mPowerSupplyState;
    }

    // 紧急报警状态
    public int getEmergencyAlarmState() {
        int mEmergencyALarmState = 0;
        try {
            // 0 on failure, so a failed call cannot be told apart from whatever 0 means to the
            // service.
            mEmergencyALarmState = mAutoTerminalService.getEmergencyAlarmState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mEmergencyALarmState;
    }


    public String getLastLat() {
        // Last known latitude as a string, "" on failure, so an empty result must be handled
        // before parsing.
        String lat = "";
        try {
            lat = mAutoTerminalService.getLastLat();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return lat;
    }


    public String getLastLon() {
        // Same as getLastLat, for longitude.
        String lon = "";
        try {
            lon = mAutoTerminalService.getLastLon();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return lon;
    }

    //车型号
    public int getCarPara() {
        // 0 on failure; the value is passed through as the service's int code.
        int carPara = 0;
        try {
            carPara = mAutoTerminalService.getCarPara();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return carPara;
    }

    public boolean getOnlineState() {
        // A failed call reports the terminal as offline, like the false default the register
        // methods use.
        boolean onlineState = false;
        try {
            onlineState = mAutoTerminalService.getOnlineState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return onlineState;
    }

    /**
     * Register monitoring of driver information changes
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalDriverCallbackListener(ITerminalDriverListener listener) {
        boolean success = false;
        try {
            // The listener is an AIDL interface, so the service calls it across processes; false
            // comes back both when the service refuses and when the call throws.
            success = mAutoTerminalService.registerTerminalDriverCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for monitoring of driver information changes
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalDriverCallbackListener(ITerminalDriverListener listener) {
        boolean success = false;
        try {
            // Pass the same listener object that was registered; false either when the service
            // reports failure or on RemoteException.
            success = mAutoTerminalService.unregisterTerminalDriverCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register monitoring of car end configuration transmission
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalCPCallbackListener(ITerminalCPCallbackListener listener) {
        boolean success = false;
        try {
            // Same pattern as the driver listener: the service's boolean is returned, or false on
            // RemoteException.
            success = mAutoTerminalService.registerTerminalCPCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for monitoring of car end configuration transmission
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalCPCallbackListener(ITerminalCPCallbackListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalCPCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register for NMEA data changes in monitoring
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalNmeaListener(ITerminalNmeaListener listener) {
        boolean success = false;
        try {
            // NMEA updates flow from the service to this listener until it is unregistered; false
            // on RemoteException.
            success = mAutoTerminalService.registerTerminalNmeaListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for NMEA data changes in monitoring
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalNmeaListener(ITerminalNmeaListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalNmeaListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register for car end parameters sent by the driver, return results
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalSPCallbackListener(ITerminalSPCallbackListener listener) {
        boolean success = false;
        try {
            // Result of the service's registration, or false when the call throws.
            success = mAutoTerminalService.registerTerminalSPCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for car end parameters sent by the driver, return results
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalSPCallbackListener(ITerminalSPCallbackListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalSPCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register for car status changes in monitoring
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalStatusListener(ITerminalCarStatusChangeListener listener) {
        boolean success = false;
        try {
            // false on RemoteException; otherwise the service's own answer.
            success = mAutoTerminalService.registerTerminalStatusListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for car status changes in monitoring
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalStatusListener(ITerminalCarStatusChangeListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalStatusListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register for monitoring of location status changes
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalLocateStatusCallbackListener(ITerminalLocateStatusCallBackListener listener) {
        boolean success = false;
        try {
            // Location-state changes arrive through this listener; false when the call throws.
            success = mAutoTerminalService.registerTerminalLocateStatusCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for monitoring of location status changes
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalLocateStatusCallbackListener(ITerminalLocateStatusCallBackListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalLocateStatusCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register for print status changes
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalPrintCallbackListener(ITerminalPrintCallbackListener listener) {
        boolean success = false;
        try {
            // Pairs with printing(): register before starting a print to receive its status.
            success = mAutoTerminalService.registerTerminalPrintCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister for print status changes
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalPrintCallbackListener(ITerminalPrintCallbackListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalPrintCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Register to listen for changes in the status of exported data
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalExportCallbackListener(ITerminalExportCallbackListener listener) {
        boolean success = false;
        try {
            // Pairs with exportData(): register before starting an export to receive its status.
            success = mAutoTerminalService.registerTerminalExportCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unregister to listen for changes in the status of exported data
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalExportCallbackListener(ITerminalExportCallbackListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalExportCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Listen for data-sending results, success or failure
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean registerTerminalCPSetOkFailCallbackListener(ITerminalCPSetOkFailListener listener) {
        boolean success = false;
        try {
            // false on RemoteException, otherwise the service's result.
            success = mAutoTerminalService.registerTerminalCPSetOkFailCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Cancel to listen for data-sending results, success or failure
     *
     * @param listener
     * @return true if success , false otherwise
     */
    public boolean unregisterTerminalCPSetOkFailCallbackListener(ITerminalCPSetOkFailListener listener) {
        boolean success = false;
        try {
            success = mAutoTerminalService.unregisterTerminalCPSetOkFailCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    public boolean registerTerminalOnlineStateCallbackListener(ITerminalOnlineStateListener listener) {
        boolean success = false;
        try {
            // Online-state changes are pushed to this listener, while getOnlineState() only reads
            // the current value once.
            success = mAutoTerminalService.registerTerminalOnlineStateCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    public boolean unregisterTerminalOnlineStateCallbackListener(ITerminalOnlineStateListener listener) {
        boolean success = false;
        try {
            // Returns the service's result, or false if the call throws.
            success = mAutoTerminalService.unregisterTerminalOnlineStateCallbackListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    private AutoTerminalManager() {
        // The constructor is private, so it runs only from getInstance(); the lookup key
        // "TerminalService" must match the name the service registered under.
        IBinder binder = ServiceManager.getService("TerminalService");
        // asInterface returns null for a null binder, and then every method of this class throws
        // NullPointerException until getInstance() looks the service up again.
        mAutoTerminalService = IAutoTerminal.Stub.asInterface(binder);
    }

}
