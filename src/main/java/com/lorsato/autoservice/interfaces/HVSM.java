/*
 * Decodes four per-seat auto-mode statuses from CAN frames into public static fields and forwards
 * each frame through CanService. parseCan takes the sub-ID from byte 7 and the value from byte 8.
 * Unlike the HVAC handlers, it does not first compare the array length with the frame's length
 * byte.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for HVSM
 *
 */

public class HVSM implements CanInterface {

    /**
     * All four seat statuses read 0 until their first frame arrives, the same as a received 0.
     */
    public static int HVSM_FLHVSMAutoModeSt = 0;

    public static int HVSM_FRHVSMAutoModeSt = 0;

    public static int HVSM_RLHVSMAutoModeSt = 0;

    public static int HVSM_RRHVSMAutoModeSt = 0;

    private CanService mCanService;

    public HVSM(CanService canService){
        mCanService = canService;
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] msg) {

        SMKLog.e("dev_a","parseCan  data7 === " + msg[7]);

        // Unknown sub-IDs fall to the default case and change nothing, yet they still reach the
        // broadcast.
        switch (msg[7]){

            case SubID_CanBus.HVSM_FLHVSMAutoModeSt:{
                HVSM_FLHVSMAutoModeSt = msg[8];
                SMKLog.e("dev_a","HVSM_FLHVSMAutoModeSt === " + msg[8]);
                break;
            }

            case SubID_CanBus.HVSM_FRHVSMAutoModeSt:{
                HVSM_FRHVSMAutoModeSt = msg[8];
                SMKLog.e("dev_a","HVSM_FRHVSMAutoModeSt === " + msg[8]);
                break;
            }

            case SubID_CanBus.HVSM_RLHVSMAutoModeSt:{
                HVSM_RLHVSMAutoModeSt = msg[8];
                SMKLog.e("dev_a","HVSM_RLHVSMAutoModeSt === " + msg[8]);
                break;
            }

            case SubID_CanBus.HVSM_RRHVSMAutoModeSt:{
                HVSM_RRHVSMAutoModeSt = msg[8];
                SMKLog.e("dev_a","HVSM_RRHVSMAutoModeSt === " + msg[8]);
                break;
            }

            default:{
                break;
            }

        }

        // The broadcast runs for every frame under SubID_HVSM, passing the raw sub-ID and byte 8.
        mCanService.broadcastVehicleStatusChange(SubID_CanBus.SubID_HVSM,msg[7],msg[8]);



    }
}
