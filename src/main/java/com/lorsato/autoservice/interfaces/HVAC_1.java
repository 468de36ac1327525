/*
 * Decodes climate-control CAN frames forwarded by the MCU into public static fields that other
 * classes read directly, and reports each accepted frame through CanService. parseCan first drops
 * any frame whose array length differs from the length byte it carries. It then uses byte 7 as a
 * sub-ID to choose which field receives byte 8. After the switch, for every accepted frame, it
 * runs a screen-save latch driven by HVAC_ScreenDisplayReq and then broadcasts the sub-ID and
 * value. The latch flags belong to the instance, while all decoded values are static and shared by
 * every instance.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for HVAC_1 sender is HVAC
 *
 */

public class HVAC_1 implements CanInterface {

    /**
     * Status fields start at -1 until a frame with their sub-ID arrives, so readers can tell an
     * unreported value from a real zero.
     */
    public static int HVAC_RearDefrostSt=-1;

    public static int HVAC_FrontDefrostSt=-1;

    public static int HVAC_ACSt=-1;

    public static int HVAC_TempSelectAuto=-1;

    public static int HVAC_DualSt=-1;

    public static int HVAC_AutoSt=-1;

    public static int HVAC_Type=-1;

    public static int HVAC_WindExitMode=-1;

    public static int HVAC_TempSelectManual=-1;

    public static int HVAC_AirCirculationSt=-1;

    /**
     * Starts at 0, not -1, so before any frame it reads the same as a received 0. HVAC_ACMAXReq,
     * HVAC_PTCReq and HVAC_AirWorkingStatus start at 0 in the same way.
     */
    public static int HVAC_PopUpDisplayReq = 0;



    public static int HVAC_DriverTempSelect=-1;

    public static int HVAC_IonMode=-1;

    public static int HVAC_WindExitSpd=-1;

    public static int HVAC_PsnTempSelect=-1;


    /**
     * Read together with BCM_BCAN_1.BCM_KeySt to decide the ACC-on broadcast in parseCan.
     */
    public static int HVAC_CanCommunicationStatus= -1;

    /**
     * Starts at -1, so the screen-save logic in parseCan does nothing until a first request frame
     * sets it to 1 or 0.
     */
    public static int HVAC_ScreenDisplayReq = -1;

    public static int HVAC_ACMAXReq = 0;

    public static int HVAC_PTCReq = 0;

    public static int HVAC_AirWorkingStatus = 0;


    private CanService mCanService;

    public HVAC_1(CanService canService){
        mCanService = canService;
    }

    @Override
    public void notifyEvent() {

    }

    /**
     * Set once a screen-display request has triggered startScreenSave, so further frames with the
     * request still at 1 do not call it again.
     */
    private boolean hasCloseScreen = false;
    /**
     * Marks that the request-time call happened, so when the request drops to 0 there is one
     * matching startScreenSave call. Both flags are per instance, not static.
     */
    private boolean reStartScreen = false;

