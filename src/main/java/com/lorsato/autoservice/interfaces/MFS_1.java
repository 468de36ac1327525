/*
 * Decodes the display-mode configuration status from CAN frames and forwards every frame through
 * CanService. parseCan stores byte 8 for its one sub-ID, then broadcasts under SUB_MFS_1 whatever
 * the sub-ID.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for MFS_1
 *
 */

public class MFS_1 implements CanInterface {

    /**
     * Reads 1 until the first display-mode frame arrives.
     */
    public static int MFS_DispModeCfgSt = 1;

    private CanService mCanService;

    public MFS_1(CanService canService){
        mCanService = canService;
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] msg) {

        SMKLog.e("dev_a","parseCan data[7] === " + msg[7]);

        switch (msg[7]){

            case SubID_CanBus.MFS_DispModeCfgSt:{
                MFS_DispModeCfgSt = msg[8];
                SMKLog.e("dev_a","MFS_DispModeCfgSt === " + msg[8]);
                break;
            }

            default:{
                break;
            }
        }

        // Reached for matched and unmatched sub-IDs alike, with the raw byte 8.
        mCanService.broadcastVehicleStatusChange(SubID_CanBus.SUB_MFS_1,
                msg[7],
                msg[8]);

    }
}
