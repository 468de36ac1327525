/*
 * Parses GPS status frames from the MCU and sends GPS requests to it. parseTerminal reads mode,
 * state, a 16-bit altitude, satellite counts and optional satellite ID and signal-to-noise bytes,
 * and keeps them in static fields that initData resets. Only when a compared value changes does it
 * broadcast a locate-state callback and a "$GPS,..." text line through the AutoTerminalService
 * given to the constructor. The static request methods build one-byte payloads and send them
 * through the AutoService singleton.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

public class Terminal_GPS implements TerminalInterface{
	private final static String TAG = "Terminal_GPS";

    /**
     * Static state shared by every instance and readable elsewhere; each field holds the last
     * reported byte sign-extended, so a byte of 0x80 or more is stored as a negative number, while
     * altitude holds 0 to 65535.
     */
    public static int mLocateState = 0;
    public static int mLocateMode = 0;
    public static int mAltitude = 0;
    public static int mVisualSatellites = 0;
    public static int mUsingSatellites = 0;
    public static int mXZBGS = 0;
    public static int mSatelliteID = 0;
    public static int mSingleToNoiseRatio = 0;

    private AutoTerminalService mAutoTerminalService;

    public Terminal_GPS(AutoTerminalService autoTerminalService){
        mAutoTerminalService = autoTerminalService;
    }

    public static void initData(){
        mLocateState = 0;
        mLocateMode = 0;
        mAltitude = 0;
        mVisualSatellites = 0;
        mUsingSatellites = 0;
        mXZBGS = 0;
        mSatelliteID = 0;
        mSingleToNoiseRatio = 0;
    }

    /**
     * Payload byte 0x01 asks the MCU to start locating and 0x02 asks it to stop.
     */
    public static void requestLocation(boolean startLocate){
        byte[] data = new byte[1];
        if (startLocate) {
            data[0] = 0x01;
        }else{
            data[0] = 0x02;
        }
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_LocationRequest, data);
    }

    /**
     * The single payload byte is zero; the reply comes back through parseTerminal.
     */
    public static void requestLocationState(){
        byte[] data = new byte[1];
        data[0] = 0;
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_Satellite, data);
    }
	
	@Override
	public void notifyEvent() {
	}
	
	@Override
	public void parseTerminal(byte[] mcuData, byte sub) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);
        // Bytes 0 to 6 are required; a shorter frame is dropped and no state changes.
        if (data.length < 7) {
            return;
        }
        String sToNav = "";
        int Altitude = 0;
        // Big-endian altitude; the masks keep the result in 0..65535 even when a byte is negative,
        // e.g. bytes 0x01, 0x2C give 300.
        Altitude |= (data[2] << 8)&0xffff;
        Altitude |= data[3]&0xff;

        // Byte 6 is not compared, so its new value is stored and broadcast only together with a
        // change in another field; when bytes 7 or 8 are absent their old values are neither
        // compared nor overwritten.
        if (mLocateMode != data[0] || mLocateState != data[1] ||
                mAltitude != Altitude || mUsingSatellites != data[4] ||
                mVisualSatellites != data[5] || ((data.length > 7) && mSatelliteID != data[7] )||
                ((data.length > 8) &&  mSingleToNoiseRatio != data[8]) ) {
            mLocateMode = data[0];
            mLocateState = data[1];
            mAltitude = Altitude;
            mUsingSatellites = data[4];
            mVisualSatellites = data[5];
            mXZBGS = data[6];
            // The satellite ID and ratio are stored when their bytes are present, as compared above.
            if (data.length > 7){
                mSatelliteID = data[7];
            }
            if (data.length > 8){
                mSingleToNoiseRatio = data[8];
            }
            SMKLog.e("Terminal_GPS", "mLocateMode = " + Integer.toHexString(mLocateMode));
            SMKLog.e("Terminal_GPS", "mLocateState = " + Integer.toHexString(mLocateState));
            SMKLog.e("Terminal_GPS", "mAltitude = " + Integer.toHexString(mAltitude));
            SMKLog.e("Terminal_GPS", "mUsingSatellites = " + Integer.toHexString(mUsingSatellites));
            SMKLog.e("Terminal_GPS", "mVisualSatellites = " + Integer.toHexString(mVisualSatellites));
            SMKLog.e("Terminal_GPS", "mXZBGS = " + Integer.toHexString(mXZBGS));
            SMKLog.e("Terminal_GPS", "mSatelliteID = " + Integer.toHexString(mSatelliteID));
            SMKLog.e("Terminal_GPS", "mSingleToNoiseRatio = " + Integer.toHexString(mSingleToNoiseRatio));

            mAutoTerminalService.broadcastTerminalLocateStateCallback(mLocateMode, mLocateState,
                    mUsingSatellites, mVisualSatellites);

            // Example: mode 1, state 2, altitude 300, 5 used, 8 visible and zeros after give
            // "$GPS,1,2,300,5,8,0,0,0"; fields print in decimal here while the logs above print
            // hex.
            sToNav = "$GPS,"+mLocateMode + "," + mLocateState + ","
                    + mAltitude + "," + mUsingSatellites + ","
                    + mVisualSatellites + "," + mXZBGS +
                    "," + mSatelliteID +"," + mSingleToNoiseRatio;
            SMKLog.e(TAG, "sToNav = " + sToNav);
            mAutoTerminalService.broadcastTerminalNmeaReceived( sToNav);
        }
	}

}
