/*
 * Decodes frames for the SUB_EPS_1_B group. After the length byte is checked against the array
 * length, the signal id in data[7] picks which of two static fields takes data[8], and CanService
 * then broadcasts the group id, signal id and value. A frame of the wrong length returns before
 * anything is stored or broadcast.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

public class EPS_1_B implements CanInterface {
    public static int EPS_FunctionStyleSt = 0x00;
    public static int EPS_Prohibit = 0x00;
    private CanService mCanService;
    public EPS_1_B(CanService canService){
        mCanService = canService;
    }
    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] data) {
        SMKLog.e("lzj","parseCan data[7] === "+data[7]);
        int dataLen = data.length;
        int length = data[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()];
        if (  dataLen != length ) {
            SMKLog.d("EPS", "parserProtocol msg length is wrong!!!!!!!!! ");
            return;
        }
        // data[7] holds the signal id, data[8] its value
        switch (data[7]) {
            case SubID_CanBus.EPS_FunctionStyleSt:
                EPS_FunctionStyleSt = data[8];
                SMKLog.e("lzj","EPS_FunctionStyleSt === "+data[8]);
                break;
            case SubID_CanBus.EPS_Prohibit:
                EPS_Prohibit = data[8];
                SMKLog.e("lzj","EPS_Prohibit === "+data[8]);
                break;
        }
        // Ids that match neither case still reach this broadcast and leave both fields unchanged.
        mCanService.broadcastVehicleStatusChange(SubID_CanBus.SUB_EPS_1_B, data[7], data[8]);
    }
}
