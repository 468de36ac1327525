/*
 * Queries one car parameter from the MCU and keeps the decoded value in the static mCarPara, with
 * no broadcast. getCarPara sends the frame [1, 0]. parseTerminal reads a length from index 1 and
 * the value bytes from index 2 and decodes them big-endian, and initData puts the cache back to 0.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.utils.CommonTools;

public class Terminal_CarPara implements TerminalInterface {
    private static final String TAG = "Terminal_CarPara";

    public static int mCarPara = 0;

    public static void getCarPara(){
        byte[] data = new byte[2];

        data[0] = 1;
        data[1] = 0;

        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_CarPara, data);
    }

    public static void initData(){
        mCarPara = 0;
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseTerminal(byte[] mcuData, byte subID) throws Exception {

        byte[] data = CommonTools.getMcuDataSub(mcuData);

        // A reply of fewer than three bytes leaves mCarPara unchanged. A value slice shorter than
        // four bytes decodes to -1, and that -1 overwrites the cache.
        if(data.length < 3){
            return;
        }

        byte[] byte2int = CommonTools.subBytes(data, 2, data[1]);
        mCarPara = CarPara_Bytes2Int_BE(byte2int);

    }

    public int CarPara_Bytes2Int_BE(byte[] data) {
        int iRst;
        if (data.length < 4) {
            return -1;
        }
        iRst = (data[0] << 24) & 0xFF000000;
        iRst |= (data[1] << 16) & 0x00FF0000;
        iRst |= (data[2] << 8) & 0x0000FF00;
        iRst |= (data[3]) & 0x000000ff;

        return iRst;

    }
}