    @Override
    public void parseCan(byte[] msg) {

        SMKLog.e("HVAC_1","parseCan data7 = " + msg[7]);

        // Compares the whole array length with the length byte the frame carries; for example, a
        // 12-byte array passes only if that byte is 12. On a mismatch the method returns before
        // any field, latch or broadcast is touched.
        if(msg.length != msg[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()]){
            SMKLog.d("HVAC_1", "parserProtocol msg length is wrong!!!!!!!!! ");
            return;
        }

        // Byte 7 is the signal sub-ID and byte 8 its value, stored as a signed byte, so 0xFF
        // becomes -1. There is no default case, so an unknown sub-ID changes no field but still
        // reaches the screen logic and the broadcast below.
        switch (msg[7]){

            case SubID_CanBus.HVAC_TempSelectAuto:{
                HVAC_TempSelectAuto = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_TempSelectManual:{
                HVAC_TempSelectManual = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_DriverTempSelect:{
                HVAC_DriverTempSelect = msg[8];
                SMKLog.e("HVAC_1","HVAC_DriverTempSelect =======" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_PsnTempSelect:{
                SMKLog.e("HVAC_1","HVAC_PsnTempSelect ="+ msg[8]);
                HVAC_PsnTempSelect = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_RearDefrostSt:{
                HVAC_RearDefrostSt = msg[8];
                SMKLog.e("HVAC_1","HVAC_RearDefrostSt =======" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_WindExitModeSt:{
                HVAC_WindExitMode = msg[8];
                SMKLog.e("HVAC_1","HVAC_WindExitMode =" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_WindExitSpd:{
                HVAC_WindExitSpd = msg[8];
                SMKLog.e("HVAC_1","HVAC_WindExitSpd =" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_AutoSt:{
                HVAC_AutoSt = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_Type:{
                HVAC_Type = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_IonMode:{
                HVAC_IonMode = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_PopUpDisplayReq:{
                HVAC_PopUpDisplayReq = msg[8];
                SMKLog.d("HVAC_1","HVAC_PopUpDisplayReq==="+HVAC_PopUpDisplayReq);
                break;
            }

            case SubID_CanBus.HVAC_CanCommunicationStatus:{
                HVAC_CanCommunicationStatus = msg[8];
                SMKLog.e("HVAC_1","HVAC_CanCommunicationStatus ="+ msg[8]);
                // ACC is reported on only when the key state is 2 and this frame's status is 1;
                // for example, key 2 with status 0 broadcasts false.
                mCanService.broadcastAccOnStatusChange((BCM_BCAN_1.BCM_KeySt == 2 && HVAC_CanCommunicationStatus == 1));
                break;
            }

            case SubID_CanBus.HVAC_ACSt:{
                HVAC_ACSt = msg[8];
                break;
            }

            case SubID_CanBus.HVAC_AirCirculationSt:{
                HVAC_AirCirculationSt = msg[8];
                SMKLog.d("HVAC_1","HVAC_AirCirculationSt ="+msg[8]);
                if(msg[8] > 0 && msg[8] < 3) {
                    HVAC_AirCirculationSt = msg[8];
                } else {
                    SMKLog.e("HVAC_1","HVAC_AirCirculationSt ="+ msg[8]);
                }
                break;
            }

            case SubID_CanBus.HVAC_FrontDefrostSt:{
                HVAC_FrontDefrostSt = msg[8];
                SMKLog.e("HVAC_1","HVAC_FrontDefrostSt =======" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_ScreenDisplayReq:{
                HVAC_ScreenDisplayReq = msg[8];
                SMKLog.e("HVAC_1","HVAC_ScreenDisplayReq =======" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_ACMAXReq:{
                HVAC_ACMAXReq = msg[8];
                SMKLog.e("HVAC_1","HVAC_ACMAXReq =======" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_PTCReq:{
                HVAC_PTCReq = msg[8];
                SMKLog.e("HVAC_1","HVAC_PTCReq =======" + msg[8]);
                break;
            }

            case SubID_CanBus.HVAC_AirWorkingStatus:{
                HVAC_AirWorkingStatus = msg[8];
                SMKLog.d("HVAC_1","HVAC_PopUpDisplayReq==="+HVAC_AirWorkingStatus);
                break;
            }

        }

        // Runs after every accepted frame, whatever its sub-ID, using the stored request value.
        // When the request is 1, isScreenSaved() returns 1 and canShowAirCD() is false,
        // startScreenSave is called once. hasCloseScreen then blocks further calls until the
        // request returns to 0.
        if (HVAC_ScreenDisplayReq == 1&& AutoService.getInstance().isScreenSaved() == 1
                && !AutoService.getInstance().canShowAirCD()) {
            SMKLog.e("dev_c", "HVAC_ScreenDisplayReq =======" + HVAC_ScreenDisplayReq);
            SMKLog.e("dev_c", "AutoService.getInstance().isScreenSaved() =======" + AutoService.getInstance().isScreenSaved());
            if (!hasCloseScreen) {
                AutoService.getInstance().startScreenSave();
                hasCloseScreen = true;
                reStartScreen = true;
            }
        }
        // Trace: frames with request 1, 1, 0 give one call on the first frame and one on the 0
        // frame. A 0 with no earlier call only clears the flags. Clearing both lets the next
        // request at 1 trigger again.
        if (HVAC_ScreenDisplayReq == 0) {
            if (reStartScreen) {
                AutoService.getInstance().startScreenSave();
            }
            hasCloseScreen = false;
            reStartScreen = false;
        }


        // Every accepted frame is broadcast with its raw sub-ID and byte 8, including sub-IDs the
        // switch did not match.
        mCanService.broadcastVehicleStatusChange(SubID_CanBus.SubID_HVAC,msg[7],msg[8]);

    }



}
