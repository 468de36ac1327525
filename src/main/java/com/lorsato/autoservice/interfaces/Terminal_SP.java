/*
 * Requests special vehicle parameters from the MCU and relays each reply to listeners. The static
 * request methods send a three- or four-byte payload through the AutoService singleton.
 * parseTerminal selects on byte 2 of the reply, decodes CAN text values, a 16-bit driving time or
 * a two-byte speed limit, stores the latest value in static fields that initData resets, and
 * broadcasts it with a numeric code through the AutoTerminalService passed to the constructor.
 */
package com.lorsato.autoservice.interfaces;

import android.util.Base64;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

import java.nio.charset.Charset;

public class Terminal_SP implements TerminalInterface {
    private final static String TAG = "Terminal_SP";


    /**
     * Latest received values, static and shared by all instances; CAN values are kept as decoded
     * text and the speed limit as Base64 of its two raw bytes.
     */
    public static String fRotaSpeedLimited = "";
    public static String mCarSpeed = "";
    public static String mRotateSpeed = "";
    public static String mEngineTorque = "";
    public static String mBatteryVoltage = "";
    public static String mCoolantTemp = "";
    public static int mDrivingTime = 0;
    private AutoTerminalService mAutoTerminalService;

    public Terminal_SP(AutoTerminalService autoTerminalService){
        mAutoTerminalService = autoTerminalService;
    }

    public static void initData(){
        fRotaSpeedLimited = "";
        mCarSpeed = "";
        mRotateSpeed = "";
        mEngineTorque = "";
        mBatteryVoltage = "";
        mCoolantTemp = "";
        mDrivingTime = 0;
    }

    /**
     * The payload starts with 0x02, 0x40, then the parameter ID, which replies carry in byte 2.
     */
    public static void getSPValue(byte id){
        byte[] data = new byte[3];
        data[0] = 0x02;
        data[1] = 0x40;
        data[2] = id;
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_SpecialPara, data);
    }
    /**
     * Same header as getSPValue with the CAN info ID; canID selects the CAN item, which replies
     * carry in byte 3.
     */
    public static void getSPCanValue(byte canID){
        byte[] data = new byte[4];
        data[0] = 0x02;
        data[1] = 0x40;
        data[2] = SubID_Terminal.SP_CanInfo;
        data[3] = canID;
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_SpecialPara, data);
    }
	
	@Override
	public void notifyEvent() {
	}

	@Override
	public void parseTerminal(byte[] mcuData, byte subid) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);
        if (data.length < 3) {
            return;
        }

        int DrivingTimeInt = 0;

        // Reply layout: byte 2 is the parameter ID and the parameter-specific bytes start at byte
        // 3.
        switch (data[2]) {
            case SubID_Terminal.SP_CanInfo:
                // For CAN info, byte 4 is a status where 0x01 means a value follows; byte 5 gives
                // the text length and the text starts at byte 6, decoded as GB2312. Callback codes
                // are 20 speed, 21 engine speed, 22 torque, 23 battery voltage and 24 coolant
                // temperature; other CAN IDs are ignored.
                if(data[4] == 0x01){
                    int len = data[5];
                switch (data[3]) {
                    case SubID_Terminal.SP_Can_RunningSpeed:// 车速
                        mCarSpeed = new String(CommonTools.subBytes(data, 6, len), Charset.forName("GB2312"));
                        SMKLog.d(TAG , "mCarSpeed = " + mCarSpeed);
                        mAutoTerminalService.broadcastTerminalSPCallback(20,
                                mCarSpeed);

                        break;
                    case SubID_Terminal.SP_Can_EngineRota:// 转速
                        mRotateSpeed = new String(CommonTools.subBytes(data, 6, len), Charset.forName("GB2312"));
                        SMKLog.d(TAG , "mRotateSpeed = " + mRotateSpeed);
                        mAutoTerminalService.broadcastTerminalSPCallback(21,
                                mRotateSpeed);
                        break;
                    case SubID_Terminal.SP_Can_EngineTorque:// 发动机扭力
                        mEngineTorque = new String(CommonTools.subBytes(data, 6, len), Charset.forName("GB2312"));
                        SMKLog.d(TAG , "mEngineTorque = " + mEngineTorque);
                        mAutoTerminalService.broadcastTerminalSPCallback(22,
                                mEngineTorque);
                        break;
                    case SubID_Terminal.SP_Can_BatteryVoltage:// 电池电压
                        mBatteryVoltage = new String(CommonTools.subBytes(data, 6, len), Charset.forName("GB2312"));
                        SMKLog.d(TAG , "mBatteryVoltage = " + mBatteryVoltage);
                        mAutoTerminalService.broadcastTerminalSPCallback(23,
                                mBatteryVoltage);
                        break;
                    case SubID_Terminal.SP_Can_CoolantTemp:// 引擎冷却液温度
                        mCoolantTemp = new String(CommonTools.subBytes(data, 6, len), Charset.forName("GB2312"));
                        SMKLog.d(TAG , "mCoolantTemp = " + mCoolantTemp);
                        mAutoTerminalService.broadcastTerminalSPCallback(24,
                                mCoolantTemp);
                        break;
                    default:
                        break;
                }
                }
                else{
                    SMKLog.d(TAG , "can info error = " );
                }
                break;
            case SubID_Terminal.SP_DrivingTime:// 连续驾驶时间
                DrivingTimeInt = 0;
                // Bytes 3 and 4 are required; a shorter reply is dropped and the stored time kept.
                if (data.length < 5) {
                    SMKLog.d(TAG, "array not ok");
                    return;
                }
                // Big-endian unsigned: bytes 0x01, 0x2C give 300, broadcast as the text "300" with
                // code 26.
                DrivingTimeInt |= (data[3] & 0xff) << 8;
                DrivingTimeInt |= (data[4] & 0xff);// 驾驶时间
                mDrivingTime = DrivingTimeInt;
                SMKLog.d(TAG , "mDrivingTime = " + mDrivingTime);
                mAutoTerminalService.broadcastTerminalSPCallback(26,
                        String.valueOf(mDrivingTime));
                break;
            case SubID_Terminal.SP_RotaSpeedLimited: // 限速设定
                // Bytes 3 and 4 are required; a shorter reply is dropped and the stored limit
                // kept.
                if (data.length < 5) {
                    SMKLog.d(TAG, "array not ok");
                    return;
                }
                byte[] sub = CommonTools.subBytes(data, 3, 2);
                // Base64.DEFAULT ends the text with a line break, so bytes 0x00, 0x64 become
                // "AGQ=" plus a newline, broadcast with code 25.
                fRotaSpeedLimited = Base64.encodeToString(sub,
                        Base64.DEFAULT);// 用于显示limited speed为多大
                mAutoTerminalService.broadcastTerminalSPCallback(25, fRotaSpeedLimited);
                break;
            default:
                break;
        }

    }

}
