/*
 * Sends print requests to the MCU and relays its print result codes to listeners. requestPrint
 * packs a two-byte payload and sends it through the AutoService singleton; parseTerminal maps the
 * first reply byte to a callback on the AutoTerminalService passed to the constructor.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

public class Terminal_Print implements TerminalInterface {
    private final static String TAG = "Terminal_Print";

    private AutoTerminalService mAutoTerminalService;

    public Terminal_Print(AutoTerminalService autoTerminalService){
        mAutoTerminalService = autoTerminalService;
    }

    /**
     * Only the low byte of delayTime is sent, first, then the image position; a delay of 300 goes
     * out as 0x2C.
     */
    public static void requestPrint(byte curImagePos,int delayTime){
        byte[] data = new byte[2];
        data[0] = (byte) (delayTime & 0xFF);
        data[1] = (byte) (curImagePos & 0xFF);
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_PrintRequest, data);
    }
	
	@Override
	public void notifyEvent() {
	}
	
	@Override
	public void parseTerminal(byte[] mcuData, byte sub) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);
        // Reply bytes 0x01, 0x02 and 0x03 (success, failure and busy, per the logs) are forwarded
        // as codes 1, 2 and 3; any other value is ignored with no callback.
        switch (data[0]) {
            case 0x01:
                SMKLog.e(TAG, TAG + " success!");
                mAutoTerminalService.broadcastTerminalPrintCallback(1);

                break;
            case 0x02:
                SMKLog.e(TAG, TAG + " failed!");
                mAutoTerminalService.broadcastTerminalPrintCallback(2);

                break;
            case 0x03:
                SMKLog.e(TAG, TAG + " device busy!");
                mAutoTerminalService.broadcastTerminalPrintCallback(3);

                break;
            default:
                break;
        }
    }
}
