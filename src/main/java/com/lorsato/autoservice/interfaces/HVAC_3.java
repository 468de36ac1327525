/*
 * Decodes three comfort and air-conditioning configuration statuses from CAN frames into public
 * static fields. parseCan drops frames whose array length differs from their length byte, then
 * stores byte 8 under the sub-ID in byte 7. Nothing is broadcast, so other code sees these values
 * only by reading the fields.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for HVAC_3 sender is HVAC
 *
 */

public class HVAC_3 implements CanInterface {

    /**
     * The default of 1 stays until a frame with this sub-ID arrives, while the two fields below
     * default to 0.
     */
    public static int HVAC_ComfortCfgSt = 1;

    public static int HVAC_ACCfgSt = 0; //AC模式开启状态

    public static int HVAC_AirCirCfgSt = 0;  //空调循环状态


    private CanService mCanService;

    public HVAC_3(CanService canService){
        mCanService = canService;
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] msg) {

        SMKLog.e("dev_a","parseCan data[7] === " + msg[7]);

        if(msg.length != msg[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()]){
            SMKLog.d("HVAC_3", "parserProtocol msg length is wrong!!!!!!!!! ");
            return;
        }

        // Sub-IDs other than these three leave all fields unchanged.
        switch (msg[7]){

            case SubID_CanBus.HVAC_ACCfgSt:{
                HVAC_ACCfgSt = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_AirCirCfgSt:{
                HVAC_AirCirCfgSt = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_ComfortCfgSt:{
                HVAC_ComfortCfgSt = msg[8];
                break;
            }
        }

    }



}
