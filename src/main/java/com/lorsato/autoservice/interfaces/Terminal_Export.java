/*
 * Starts an export on the MCU and reports its outcome. requestExport sends the file index as one
 * byte under SubID_ExportRequest. parseTerminal maps the first byte of the reply (1 success, 2
 * failure, 3 device busy) to that same number and passes it to broadcastTerminalExportCallback.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

public class Terminal_Export implements TerminalInterface {

    private static final String TAG = "Terminal_Export";

    private AutoTerminalService mAutoTerminalService;

    public Terminal_Export(AutoTerminalService mAutoTerminalService) {
        this.mAutoTerminalService = mAutoTerminalService;
    }

    public static void requestExport(int fileIndex){
        byte[] data = new byte[1];

        // Only the low 8 bits of the index are sent, so 257 goes out as 1, and -1 goes out as
        // 0xFF.
        data[0] = (byte) (fileIndex & 0xFF);

        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_ExportRequest, data);
    }



    @Override
    public void notifyEvent() {
    }

    @Override
    public void parseTerminal(byte[] mcuData, byte subID) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);

        // Any other status byte is ignored and nothing is broadcast. An empty payload makes
        // data[0] throw, and the exception leaves through the declared throws clause.
        switch(data[0]){
            case 0x01:
                SMKLog.e(TAG, "Terminal_Export success!");
                mAutoTerminalService.broadcastTerminalExportCallback(1);
                break;
            case 0x02:
                SMKLog.e(TAG, "Terminal_Export failed!");
                mAutoTerminalService.broadcastTerminalExportCallback(2);
                break;
            case 0x03:
                SMKLog.e(TAG, "Terminal_Export device busy!");
                mAutoTerminalService.broadcastTerminalExportCallback(3);
                break;

            default:
                break;
        }
    }


}
