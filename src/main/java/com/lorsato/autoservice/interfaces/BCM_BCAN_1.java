/*
 * Decodes one body-control frame per call: it checks the frame's length byte against the array
 * length, then uses the signal id in data[7] to store data[8] in the matching public static field.
 * For some signals it also drives AutoService (backlight, reverse mode, handbrake, surround-view
 * state) or CanService (ACC-on broadcast). Each accepted frame ends with a vehicle-status
 * broadcast of the group id, signal id and value. The fields are static, so they keep the last
 * value across instances and hold their declared defaults until a frame for that signal arrives.
 */
package com.lorsato.autoservice.interfaces;

import android.os.RemoteException;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.manager.AutoManager;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;
import com.lorsato.autoservice.utils.SettingsProviderMgr;

public class BCM_BCAN_1 implements CanInterface {
    public static String TAG = "BCM_BCAN_1";
    private CanService mCanService;
    public BCM_BCAN_1(CanService canService){
        mCanService = canService;
    }
    @Override
    public void notifyEvent() {

    }
    /**
     * Values are bytes widened to int, so a raw 0xFF is stored as -1; defaults such as 0x01 or
     * 0x02 apply only until the first frame for that signal.
     */
    public static int BCM_KeySt = 0x00;
    public static int BCM_DriverDoorAjarSt= 0x00;
    public static int BCM_PsngrDoorAjarSt= 0x00;
    public static int BCM_ParkingLampSt= 0x00;
    public static int BCM_VehReverseSt= 0x00;
    public static int BCM_Handbrake = 0x00;
    public static int BCM_BSDSt = 0x01;
    public static int BCM_FCWS_St = 0x01;
    public static int BCM_FCW_Sensitivity = 0x01;
    public static int BCM_LDWSt = 0x01;
    public static int BCM_WIRELESS_CHARG_STATUES = 0x00;
    public static int BCM_WIRELESS_CHARG_ENABLE = 0x00;
    public static int BCM_WIRELESS_CHARGE_REMIND_ENABLE = 0x00;
    public static int BCM_ATWS_St = 0x02;
    /**
     * Settings keys; the day and night values are read each time a parking-lamp frame arrives.
     */
    public static final String KEY_LIGHT_MODE = "light_mode";
    public static final String KEY_LIGHT_DAY_VALUE = "key_light_day_value";
    public static final String KEY_LIGHT_NIGHT_VALUE = "key_light_night_value";

