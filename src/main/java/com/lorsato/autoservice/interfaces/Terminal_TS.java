/*
 * Turns terminal status reports from the MCU into shared static fields and forwards them through
 * the terminal service. parseTerminal strips the frame with CommonTools.getMcuDataSub, and on the
 * first report while mRunningState is false it announces the terminal online and asks for a GPS
 * time sync. It then counts the report, decodes the payload in parseStatus and broadcasts every
 * status field. The fields are static, so all instances and outside readers see one set of values.
 * initData zeroes the status values but leaves mRunningState and mOnlineCount. requestTSData sends
 * a request frame to the MCU.
 */
package com.lorsato.autoservice.interfaces;

import android.os.RemoteException;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * @className：Terminal_TS
 * @description： 解析终端上报数据，并通过终端服务广播终端状态。
 */

public class Terminal_TS implements TerminalInterface {

    /* 打印 tag 信息*/
    private static final String TAG = "Terminal_TS";
    /* 终端服务提供的总接口引用*/
    private AutoTerminalService mAutoTerminalService;
    /* 用于外部使用的终端相关数据类*/
    public static int mPowerSupplyState = 0;
    /**
     * Bit mask built in parseStatus from data[24], data[25] and data[26]. For example, data[26]
     * bit 0x08 gives bit 5 and data[25] bit 0x80 gives bit 0, so both together give 0b100001 = 33.
     */
    public static int mLampState = 0;
    public static int mEmergencyAlarmState = 0;
    /**
     * Raw unsigned value of data[2], in the range 0 to 255.
     */
    public static int mNetState = 0;
    /**
     * 0 when neither antenna bit is set, 3 for data[26] bit 0x80, 4 for bit 0x40.
     */
    public static int mAntennaState = 0;
    /**
     * Set only from frames of at least 36 bytes; shorter frames leave the last value in place.
     */
    public static int mfutianNetState = 0;
    public static int mGPSspeed = 0;
    /* 标识 终端数据 发送或接受的开启状态 */
    public static boolean mRunningState = false;
    /* 用于计数终端数据上报的 次数 */
    public static long mOnlineCount = 0;

    /* 构造方法，用于初始化参数 */
    public Terminal_TS(AutoTerminalService autoTerminalService) {
        mAutoTerminalService = autoTerminalService;
    }

    /* 方法  清理 终端数据 */
    public static void initData() {
        // mRunningState stays true here, so the next parseTerminal does not repeat the online
        // broadcast or the GPS sync.
        mPowerSupplyState = 0;
        mLampState = 0;
        mEmergencyAlarmState = 0;
        mNetState = 0;
        mAntennaState = 0;
        mfutianNetState = 0;
        mGPSspeed = 0;
    }

