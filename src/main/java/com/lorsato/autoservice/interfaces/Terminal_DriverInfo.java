/*
 * Asks the MCU for driver information and passes the reply on as Base64 text. requestDriverInfo
 * sends a one-byte frame. parseTerminal takes the whole reply payload, encodes it, caches it in
 * the static mDriverInfoStr and broadcasts it through the service, and initData clears the cache.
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

public class Terminal_DriverInfo implements TerminalInterface {

    private static final String TAG = "Terminal_DriverInfo";

    private AutoTerminalService mAutoTerminalService;
    public static String mDriverInfoStr = "";

    public Terminal_DriverInfo(AutoTerminalService mAutoTerminalService) {
        this.mAutoTerminalService = mAutoTerminalService;
    }

    public static void initData(){
        mDriverInfoStr = "";
    }

    public static void requestDriverInfo(){
        byte[] data = new byte[1];

        data[0] = (byte) 0x00;

        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_DriverInfo, data);
    }


    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseTerminal(byte[] mcuData, byte subID) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);

        // The payload is copied whole and not parsed, so any structure inside it is left to the
        // receivers of the broadcast.
        byte[] driverInfo = CommonTools.subBytes(data, 0, data.length);

        // Base64.DEFAULT wraps long output into lines and ends with a newline, so the cached and
        // broadcast string contains line breaks.
        String driverInfoStr = Base64.encodeToString(driverInfo, Base64.DEFAULT);
        mDriverInfoStr = driverInfoStr;

        // Every reply is broadcast, even one identical to the previous reply, because nothing is
        // compared with the cache first.
        mAutoTerminalService.broadcastTerminalDriverCallback(driverInfoStr);

        SMKLog.e(TAG, "mDriverName = " + driverInfoStr);
    }
}