    @Override
    public void parseCan(byte[] data) {
        SMKLog.e(TAG, "parseCan data7 = " + data[7]);
        int dataLen = data.length;
        // The length byte sits at the index of MSGDATA_LEN_LOC's position in its enum and must
        // equal the whole array length, e.g. a 10-byte array needs 10 there; otherwise the frame
        // is dropped with nothing stored or broadcast.
        int length = data[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()];
        if (  dataLen != length ) {
            SMKLog.d("BCAN1", "parserProtocol msg length is wrong!!!!!!!!! ");
            return;
        }
        // data[7] holds the signal id, data[8] (and data[9]) its value
        switch (data[7]) {
            case SubID_CanBus.BCM_KeySt:
                BCM_KeySt = data[8];
                SMKLog.d(TAG,"BCM_KeySt===="+BCM_KeySt);
                // ACC is reported on only when the HVAC group's communication status is 1 and the
                // key state is 0x02; key state 0x01 or a status of 0 both report false. This is
                // sent on every key-state frame, not only when the value changes.
                mCanService.broadcastAccOnStatusChange(HVAC_1.HVAC_CanCommunicationStatus == 1 && BCM_KeySt == 0x02);
                break;
            case SubID_CanBus.BCM_DriverDoorAjarSt:
                BCM_DriverDoorAjarSt = data[8];
                SMKLog.d(TAG,"BCM_DriverDoorAjarSt===="+BCM_DriverDoorAjarSt);
                break;
            case SubID_CanBus.BCM_PsngrDoorAjarSt:
                BCM_PsngrDoorAjarSt = data[8];
                SMKLog.d(TAG,"BCM_PsngrDoorAjarSt===="+BCM_PsngrDoorAjarSt);
                break;
            case SubID_CanBus.BCM_ParkingLampSt:
                BCM_ParkingLampSt = data[8];
                SMKLog.d(TAG,"BCM_ParkingLampSt===="+BCM_ParkingLampSt);
                // Saved brightness for each mode, falling back to 10 for day and 3 for night when
                // nothing is stored.
                int lightAdjustDayValue = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getIntData(KEY_LIGHT_DAY_VALUE, 10);
                int lightAdjustNightValue = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getIntData(KEY_LIGHT_NIGHT_VALUE, 3);
                try {
                    // Lamp state 0 picks day mode and 1 picks night mode; any other value is
                    // stored but leaves the backlight alone. A RemoteException is printed, and the
                    // frame still reaches the closing broadcast.
                    if (BCM_ParkingLampSt == 0) {
                        AutoService.getInstance().setBackLight(AutoManager.LIGHT_MODE_DAY, lightAdjustDayValue);
                    } else if (BCM_ParkingLampSt == 1) {
                        AutoService.getInstance().setBackLight(AutoManager.LIGHT_MODE_NIGHT, lightAdjustNightValue);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case SubID_CanBus.BCM_VehReverseSt:
                BCM_VehReverseSt = data[8];
                // Only exactly 1 enables reverse mode; 0 and every other value disable it.
                if(BCM_VehReverseSt == 1) {
                    AutoService.getInstance().setBackMode(true);
                }else {
                    AutoService.getInstance().setBackMode(false);
                }
                SMKLog.d(TAG,"BCM_VehReverseSt===="+BCM_VehReverseSt);
                break;
            case SubID_CanBus.BCM_ATWS_St:
                BCM_ATWS_St = data[8];
                SMKLog.d(TAG,"BCM_ATWS_St===="+BCM_ATWS_St);
                break;
            case SubID_CanBus.BCM_LDWS_St:
                BCM_LDWSt = data[8];
                SMKLog.d(TAG,"BCM_LDWSt===="+BCM_LDWSt);
                break;
            case SubID_CanBus.BCM_BSDS_St:
                BCM_BSDSt = data[8];
                SMKLog.d(TAG,"BCM_BSDSt===="+BCM_BSDSt);
                break;
            case SubID_CanBus.BCM_FCWS_St:
                BCM_FCWS_St = data[8];
                SMKLog.d(TAG,"BCM_FCWS_St===="+BCM_FCWS_St);
                break;
            case SubID_CanBus.BCM_FCW_Sensitivity:
                BCM_FCW_Sensitivity = data[8];
                SMKLog.d(TAG,"BCM_FCW_Sensitivity===="+BCM_FCW_Sensitivity);
                break;
            case SubID_CanBus.BCM_HAND_BRAKE:
                BCM_Handbrake = data[8];
                // As with reverse, only 1 sets handbrake mode and anything else clears it.
                if(BCM_Handbrake == 1) {
                    AutoService.getInstance().setHandBrakeMode(true);
                }else {
                    AutoService.getInstance().setHandBrakeMode(false);
                }
                SMKLog.d(TAG,"BCM_Handbrake===="+BCM_Handbrake);
                break;
            case SubID_CanBus.EXIST_OPEN_CMD:
                // data[8] gives surround-view presence and data[9] its open state. If present,
                // data[9] of 1 opens the view and any other value closes it. If absent, data[9] of
                // 0 closes it, while a non-zero data[9] only clears the presence flag and leaves
                // the mode as it was.
                if(data[8] == 1) {
                    AutoService.getInstance().setIsAvmExist(true);
                    if(data[9] == 1) {
                        AutoService.getInstance().AVMModeChanged(true);
                    }else {
                        AutoService.getInstance().AVMModeChanged(false);
                    }
                }else {
                    AutoService.getInstance().setIsAvmExist(false);
                    if(data[9] == 0) {
                        AutoService.getInstance().AVMModeChanged(false);
                    }
                }
                SMKLog.e(TAG, " EXIST_OPEN_CMD=== "+data[8]+"OPEN_CMD"+data[9]);
                break;
            case SubID_CanBus.GET_AVMSTATUS_CMD:
                // Only logged; no field or service changes, though the frame still reaches the
                // closing broadcast.
                SMKLog.e(TAG, "GET_AVMSTATUS_CMD === "+data[8]);
                break;
            case SubID_CanBus.BCM_WIRELESS_CHARG_ENABLE:
                BCM_WIRELESS_CHARG_ENABLE = data[8];
                SMKLog.d(TAG,"BCM_WIRELESS_CHARG_ENABLE===="+BCM_WIRELESS_CHARG_ENABLE);
                break;
            case SubID_CanBus.BCM_WIRELESS_CHARG_STATUES:
                BCM_WIRELESS_CHARG_STATUES = data[8];
                SMKLog.d(TAG,"BCM_WIRELESS_CHARG_STATUES===="+BCM_WIRELESS_CHARG_STATUES);
                break;
            case SubID_CanBus.BCM_WIRELESS_CHARG_REMIND_ENABLE:
                BCM_WIRELESS_CHARGE_REMIND_ENABLE = data[8];
                SMKLog.d(TAG,"BCM_WIRELESS_CHARGE_REMIND_ENABLE===="+BCM_WIRELESS_CHARGE_REMIND_ENABLE);
                break;
        }
        // Reached by every frame that passed the length check, including ids the switch does not
        // match; only data[8] is forwarded, so data[9] of the surround-view frame is not.
        mCanService.broadcastVehicleStatusChange(SubID_CanBus.SubID_BCM_BCAN_1, data[7], data[8]);
    }
}
