/*
 * Decodes one body-control configuration frame per call: the signal id in data[7] selects which
 * public static setting field takes the value in data[8]. Every call then broadcasts the group id,
 * signal id and value through CanService. Unlike BCM_BCAN_1 there is no length check, so every
 * frame passed to parseCan is stored and broadcast. The fields keep the last received value across
 * instances and start at 0x01 (communication status at 0x00) until a frame for that signal
 * arrives.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

public class BCM_BCAN_4 implements CanInterface {
    private CanService mCanService;
    public BCM_BCAN_4(CanService canService){
        mCanService = canService;
    }
    @Override
    public void notifyEvent() {

    }
    /**
     * Values are bytes widened to int, so a raw byte above 0x7F is stored as a negative number,
     * e.g. 0x80 becomes -128.
     */
    public static int BCM_SpdAutoLockCfgSt = 0x01;
    public static int BCM_AutoUnlockCfgSt = 0x01;
    public static int BCM_RemoteCtrlFDMRMCfgSt = 0x01;
    public static int BCM_FogLampTurnCfgSt= 0x01;
    public static int BCM_RemoteUnlockCfgSt= 0x01;
    public static int BCM_FollowMeHomeCfgSt= 0x01;
    public static int BCM_AutoLightSnsCfgSt= 0x01;
    public static int BCM_FrontWiperSerPstFuncCfgSt = 0x01;
    public static int BCM_RGearEnableRearWipeCfgSt = 0x01;
    public static int BCM_DTRLFuncCfgSt = 0x01;
    public static int BCM_HornCfgSt = 0x01;
    public static int BCM_OSRMAutoFoldCfgSt = 0x01;
    public static int BCM_IALFuncCfgSt = 0x01;
    public static int BCM_WELFuncCfgSt = 0x01;
    /**
     * Starts at 0x00 rather than 0x01 like the settings above, so it reads 0 until a frame for
     * this id arrives.
     */
    public static int BCM_CanCommunicationStatus = 0x00;

    @Override
    public void parseCan(byte[] data) {
        SMKLog.e("lzj", "parseCan data[7] === "+data[7]);
        // Ids are matched against SubID_CanBus constants; case order does not matter, but each
        // constant must be distinct or the switch will not compile.
        switch (data[7]) {
            case SubID_CanBus.BCM_RemoteCtrlFDMRMCfgSt:
                BCM_RemoteCtrlFDMRMCfgSt = data[8];
                SMKLog.e("lzj","BCM_RemoteCtrlFDMRMCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_FogLampTurnCfgSt:
                BCM_FogLampTurnCfgSt = data[8];
                SMKLog.e("lzj","BCM_FogLampTurnCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_RemoteUnlockCfgSt:
                BCM_RemoteUnlockCfgSt = data[8];
                SMKLog.e("lzj","BCM_RemoteUnlockCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_SpdAutoLockCfgSt:
                BCM_SpdAutoLockCfgSt = data[8];
                SMKLog.e("lzj","BCM_SpdAutoLockCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_AutoUnlockCfgSt:
                BCM_AutoUnlockCfgSt = data[8];
                SMKLog.e("lzj","BCM_AutoUnlockCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_FollowMeHomeCfgSt:
                BCM_FollowMeHomeCfgSt = data[8];
                SMKLog.e("lzj","BCM_FollowMeHomeCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_FrontWiperSerPstFuncCfgSt:
                BCM_FrontWiperSerPstFuncCfgSt = data[8];
                SMKLog.e("lzj","BCM_FrontWiperSerPstFuncCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_RGearEnableRearWipeCfgSt:
                BCM_RGearEnableRearWipeCfgSt = data[8];
                SMKLog.e("lzj","BCM_RGearEnableRearWipeCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_HornCfgSt:
                BCM_HornCfgSt = data[8];
                SMKLog.e("lzj","BCM_HornCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_OSRMAutoFoldCfgSt:
                BCM_OSRMAutoFoldCfgSt = data[8];
                SMKLog.e("lzj","BCM_OSRMAutoFoldCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_IALFuncCfgSt:
                BCM_IALFuncCfgSt = data[8];
                SMKLog.e("lzj","BCM_IALFuncCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_WELFuncCfgSt:
                BCM_WELFuncCfgSt = data[8];
                SMKLog.e("lzj","BCM_WELFuncCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_CanCommunicationStatus:
                BCM_CanCommunicationStatus = data[8];
                SMKLog.e("lzj","BCM_CanCommunicationStatus =" +data[8]);
                break;
            case SubID_CanBus.BCM_AutoLightSnsCfgSt:
                BCM_AutoLightSnsCfgSt = data[8];
                SMKLog.e("lzj","BCM_AutoLightSnsCfgSt === "+data[8]);
                break;
            case SubID_CanBus.BCM_DTRLFuncCfgSt:
                BCM_DTRLFuncCfgSt = data[8];
                SMKLog.e("lzj","BCM_DTRLFuncCfgSt === "+data[8]);
                break;
        }
        // Runs for every frame, including ids no case matches; those pass through to listeners
        // with their raw id and value but leave all fields unchanged.
        mCanService.broadcastVehicleStatusChange(SubID_CanBus.SUB_BCM_BCAN_4, data[7], data[8]);
    }
}
