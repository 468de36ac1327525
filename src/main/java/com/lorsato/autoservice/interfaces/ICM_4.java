/*
 * Decodes instrument-cluster settings and warnings from CAN frames into public static fields, with
 * side effects for some of them. parseCan switches on the sub-ID in byte 7; the two speed values
 * are read unsigned from byte 9 and the rest signed from byte 8. A language frame passes the new
 * value to AutoService.setLanguage, and a fatigue alarm goes to broadcastFatigueDrivingCallback.
 * Every frame ends with one broadcastVehicleStatusChange under SUB_ICM_4. No length check is made.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for ICM_4
 *
 */

public class ICM_4 implements CanInterface {

    /**
     * Defaults such as 1 for warning volume and 5 for backlight stay until their first frame
     * arrives.
     */
    public static  int ICM_SpdWarnCfgSt = 0;

    public static int ICM_SpdCurrent = 0;

    public static int ICM_WarnSoundVolCfgSt = 1;

    public static int ICM_TimeModeCfgSt = 0;

    public static int ICM_LanguageCfgSt = 0;

    public static int ICM_BackLightValueCfgSt = 5;

    public static int ICM_FatigueDrivingTimeAlarm = 0;

    public static int ICM_FatigueDrivingTimeCfgSt = 0;

    private CanService mCanService;

    public ICM_4(CanService canService){
        mCanService = canService;
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] msg) {

        SMKLog.e("dev_a","parseCan data[7] === " + msg[7]);

        switch (msg[7]){

            case SubID_CanBus.ICM_SpdWarnCfgSt:{

                // Masking with 0xff turns the signed byte into 0..255, so a speed byte of 0xC8 is
                // stored as 200, not -56.
                ICM_SpdWarnCfgSt = msg[9] & 0xff;

                SMKLog.e("dev_a","ICM_SpdWarnCfgSt === " + ICM_SpdWarnCfgSt);
                break;
            }

            case SubID_CanBus.ICM_WarnSoundVolCfgSt:{
                ICM_WarnSoundVolCfgSt = msg[8];
                SMKLog.e("dev_a","ICM_WarnSoundVolCfgSt === " + msg[8]);
                break;
            }

            case SubID_CanBus.ICM_TimeModeCfgSt:{
                ICM_TimeModeCfgSt = msg[8];
                SMKLog.e("dev_a","ICM_TimeModeCfgSt === " + msg[8]);
                break;
            }

            case SubID_CanBus.ICM_LanguageCfgSt:{
                ICM_LanguageCfgSt = msg[8];
                SMKLog.e("dev_a","ICM_LanguageCfgSt === " + msg[8]);

                //更改系统显示语言
                AutoService.getInstance().setLanguage(ICM_LanguageCfgSt);
                break;
            }
            case SubID_CanBus.ICM_BackLight:{
                ICM_BackLightValueCfgSt = msg[8];
                SMKLog.e("dev_a","ICM_BackLight === " + msg[8]);

                AutoService.getInstance().setLanguage(ICM_LanguageCfgSt);
                break;
            }
            case SubID_CanBus.ICM_SpdCurrent:{

                // Uses the same unsigned read from byte 9 as the speed-warning setting.
                ICM_SpdCurrent = msg[9] & 0xff;

                SMKLog.e("dev_a","ICM_SpdCurrent === " + ICM_SpdCurrent);
                break;
            }

            case SubID_CanBus.ICM_FatigueDrivingAlarm:{
                ICM_FatigueDrivingTimeAlarm = msg[8];
                SMKLog.e("dev_a","ICM_FatigueDrivingTimeAlarm === " + msg[8]);

                // The alarm value is passed on as soon as it is stored, in addition to the generic
                // broadcast after the switch.
                mCanService.broadcastFatigueDrivingCallback(ICM_FatigueDrivingTimeAlarm);
                break;
            }

            case SubID_CanBus.ICM_FatigueDrivingTimeCfgSt:{
                ICM_FatigueDrivingTimeCfgSt = msg[8];
                SMKLog.e("dev_a","ICM_FatigueDrivingTimeCfgSt === " + msg[8]);
                break;
            }

            // Unmatched sub-IDs store nothing but are still broadcast with byte 8 below.
            default:{
                break;
            }
        }

        // The clamp reads the stored byte 9 value, so it must run after the switch.
        if (msg[7] == SubID_CanBus.ICM_SpdWarnCfgSt) {
            // Only sub-id 0x21 is clamped: listeners get the byte 9 value stored above, 35 as 20.
            if (ICM_SpdWarnCfgSt > 20) {  //values above 20 are reported as 20
                mCanService.broadcastVehicleStatusChange(SubID_CanBus.SUB_ICM_4,
                        msg[7],
                        20);
            } else {
                mCanService.broadcastVehicleStatusChange(SubID_CanBus.SUB_ICM_4,
                        msg[7],
                        ICM_SpdWarnCfgSt);
            }
        } else {
            // Every other sub-ID is reported with the raw signed byte 8.
            mCanService.broadcastVehicleStatusChange(SubID_CanBus.SUB_ICM_4,
                    msg[7],
                    msg[8]);
        }

    }
}
