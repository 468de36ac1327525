/*
 * Tracks telematics mode, call state and phone number from CAN frames and reports the combined
 * state through CanService.broadcastPhoneStatusChanged. parseCan drops frames whose array length
 * differs from their length byte. It then updates one field chosen by the sub-ID in byte 7 and
 * broadcasts all three current values together.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.ProtocolParser.ReportCanInterface;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for TEL
 * Telematics
 *
 */

public class TEL implements CanInterface {

    public static int TEL_TelematicsModeActSt = -1;

    public static int TEL_PhoneCallSt = -1;

    /**
     * Empty until a phone-number frame arrives; the two status fields likewise read -1 until
     * reported.
     */
    public static String TEL_PhoneNumber = "";

    private CanService mCanService;

    /**
     * The receiver argument is not kept; only the CanService is stored.
     */
    public TEL(CanService canService, ReportCanInterface receiver){
        mCanService = canService;
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] msg) {
        SMKLog.e("tel","parseCan TEL data7 === " + msg[7]);
        if(msg.length != msg[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()]){
            SMKLog.d("tel", "parserProtocol msg length is wrong!!!!!!!!! ");
            return;
        }

        // Each matched case sends the full triple, so a listener always gets the latest values of
        // the other two fields. Unknown sub-IDs send nothing.
        switch (msg[7]){
            case SubID_CanBus.TEL_TelematicsModeActSt:{
                TEL_TelematicsModeActSt = msg[8];
                SMKLog.e("tel","TEL_TelematicsModeActSt === " + msg[8]);
                mCanService.broadcastPhoneStatusChanged(TEL_TelematicsModeActSt, TEL_PhoneCallSt, TEL_PhoneNumber);
                break;
            }
            case SubID_CanBus.TEL_PhoneNumber:{
                // Each of bytes 8 to 13 is appended as its signed decimal text without padding, so
                // bytes 1, 3, 8, 0, 0, 12 give "1380012" and a byte 0xFF adds "-1".
                TEL_PhoneNumber = "" + msg[8] + msg[9] + msg[10]+ msg[11]+ msg[12]+ msg[13];
                SMKLog.e("tel","TEL_PhoneNumber === " + TEL_PhoneNumber);
                mCanService.broadcastPhoneStatusChanged(TEL_TelematicsModeActSt, TEL_PhoneCallSt, TEL_PhoneNumber);
                break;
            }
            case SubID_CanBus.TEL_PhoneCallSt:{
                TEL_PhoneCallSt = msg[8];
                SMKLog.e("tel","TEL_PhoneCallSt === " + msg[8]);
                mCanService.broadcastPhoneStatusChanged(TEL_TelematicsModeActSt, TEL_PhoneCallSt, TEL_PhoneNumber);
                break;
            }
        }
    }
}
