/*
 * Implements the ICanManager binder service that connects client apps to the vehicle MCU over the
 * CAN bus message group. Most setters build a short frame and hand it to AutoService with a target
 * sub ID. Usually the frame is a command byte followed by one value byte. Most getters do not
 * query the bus. Instead they read static fields of classes such as HVAC_1, BCM_BCAN_1, BCM_BCAN_4
 * and ICM_4. Incoming MCU messages for the group are handled on a dedicated handler thread and
 * passed to CanProtocol, which reports steering-wheel keys back through KeyService. Nested
 * RemoteCallbackList subclasses hold remote listeners that the broadcast methods notify, and some
 * setters cache the last value so clients can read it back later.
 */
package com.lorsato.autoservice.services;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.ProtocolParser.CanProtocol;
import com.lorsato.autoservice.ProtocolParser.ReportCanInterface;
import com.lorsato.autoservice.aidl.IAccOnListener;
import com.lorsato.autoservice.aidl.IBtSetPhoneNumListener;
import com.lorsato.autoservice.aidl.IBtSetPhoneTimeListener;
import com.lorsato.autoservice.aidl.IBtSetViewVisiableListener;
import com.lorsato.autoservice.aidl.ICanManager;
import com.lorsato.autoservice.aidl.IFatigueDrivingAlarmListener;
import com.lorsato.autoservice.aidl.IFreqChangeListener;
import com.lorsato.autoservice.aidl.IMcuUpdateResponseListener;
import com.lorsato.autoservice.aidl.IPlayStatusChangeListener;
import com.lorsato.autoservice.aidl.ISetMediaSourceListener;
import com.lorsato.autoservice.aidl.ISourceChangeListener;
import com.lorsato.autoservice.aidl.ITBoxStatusListener;
import com.lorsato.autoservice.aidl.IVehicleStatusListener;
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.interfaces.BCM_BCAN_1;
import com.lorsato.autoservice.interfaces.BCM_BCAN_4;
import com.lorsato.autoservice.interfaces.EPS_1_B;
import com.lorsato.autoservice.interfaces.HVAC_1;
import com.lorsato.autoservice.interfaces.HVAC_3;
import com.lorsato.autoservice.interfaces.HVSM;
import com.lorsato.autoservice.interfaces.ICM_4;
import com.lorsato.autoservice.interfaces.MFS_1;
import com.lorsato.autoservice.interfaces.TEL;
import com.lorsato.autoservice.utils.SMKLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.charset.Charset;

/**
 * Singleton binder stub, reached through getInstance, which also publishes it to ServiceManager.
 * The constructor is private, so every caller shares one handler thread, one protocol parser and
 * one set of listener lists.
 */
public class CanService extends ICanManager.Stub {

    private static final String TAG="CanService";

    /**
     * Holds the listeners that broadcastMcuUpdateResponse notifies. Entries whose process dies are
     * removed by LocalRemoteCallbackList.
     */
    private LocalRemoteCallbackList  listenerList = new LocalRemoteCallbackList();
    //车身信息回调列表
    private VehicleStatusCallbackList vehicleStatusListenerList=new VehicleStatusCallbackList();
    //tbox状态改变列表
    private TBoxStatusCallbackList tBoxStatusListenerList=new TBoxStatusCallbackList();

    /**
     * Each list below pairs with its register/unregister methods and one broadcast method. Each
     * subclass drops a listener from its own list when that listener's binder dies.
     */
    private AccOnStatusCallbackList accOnStatusCallbackList =new AccOnStatusCallbackList();

    private SourceChangeCallbackList sourceChangeCallbackList=new SourceChangeCallbackList();

    private PlayStatusCallbackList playStatusCallbackList=new PlayStatusCallbackList();

    private FreqChangeCallbackList freqChangeCallbackList=new FreqChangeCallbackList();

    private BtPhoneNumSetCallbackList mBtPhoneNumSetCallbackList=new BtPhoneNumSetCallbackList();
    private BtPhoneTimeSetCallbackList mBtPhoneTimeSetCallbackList=new BtPhoneTimeSetCallbackList();
    private BtPhoneViewVisiableSetCallbackList mBtPhoneViewVisiableSetCallbackList=new BtPhoneViewVisiableSetCallbackList();
    private MediaSourceSetCallbackList mMediaSourceSetCallbackList=new MediaSourceSetCallbackList();
    private FitigueDrivingCallbackList mFitigueDrivingCallbackList=new FitigueDrivingCallbackList();

    /**
     * CAN总线协议解析
     */
    private CanProtocol mCanProtocol ;
    /**
     * 静态的数据
     */
    private static  int GrpID = MessageMcuConstants.GRP_ID.GrpID_CanBus;

    /**
     * Screen size in pixels that sendTouchXY divides by to turn touch coordinates into a 0..10000
     * scale. These fields are public static and writable, so changing them changes every later
     * touch frame.
     */
    public static int PostionX=1024;
    public static int PostionY=600;

    /**
     * Sub IDs are copied from MessageMcuConstants when the class loads. Each one picks the frame
     * family on the MCU side, so the same command byte means different settings under different
     * sub IDs. For example, 0x01 is driver seat heating under ACU_2_B but remote unlock under
     * ACU_4_B.
     */
    private static  int SubID_ACU_4_B =MessageMcuConstants.SubID_CanBus.SubID_ACU_4_B;
    private static  int SubID_ACU_2_B =MessageMcuConstants.SubID_CanBus.SubID_ACU_2_B;
    private static  int SubID_ACU_1_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_1_B;

    private static  int SubID_ACU_16_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_16_B;

               private static  int SubID_ACU_17_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_17_B;
               private static  int SubID_ACU_5_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_5_B;
               private static  int SubID_ACU_3_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_3_B;
               private static  int SubID_ACU_6_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_6_B;
               private static  int SubID_ACU_7_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_7_B;
               private static  int SubID_ACU_10_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_10_B;
               private static  int SubID_ACU_11_B=MessageMcuConstants.SubID_CanBus.SubID_ACU_11_B;

    /**
     * KeyService引用 目前CanService处理按键数据
     */
    private static KeyService mKeyService;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile CanService mCanService;
    /**
     * The order matters here: initHandler must run first so that mHandler is non-null when it is
     * registered with DispatchMsgThread for GrpID. CanProtocol receives this service and a
     * ReportCan, through which it reports parsed key data.
     */
    private CanService(){
        initHandler();
        mCanProtocol=new CanProtocol(this,new ReportCan());
        mKeyService=KeyService.getInstance();
        //注册接收Mcu数据的Handler
        DispatchMsgThread.getInstance().registerHandler(mHandler,GrpID);
    }

    /**
     * Double-checked lazy creation. Only the thread that builds the instance registers it with
     * ServiceManager, so the "CanService" name is added once per process.
     */
    public static CanService getInstance() {
        if(null==mCanService){
            synchronized (CanService.class){
                if(null==mCanService){
                    mCanService=new CanService();
                    ServiceManager.addService("CanService",mCanService);
                }
            }
        }
        return mCanService;
    }

    /**
     * 方控数据分发接口的实现
     */
    class ReportCan implements ReportCanInterface{
        @Override
        public void reportFCP(int keyCode, int actionCodeStatus) {
            // Steering-wheel key codes and their press/release status are forwarded unchanged to
            // the KeyService captured in the constructor.
            mKeyService.reportKeyEvent(keyCode,actionCodeStatus);
        }