    /* 方法  发送 请求终端数据的指令 */
    public static void requestTSData() {
        // The request is a single zero byte under the terminal group and status sub-ID.
        byte[] buffer = new byte[1];
        buffer[0] = 0x00;
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_TerminalStatus, buffer);
    }

    /**
     * 方法  实现 解析终端数据
     */
    @Override
    public void parseTerminal(byte[] data, byte subID) throws Exception {
        // The byte indexes used in parseStatus count from the start of this extracted array.
        byte[] datas = CommonTools.getMcuDataSub(data);
        /* 用于记录上报状态 */
        if(!mRunningState){
            // Runs only while mRunningState is false, so once per online period. Because the flag
            // is static, it is shared by every instance.
            mAutoTerminalService.broadcastTerminalOnlineStateCallback(true);
            /* 设置标志位，代表车机数据服务初始化完成*/
            AutoService.getInstance().setAutoTerminalOnLine(true);
            /* TS 状态发生变化，需要去同步 GPS 时间 */
            try {
                // A RemoteException is only printed. mRunningState is still set below, so the sync
                // is not tried again on later reports.
                AutoService.getInstance().syncGpsTime(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The count grows on every report, including short frames that parseStatus ignores.
        mOnlineCount++;
        mRunningState = true;
        // The status broadcast below also runs when parseStatus ignores a short frame, and then it
        // sends the values left from the last full frame.
        SMKLog.e(TAG,"mOnlineCount = "+mOnlineCount);

        /* 逻辑数据解析，计算状态 */
        parseStatus(datas);

        //广播终端状态改变
        mAutoTerminalService.broadcastTerminalStatusChange(mGPSspeed, mPowerSupplyState, mEmergencyAlarmState,
                mLampState, mNetState, mfutianNetState, mAntennaState);
    }

    /*
    * 数据解析方法
    * */
    private void parseStatus(byte[] data) throws Exception {
        SMKLog.e(TAG, "data len = "+ data.length);
        // A frame shorter than 31 bytes returns before any field is written, so the earlier values
        // stay.
        if(data.length < 31){/* 小于 31代表数据不完整，不做处理 */
            return;
        }
        mGPSspeed = data[18] & 0xFF;
        /** POWER-SUPPLY VOLTAGE */
        mPowerSupplyState = 0;
        // Values are 0, then 1 from data[22] bit 0, then 2 from data[23] bit 7. The second check
        // runs last, so when both bits are set the result is 2.
        int tempState = data[22] & 0x01;
        if(tempState == 0x01) {
            mPowerSupplyState = 1;
            SMKLog.e(TAG,  " TerminalStatus.POWER_OFFLINE ");
        }

        tempState = data[23] & 0x80;
        if(tempState == 0x80) {
            mPowerSupplyState = 2;
            SMKLog.e(TAG,  "TerminalStatus.POWER_LOW");
        }

        SMKLog.e(TAG,  "mPowerSupplyState == "+ mPowerSupplyState);

        /** Emergency alarm */
        mEmergencyAlarmState = data[23] & 0x01;
        // The alarm value is bit 0 of data[23], so it is 0 or 1.
        SMKLog.e(TAG,  "mEmergencyAlarmState == "+ Integer.toHexString(mEmergencyAlarmState));

        /** Lamp status */
        mLampState = 0;
        // The bit is reset to 0 first, so each frame rebuilds the whole mask from scratch.
        tempState = data[26] & 0x08;
        if(tempState == 0x08){
            SMKLog.e(TAG,  "long light on");
            mLampState = setBit(mLampState, 5 );
        }
        tempState = data[26] & 0x04;
        if(tempState == 0x04){
            SMKLog.e(TAG,  "short light on");
            mLampState = setBit(mLampState, 4 );
        }
        tempState = data[24] & 0x04;
        if(tempState == 0x04){
            SMKLog.e(TAG, " food brake on");
            mLampState = setBit(mLampState, 3 );
        }
        tempState = data[24] & 0x10;
        if(tempState == 0x10){
            SMKLog.e(TAG, "right light on ");
            mLampState = setBit(mLampState, 2 );
        }
        tempState = data[24] & 0x20;
        if(tempState == 0x20){
            SMKLog.e(TAG, "left light on ");
            mLampState = setBit(mLampState, 1 );
        }
        tempState = data[25] & 0x80;
        if(tempState == 0x80){
            SMKLog.e(TAG, "ACC on ");
            mLampState = setBit(mLampState, 0 );
        }

        SMKLog.e(TAG, "mLampState == "+Integer.toBinaryString(mLampState));

        /** Antenna status */
        mAntennaState = 0;
        // Bit 0x80 wins over 0x40. For example, data[26] = 0xC0 gives 3, not 4.
        tempState = data[26] & 0x80;
        if( tempState == 0x80) {
            mAntennaState = 3;
            SMKLog.e(TAG, "TerminalStatus.GPS_ANTENNA_OPEN");
        }
        else if((data[26] & 0x40) == 0x40) {
            mAntennaState = 4;
            SMKLog.e(TAG,  "TerminalStatus.GPS_ANTENNA_SHORT");
        }
        SMKLog.e(TAG,  "mAntennaState == "+Integer.toHexString(mAntennaState));

        /** futian-net */
        if(data.length >= 36){
            mfutianNetState = data[35] & 0xFF;
        }
        SMKLog.e(TAG,  "mfutianNetState == "+mfutianNetState + (data.length >= 36 ? "data[35] = "+data[35] : ""));


        // The & 0xFF mask makes the byte unsigned, so byte -1 becomes 255.
        mNetState = data[2] & 0xFF;
        SMKLog.e(TAG,  "mNetState == "+Integer.toHexString(mNetState)+"data[2]"+data[2]);
    }

    /*
    * 接口方法，此处无需处理
    * */
    @Override
    public void notifyEvent() {

    }

    /**
     * 将整型中的指定bit位置1
     *
     * @param iSource 源整形
     * @param iArg    当前位
     * @return 存入bit位之后的整型参数
     */
    private static int setBit(int iSource, int iArg) {
        // Sets the bit without clearing the others. For example, setBit(0b10, 0) gives 0b11.
        return ((1 << iArg) | iSource);
    }
}
