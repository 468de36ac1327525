/*
 * Keeps diagnostic configuration values taken from incoming frames: parseCan uses the signal id in
 * data[7] to pick which public static field takes data[8], and stores nothing for other ids.
 * Unlike the other parsers it holds no CanService, checks no frame length and broadcasts nothing.
 * Other code sees changes only by reading the fields. notifyEvent does nothing.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.utils.SMKLog;

public class DIAGNOSTIC_SERVICS implements CanInterface {
    public void notifyEvent() {

    }
    /**
     * Each field starts at -1 until its frame arrives; a received byte 0xFF also becomes -1 when
     * widened to int, so -1 alone does not show whether a frame has come.
     */
    public static int DIAGNOSTIC_SERVICS_HMI_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_VEHICLE_SETTING_OPTION_VISUAL_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_PARKING_ASSIST_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_LANGUAG_SETTING= -1;
    public static int DIAGNOSTIC_SERVICS_NEW_ENERGY_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_SDVC_CURVE_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_RESTRICTED_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_RADIO_STOP_LEVEL_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_RADIO_FREQUENCY_SCOPE_CONFIG= -1;
    public static int DIAGNOSTIC_SERVICS_RADIO_DISPLAY_TIME_PARAMETER_SETTING = -1;

    public void parseCan(byte[] data) {
        // Only data[7] and data[8] are read, so a frame must carry at least nine bytes.
        switch (data[7]) {
            // Each case keeps the raw value without range checks, so any byte from -128 to 127 is
            // stored as it arrives.
            case SubID_CanBus.DIAGNOSTIC_SERVICS_HMI_CONFIG:
                DIAGNOSTIC_SERVICS_HMI_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_HMI_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_VEHICLE_SETTING_OPTION_VISUAL_CONFIG:
                DIAGNOSTIC_SERVICS_VEHICLE_SETTING_OPTION_VISUAL_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_VEHICLE_SETTING_OPTION_VISUAL_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_PARKING_ASSIST_CONFIG:
                DIAGNOSTIC_SERVICS_PARKING_ASSIST_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_PARKING_ASSIST_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_LANGUAG_SETTING:
                DIAGNOSTIC_SERVICS_LANGUAG_SETTING= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_LANGUAG_SETTING === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_NEW_ENERGY_CONFIG:
                DIAGNOSTIC_SERVICS_NEW_ENERGY_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_NEW_ENERGY_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_SDVC_CURVE_CONFIG:
                DIAGNOSTIC_SERVICS_SDVC_CURVE_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_SDVC_CURVE_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_RESTRICTED_CONFIG:
                DIAGNOSTIC_SERVICS_RESTRICTED_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_RESTRICTED_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_RADIO_STOP_LEVEL_CONFIG:
                DIAGNOSTIC_SERVICS_RADIO_STOP_LEVEL_CONFIG = data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_RADIO_STOP_LEVEL_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_RADIO_FREQUENCY_SCOPE_CONFIG:
                DIAGNOSTIC_SERVICS_RADIO_FREQUENCY_SCOPE_CONFIG= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_RADIO_FREQUENCY_SCOPE_CONFIG === "+data[8]);
                break;
            case SubID_CanBus.DIAGNOSTIC_SERVICS_RADIO_DISPLAY_TIME_PARAMETER_SETTING:
                DIAGNOSTIC_SERVICS_RADIO_DISPLAY_TIME_PARAMETER_SETTING= data[8];
                SMKLog.e("cgt","DIAGNOSTIC_SERVICS_RADIO_DISPLAY_TIME_PARAMETER_SETTING === "+data[8]);
                break;
        }
    }

}