        /**
         * Speed reports from the parser are dropped here. getVehSpeed reads ICM_4.ICM_SpdCurrent
         * instead.
         */
        @Override
        public void reportVehicleSpeed(int speed) {
        }
    }
    /**
     * 初始化处理Mcu数据的Handler
     */
    void initHandler(){
        // Incoming MCU data is handled on its own looper thread, so parsing never runs on a binder
        // thread or the main thread.
        HandlerThread handlerThread = new HandlerThread("CanServiceThread");
        handlerThread.start();
        mHandler = new CanHandler(handlerThread.getLooper());
    }
    /**
     * Single exit point for outgoing frames. Every setter passes its sub ID and payload, and the
     * group is always GrpID (the CAN bus group).
     */
    void sendCanDataToMcu(int SubID,byte[] canData){
        AutoService.getInstance().sendRawDataToMcu(GrpID, SubID, canData);
    }
    /**
     * Stays null until initHandler has run. DispatchMsgThread posts MCU messages for GrpID to this
     * handler.
     */
    public  Handler mHandler;
    class CanHandler extends Handler{
        public CanHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            SMKLog.e("lzj", "msg=====");
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The sub ID byte and the full payload go to CanProtocol, which chooses how to
                    // decode the data from the sub ID.
                    byte  subId=((BaseMessage)msg.obj).getMessageSuId();
                    byte[] protocolData=((BaseMessage)msg.obj).getAllMsgDataToSend();
                    mCanProtocol.parserProtocol(subId,protocolData);
                    break;
            }
        }
    }
    /**
     * @Description 关闭360全景
     *
     * @return void
     */
    @Override
    public void close360View() {

        // Builds the frame [EXIST_OPEN_CMD, 0] on BCM_BCAN_1. open360View sends the same command
        // with 1.
        byte canData[] = new byte[2];

        canData[0] = MessageMcuConstants.SubID_CanBus.EXIST_OPEN_CMD;
        canData[1] = 0;

        sendCanDataToMcu(MessageMcuConstants.SubID_CanBus.SubID_BCM_BCAN_1, canData);
    }
    /**
     * @Description 开启360全景
     *
     * @return void
     */
    @Override
    public void open360View() {

        byte canData[] = new byte[2];

        canData[0] = MessageMcuConstants.SubID_CanBus.EXIST_OPEN_CMD;
        canData[1] = 1;

        sendCanDataToMcu(MessageMcuConstants.SubID_CanBus.SubID_BCM_BCAN_1, canData);
    }

    /**
     * @Description 设置AVM状态
     *
     * @return void
     */
    @Override
    public void setAVMStatus(boolean status) {
        // true is sent as 1 and false as 0, after the STATUS_CMD byte, on BCM_BCAN_1.
        byte canData[] = new byte[2];

        canData[0] = MessageMcuConstants.SubID_CanBus.STATUS_CMD;
        canData[1] = (byte)(status?1:0);
        sendCanDataToMcu(MessageMcuConstants.SubID_CanBus.SubID_BCM_BCAN_1, canData);
    }
    /* 上报触摸点
    * @param Num 触摸点
    * @param x
    * @param y
    * @return void
    */
    @Override
    public void sendTouchXY(int Num ,long x, long y) {
        // Frame layout is [TOUCH_CMD, Num, xHi, xLo, yHi, yLo]. Each coordinate is scaled to
        // 0..10000 of the screen size and split into two big-endian bytes.
        byte canData[] = new byte[6];
        canData[0]=MessageMcuConstants.SubID_CanBus.TOUCH_CMD;
        canData[1]= (byte) Num;
        // Worked example: x = 512 with PostionX = 1024 gives 512*10000/1024 = 5000 = 0x1388, which
        // is sent as 0x13 then 0x88. Scaled values above 0xFFFF lose their upper bits in the byte
        // casts.
        canData[2]= (byte) (x*10000/PostionX >>8);
        canData[3]= (byte) (x*10000/PostionX & 0xFF);
        canData[4]= (byte) (y*10000/PostionY >> 8);
        canData[5]= (byte) (y*10000/PostionY & 0xFF);
        sendCanDataToMcu(MessageMcuConstants.SubID_CanBus.SubID_BCM_BCAN_1, canData);
    }
    /**
     * Listener list for MCU update responses. When a listener's process dies, its entry is
     * unregistered.
     */
    class LocalRemoteCallbackList extends RemoteCallbackList<IMcuUpdateResponseListener> {

        @Override
        public void onCallbackDied(IMcuUpdateResponseListener imcuUpdateResponseListener) {
            SMKLog.d(TAG, "onCallbackDied");
        }
        @Override
        public void onCallbackDied(IMcuUpdateResponseListener imcuUpdateResponseListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            listenerList.unregister(imcuUpdateResponseListener);
        }
    }
    /**
     * 通知Mcu升级的响应
     * @param action
     * @param data
     */
    void broadcastMcuUpdateResponse(int action,int data){
        SMKLog.d(TAG, "broadcastMcuUpdateResponse action = " + action+",data = "+data);
        // beginBroadcast returns a snapshot count of the listeners. Each index below is read from
        // that snapshot, so a registration made during the loop does not affect this round.
        int N = listenerList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            IMcuUpdateResponseListener calBack = listenerList.getBroadcastItem(i);
            // A RemoteException or NullPointerException from one listener is printed and skipped,
            // so the remaining listeners are still notified.
            try {
                calBack.onMcuUpdateResponse(action,data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }catch (NullPointerException nullPointer){
                nullPointer.printStackTrace();
            }
        }
        // Every beginBroadcast must be matched by finishBroadcast before the next broadcast on
        // this list can begin.
        listenerList.finishBroadcast();
    }
    @Override
    public void setFRSorRECMode(boolean isFRS) throws RemoteException {
        // Command 0x07 on ACU_2_B. FRS is encoded as 0 and REC as 1, and getFRSorRECMode reads the
        // same value back, with 0 meaning FRS.
        byte[] canData = new byte[2];
        canData[0] = 0x07;
        canData[1] = (byte) (isFRS ? 0 : 1);
        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public boolean getFRSorRECMode() throws RemoteException {
        // true when the air-circulation configuration status reported on HVAC_3 is 0, which
        // matches the encoding used by setFRSorRECMode.
        return (HVAC_3.HVAC_AirCirCfgSt==0)? true: false;
    }


    @Override
    public void setComfortCurve(int option) throws RemoteException {
        // Command 0x08 on ACU_2_B. The option is cast to a byte, so values outside 0..255 are
        // truncated. getComfortCurve returns the status reported on HVAC_3.
        byte[] canData = new byte[2];

        canData[0] = 0X08;
        canData[1] = (byte) option;

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public int getComfortCurve() throws RemoteException {
        return HVAC_3.HVAC_ComfortCfgSt;
    }


    @Override
    public void setAirQualitySensorSensitivity(int option) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X09;
        canData[1] = (byte) option;

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public void setFrontWindshieldAutoDeforst(int option) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X0A;
        canData[1] = (byte) option;

        sendCanDataToMcu(SubID_ACU_2_B, canData);

    }

    /**
     * Command 0x05 on ACU_2_B with the raw numeric value. getOverspeedWarning reads back the ICM_4
     * configuration status.
     */
    @Override
    public void setOverspeedWarning(int numeric) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X05;
        canData[1] = (byte) numeric;

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public int getOverspeedWarning() throws RemoteException {
        return ICM_4.ICM_SpdWarnCfgSt;
    }

    /**
     * Debug override for vehicle speed, set through dump with "VeSpeed n". -1 means no override,
     * and setting it back to -1 restores the real value.
     */
    int simulateVehSpeed = -1;
    @Override
    public int getVehSpeed() throws RemoteException {
        // While an override is active it is returned instead of the speed reported on ICM_4.
        if(simulateVehSpeed!=-1) {
            return simulateVehSpeed;
        }
        return  ICM_4.ICM_SpdCurrent;
    }


    @Override
    public void setAutoRearViewMirrorFolding(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X06;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);

    }


    @Override
    public void setSmartWelcomeLight(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X12;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    /**
     * Seat heating uses commands 0x01 to 0x04 on ACU_2_B, in the order driver, front right, rear
     * left, rear right. Each sends 1 for on and 0 for off.
     */
    @Override
    public void setDriverSeatHeating(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X01;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public boolean getDriverSeatHeating() throws RemoteException {
        // Read back from the HVSM auto-mode status of the front-left seat. Only the value 1 counts
        // as on.
        boolean isOn= HVSM.HVSM_FLHVSMAutoModeSt == 1? true:false;
        return isOn;
    }


    @Override
    public void setFrontRightSeatHeating(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X02;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public boolean getFrontRightSeatHeating() throws RemoteException {
        boolean isOn=HVSM.HVSM_FRHVSMAutoModeSt==1? true:false;
        return isOn;
    }


    @Override
    public void setRearLeftSeatHeating(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X03;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public void setRearRightSeatHeating(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X04;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public void setSpeedLimtedSignRecognition(boolean enable) throws RemoteException {
    }

    /**
     * 设置无线充电使能
     * @param enable
     * @throws RemoteException
     */
    @Override
    public void setWirelessChargeEnable(boolean enable) throws RemoteException {
        // Command 0x1A on ACU_2_B. The matching getters read the enable flag and the work status
        // from BCM_BCAN_1.
        byte[] canData = new byte[2];

        canData[0] = 0X1A;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public boolean getWirelessChargeEnable() throws RemoteException {
        boolean isOn=BCM_BCAN_1.BCM_WIRELESS_CHARG_ENABLE ==1? true:false;
        return isOn;
    }

    /**
     * 获取无线充电工作状态
     * @return
     */
    @Override
    public int getWirelessChargeWorkStatus() {
        return BCM_BCAN_1.BCM_WIRELESS_CHARG_STATUES;
    }

    /**
     * 设置无线充电提醒使能
     * @param enable
     * @throws RemoteException
     */
    @Override
    public void setWirelessChargeRemindEnable(boolean enable) throws RemoteException {
        // Command 0x1B on ACU_2_B switches the wireless-charge reminder.
        // getWirelessChargeRemindEnable reads the matching flag from BCM_BCAN_1.
        SMKLog.e(TAG, "setWirelessChargeNotgetEnable, enable = " + enable );
        byte[] canData = new byte[2];
        canData[0] = 0X1B;
        canData[1] = (byte) (enable ? 1 : 0);
        sendCanDataToMcu(SubID_ACU_2_B, canData);
    }


    @Override
    public boolean getWirelessChargeRemindEnable() {
        boolean isOn=BCM_BCAN_1.BCM_WIRELESS_CHARGE_REMIND_ENABLE == 1? true:false;
        return isOn;
    }


    @Override
    public void setSteeringMode(int option) throws RemoteException {
        // Steering mode is the only setting sent on ACU_5_B. The option is passed through as one
        // byte, and getSteeringMode reads EPS_1_B.
        byte[] canData = new byte[2];

        canData[0] = 0X01;
        canData[1] = (byte) (option);

        sendCanDataToMcu(SubID_ACU_5_B, canData);
    }


    @Override
    public int getSteeringMode() throws RemoteException {
        return EPS_1_B.EPS_FunctionStyleSt;
    }


    @Override
    public void setAutonomousEmergencyBraking(boolean enable) throws RemoteException {
        // Driver-assistance and body settings below are sent on ACU_4_B, each with its own command
        // byte and a 1/0 or raw option value.
        byte[] canData = new byte[2];

        canData[0] = 0X09;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setHUDDisplayType(int option) throws RemoteException {

    }

    @Override
    public void setHUDBackLightLevel(int numeric) throws RemoteException {

    }

    @Override
    public void setHUDDisplayPosition(int numeric) throws RemoteException {
    }


    @Override
    public void setLaneKeepSupportType(boolean option) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X0D;
        canData[1] = (byte)(option?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public boolean getLaneKeepSupportType() {
        // Lane keeping is read back from the BCM_BCAN_1 lane-departure status. Only the value 1
        // counts as on.
        boolean isOn=BCM_BCAN_1.BCM_LDWSt==1? true:false;
        return isOn;
    }


    @Override
    public int getLampState() throws RemoteException {
        int mode = BCM_BCAN_1.BCM_ParkingLampSt;
        SMKLog.d(TAG, "getLampState "+mode);
        return mode;
    }


    @Override
    public void setForwardCollisionWarning(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X0E;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public boolean getForwardCollisionWarning() {
        boolean isOn = BCM_BCAN_1.BCM_BSDSt==1? true:false;
        return isOn;
    }

    /**
     * Unlike most toggles here, this one encodes true as 0x01 and false as 0x02 rather than 1/0.
     */
    @Override
    public void setCollisionWarning(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X11;
        canData[1] = (byte)(enable?0x01:0x02);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public boolean getCollisionWarning() {
        // true only when the forward collision warning status on BCM_BCAN_1 equals 1.
        boolean isOn = BCM_BCAN_1.BCM_FCWS_St==1? true:false;
        return isOn;
    }



    @Override
    public void setFcwSensitivity(int level) throws RemoteException {
        // Sensitivity level goes out as a raw byte with command 0x12, and getFcwSensitivity
        // returns the level reported on BCM_BCAN_1.
        byte[] canData = new byte[2];

        canData[0] = 0X12;
        canData[1] = (byte)(level);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public int getFcwSensitivity() throws RemoteException {
        return  BCM_BCAN_1.BCM_FCW_Sensitivity;
    }


    @Override
    public void setRemoteUnlock(int option) throws RemoteException {
        // Remote unlock option is sent as a raw byte with command 0x01. getRemoteUnlock returns
        // the matching BCM_BCAN_4 configuration status.
        byte[] canData = new byte[2];

        canData[0] = 0X01;
        canData[1] = (byte)(option);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setAutoLocking(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X02;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setAutoUnlocking(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X03;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setFollowMeHome(int option) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X07;
        canData[1] = (byte)(option);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setAutoLightSensitivity(int option) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X06;
        canData[1] = (byte)(option);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setFrontWiperMaintanence(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X04;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setLeftFrontWindowAndSkyWindow(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X05;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setSmartTailgate(int option) throws RemoteException {

    }

    @Override
    public void setAutoRearViewMirrorAdjust(boolean enable) throws RemoteException {

    }

    @Override
    public void setDrivingRecorderRealTimeVideoSwitch(boolean enable) throws RemoteException {
    }


    @Override
    public void setDaytimeRunningLights(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X09;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }


    @Override
    public void setIntelligentHighBeam(boolean enable) throws RemoteException {
    }


    /**
     * Only lampType 1 produces a frame, [0x10, lampStatus] on ACU_4_B. Any other lamp type sends
     * nothing.
     */
    @Override
    public void setLampStatus(int lampType, int lampStatus) throws RemoteException {

        byte[] canData = new byte[2];
        if (lampType == 1){
            canData[0] = 0X10;
            canData[1] = (byte) lampStatus;
            sendCanDataToMcu(SubID_ACU_4_B, canData);
        }
    }

    @Override
    public void getLampStatus(int lampType) throws RemoteException {
    }


    @Override
    public void setAtmosphereLight(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0X08;
        canData[1] = (byte)(enable?1:0);

        sendCanDataToMcu(SubID_ACU_4_B, canData);
    }



    @Override
    public void setDisplayMode(int mode) throws RemoteException {
        // Display mode is the only setting sent on ACU_17_B. getDisplayMode reads the MFS_1
        // configuration status.
        byte[] canData = new byte[2];

        canData[0] = 0X01;
        canData[1] = (byte)(mode);

        sendCanDataToMcu(SubID_ACU_17_B, canData);
    }


    @Override
    public int getDisplayMode() throws RemoteException {
        return MFS_1.MFS_DispModeCfgSt;
    }


    /**
     * The getters below read configuration statuses from BCM_BCAN_4. The boolean ones return true
     * only when the field equals 1.
     */
    @Override
    public int getRemoteUnlock() throws RemoteException {
        return BCM_BCAN_4.BCM_RemoteUnlockCfgSt;
    }


    @Override
    public boolean getAutoLocking() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_SpdAutoLockCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public boolean getAutoUnlocking() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_AutoUnlockCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public boolean getAutoRearViewMirrorFolding() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_OSRMAutoFoldCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public boolean getFrontWiperMaintanence() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_FrontWiperSerPstFuncCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public boolean getLeftFrontWindowAndSkyWindow() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_RemoteCtrlFDMRMCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public int getAutoLightSensitivity() throws RemoteException {
        return BCM_BCAN_4.BCM_AutoLightSnsCfgSt;
    }


    @Override
    public int getFollowMeHome() throws RemoteException {
        return BCM_BCAN_4.BCM_FollowMeHomeCfgSt;
    }


    @Override
    public boolean getAtmosphereLight() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_IALFuncCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public boolean getDaytimeRunningLights() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_DTRLFuncCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public boolean getWelcomeLight() throws RemoteException {
        boolean isOn=BCM_BCAN_4.BCM_WELFuncCfgSt==1? true:false;
        return isOn;
    }


    @Override
    public void setAirConditionerWindExitMode(int mode) throws RemoteException {
        // The mode is offset by 2 before sending, so mode 0 goes out as 2 and mode 3 as 5.
        // getAirConditionerWindExitMode returns the HVAC_1 value as reported, with no offset
        // removed.
        byte[] canData = new byte[2];
        canData[0]=0x05;
        canData[1]= (byte) (mode+2);
        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }


    @Override
    public int getAirConditionerWindExitMode() throws RemoteException {
        return HVAC_1.HVAC_WindExitMode;
    }


    @Override
    public void setAirConditionerFanIncOrDec(boolean isInc) throws RemoteException {
        // Fan speed changes by one step: command 7 increases it and command 8 decreases it. Both
        // carry the value 0x01 on ACU_16_B.
        byte[] canData = new byte[2];
        if(isInc){
            canData[0] = 7;
        }else{
            canData[0] = 8;
        }
        canData[1] = (byte)0x01;
        sendCanDataToMcu(SubID_ACU_16_B, canData);

    }


    @Override
    public int getAirConditionerFanLevel() throws RemoteException {

        // Fan level is the wind exit speed reported on HVAC_1. getAirConditionerTemp also uses
        // this value to decide whether a temperature is valid.
        return HVAC_1.HVAC_WindExitSpd;
    }


    @Override
    public void enableAirConditionerDefrost(int mode, boolean enable) throws RemoteException {
        byte[] canData = new byte[2];
        // 0  前除霜    其他 后除霜
        if(mode==0){
            canData[0] = 0x06;
        }else{
            canData[0] = 0x0E;
        }

        canData[1] = (byte) (enable?1:0);

        sendCanDataToMcu(SubID_ACU_16_B, canData);

    }


    @Override
    public boolean airConditionerDefrostIsEnabled(int mode) throws RemoteException {
        boolean isOn=false;
        // Uses the same mode split as enableAirConditionerDefrost and reads the front or rear
        // defrost status from HVAC_1.
        if(mode==0){
            isOn=(HVAC_1.HVAC_FrontDefrostSt == 1? true:false);
        }else{
            isOn=(HVAC_1.HVAC_RearDefrostSt == 1? true:false);
        }
       return isOn;
    }


    @Override
    public void enableAirConditionerAutoMode(boolean enable) throws RemoteException {
        byte[] canData = new byte[2];
        // Sends the fixed frame [0x09, 0x01] on ACU_16_B. The resulting state is read back through
        // airConditionerAutoModeIsEnabled.
        canData[0] = 0x09;
        canData[1] = 0x01;

        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }


    @Override
    public boolean airConditionerAutoModeIsEnabled() throws RemoteException {
        boolean isOn=false;
        isOn=(HVAC_1.HVAC_AutoSt== 1? true:false);

        return isOn;
    }

    @Override
    public void setAirConditionerOFF(boolean isOff) throws RemoteException {
        byte[] canData = new byte[2];
        // Sends the fixed frame [0x0A, 0x01]. The on/off state comes back through
        // airConditionerIsOFF.
        canData[0] = 0x0A;
        canData[1] = 0x01;

        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }

    /**
     * @Description 空调是否处于关闭状态
     * @return      true 关闭 false 开启
     */
    @Override
    public boolean airConditionerIsOFF() throws RemoteException {
         boolean isOff=false;
         // Off means the working status reported on HVAC_1 is 0. Any other value counts as on.
         isOff=(HVAC_1.HVAC_AirWorkingStatus == 0? true:false);
         return isOff;
    }

    /**
     * @Description 空调AC开关
     *
     * @return void
     */
    @Override
    public void setAirConditionerAC(boolean isOn) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0x0b;
        canData[1] = (byte) (isOn ? 1 : 0);

        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }
    /**
     * @Description AC是否开启
     *
     * @return true 开启 false 关闭
     */
    @Override
    public boolean airConditionerACIsON() throws RemoteException {
        boolean isOn=false;
        isOn=(HVAC_1.HVAC_ACSt == 1 ? true:false);
        return isOn;
    }

    /**
     * @Description 设置空调负离子开关
     *
     * @return void
     */
    @Override
    public void setAirConditionerIon(boolean isIon) throws RemoteException {
        byte[] canData = new byte[2];
        // Sends the fixed frame [0x0C, 0x01]. airConditionerIsIon reads the ion mode back from
        // HVAC_1.
        canData[0] = 0x0c;
        canData[1] = 0x01;

        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }
    /**
     * @Description 负离子是否开启
     *
     * @return true 开启 false 关闭
     */
    @Override
    public boolean airConditionerIsIon() throws RemoteException {
        boolean isON=false;
        isON=(HVAC_1.HVAC_IonMode==1? true:false);
        return isON;
    }
    /**
     * @Description 设置空调内外循环模式
     *
     * @return void
     */
    @Override
    public void setAirConditionerCirMode(int cirMode) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0x0d;
        // The values are inverted on the wire: cirMode 1 sends 0x00 and cirMode 0 sends 0x01. Any
        // other cirMode leaves the array's default 0 and still sends the frame.
        if(cirMode==1){
            canData[1] = 0x00;
        }else if(cirMode==0){
            canData[1] = 0x01;
        }

        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }
    /**
     * @Description 获取空调内外循环模式
     *
     * @return 空调内外循环模式
     */
    @Override
    public int getAirConditionerCirMode() throws RemoteException {
        return HVAC_1.HVAC_AirCirculationSt;
    }

    /**
     * @Description 设置空调温度
     *
     * @return void
     */
    @Override
    public void setAirConditionerTemp(int position, int temp) throws RemoteException {
        byte[] canData = new byte[2];

        canData[0] = 0x10;
        // The temperature index is sent plus one, so temp 10 goes out as 11.
        canData[1] = (byte) (temp + 1);
        SMKLog.e("lzj", "setAirConditionerTemp,temp==========" + canData[1]);
        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }
    /**
     * @Description 获取空调温度
     *
     * @return 空调温度 position 1 主驾, 其他 副驾
     *     副驾温度为(值*0.5+18)*10，风速无效或温度值为0x1D~0x1F时返回-1
     */
    @Override
    public int getAirConditionerTemp(int position) throws RemoteException {
        int tempValue = 0 ;

        // For position 1, the raw driver temperature value from HVAC_1 is returned without scaling
        // or validity checks.
        if(position == 1){
            return HVAC_1.HVAC_DriverTempSelect;
        }
        // The passenger value is only valid while the wind speed is between 1 and 7. Outside that
        // range, -1 is returned.
        if(HVAC_1.HVAC_WindExitSpd>0&&HVAC_1.HVAC_WindExitSpd<8){
            if(HVAC_1.HVAC_PsnTempSelect ==0x1D||HVAC_1.HVAC_PsnTempSelect ==0x1E||HVAC_1.HVAC_PsnTempSelect ==0x1F){

                tempValue = -1;

            }else{
                // Converts to tenths of a degree. For example, a raw 8 gives (8*0.5+18)*10 = 220,
                // and a raw 0 gives 180.
                tempValue = (int)((HVAC_1.HVAC_PsnTempSelect*0.5+18)*10.0);
            }
        }else{
            tempValue =  -1 ;
        }

        return tempValue;
    }

    @Override
    public void setAirAmxStatus(int type) {
        byte[] canData = new byte[2];
        canData[0] = 0x19;
        // type 1 sends 1 and type 0 sends 0. Any other type leaves the zeroed default and still
        // sends the frame. setAirPTCStatus uses the same rule with command 0x1A.
        if(type == 1){
            canData[1] = 0x01;
        }else if(type == 0){
            canData[1] = 0x00;
        }
        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }

    @Override
    public void setAirPTCStatus(int type) {
        byte[] canData = new byte[2];
        canData[0] = 0x1A;
        if(type == 1){
            canData[1] = 0x01;
        }else if(type == 0){
            canData[1] = 0x00;
        }
        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }

    /**
     * Returns the A/C MAX request reported on HVAC_1. getAirPTCStatus reads the PTC request in the
     * same way.
     */
    @Override
    public int getAirAmxStatus() {
        return HVAC_1.HVAC_ACMAXReq;
    }

    @Override
    public int getAirPTCStatus() {
        return HVAC_1.HVAC_PTCReq;
    }

    @Override
    public void setAirScreenDisp(int status) throws RemoteException {
        byte[] canData = new byte[2];
        // Command 0x1B on ACU_16_B with the raw status. getAirScreenDisp treats only the value 1
        // as shown.
        canData[0] = 0x1B;
        canData[1] = (byte) status;
        sendCanDataToMcu(SubID_ACU_16_B, canData);

    }
    @Override
    public boolean getAirScreenDisp() throws RemoteException {
        boolean isShown=false;
        isShown=(HVAC_1.HVAC_ScreenDisplayReq== 1? true:false);
        return isShown;
    }

    /**
     * @return
     * @Description 获取空调Can工作状态
     */
    @Override
    public boolean getAirConditionerCanStatus() throws RemoteException {
        SMKLog.e("HVAC_1", "getAirConditionerCanStatus =========");
        boolean isOn = false;
        // Both conditions must hold: HVAC CAN communication status 1, and key status 2 on
        // BCM_BCAN_1.
        if (HVAC_1.HVAC_CanCommunicationStatus == 1 && BCM_BCAN_1.BCM_KeySt == 2) {
            isOn = true;
        }
        return isOn;
    }
    /**
     * ACC状态改变监听列表
     */
    class AccOnStatusCallbackList extends RemoteCallbackList<IAccOnListener> {

        @Override
        public void onCallbackDied(IAccOnListener iAccOnListener) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IAccOnListener iAccOnListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            accOnStatusCallbackList.unregister(iAccOnListener);
        }
    }
    /**
     * 注册ACC状态改变监听
     * @return ture or false
     */
    @Override
    public boolean registerAccOnStatusListener(IAccOnListener onAccOnListener) {
        // register returns false when the list has been killed or when the listener's binder is
        // already dead.
        boolean success  = accOnStatusCallbackList.register(onAccOnListener);
        SMKLog.d(TAG, "registerAccOnStatusListener success = "+success);
        return success;
    }
    /**
     * 不需要监听了 可以解除绑定
     * @return ture or false
     */
    @Override
    public boolean unregisterAccOnStatusListener(IAccOnListener onAccOnListener) {
        boolean success = accOnStatusCallbackList.unregister(onAccOnListener);
        SMKLog.d(TAG, "unregisterAccOnStatusListener success = " + success);
        return success;
    }
    /**
     * 当前ACC状态改变 通知监听者
     * @param isOn true or false 表示当前系统是否处于acc状态
     */
    public void broadcastAccOnStatusChange(boolean isOn){
        SMKLog.d(TAG, "broadcastAccOnStatusChange isOn = "+isOn);
        // Not guarded by a lock. Two overlapping calls would both call beginBroadcast on the same
        // list, which RemoteCallbackList rejects while a broadcast is active.
        int N = accOnStatusCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            IAccOnListener calBack = accOnStatusCallbackList.getBroadcastItem(i);
            try {
                calBack.onAccOnStatusChange(isOn);
            } catch (RemoteException e) {
                e.printStackTrace();
            }catch (NullPointerException nullPointer){
                nullPointer.printStackTrace();
            }
        }
        accOnStatusCallbackList.finishBroadcast();
    }
    /**
     * 车身信息监听列表
     */
    class VehicleStatusCallbackList extends RemoteCallbackList<IVehicleStatusListener> {

        @Override
        public void onCallbackDied(IVehicleStatusListener ivehicleStatusListener) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IVehicleStatusListener ivehicleStatusListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            vehicleStatusListenerList.unregister(ivehicleStatusListener);
        }
    }

    /**
     * 注册车身状态监听
     * @param onVehicleStatusListener 监听者
     * @return true/false
     */
    @Override
    public boolean registerVehicleStatusListener(IVehicleStatusListener onVehicleStatusListener) {
        boolean success  = vehicleStatusListenerList.register(onVehicleStatusListener);
        SMKLog.d(TAG, "registerVehicleStatusListener success = "+success);
        return success;
    }

    /**
     * 解除车身状态监听
     * @param onVehicleStatusListener 监听者
     * @return true/false
     */
    @Override
    public boolean unregisterVehicleStatusListener(IVehicleStatusListener onVehicleStatusListener) {
        boolean success = vehicleStatusListenerList.unregister(onVehicleStatusListener);
        SMKLog.d(TAG, "unregisterVehicleStatusListener success = " + success);
        return success;
    }

    /**
     * 车身状态广播的同步锁
     */
    private Object mVehicleStatusLock = new Object();

    /**
     * 车身状态改变 通知监听者
     * @param bodyType 车身相关项的分类
     * @param partType 车身相关项的类型
     * @param status 当前状态
     */
    public void broadcastVehicleStatusChange(int bodyType,int partType,int status){
        SMKLog.d(TAG, "broadcastLampStatusChange bodyType = " + bodyType+",partType = "+partType+",status = "+status);
        // Holding mVehicleStatusLock keeps vehicle status broadcasts from overlapping, so each
        // beginBroadcast is paired with its finishBroadcast before the next one starts.
        synchronized (mVehicleStatusLock){
            int N = vehicleStatusListenerList.beginBroadcast();
            SMKLog.d(TAG, "broadcastLampStatusChange N = "+N);
            for (int i = 0; i < N; i++) {
                IVehicleStatusListener calBack = vehicleStatusListenerList.getBroadcastItem(i);
                try {
                    calBack.onVehicleStatusChange(bodyType,partType,status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }catch (NullPointerException nullPointer){
                    nullPointer.printStackTrace();
                }
            }
            vehicleStatusListenerList.finishBroadcast();
        }
    }
    /**
     * Tbox状态监听列表
     */
    class TBoxStatusCallbackList extends RemoteCallbackList<ITBoxStatusListener> {

        @Override
        public void onCallbackDied(ITBoxStatusListener itBoxStatusListener) {
            SMKLog.d(TAG, "onCallbackDied");
            // The one-argument callback is routed to the two-argument variant with a null cookie,
            // so the dead listener is unregistered either way.
            onCallbackDied(itBoxStatusListener,null);
        }

        @Override
        public void onCallbackDied(ITBoxStatusListener itBoxStatusListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            tBoxStatusListenerList.unregister(itBoxStatusListener);
        }
    }

    /**
     * 当前的电话模式
     */
    @Override
    public int getTBoxPhoneMode() throws RemoteException {
        // TBox phone mode, call status and number are read from the static TEL fields, not
        // requested from the MCU.
        return TEL.TEL_TelematicsModeActSt;
    }
    /**
     * 当前电话状态
     */
    @Override
    public int getTBoxPhoneStatus() throws RemoteException {
        return TEL.TEL_PhoneCallSt;
    }
    /**
     * 当前电话号码
     */
    @Override
    public String getTBoxPhoneNumber() throws RemoteException {
        // String concatenation converts the stored TEL number to a String for the binder reply.
        return TEL.TEL_PhoneNumber+"";
    }
    /**
     * 挂断电话
     */
    @Override
    public void hangUpTBoxPhone() throws RemoteException {

        SMKLog.e("tel","hangUpTBoxPhone");
        byte[] canData = new byte[2];
        // Steps run in this order: the hang-up frame [0x02, 0x01] goes to the MCU on ACU_1_B, then
        // a system broadcast announces the hang-up, and finally the BT/emergency call flag in
        // AutoService is cleared.
        canData[0]=0x02;
        canData[1]=0x01;
        sendCanDataToMcu(SubID_ACU_1_B, canData);

        Intent intent = new Intent("com.lorsato.broadcast.TBOX_HANG_UP");
        AutoService.getInstance().getContext().sendBroadcast(intent);
        //  设置BT电话或紧急电话
        AutoService.setBTCallOrEBCallActived(false);
    }
    /**
     * 注册Tbox状态监听
     *  @param onTboxStatusListener 监听者
     */
    @Override
    public boolean registerTBoxStatusListener(ITBoxStatusListener onTboxStatusListener) throws RemoteException {
        boolean success  = tBoxStatusListenerList.register(onTboxStatusListener);
        SMKLog.d(TAG, "registerTBoxStatusListener success = "+success);
        return success;
    }
    /**
     * 解除Tbox状态监听
     */
    @Override
    public boolean unregisterTBoxStatusListener(ITBoxStatusListener onTboxStatusListener) throws RemoteException {
        boolean success = tBoxStatusListenerList.unregister(onTboxStatusListener);
        SMKLog.d(TAG, "unregisterTBoxStatusListener success = " + success);
        return success;
    }
    /**
     * Tbox电话状态改变时 通知监听者
     * @param phoneMode Tbox处于何种模式
     * @param phoneStatus 电话状态
     */
    public void broadcastPhoneStatusChanged(int phoneMode,int phoneStatus,String phoneNumber){
        SMKLog.d(TAG, "broadcastPhoneStatusChanged phoneMode = " + phoneMode+",phoneStatus = "+phoneStatus+",phoneNumber = "+phoneNumber);
        // Like broadcastAccOnStatusChange, this runs without a lock, so callers must not start two
        // phone-status broadcasts at the same time.
        int count = tBoxStatusListenerList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            ITBoxStatusListener listener = tBoxStatusListenerList.getBroadcastItem(i);
            try {
                listener.onPhoneStatusChange(phoneMode,phoneStatus,phoneNumber);
            } catch (RemoteException e) {
                e.printStackTrace();
            }catch (NullPointerException nullPointer){
                nullPointer.printStackTrace();
            }
        }
        tBoxStatusListenerList.finishBroadcast();
    }


    @Override
    public void setSearchStationMode(int type) throws RemoteException {
        SMKLog.d(TAG,"setSearchStationMode mode" + type);

        byte[] canData = new byte[2];
        // Radio and media settings below go out on ACU_3_B, each with its own command byte. Here,
        // command 0x01 carries the search mode.
        canData[0] = 0X01;
        canData[1] = (byte) type;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    /**
     * 最后一次设置的FM频率，保存下来供查询
     */
    public long restore_FMfre = 0;
    /**
     * Returns the last frequency passed to setCurrentFMFreq. It is 0 until that has been called
     * and is not persisted beyond this instance.
     */
    @Override
    public long getRestoreFmFreq() {
        return restore_FMfre;
    }

    @Override
    public void setCurrentFMFreq(long type) throws RemoteException {
        SMKLog.d(TAG,"setCurrentFMFreq freq" + type);
        // The value is cached before sending so that getRestoreFmFreq and the following broadcast
        // both see the new frequency.
        restore_FMfre = type;
        byte[] canData = new byte[3];
        canData[0] = 0X02;
        // The low 16 bits are sent big-endian. For example, 10150 = 0x27A6 is sent as 0x27 then
        // 0xA6. Higher bits are dropped from the frame but kept in restore_FMfre.
        canData[1] = (byte) (( type >>8 ) & 0xFF );
        canData[2] = (byte) (type & 0xFF);
        sendCanDataToMcu(SubID_ACU_3_B, canData);
        // Listeners receive type 1 (FM) together with the cached frequency. setCurrentAMFreq uses
        // type 2.
        broadcastFreqChangeStatusChange(1,restore_FMfre);
    }

    @Override
    public void setCurrentSource(int type) throws RemoteException {
        SMKLog.d(TAG,"setCurrentSource type" + type);
        byte[] canData = new byte[2];
        canData[0] = 0X03;
        canData[1] = (byte) type;
        sendCanDataToMcu(SubID_ACU_3_B, canData);

    }


    private Object mMediaSourceSet=new Object();
    public void broadcastMediaSourceSetCallback(int source){
        SMKLog.d(TAG, "broadcastMediaSourceCallback source = " + source);
        // Holding mMediaSourceSet serializes media-source broadcasts so that the begin/finish
        // pairs on this list never overlap.
        synchronized (mMediaSourceSet){
            int N = mMediaSourceSetCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mMediaSourceSetCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ISetMediaSourceListener calBack =mMediaSourceSetCallbackList.getBroadcastItem(i);
                try {
                    calBack.onMediaSourceSet(source);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }catch (NullPointerException nullPointer){
                    nullPointer.printStackTrace();
                }
            }
            mMediaSourceSetCallbackList.finishBroadcast();
        }
    }
    @Override
    public boolean registerMediaSourceSetListener(ISetMediaSourceListener onSetMediaSource) throws RemoteException {
        boolean success  =mMediaSourceSetCallbackList.register(onSetMediaSource);
        SMKLog.d(TAG, "registerMediaSourceSetListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterMediaSourceSetListener(ISetMediaSourceListener onSetMediaSource) throws RemoteException {
        boolean success = mMediaSourceSetCallbackList.unregister(onSetMediaSource);
        SMKLog.d(TAG, "unregisterMediaSourceSetListener success = " + success);
        return success;
    }

    /**
     * 字符串转为去掉BOM的UTF-16小端字节数组
     * @param text
     * @return
     */
    public static byte[] toUtf16LeBytes(String text) {
        // Returns null for null or empty input.
        if (text == null || text.equals("")) {
            return null;
        }
        // Java's "UTF-16" charset writes big-endian data with a two-byte byte-order mark. The copy
        // below skips those two bytes.
        byte[] withBom = text.getBytes(Charset.forName("UTF-16"));
        byte[] data = new byte[withBom.length-2];
        System.arraycopy(withBom,2,data,0,data.length);
        int len = data.length;
        int size = ((len+6) / 7);
        // Swaps each byte pair to turn big-endian into little-endian. For example, "A" encodes as
        // FE FF 00 41, is trimmed to 00 41, and is then swapped to 41 00.
        for(int i = 0; i < len; i+=2)
        {
            byte temp = data[i];
            data[i] = data[i + 1];
            data[i + 1] = temp;
        }
        return data;
    }

    /**
     * Last names passed to setCurrentSourceName, setCurrentSingerName and setCurrentAlbumName,
     * kept so clients can restore the display. Each starts as an empty string.
     */
    public String restore_name="";
    public String restore_singerame="";
    public String restore_albumame="";

    @Override
    public String getRestoreSourceName() {
        return restore_name;
    }

    @Override
    public String getRestoreSingerName() {
        return restore_singerame;
    }

    @Override
    public String getRestoreAlbumName() {
        return restore_albumame;
    }

    /**
     * Cached theme type and media times. -1 means the matching setter has not been called yet.
     */
    public int restore_theme_type=-1;
    public int restore_media_total_time =-1;
    public int restore_media_play_time=-1;

    @Override
    public int getRestoreThemeType() {
        return restore_theme_type;
    }

    @Override
    public void setThemeType(int type) {
        SMKLog.d(TAG,"setThemeType type" + type);
        // The theme type is cached before sending command 0x15 on ACU_3_B.
        restore_theme_type=type;
        byte[] canData = new byte[2];
        canData[0] = 0X15;
        canData[1] = (byte) type;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    @Override
    public int getRestoreMediaTotalTime() {
        return restore_media_total_time;
    }

    @Override
    public void setMediaTotalTime(int time) {

        SMKLog.d(TAG,"setMediaTotalTime time" + time);
        restore_media_total_time = time;

        // Splits seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5.
        // Hours above 255 wrap in the byte cast.
        int  hour = time/3600;
        int  min  = time/60%60;
        int  second = time%60;
        byte[] canData = new byte[4];
        canData[0] = 0X16;
        canData[1] = (byte) hour;
        canData[2] = (byte) min;
        canData[3] = (byte)second;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    @Override
    public int getRestoreMediaPlayTime() {
        return restore_media_play_time;
    }

    @Override
    public void setMediaPlayTime(int time) {
        SMKLog.d(TAG,"setMediaPlayTime time" + time);
        // Same split and frame layout as setMediaTotalTime, but with command 0x17 for the current
        // play position.
        restore_media_play_time=time;

        int  hour = time/3600;
        int  min  = time/60%60;
        int  second = time%60;
        byte[] canData = new byte[4];
        canData[0] = 0X17;
        canData[1] = (byte) hour;
        canData[2] = (byte) min;
        canData[3] = (byte)second;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    @Override
    public void setCurrentSourceName(String name) {
        SMKLog.d(TAG,"setCurrentSourceName name" + name);
        // The name is cached first. A null name is cached and then makes getBytes throw
        // NullPointerException before anything is sent.
        restore_name = name;
        // Encoded as UTF-16BE with no byte-order mark, after the command byte. For example, "AB"
        // becomes 05 00 41 00 42.
        byte[] data=name.getBytes(Charset.forName("UTF-16BE"));
        byte[] canData = new byte[data.length+1];
        canData[0] = 0X05 ;
        System.arraycopy(data,0,canData,1,data.length);
        sendCanDataToMcu(SubID_ACU_3_B, canData);
        // Source-change listeners are notified only after the frame has been handed to
        // AutoService.
        broadcastSourceChangeStatusChange(name);
    }

    @Override
    public void setCurrentSingerName(String name) {
        SMKLog.d(TAG,"setCurrentSingerName name" + name);
        // Singer (0x11) and album (0x12) names use the same UTF-16BE layout as the source name but
        // trigger no broadcast.
        restore_singerame = name;
        byte[] data=name.getBytes(Charset.forName("UTF-16BE"));
        byte[] canData = new byte[data.length+1];
        canData[0] = 0X11;
        System.arraycopy(data,0,canData,1,data.length);
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    @Override
    public void setCurrentAlbumName(String name) {
        SMKLog.d(TAG,"setCurrentAlbumName name" + name);
        restore_albumame = name;
        byte[] data = name.getBytes(Charset.forName("UTF-16BE"));
        byte[] canData = new byte[data.length+1];
        canData[0] = 0X12;
        System.arraycopy(data,0,canData,1,data.length);
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    private int mFitigueDrivingTime=-1;
    @Override
    public void setFitigueDrivingTime(int time) {

        SMKLog.d(TAG,"setFitigueDrivingTime time" + time);
        // The time is stored and sent as one byte with command 0x18. getFitigueDrivingTime returns
        // the ICM_4 configuration status.
        mFitigueDrivingTime=time;
        byte[] canData = new byte[2];
        canData[0] = 0X18;
        canData[1] = (byte) time;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    @Override
    public int getFitigueDrivingTime() {

        SMKLog.d(TAG,"getFitigueDrivingTime ");
        return ICM_4.ICM_FatigueDrivingTimeCfgSt;
    }

    private Object mFatigueDrivingLock = new Object();
    public void broadcastFatigueDrivingCallback(int time) {
        SMKLog.d(TAG, "broadcastFatigueDrivingCallback time = " + time);
        // mFatigueDrivingLock keeps fatigue alarm broadcasts from overlapping on
        // mFitigueDrivingCallbackList.
        synchronized (mFatigueDrivingLock) {
            int N = mFitigueDrivingCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mFitigueDrivingCallbackList N = " + N);
            for (int i = 0; i < N; i++) {
                IFatigueDrivingAlarmListener calBack = mFitigueDrivingCallbackList.getBroadcastItem(i);
                try {
                    calBack.onFatigueAlarm(time);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException nullPointer) {
                    nullPointer.printStackTrace();
                }
            }
            mFitigueDrivingCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerFitigueDrivingListener(IFatigueDrivingAlarmListener listener) {
        SMKLog.d(TAG, "registerFitigueDrivingListener");
        boolean success = mFitigueDrivingCallbackList.register(listener);
        SMKLog.d(TAG, "registerFitigueDrivingListener success = " + success);
        return success;
    }

    @Override
    public boolean unregisterFitigueDrivingListener(IFatigueDrivingAlarmListener listener) {
        SMKLog.d(TAG, "unregisterFitigueDrivingListener");
        boolean success = mFitigueDrivingCallbackList.unregister(listener);
        SMKLog.d(TAG, "unregisterFitigueDrivingListener success = " + success);
        return success;
    }

    @Override
    public void setCurrentPlayStatus(boolean type) throws RemoteException {
        SMKLog.d(TAG,"setCurrentPlayStatus type" + type);
        byte[] canData = new byte[2];
        canData[0] = 0X0C;
        canData[1] = (byte) (type ? 1 : 0);
        // After the play state is sent as 1/0 with command 0x0C, play-status listeners receive the
        // same boolean.
        sendCanDataToMcu(SubID_ACU_3_B, canData);
        broadcastPlayStatusChangeStatusChange(type);
    }

    @Override
    public void setCurrentVolume(int vol) throws RemoteException {
        SMKLog.d(TAG,"setCurrentVolume vol" + vol);
        byte[] canData = new byte[2];
        canData[0] = 0X0D;
        // The volume is sent as one raw byte with command 0x0D, so values above 255 wrap.
        canData[1] = (byte) vol;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }
    public long restore_AMfre=0 ;
    /**
     * Last AM frequency from setCurrentAMFreq. It is 0 until that method has run.
     */
    @Override
    public long getRestoreAmFreq() {
        return restore_AMfre;
    }

    @Override
    public void setCurrentAMFreq(long type) throws RemoteException {
        SMKLog.d(TAG,"setCurrentAMFreq freq " + type);
        restore_AMfre=type;
        byte[] canData = new byte[3];
        canData[0] = 0X04;
        // Same two-byte big-endian split as FM, with command 0x04. For example, 1008 = 0x03F0 is
        // sent as 0x03 then 0xF0.
        canData[1] = (byte) ((type >> 8) & 0xFF);
        canData[2] = (byte) (type & 0xFF);
        sendCanDataToMcu(SubID_ACU_3_B, canData);

        broadcastFreqChangeStatusChange(2,restore_AMfre);
    }


    /**
     * 音源改变监听列表
     */
    class SourceChangeCallbackList extends RemoteCallbackList<ISourceChangeListener> {

        @Override
        public void onCallbackDied(ISourceChangeListener ISourceChangeListener) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ISourceChangeListener ISourceChangeListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            sourceChangeCallbackList.unregister(ISourceChangeListener);
        }
    }

    /**
     * 频率改变监听列表
     */
    class FreqChangeCallbackList extends RemoteCallbackList<IFreqChangeListener> {

        @Override
        public void onCallbackDied(IFreqChangeListener IFreqChangeListener) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IFreqChangeListener IFreqChangeListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            freqChangeCallbackList.unregister(IFreqChangeListener);
        }
    }

    class PlayStatusCallbackList extends RemoteCallbackList<IPlayStatusChangeListener> {

        @Override
        public void onCallbackDied(IPlayStatusChangeListener IPlayStatusChangeListener) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IPlayStatusChangeListener IPlayStatusChangeListener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            playStatusCallbackList.unregister(IPlayStatusChangeListener);
        }
    }

    /**
     * 注册音源改变监听
     */
    @Override
    public boolean registerSourceChangeListener(ISourceChangeListener onSourceChangeListener) {
        SMKLog.d(TAG, "registerSourceChangeListener packageName");
        boolean success = sourceChangeCallbackList.register(onSourceChangeListener);
        SMKLog.d(TAG, "registerSourceChangeListener success = " + success);
        return success;
    }


    @Override
    public boolean unregisterSourceChangeListener(ISourceChangeListener onSourceChangeListener) {
        SMKLog.d(TAG, "unregisterSourceChangeListener");
        boolean success = sourceChangeCallbackList.unregister(onSourceChangeListener);
        SMKLog.d(TAG, "unregisterSourceChangeListener success = " + success);
        return success;

    }

    /**
     * 注册频率改变监听
     */
    @Override
    public boolean registerFreqChangeListener(IFreqChangeListener onFreqChangeListener) {
        SMKLog.d(TAG, "registerFreqChangeListener packageName");
        boolean success = freqChangeCallbackList.register(onFreqChangeListener);
        SMKLog.d(TAG, "registerFreqChangeListener success = " + success);
        return success;

    }

    @Override
    public boolean unregisterFreqChangeListener(IFreqChangeListener onFreqChangeListener) {
        SMKLog.d(TAG, "unregisterFreqChangeListener");
        boolean success = freqChangeCallbackList.unregister(onFreqChangeListener);
        SMKLog.d(TAG, "unregisterFreqChangeListener success = " + success);
        return success;
    }

    @Override
    public boolean registerPlayStatusChangeListener(IPlayStatusChangeListener onPlayStatusListener) {
        SMKLog.d(TAG, "registerPlayStatusChangeListener packageName");
        boolean success = playStatusCallbackList.register(onPlayStatusListener);
        SMKLog.d(TAG, "registerPlayStatusChangeListener success = " + success);
        return success;
    }

    @Override
    public boolean unregisterPlayStatusChangeListener(IPlayStatusChangeListener onPlayStatusListener) {
        SMKLog.d(TAG, "unregisterPlayStatusChangeListener");
        boolean success = playStatusCallbackList.unregister(onPlayStatusListener);
        SMKLog.d(TAG, "unregisterPlayStatusChangeListener success = " + success);
        return success;
    }

    /**
     * 音源改变
     * @param name 当前的音源
     */
    public synchronized void broadcastSourceChangeStatusChange(String name){
        // This method and the two broadcast methods after it are synchronized on the service
        // instance. That serializes them against each other, though not against the broadcasts
        // that use separate lock objects.
        SMKLog.d(TAG, "broadcastSourceChangeStatusChange name = " + name);
        int N = sourceChangeCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            ISourceChangeListener calBack = sourceChangeCallbackList.getBroadcastItem(i);
            try {
                calBack.onSourceChange(name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }catch (NullPointerException nullPointer){
                nullPointer.printStackTrace();
            }
        }
        sourceChangeCallbackList.finishBroadcast();
    }


    /**
     * 频率改变
     * @param type 1 FM 2 AM
     * @param freq 当前的频率
     */
    public synchronized void broadcastFreqChangeStatusChange(int type,long freq){
        // type is 1 for FM and 2 for AM, as passed by setCurrentFMFreq and setCurrentAMFreq.
        SMKLog.d(TAG, "broadcastFreqChangeStatusChange freq = " + freq);
        SMKLog.d(TAG, "broadcastFreqChangeStatusChange type = " + type);
        int N = freqChangeCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            IFreqChangeListener calBack = freqChangeCallbackList.getBroadcastItem(i);
            try {
                calBack.onFreqChange(type,freq);
            } catch (RemoteException e) {
                e.printStackTrace();
            }catch (NullPointerException nullPointer){
                nullPointer.printStackTrace();
            }
        }
        freqChangeCallbackList.finishBroadcast();
    }

    /**播放状态改变
     * @param status
     */
    public synchronized void broadcastPlayStatusChangeStatusChange(boolean status){
        SMKLog.d(TAG, "broadcastPlayStatusChangeStatusChange status = " + status);
        int N = playStatusCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            IPlayStatusChangeListener calBack = playStatusCallbackList.getBroadcastItem(i);
            try {
                calBack.onPlayStatusChange(status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }catch (NullPointerException nullPointer){
                nullPointer.printStackTrace();
            }
        }
        playStatusCallbackList.finishBroadcast();
    }

    @Override
    public void setAltitudeDecimal(int num) throws RemoteException {
        // Position data goes out on ACU_6_B: altitude decimal (0x01), sea level (0x02), GPS signal
        // (0x03), azimuth (0x04) and altitude integer (0x05), each as one byte.
        byte[] canData = new byte[2];
        canData[0] = 0X01;
        canData[1] = (byte) num;
        sendCanDataToMcu(SubID_ACU_6_B, canData);
    }

    @Override
    public void setAltitudeInteger(int num) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X05;
        canData[1] = (byte) num;
        sendCanDataToMcu(SubID_ACU_6_B, canData);
    }

    @Override
    public void setSeaLevel(int level) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X02;
        canData[1] = (byte) level;
        sendCanDataToMcu(SubID_ACU_6_B, canData);
    }
    @Override
    public void setGPSSignalSt(int status) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X03;
        canData[1] = (byte) status;
        sendCanDataToMcu(SubID_ACU_6_B, canData);
    }
    @Override
    public void setAzimuthInfo(int degree) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X04;
        canData[1] = (byte) degree;
        sendCanDataToMcu(SubID_ACU_6_B, canData);
    }

    @Override
    public void setNaviDestDistance(int distance) throws RemoteException {
        // Sends the distance as one raw byte with command 0x06. setDistance uses the same command
        // but sends the distance as UTF-16BE text.
        byte[] canData = new byte[2];
        canData[0] = 0X06;
        canData[1] = (byte) distance;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }
    @Override
    public void setNaviDistUnit(int unit) throws RemoteException {
        // The distance unit is the only value sent on ACU_7_B.
        byte[] canData = new byte[2];
        canData[0] = 0X01;
        canData[1] = (byte) unit;
        sendCanDataToMcu(SubID_ACU_7_B, canData);
    }
    /**
     * 设置年份
     * @param year 年份
     * @throws RemoteException
     */
    @Override
    public void setTimeYear(int year) throws RemoteException {
        // Clock fields go out on ACU_10_B. The command bytes do not follow field order: month
        // 0x02, hour 0x03, day 0x04, minute 0x05, language 0x06, second 0x07.
        byte[] canData = new byte[3];
        canData[0] = 0X01;
        // The year is split into century and remainder bytes. For example, 2135 is sent as 21 and
        // 35.
        canData[1] = (byte) (year/100);
        canData[2] = (byte) (year%100);
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    @Override
    public void setTimeMonth(int month) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X02;
        canData[1] = (byte) month;
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    @Override
    public void setTimeDay(int day) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X04;
        canData[1] = (byte) day;
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    /**
     * 设置小时
     * @param hour
     * @throws RemoteException
     */
    @Override
    public void setTimeHour(int hour) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X03;
        canData[1] = (byte) hour;
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    @Override
    public void setTimeMin(int min) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X05;
        canData[1] = (byte)min;
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    @Override
    public void setTimeSec(int sec) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X07;
        canData[1] = (byte) sec;
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    @Override
    public void setLanguageType(int type) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X06;
        canData[1] = (byte) type;
        sendCanDataToMcu(SubID_ACU_10_B, canData);
    }
    /**
     * 设置背光值
     * @param value
     */
    @Override
    public void setBackLightValue(int value) {
        SMKLog.d(TAG,"setBackLightValue===value"+value);
        // Backlight goes out with command 0x10 on ACU_3_B. getBackLightValue reads the ICM_4
        // configuration status rather than the value last sent.
        byte[] canData = new byte[2];
        canData[0] = 0X10;
        canData[1] = (byte) value;
        sendCanDataToMcu(SubID_ACU_3_B, canData);
    }

    @Override
    public int getBackLightValue() {
        SMKLog.d(TAG,"getBackLightValue===value"+ICM_4.ICM_BackLightValueCfgSt);
        return ICM_4.ICM_BackLightValueCfgSt;
    }

    @Override
    public void setLongitude(int num) throws RemoteException {
        // Longitude (0x01) and latitude (0x02) go out on ACU_11_B as single bytes, so only the low
        // eight bits of num are kept.
        byte[] canData = new byte[2];
        canData[0] = 0X01;
        canData[1] = (byte) num ;
        sendCanDataToMcu(SubID_ACU_11_B, canData);
    }
    @Override
    public void setLatitude(int num) throws RemoteException {
        byte[] canData = new byte[2];
        canData[0] = 0X02;
        canData[1] = (byte) num ;

        sendCanDataToMcu(SubID_ACU_11_B, canData);
    }

    /**
     * Last direction type sent. It starts at 0, so a first call with type 0 is treated as a repeat
     * and sends nothing.
     */
    private byte directionInfoLastType=(byte) 0;
    @Override
    public void setDirectionInfo(byte type) {
        // A frame is sent, and the cache updated, only when the type differs from the previous
        // one.
        if(directionInfoLastType!=type){
            byte[] canData = new byte[2];
            canData[0]=0x0B;
            canData[1]= type;
            sendCanDataToMcu(SubID_ACU_3_B, canData);
            SMKLog.d(TAG,"setDirectionInfo canData %s "+canData);
            directionInfoLastType=type;
        }else{
            Log.e("lzj", "directionInfoLastType===repeat");
        }
    }
    /**
     * Last destination name sent. It starts empty, so an empty name is always treated as a repeat.
     */
    private String destnationName="";
    @Override
    public void setDestionationName(int type, String name) {
        // An unchanged name is skipped. A null name fails the equals test and then throws
        // NullPointerException at getBytes.
        if(destnationName.equals(name)){
            Log.e("lzj", "destnationName===repeat");
        }else{
            byte[] nameBytes=name.getBytes(Charset.forName("UTF-16BE"));
            SMKLog.d(TAG,"setDestionationName len "+nameBytes.length+1);
            byte[] canData = new byte[nameBytes.length+1];
            // Only type 0 sends [0x09, UTF-16BE name] and updates the cache. Other types encode
            // the name, but nothing is sent.
            if(type == 0){
                canData[0]=0x09;
                System.arraycopy(nameBytes,0,canData,1,nameBytes.length);
                SMKLog.d(TAG,"setDestionationName canData %s "+canData);
                sendCanDataToMcu(SubID_ACU_3_B, canData);
                destnationName=name;
            }

        }
    }
    /**
     * Last distance sent by setDistance. It starts at 0, so a first distance of 0 is skipped.
     */
    private int naviDestdistanc=0;
    @Override
    public void setDistance(int type, int distanc) {
        if(naviDestdistanc!=distanc){
            Log.e("lzj", "distanc===" + distanc);
            String distancString=distanc+"";
            // The distance is sent as decimal text. For example, 125 becomes "125", encoded as 00
            // 31 00 32 00 35 after command 0x06.
            byte[] distanceBytes=distancString.getBytes(Charset.forName("UTF-16BE"));
            byte[] canData = new byte[distanceBytes.length+1];
            // Only a non-zero type sends the frame and updates the cache. With type 0, the same
            // distance is re-encoded on every call and nothing is sent.
            if(type != 0){

                Log.e("lzj", "type===" + type);
                canData[0]=0x06;
                System.arraycopy(distanceBytes,0,canData,1,distanceBytes.length);
                sendCanDataToMcu(SubID_ACU_3_B, canData);
                naviDestdistanc=distanc;
            }
            SMKLog.d(TAG,"setDistance canData %s "+canData);
        }else{
            Log.e("lzj", "naviDestdistanc===repeat");
        }
    }
    private int naviStatus=0;
    @Override
    public void setNaviStatus(int status) {
        // The navigation status is sent with command 0x0A only when it changes. The cache starts
        // at 0, so an initial status 0 sends nothing.
        if(naviStatus!=status){
            byte[] canData = new byte[2];
            canData[0]=0x0A;
            canData[1]= (byte) status;
           sendCanDataToMcu(SubID_ACU_3_B, canData);
            SMKLog.d(TAG,"setNaviStatus canData %s "+canData);
            naviStatus=status;
        }else{
            Log.e("lzj", "naviStatus===repeat");
        }
    }

    /**
     *  调试用：参数 VeSpeed 值 可模拟车速
     *
     * @param fd
     * @param pw
     * @param args
     */
    protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        pw.println("===========dump CanService start================");
        // A dump with arguments "VeSpeed n" sets the speed override that getVehSpeed returns, and
        // "VeSpeed -1" clears it. A non-numeric n makes Integer.parseInt throw
        // NumberFormatException.
        if(args != null && args.length > 1 && args[0].equalsIgnoreCase("VeSpeed")){
            simulateVehSpeed =Integer.parseInt(args[1]);
            pw.println("simulateVehSpeed = "+simulateVehSpeed);
        }
        pw.println("===========dump CanService end================");
    }

    @Override
    public void setSideWindow(int position, int state) throws RemoteException {
        SMKLog.d("lzj","setSideWindow,position="+position+" ,state="+state);
        byte canData [] = new byte[2];
        // Positions 1 to 4 map to commands 0x12 to 0x15 on ACU_16_B. Any other position leaves
        // byte 0 at zero, and the frame is still sent.
        switch(position){
            case 1:
                canData[0] = 0x12;
                break;
            case 2:
                canData[0] = 0x13;
                break;
            case 3:
                canData[0] = 0x14;
                break;
            case 4:
                canData[0] = 0x15;
                break;
            default:
                break;
        }
        // The state is offset by one, so 0 is sent as 1 and 1 as 2.
        canData[1] = (byte)(state+1);

        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }

    @Override
    public void setAllSideWindows(boolean enable) throws RemoteException {
        SMKLog.d("lzj","setAllSideWindows,enable="+enable);
        // Sends four separate frames, for positions 1 to 4 in order, all with the same state.
        if(enable){
            setSideWindow(1, 1);
            setSideWindow(2,1);
            setSideWindow(3,1);
            setSideWindow(4,1);
        }else{
            setSideWindow(1, 0);
            setSideWindow(2,0);
            setSideWindow(3,0);
            setSideWindow(4,0);
        }
    }

    @Override
    public void setSkyWindow(int state) throws RemoteException {
        byte [] canData = new byte[2];
        // The sunroof state goes out as a raw byte with command 0x05 on ACU_4_B.
        canData[0] = 0x05;
        canData[1] = (byte)state ;
        sendCanDataToMcu(SubID_ACU_4_B, canData);
        SMKLog.d("lzj","setSkyWindow,state="+canData[1]);
    }

    @Override
    public void setAirConditionerWindValue(int windValue) throws RemoteException {
        byte [] canData = new byte[2];
        canData[0] = 0x11;
        // The fan value is offset by one, so windValue 3 is sent as 4.
        canData[1] = (byte)(windValue+1) ;
        sendCanDataToMcu(SubID_ACU_16_B, canData);
        SMKLog.d("lzj","setAirConditionerWindValue,windValue="+windValue);

    }

    @Override
    public void setAirConditionerWorking(int state) throws RemoteException {
        byte [] canData = new byte[2];
        // Working state (0x17) and cool/heat mode (0x18) are passed through as raw bytes on
        // ACU_16_B.
        canData[0] = 0x17;
        canData[1] = (byte)state ;
        sendCanDataToMcu(SubID_ACU_16_B, canData);
        SMKLog.d("lzj","setAirConditionerWorking,state="+state);
    }


    @Override
    public void setAirCoolOrHeatMode(int mode) throws RemoteException {
        byte [] canData = new byte[2];
        canData[0] = 0x18;
        canData[1] = (byte)mode ;
        sendCanDataToMcu(SubID_ACU_16_B, canData);
        SMKLog.d("lzj","setAirCoolOrHeatMode,mode="+mode);
    }


    @Override
    public void setEngineControlEDReq(boolean enable) throws RemoteException {
        // The frame is one byte long and holds only command 0x16.
        byte [] canData = new byte[1];
        canData[0] = 0x16 ;
        sendCanDataToMcu(SubID_ACU_16_B, canData);
    }

    @Override
    public int getBCM_BCAN_4_CanStatus() throws RemoteException {
        Log.e("lzj", "getBCM_BCAN_4_CanStatus====");
        // Returns the communication status reported for BCM_BCAN_4 as it is, without interpreting
        // it.
        return BCM_BCAN_4.BCM_CanCommunicationStatus;
    }

    @Override
    public void setPhoneNum(int type, String num) throws RemoteException {

        Log.e("lzj", "setPhoneNum:num== "+num);
        Log.e("lzj", "setPhoneNum:type== "+type);
        // Frame layout is [0x14, subtype, UTF-16BE number]. For example, type 0 with "10" becomes
        // 14 01 00 31 00 30.
        byte[] numBytes = num.getBytes(Charset.forName("UTF-16BE"));
        byte [] canData = new byte[numBytes.length+2];
        canData[0] = 0x14;
        // Types 0 and 4 both map to subtype 0x01, type 1 to 0x03 and type 6 to 0x02.
        switch(type){
            case 0:
                canData[1] =(byte)0x01;
                break;
            case 1:
                canData[1] =(byte)0x03;
                break;
            case 4:
                canData[1] =(byte)0x01;
                break;
            case 6:
                canData[1] =(byte)0x02;
                break;
            default:
                 // An unknown type only logs and returns, so nothing is sent and no listener is
                 // notified.
                 Log.e("lzj", "setPhoneNum:wrong type== "+type);
                 return;

        }
        System.arraycopy(numBytes, 0, canData, 2, numBytes.length);
        sendCanDataToMcu(SubID_ACU_3_B, canData);
        // Listeners receive the caller's original type and number, not the mapped subtype.
        broadcastPhoneNumCallback(type,num);
    }

    @Override
    public void setPhoneTime(String time) throws RemoteException {
        Log.e("lzj", "setPhoneTime== "+time);
        // The call time string goes out as [0x13, UTF-16BE text] on ACU_3_B, and phone-time
        // listeners are then notified with the same string.
        byte[] timeBytes = time.getBytes(Charset.forName("UTF-16BE"));
        byte [] canData = new byte[timeBytes.length+1];
        canData[0] = 0x13;
        System.arraycopy(timeBytes, 0, canData, 1, timeBytes.length);
        sendCanDataToMcu(SubID_ACU_3_B, canData);
        broadcastPhoneTimeCallback(time);

    }

    private boolean mIsBtPhoneViewVisiable=false;
    @Override
    public void setBtPhoneViewVisiable(boolean isShow) throws RemoteException {
        // No MCU frame is sent. The flag is kept in memory and passed on to the visibility
        // listeners.
        mIsBtPhoneViewVisiable=isShow;
        broadcastBtViewVisableCallback(mIsBtPhoneViewVisiable);

    }

    private Object mBtPhoneNum=new Object();
    public void broadcastPhoneNumCallback(int iType, String strNum){
        SMKLog.d(TAG, "broadcastPhoneNumCallback type = " + iType+"number"+strNum);
        // mBtPhoneNum serializes phone-number broadcasts so that the begin/finish pairs on this
        // list never overlap.
        synchronized (mBtPhoneNum){
            int N = mBtPhoneNumSetCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mBtPhoneNumSetCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                IBtSetPhoneNumListener calBack =mBtPhoneNumSetCallbackList.getBroadcastItem(i);
                try {
                    calBack.onBtSetPhoneNum(iType,strNum);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }catch (NullPointerException nullPointer){
                    nullPointer.printStackTrace();
                }
            }
            mBtPhoneNumSetCallbackList.finishBroadcast();
        }
    }
    @Override
    public boolean registerBtPhoneNumSetListener(IBtSetPhoneNumListener onSetPhoneNum) throws RemoteException {
        boolean success  = mBtPhoneNumSetCallbackList.register(onSetPhoneNum);
        SMKLog.d(TAG, "registerPhoneNumSetListener success = "+success);
        return success;
    }
    @Override
    public boolean unregisterBtPhoneNumSetListener(IBtSetPhoneNumListener onSetPhoneNum) throws RemoteException {
        boolean success = mBtPhoneNumSetCallbackList.unregister(onSetPhoneNum);
        SMKLog.d(TAG, "unregisterPhoneNumSetListener success = " + success);
        return success;

    }

    class BtPhoneNumSetCallbackList extends RemoteCallbackList<IBtSetPhoneNumListener> {

        @Override
        public void onCallbackDied(IBtSetPhoneNumListener onSetPhoneNum) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IBtSetPhoneNumListener onSetPhoneNum, Object cookie) {
            // Removes a phone-number listener when its process dies. The phone-time, media-source,
            // fatigue and view-visibility lists below do the same for their own listeners.
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mBtPhoneNumSetCallbackList.unregister(onSetPhoneNum);
        }
    }

    class BtPhoneTimeSetCallbackList extends RemoteCallbackList<IBtSetPhoneTimeListener> {

        @Override
        public void onCallbackDied(IBtSetPhoneTimeListener onSetBtPhoneTime) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IBtSetPhoneTimeListener onSetBtPhoneTime, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mBtPhoneTimeSetCallbackList.unregister(onSetBtPhoneTime);
        }
    }
    private Object mBtPhoneTime = new Object();

    public void broadcastPhoneTimeCallback(String strTime) {
        SMKLog.d(TAG, "broadcastPhoneTimeCallback time = " + strTime);
        // mBtPhoneTime serializes phone-time broadcasts on mBtPhoneTimeSetCallbackList.
        synchronized (mBtPhoneTime) {
            int N = mBtPhoneTimeSetCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mBtPhoneTimeSetCallbackList N = " + N);
            for (int i = 0; i < N; i++) {
                IBtSetPhoneTimeListener calBack = mBtPhoneTimeSetCallbackList.getBroadcastItem(i);
                try {
                    calBack.onBtSetPhoneTime(strTime);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException nullPointer) {
                    nullPointer.printStackTrace();
                }
            }
            mBtPhoneTimeSetCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerBtPhoneTimeSetListener(IBtSetPhoneTimeListener onSetPhoneTime) throws RemoteException {
        boolean success  = mBtPhoneTimeSetCallbackList.register(onSetPhoneTime);
        SMKLog.d(TAG, "registerPhoneTimeSetListener success = "+success);
        return success;
    }
    @Override
    public boolean unregisterBtPhoneTimeSetListener(IBtSetPhoneTimeListener onSetPhoneTime) throws RemoteException {
        boolean success = mBtPhoneTimeSetCallbackList.unregister(onSetPhoneTime);
        SMKLog.d(TAG, "unregisterPhoneTimeSetListener success = " + success);
        return success;
    }

    class MediaSourceSetCallbackList extends RemoteCallbackList<ISetMediaSourceListener> {

        @Override
        public void onCallbackDied(ISetMediaSourceListener onSetMediaSource) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ISetMediaSourceListener onSetMediaSource, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mMediaSourceSetCallbackList.unregister(onSetMediaSource);
        }
    }

    class FitigueDrivingCallbackList extends RemoteCallbackList<IFatigueDrivingAlarmListener> {

        @Override
        public void onCallbackDied(IFatigueDrivingAlarmListener listener) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IFatigueDrivingAlarmListener listener, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mFitigueDrivingCallbackList.unregister(listener);
        }
    }

    class BtPhoneViewVisiableSetCallbackList extends RemoteCallbackList<IBtSetViewVisiableListener> {

        @Override
        public void onCallbackDied(IBtSetViewVisiableListener onSetBtViewVisiable) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IBtSetViewVisiableListener onSetBtViewVisiable, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mBtPhoneViewVisiableSetCallbackList.unregister(onSetBtViewVisiable);
        }
    }

    private Object mBtViewVisiable = new Object();

    public void broadcastBtViewVisableCallback(boolean bShow) {
        SMKLog.d(TAG, "broadcastBtViewVisableCallback isShow = " + bShow);
        // mBtViewVisiable serializes view-visibility broadcasts on
        // mBtPhoneViewVisiableSetCallbackList.
        synchronized (mBtViewVisiable) {
            int N = mBtPhoneViewVisiableSetCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mBtPhoneViewVisiableSetCallbackList N = " + N);
            for (int i = 0; i < N; i++) {
                IBtSetViewVisiableListener calBack = mBtPhoneViewVisiableSetCallbackList.getBroadcastItem(i);
                try {
                    calBack.onBtSetViewVisiable(bShow);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException nullPointer) {
                    nullPointer.printStackTrace();
                }
            }
            mBtPhoneViewVisiableSetCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerBtPhoneViewVisiableSetListener(IBtSetViewVisiableListener onSetBtViewVisiable) throws RemoteException {
            boolean success  =mBtPhoneViewVisiableSetCallbackList.register(onSetBtViewVisiable);
            SMKLog.d(TAG, "registerPhoneViewVisiableSetListener success = "+success);
            return success;
    }

    @Override
    public boolean unregisterBtPhoneViewVisiableSetListener(IBtSetViewVisiableListener onSetBtViewVisiable) throws RemoteException {
            boolean success  = mBtPhoneViewVisiableSetCallbackList.unregister(onSetBtViewVisiable);
            SMKLog.d(TAG, "unregisterPhoneViewVisiableSetListener success = "+success);
            return success;
    }

    /**
     * Album-art URL kept only in memory. It starts empty and is not forwarded to the MCU or to any
     * listener.
     */
    private String MusicImageUrl="";
    @Override
    public void setMusicImageUrl(String url) throws RemoteException {
        MusicImageUrl=url;
    }

    @Override
    public String getMusicImageUrl(String url) throws RemoteException {
        // Returns the last URL stored by setMusicImageUrl, whatever argument is passed.
        return MusicImageUrl;
    }
}
