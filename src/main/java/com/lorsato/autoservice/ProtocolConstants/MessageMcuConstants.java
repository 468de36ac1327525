/*
 * Collects the byte-level vocabulary for messages exchanged with the microcontroller: group IDs,
 * per-group sub-command and item codes, frame field sizes, sync header bytes, buffer sizes,
 * response status flags and sync retry settings. Every member is a static final compile-time
 * constant or an enum constant, so the file holds no state or methods and imposes no call order.
 * The nested classes have no instance members and act only as namespaces. The same byte value
 * recurs with different meanings across them and inside them, so the matching constant depends on
 * the group and sub-command already read from the frame. Values above 0x7F carry a (byte) cast and
 * are stored as negative numbers.
 */
package com.lorsato.autoservice.ProtocolConstants;

//单片机消息协议
public class MessageMcuConstants {

    /**
     * Group IDs run consecutively from 1 to 7, one per top-level message family. Because they are
     * compile-time constants, javac inlines them into every caller, so changing a value takes
     * effect only after each class that uses it is recompiled.
     */
    public final class GRP_ID {
        /**
         * These are protocol values, so a new group should take an unused number rather than shift
         * the existing ones.
         */
        public static final byte GrpID_System = 1;
        public static final byte GrpID_Audio = 2;
        public static final byte GrpID_Radio = 3;
        public static final byte GrpID_KeyEvent = 4;
        //增加mcu的情求canbus
        public static final byte GrpID_CanBus = 5;
        public static final byte GrpID_Update = 6;
        public static final byte GrpID_Terminal = 7;
    }

    /**
     * MSGDATA_BUFFER_SIZE is sixteen times RECV_DATA_SIZE (4096 = 16 × 256), so the larger buffer
     * holds sixteen full receive chunks. MIN_RECVMSG_FRMLEN of 6 is 2 less than the 8-byte
     * CMD_TOTAL_SIZE in McuParamMsgConstants, so a length check written with one is not equivalent
     * to a check written with the other.
     */
    public final class DevicesMcuConstants {
        //mcu BUFFER size
        public static final int MSGDATA_BUFFER_SIZE = 4096;
        //recv data byte array size
        public static final int RECV_DATA_SIZE = 256;
        //obtain min send/receive data size
        public static final int MIN_RECVMSG_FRMLEN = 6;
    }

    // 发送MCU数据指令
    public final class McuParamMsgConstants {
        //消息头 2 bytes
        public static final int SYNC_SIZE = 2;
        //消息长度 1 byte
        public static final int MSGLEN_SIZE = 1;
        //消息确认（该字段恒为0xff）1 byte
        public static final int CHK_SIZE = 1;
        //字节对齐 1 byte
        public static final int FIXPAD_SIZE = 1;
        //命令组04H+子命令04H 2 bytes
        public static final int CMD_SIZE = 2;
        //序列ID (消息顺序号) 1 byte
        public static final int SID_SIZE = 1;
        //MCU消息固定示长度 8 bytes
        public static final int CMD_TOTAL_SIZE = SYNC_SIZE + MSGLEN_SIZE + CHK_SIZE + FIXPAD_SIZE + CMD_SIZE + SID_SIZE;
        //Mcu同步请求D1
        public static final byte REQ_SYNC_HEAD1 = (byte) 0xAA;
        //Mcu同步请求D2
        public static final byte REQ_SYNC_HEAD2 = (byte) 0x55;
        //Mcu同步应答D1
        public static final byte RSP_SYNC_HEAD1 = (byte) 0x55;
        //Mcu同步应答D2
        public static final byte RSP_SYNC_HEAD2 = (byte) 0xAA;
        //同步应答标记位
        public static final byte SYNC_RSP_FLAG = 0x08;
        //同步请求标记 (该字段恒为0xFF)
        public static final byte SYNC_GRPID_FLAG = (byte) 0xFF;
    }

    // MCU应答状态标记
    public final class MCURspMessStatusFlag {
        /**
         * 0xFF as a byte is -1. Comparing a status byte with the int literal 0xFF (255) is false
         * unless the byte is first masked with & 0xFF, while comparing against this constant
         * directly works. The same 0xFF also appears as SYNC_GRPID_FLAG and in the CHK field
         * description, so this value alone does not tell a status byte apart from those fields.
         */
        public static final byte STATUS_SUCCESS = (byte) 0xFF;
        /**
         * 0xF3 is stored as -13. A status byte that matches neither of these two values has no
         * named meaning in this file.
         */
        public static final byte STATUS_FAILED = (byte) 0xF3;
    }

    // 定义数据位置信息
    public enum LOCATION_INDEX {
        /**
         * The constants are listed in frame order, so ordinal() gives 0 for the first sync byte, 2
         * for the length, 4 for the group ID, 5 for the sub ID, 6 for the sequence ID, 7 to 9 for
         * the three data slots and 10 for the body. Inserting or reordering constants shifts every
         * later ordinal. McuParamMsgConstants adds 2+1+1+1+2+1 = 8 header bytes including CHK,
         * while this enum names seven positions before MEGDATA_DATA0_LOC and none for CHK.
         */
        SYNC_HEAD_FIRST,
        SYNC_HEAD_SECOND,
        MSGDATA_LEN_LOC,
        MSGDATA_FIXPAD_LOC,
        MSGDATA_GRPID_LOC,
        MSGDATA_SUBID_LOC,
        MSGDATA_SEQID_LOC,
        /**
         * These three fixed data slots sit between the sequence ID and MSGDATA_BODY_LOC, so the
         * body starts at ordinal 10.
         */
        MEGDATA_DATA0_LOC,
        MEGDATA_DATA1_LOC,
        MEGDATA_DATA2_LOC,
        MSGDATA_BODY_LOC
    }

    /**
     * The request header is 0xAA 0x55 and the answer header is the same two bytes swapped, 0x55
     * 0xAA, so the direction of a frame is visible from its first two bytes. Both header bytes
     * need the (byte) cast; 0xAA is stored as -86.
     */
    public static final long SyncRequestWaitTimeOut = 200L;
    /**
     * If every one of the 5 attempts waits the full SyncRequestWaitTimeOut of 200, a sync that
     * never gets an answer ends after 5 × 200 = 1000, in the same unit as the timeout.
     */
    public static final int SyncRequestLoopCount = 5;

    /**
     * Sub IDs for the system group. The ModeType_ constants reuse 0x01 to 0x04, the same bytes as
     * SubID_Ready through SubID_RearCamState, so a ModeType_ value and a SubID_ value can only be
     * told apart by where the byte sits in the frame.
     */
    public class SubID_System {
        public static final byte SubID_Ready = 0x01;
        public static final byte SubID_BackLight = 0x02;
        public static final byte SubID_McuVersion = 0x03;
        public static final byte SubID_RearCamState = 0x04;
        public static final byte SubID_HearBeat = 0x05;
        public static final byte SubID_CarDoorState = 0x06;
        public static final byte SubID_SkyLightState = 0x07;
        public static final byte SubID_DataSavedCompiled = 0x08;
        public static final byte SubID_ModeChanged = 0x09;
        public static final byte SubID_BackLightLL = 0x0A;
        public static final byte SubID_TIME = 0x0B;
        public static final byte SubID_SET_TIME = 0x0C;
        public static final byte SubID_FAST_SHUTDOWN = 0x0D;
        /**
         * Values jump from 0x0D to 0x13, so a received sub ID from 0x0E to 0x12 matches no
         * constant in this class.
         */
        public static final byte SubID_SET_VIN = 0x13;
        public static final byte SubID_SET_PDID = 0x14;
        public static final byte SubID_SET_LANGUAGE = 0x15;
        public static final byte SubID_OTG_USB_IPAD = 0x16;
        public static final byte SubID_BT_CONFIG_STATUS = 0x17;
        public static final byte SubID_WIFI_CONFIG_STATUS = 0x18;
        public static final byte SubID_FCW_CONFIG_STATUS = 0x19;
        //add BSD info
        public static final byte SubID_BSD_CONFIG_STATUS = 0x1A;
        public static final byte SubID_BACKLIGHT_STATUS = 0x1B;
        public static final byte SubID_MPU_STATUS = 0x22;
        public static final byte SubID_LANG_CONFIG_STATUS = 0x23;
        public static final byte SubID_NATION_CONFIG_STATUS = 0x22;
        public static final byte SubID_PTC_CONFIG_STATUS = 0x25;
        //TW8836 App版本
        public static final byte SubID_8836_VERSION = 0x20;
        //add hand brake info
        public static final byte SubID_HAND_BRAKE = 0x21;
        //add Wireless charge info
        public static final byte SubID_WIRELESS_CHARG_VERSION= 0x24;
        public static final byte ModeType_Working = 0x01;
        public static final byte ModeType_15Mins = 0x02;
        public static final byte ModeType_StandBy = 0x03;
        public static final byte ModeType_ShortDown = 0x04;
        //求MCU车辆是否启动过,
        public static final byte SubID_IS_START = 0x1C;
        /**
         * ModeType_POWEROFF at 0x1D falls outside the 0x01 to 0x04 run of the other ModeType_
         * values. It sits right after SubID_IS_START at 0x1C, inside the range that the sub IDs
         * use.
         */
        public static final byte ModeType_POWEROFF = 0x1D;
    }

    /**
     * Three prefixes share this class: SubID_, CP_ and SP_. Their values overlap. CP_SimNum and
     * SP_Can_BatteryVoltage are both 0x03, and SP_CanInfo and SP_Can_EngineRota are both 0x01. A
     * byte therefore maps to a constant only once the prefix family is known from context.
     */
    public final class SubID_Terminal {
        public static final byte SubID_CommonParaQuery = 0x46;
        public static final byte SubID_CommonParaSet = 0x47;
        /**
         * 0xFC is stored as -4. A switch over a byte selector must use these constants, because a
         * case label written as the int literal 0xFC (252) is not assignable to byte and does not
         * compile.
         */
        public static final byte SubID_SpecialPara = (byte) 0xFC;
        public static final byte SubID_LocationRequest = (byte) 0xA7;
        public static final byte SubID_Satellite = (byte) 0xA8;
        //添加确定卫星状态
        public static final byte SubID_SatellitePST = (byte) 0x4E;
        public static final byte SubID_TerminalStatus = 0x40;
        public static final byte SubID_LoginStatus = (byte) 0x8E;
        public static final byte SubID_PrintRequest = (byte) 0x81;
        public static final byte SubID_ExportQuery = (byte) 0x83;
        public static final byte SubID_ExportRequest = (byte) 0x84;
        public static final byte SubID_CarPara = (byte) 0x8B;
        public static final byte SubID_DriverInfo = (byte) 0x8E;
        /**
         * CP_ codes are not listed in value order and range from 0x03 to 0xFE with no fixed step,
         * so a new code needs the whole list checked for an unused byte.
         */
        public static final byte CP_PlateNum = 0x4C;
        public static final byte CP_PlateType = 0x62;
        public static final byte CP_PlateColor = 0x5D;
        public static final byte CP_SimNum = 0x03;
        public static final byte CP_EngineType = (byte) 0xCE;
        public static final byte CP_CargoState = 0x49;
        public static final byte CP_VinNum = 0x65;
        public static final byte CP_CarType = (byte) 0xFE;
        public static final byte CP_PowerSupplyState = 0x47;
        public static final byte CP_UserMsgCenter = 0x04;
        public static final byte CP_MasterServerAPN = 0x10;
        public static final byte CP_MasterAPNUserName = 0x0C;
        public static final byte CP_MasterAPNPassWord = 0x0D;
        public static final byte CP_MasterServerDomain = 0x11;
        public static final byte CP_SpareServerAPN = 0x15;
        public static final byte CP_SpareAPNUserName = 0x0E;
        public static final byte CP_SpareAPNPassWord = 0x0F;
        public static final byte CP_SpareServerDomain = 0x16;
        public static final byte CP_TcpPort = 0x12;
        public static final byte CP_UdpPort = 0x14;
        public static final byte CP_TotalMileage = 0x67;
        /**
         * The SP_Can_ items restart at 0x00 after SP_CanInfo, so their values do not continue the
         * numbering of the other SP_ codes.
         */
        public static final byte SP_CanInfo = 0x01;
        public static final byte SP_Can_RunningSpeed = 0x00;
        public static final byte SP_Can_EngineRota = 0x01;
        public static final byte SP_Can_EngineTorque = 0x02;
        public static final byte SP_Can_BatteryVoltage = 0x03;
        public static final byte SP_Can_CoolantTemp = 0x04;
        public static final byte SP_RotaSpeedLimited = 0x06;
        public static final byte SP_DrivingTime = 0x02;
    }

    // 定义子命令
    public class SubID_CanBus {
        //多频道
        public static final byte SubID_ACU_16_B = 0x00;

        /**
         * Each SubID_ or SUB_ constant in this class is followed by its item codes, and that
         * placement is the only grouping. Item numbering restarts under each sub ID. For example,
         * 0x01 is ACU_HVACF_FLTempIncBtnSt after SubID_ACU_16_B but ACU_Key1St after
         * SubID_ACU_1_B. Items listed after ACU_ sub IDs start at 0x01, while items after the
         * HVAC, BCM, ICM, EPS, HVSM and MFS sub IDs start at 0x21.
         */
        public static final byte ACU_HVACF_FLTempIncBtnSt = 0x01;
        public static final byte ACU_HVACF_FLTempDecBtnSt = 0x02;
        public static final byte ACU_HVACF_FRTempIncBtnSt = 0x03;
        public static final byte ACU_HVACF_FRTempDecBtnSt = 0x04;

        public static final byte ACU_HVACFR_ModeBtnSt = 0x05;
        public static final byte ACU_HVACF_FDefrostBtnSt = 0x06;
        public static final byte ACU_HVACFR_FanIncBtnSt = 0x07;
        public static final byte ACU_HVACFR_FanDecBtnSt = 0x08;
        public static final byte ACU_HVACFR_AutoModeBtnSt = 0x09;
        public static final byte ACU_HVACFR_OffBtnSt = 0x0A;
        public static final byte ACU_HVACF_ACBtnSt = 0x0B;
        public static final byte ACU_HVACF_IonBtnSt = 0x0C;
        public static final byte ACU_HVACF_CirBtnSt = 0x0D;
        public static final byte ACU_HVACF_RDefrostBtnSt = 0x0E;

        public static final byte ACU_TempknobRollingCounterReq = 0x10;
        public static final byte ACU_BlowSpeedLevel_Req = 0x11;
        public static final byte ACU_FLWindowCon_Req = 0x12;
        public static final byte ACU_FRWindowCon_Req = 0x13;
        public static final byte ACU_LRWindowCon_Req = 0x14;
        public static final byte ACU_RRWindowCon_Req = 0x15;
        public static final byte ACU_EngineControlEDReq = 0x16;

        public static final byte ACU_Working_Req = 0x17;
        public static final byte ACU_Control_Mode_Req = 0x18;
        public static final byte ACU_Control_Mode_ACMAX = 0x19;
        public static final byte ACU_Control_Mode_PTC = 0x1A;
        public static final byte ACU_AirScrrenDisp = 0x1B;

        //1111111111111
        public static final byte SubID_HVAC = 0x01;

        /**
         * Items after SubID_HVAC run 0x21 to 0x29, then 0x30, 0x2b, 0x31, 0x2d, 0x2e and 0x35 to
         * 0x39. The listing order is not the value order, so look up existing values rather than
         * counting down the list before picking a new one.
         */
        public static final byte HVAC_TempSelectAuto = 0x21;
        public static final byte HVAC_TempSelectManual = 0x22;
        public static final byte HVAC_DriverTempSelect = 0x23;
        public static final byte HVAC_PsnTempSelect = 0x24;
        public static final byte HVAC_RearDefrostSt = 0x25;
        public static final byte HVAC_WindExitModeSt = 0x26;
        public static final byte HVAC_WindExitSpd = 0x27;
        public static final byte HVAC_AutoSt = 0x28;
        public static final byte HVAC_Type = 0x29;

        public static final byte HVAC_ACSt = 0x30;
        public static final byte HVAC_IonMode = 0x2b;
        public static final byte HVAC_AirCirculationSt = 0x31;
        public static final byte HVAC_PopUpDisplayReq = 0x2d;
        public static final byte HVAC_CanCommunicationStatus = 0x2e;
        // 空调特殊命令
        public static final byte HVAC_FrontDefrostSt = 0x35;
        public static final byte HVAC_ScreenDisplayReq = 0x36;
        public static final byte HVAC_ACMAXReq = 0x37;
        public static final byte HVAC_PTCReq = 0x38;
        public static final byte HVAC_AirWorkingStatus = 0x39;

        //22222222222
        public static final byte SubID_FCP_3 = 0x02;

        /**
         * These button items run from 0x01 upward. The Long variants from 0x20 upward are separate
         * codes, not the short code with a flag bit added, unlike the KeyEvent codes further down.
         */
        public static final byte FCP_Audio_PwrBtnSt_a5h = 0x01;
        public static final byte FCP_Audio_ModeBtnSt = 0x02;
        public static final byte FCP_Audio_MenuBtnSt = 0x03;
        public static final byte FCP_Audio_OnlineNaviBtnSt = 0x04;
        public static final byte FCP_Audio_SetBtnSt = 0x05;
        public static final byte FCP_Audio_MediaBtnSt = 0x06;
        public static final byte FCP_Audio_SelBtnSt = 0x07;
        public static final byte FCP_Audio_NaviBtnSt = 0x08;
        public static final byte FCP_Audio_EqBtnSt = 0x09;
        public static final byte FCP_Audio_AMFMBtnSt = 0x0A;
        public static final byte FCP_Audio_APSBtnSt = 0x0B;
        public static final byte FCP_Audio_ScanBtnSt = 0x0C;
        public static final byte FCP_Audio_VRBtnSt = 0x0D;
        public static final byte FCP_Audio_SkipIncBtnSt = 0x0E;
        public static final byte FCP_Audio_SkipDecBtnSt = 0x0F;
        public static final byte FCP_Audio_1stPreSetFuncBtnSt = 0x10;
        public static final byte FCP_Audio_2ndPreSetFuncBtnSt = 0x11;
        public static final byte FCP_Audio_3rdPreSetFuncBtnSt = 0x12;
        public static final byte FCP_Audio_4thPreSetFuncBtnSt = 0x13;
        public static final byte FCP_Audio_5thPreSetFuncBtnSt = 0x14;
        public static final byte FCP_Audio_6thPreSetFuncBtnSt = 0x15;
        public static final byte FCP_Audio_EjectBtnSt = 0x16;
        public static final byte FCP_Audio_MuteBtnSt = 0x17;
        public static final byte FCP_Audio_VolIncBtnSt = 0x18;
        public static final byte FCP_Audio_VolDecBtnSt = 0x19;
        public static final byte FCP_Audio_TuneIncBtnSt = 0x1A;
        public static final byte FCP_Audio_TuneDecBtnSt = 0x1B;
        public static final byte FCP_Audio_MapBtnSt = 0x1C;
        public static final byte FCP_Audio_PhoneBtnSt = 0x1D;

        public static final byte FCP_Audio_DestBtnSt = 0x1E;
        public static final byte FCP_Audio_BackBtnSt = 0x1F;
        public static final byte FCP_Audio_PwrLongBtnSt = 0x20;
        public static final byte FCP_Audio_SetLongBtnSt = 0x21;
        public static final byte FCP_Audio_TuneIncLongBtnSt = 0x22;
        public static final byte FCP_Audio_TuneDecLongBtnSt = 0x23;
        public static final byte FCP_Audio_MenuLongBtnSt = 0x24;
        public static final byte FCP_Audio_AMFMLongBtnSt = 0x25;
        public static final byte FCP_Audio_BackLongBtnSt = 0x26;
        public static final byte FCP_Audio_VRLongBtnSt = 0x27;
        public static final byte FCP_Audio_NaviLongBtnSt = 0x28;
        public static final byte FCP_Audio_SelLongBtnSt = 0x29;

        public static final byte FCP_Audio_PwrBtnSt = 0x0A;
        //req 3333333333333333
        public static final byte SubID_FCP_4 = 0x03;

        /**
         * Each knob has a state code and a rotation-direction code: 0x01 and 0x02 for volume, 0x03
         * and 0x04 for tune.
         */
        public static final byte FCP_Audio_VolKnobSt = 0x01;
        public static final byte FCP_Audio_VolKnobRotatedDir = 0x02;
        public static final byte FCP_Audio_TuneKnobSt = 0x03;
        public static final byte FCP_Audio_TuneKnobRotatedDir = 0x04;

        //TEL_3
        public static final byte SubID_TEL_3 = 0x04;

        /**
         * TEL_3 items start at 0x11 and TEL_4 items start at 0x21, so the two telephony sub IDs
         * use item ranges that do not overlap.
         */
        public static final byte TEL_TelematicsModeActSt = 0x11;
        public static final byte TEL_BTPowerSt = 0x12;
        public static final byte TEL_BTAutoconectingSt = 0x13;
        public static final byte TEL_BTHisdel = 0x14;
        public static final byte TEL_BTHandfreeSt = 0x15;
        public static final byte TEL_BTAvrcpPlayMode = 0x16;
        public static final byte TEL_BTAvrcpSt = 0x17;
        public static final byte TEL_TelematicsRegisterSt = 0x18;

        //tel_4
        public static final byte SubID_TEL_4 = 0x05;
        public static final byte TEL_PhoneNumber = 0x21;
        public static final byte TEL_BTDisplayAct = 0x22;
        public static final byte TEL_BTConnectingAct = 0x23;
        public static final byte TEL_BTConnectingSt = 0x24;
        public static final byte TEL_PhoneCallSt = 0x25;
        public static final byte TEL_A2DPSupportSt = 0x26;
        public static final byte TEL_AVRCPSupportSt = 0x27;
        public static final byte TEL_MobilePowerSt = 0x28;
        public static final byte TEL_MobileSignalSt = 0x29;

        //6666666666666
        public static final byte SubID_ACU_4_B = 0x06;

        /**
         * Items here run 0x01 to 0x0E and leave 0x0F unnamed. ACU_Tunnel_SET_LampCmd takes 0x10,
         * below the 0x11 and 0x12 FCW entries, even though it is listed after them.
         */
        public static final byte ACU_BCM_RemoteUnlockCfg = 0x01;
        public static final byte ACU_BCM_SpdAutoLockCfg = 0x02;
        public static final byte ACU_BCM_AutoUnlockCfg = 0x03;
        public static final byte ACU_BCM_FrontWiperSerPstFuncCfg = 0x04;
        public static final byte ACU_BCM_RemoteCtrlFDMRMCfg = 0x05;
        public static final byte ACU_BCM_AutoLightSnsCfg = 0x06;
        public static final byte ACU_BCM_FollowMeHomeCfg = 0x07;
        public static final byte ACU_BCM_IALFuncCfg = 0x08;
        public static final byte ACU_BCM_DTRLFuncCfg = 0x09;
        public static final byte ACU_BCM_FogLampTurnCfg = 0x0A;
        public static final byte ACU_BCM_RGearEnableRearWipeCfg = 0x0B;
        public static final byte ACU_BCM_HornCfg = 0x0C;
        public static final byte ACU_BCM_LDWCfg = 0x0D;
        public static final byte ACU_BCM_BSDCfg = 0x0E;

        public static final byte ACU_BCM_FCWState = 0x11;
        public static final byte ACU_BCM_FCWCfg = 0x12;
        //tunnel
        public static final byte ACU_Tunnel_SET_LampCmd = 0x10;
        //77777777777777
        public static final byte SubID_ACU_1_B = 0x07;

        /**
         * Six key items take 0x01 to 0x06, with the digit in each name matching its value.
         */
        public static final byte ACU_Key1St = 0x01;
        public static final byte ACU_Key2St = 0x02;
        public static final byte ACU_Key3St = 0x03;
        public static final byte ACU_Key4St = 0x04;
        public static final byte ACU_Key5St = 0x05;
        public static final byte ACU_Key6St = 0x06;

        /**
         * The sub IDs in this class are not in numeric order. 0x07 is followed by 0x0B, and then
         * 0x09 and 0x0A come after it.
         */
        public static final byte SubID_ACU_2_B = 0x0B;

        /**
         * Items under this sub ID are listed in rising order from 0x01. The four HVSM entries at
         * 0x01 to 0x04 line up with HVSM_FLHVSMAutoModeSt through HVSM_RRHVSMAutoModeSt at 0x21 to
         * 0x24, each exactly 0x20 higher.
         */
        public static final byte ACU_HVSMFL_AutoModeCfg = 0x01;
        public static final byte ACU_HVSMFR_AutoModeCfg = 0x02;
        public static final byte ACU_HVSMRL_AutoModeCfg = 0x03;
        public static final byte ACU_HVSMRR_AutoModeCfg = 0x04;
        public static final byte ACU_ICM_SpdWarnCfg = 0x05;
        public static final byte ACU_BCM_OSRMAutoFoldCfg = 0x06;
        public static final byte ACU_HVAC_AirCirCfg = 0x07;
        public static final byte ACU_HVAC_ComfortCfg = 0x08;
        public static final byte ACU_HVACF_AQSCfg = 0x09;
        public static final byte ACU_HVACF_AutoDefCfg = 0x0A;
        public static final byte ACU_HVAC_ACCfg = 0x0B;
        public static final byte ACU_HVAC_IonModeCfg = 0x0C;

        public static final byte ACU_MSM_WelcomeFuncCfg = 0x0D;
        public static final byte ACU_MSM_KeyRecognitionCfg = 0x0E;

        public static final byte ACU_ICM_WarnSoundVolCfg = 0x0F;
        public static final byte ACU_ICM_TimeModeCfg = 0x10;
        public static final byte ACU_ICM_LanguageCfg = 0x11;
        public static final byte ACU_PEPS_WELCfg = 0x12;
        public static final byte ACU_PEPS_SATOCfg = 0x13;

        public static final byte ACU_PEPS_WALCfg = 0x14;
        public static final byte ACU_PEPS_APUCfg = 0x15;
        public static final byte ACU_PEPS_MaxTeleIGNOnTimerCfg = 0x16;
        public static final byte ACU_PEPS_OffCfg = 0x17;
        public static final byte ACU_PEPS_MaxTeleEngTimerCfg = 0x18;
        public static final byte ACU_PEPS_KickSnsCfg = 0x19;
        //Wireless charging
        public static final byte ACU_WIRELESS_CHARG_ENABLE = 0x1A;
        /**
         * These two wireless charging entries continue this list at 0x1A and 0x1B. The similarly
         * named BCM_WIRELESS_CHARG_ entries use 0x3a to 0x3c under SubID_BCM_BCAN_1.
         */
        public static final byte ACU_WIRELESS_CHARGE_REMIND_ENABLE = 0x1B;
        //999999999999
        public static final byte SubID_HVSM = 0x09;

        public static final byte HVSM_FLHVSMAutoModeSt = 0x21;
        public static final byte HVSM_FRHVSMAutoModeSt = 0x22;
        public static final byte HVSM_RLHVSMAutoModeSt = 0x23;
        public static final byte HVSM_RRHVSMAutoModeSt = 0x24;
        //101010101101010
        public static final byte SubID_HVAC_3 = 0x0A;

        public static final byte HVAC_ACCfgSt = 0x21;
        public static final byte HVAC_AirCirCfgSt = 0x22;
        public static final byte HVAC_ComfortCfgSt = 0x23;

        //BCM
        public static final byte SubID_BCM_BCAN_1 = 0x11;

        /**
         * Items under SubID_BCM_BCAN_1 take 0x21 to 0x29, 0x30 to 0x35 and 0x3a to 0x3c, leaving
         * 0x2A to 0x2F and 0x36 to 0x39 unnamed. TOUCH_CMD through GET_AVMSTATUS_CMD lack the BCM_
         * prefix and belong here only by placement.
         */
        public static final byte BCM_KeySt = 0x21;
        public static final byte BCM_DriverDoorAjarSt = 0x22;
        public static final byte BCM_PsngrDoorAjarSt = 0x23;
        public static final byte BCM_ParkingLampSt = 0x24;
        public static final byte BCM_VehReverseSt = 0x25;
        public static final byte BCM_ATWS_St = 0x26;
        public static final byte BCM_LDWS_St = 0x27;
        public static final byte BCM_BSDS_St = 0x28;
        public static final byte BCM_FCWS_St = 0x29;
        public static final byte BCM_FCW_Sensitivity = 0x30;
        public static final byte BCM_HAND_BRAKE = 0x31;
        public static final byte TOUCH_CMD = 0x32;
        public static final byte EXIST_OPEN_CMD = 0x33;
        public static final byte STATUS_CMD = 0x34;
        public static final byte GET_AVMSTATUS_CMD = 0x35;
        //无线充电info
        public static final byte BCM_WIRELESS_CHARG_ENABLE = 0x3a;
        public static final byte BCM_WIRELESS_CHARG_STATUES = 0x3b;
        public static final byte BCM_WIRELESS_CHARG_REMIND_ENABLE = 0x3c;

        //bodyish_2
        public static final byte SubID_ACU_5_B = 0x13;

        public static final byte ACU_EPSStyleCfg = 0x01;
        public static final byte ACU_EPBAutoModeCfg = 0x02;

        /**
         * SUB_BCM_BCAN_4 at 0x14 is a sub ID placed right after the two items of SubID_ACU_5_B.
         * Its own items are not listed in value order, and 0x27, 0x2A, 0x31 and 0x32 are unnamed
         * among them.
         */
        public static final byte SUB_BCM_BCAN_4 = 0x14;

        public static final byte BCM_RemoteCtrlFDMRMCfgSt = 0x21;
        public static final byte BCM_FogLampTurnCfgSt = 0x22;
        public static final byte BCM_RemoteUnlockCfgSt = 0x23;
        public static final byte BCM_SpdAutoLockCfgSt = 0x24;
        public static final byte BCM_AutoUnlockCfgSt = 0x25;
        public static final byte BCM_FollowMeHomeCfgSt = 0x26;
        public static final byte BCM_FrontWiperSerPstFuncCfgSt = 0x28;
        public static final byte BCM_RGearEnableRearWipeCfgSt = 0x29;
        public static final byte BCM_AutoLightSnsCfgSt = 0x30;
        public static final byte BCM_DTRLFuncCfgSt = 0x33;
        public static final byte BCM_HornCfgSt = 0x2B;
        public static final byte BCM_OSRMAutoFoldCfgSt = 0x2C;
        public static final byte BCM_IALFuncCfgSt = 0x2D;
        public static final byte BCM_WELFuncCfgSt = 0x2E;
        public static final byte BCM_CanCommunicationStatus = 0x2F;

        //icm
        public static final byte SUB_ICM_4 = 0x15;
        /**
         * Items under SUB_ICM_4 fill 0x21 to 0x28 with no gaps.
         */
        public static final byte ICM_SpdWarnCfgSt = 0x21;
        public static final byte ICM_WarnSoundVolCfgSt = 0x22;
        public static final byte ICM_TimeModeCfgSt = 0x23;
        public static final byte ICM_LanguageCfgSt = 0x24;
        public static final byte ICM_BackLight = 0x25;
        public static final byte ICM_SpdCurrent = 0x26;
        public static final byte ICM_FatigueDrivingAlarm = 0x27;
        public static final byte ICM_FatigueDrivingTimeCfgSt = 0x28;

        //eps
        public static final byte SUB_EPS_1_B = 0x16;
        public static final byte EPS_FunctionStyleSt = 0x21;
        public static final byte EPS_Prohibit = 0x22;

        /**
         * SubID_ACU_17_B (0x17) and SUB_MFS_1 (0x18) each carry a single item, one at 0x01 and one
         * at 0x21.
         */
        public static final byte SubID_ACU_17_B = 0x17;
        public static final byte ACU_MFS_DispModeCfg = 0x01;
        public static final byte SUB_MFS_1 = 0x18;
        public static final byte MFS_DispModeCfgSt = 0x21;

        //33333333333333
        public static final byte SubID_ACU_3_B = 0x19;
        /**
         * Items under SubID_ACU_3_B run 0x01 to 0x18 in listing order, except that 0x0e and 0x0f
         * are unnamed between ACU_CurrentVolume and ACU_BackLight.
         */
        public static final byte ACU_SearchStationMode = 0x01;
        public static final byte ACU_CurrentFMFreq = 0x02;
        public static final byte ACU_CurrentSource = 0x03;
        public static final byte ACU_CurrentAMFreq = 0x04;
        public static final byte ACU_CurrentSourceName = 0x05;
        public static final byte ACU_NaviDestDistance = 0x06;
        public static final byte ACU_NaviNextDistance = 0x07;
        public static final byte ACU_NaviDestName = 0x08;
        public static final byte ACU_NaviNowName = 0x09;
        public static final byte ACU_NaviStatus = 0x0a;
        public static final byte ACU_NaviDirection = 0x0b;
        public static final byte ACU_CurrentPlayStatus = 0x0c;
        public static final byte ACU_CurrentVolume = 0x0d;
        public static final byte ACU_BackLight = 0x10;
        public static final byte ACU_CurrentSingerName = 0x11;
        public static final byte ACU_CurrentAlbumName = 0x12;
        public static final byte ACU_PhoneCallTime = 0x13;
        public static final byte ACU_PhoneCallName = 0x14;
        public static final byte ACU_ThemeType = 0x15;
        public static final byte ACU_MediaTotalTime = 0x16;
        public static final byte ACU_MediaPlayTime = 0x17;
        //fatigue driving time from android
        public static final byte ACU_FitigueDrivingTime = 0x18;

        public static final byte SubID_ACU_6_B = 0x1A;
        /**
         * The altitude value has two separate items, ACU_AltitudeDecimal at 0x01 and
         * ACU_AltitudeInteger at 0x05, with two unrelated items between them.
         */
        public static final byte ACU_AltitudeDecimal = 0x01;
        public static final byte ACU_SeaLevel = 0x02;
        public static final byte ACU_GPSSignalSt = 0x03;
        public static final byte ACU_AzimuthInfo = 0x04;
        public static final byte ACU_AltitudeInteger = 0x05;

        public static final byte SubID_ACU_7_B = 0x1B;
        public static final byte ACU_NaviDistUnit = 0x01;
        //time
        public static final byte SubID_ACU_10_B = 0x1C;
        /**
         * The time items are not in calendar order by value. Hour is 0x03 and day is 0x04, and
         * ACU_LanguageTypeSet takes 0x06 between minute and second. Look up each field by its
         * constant; none can be computed from a base value.
         */
        public static final byte ACU_Time_Year = 0x01;
        public static final byte ACU_Time_Month = 0x02;
        public static final byte ACU_Time_Hour = 0x03;
        public static final byte ACU_Time_Day = 0x04;
        public static final byte ACU_Time_Min = 0x05;
        public static final byte ACU_LanguageTypeSet = 0x06;
        public static final byte ACU_Time_Sec = 0x07;


        public static final byte SubID_ACU_11_B = 0x1D;
        public static final byte ACU_Longitude = 0x01;
        public static final byte ACU_Latitude = 0x02;

        //panorama
        public static final byte SUB_IO_CONTROL = 0x30;
        public static final byte IO_CONTROL_AUDIO_SOURCE_MODE = 0x21;
        public static final byte IO_CONTROL_HMI_MODE = 0x22;
        public static final byte IO_CONTROL_TFT_DISPLAY = 0x23;
        public static final byte IO_CONTROL_KEY = 0x24;
        //new add panorama io control
        public static final byte IO_CONTROL_SPEAKER_BALANCE_FADER = 0x25;
        public static final byte IO_CONTROL_TFT_BACKLIGHT = 0x26;
        public static final byte IO_CONTROL_BACKLIGHT_LEVEL = 0x27;
        public static final byte IO_CONTROL_SET_VOLUME = 0x28;

        /**
         * DIAGNOSTIC_SERVICS takes 0x29, the value after IO_CONTROL_SET_VOLUME. The
         * DIAGNOSTIC_SERVICS_ items after it restart at 0x21 and run to 0x2A.
         */
        public static final byte DIAGNOSTIC_SERVICS = 0x29;
        public static final byte DIAGNOSTIC_SERVICS_HMI_CONFIG = 0x21;
        public static final byte DIAGNOSTIC_SERVICS_VEHICLE_SETTING_OPTION_VISUAL_CONFIG = 0x22;
        public static final byte DIAGNOSTIC_SERVICS_PARKING_ASSIST_CONFIG = 0x23;
        public static final byte DIAGNOSTIC_SERVICS_LANGUAG_SETTING = 0x24;
        public static final byte DIAGNOSTIC_SERVICS_NEW_ENERGY_CONFIG = 0x25;
        public static final byte DIAGNOSTIC_SERVICS_SDVC_CURVE_CONFIG = 0x26;
        public static final byte DIAGNOSTIC_SERVICS_RESTRICTED_CONFIG = 0x27;

        public static final byte DIAGNOSTIC_SERVICS_RADIO_STOP_LEVEL_CONFIG = 0x28;       //收音机一级终止
        public static final byte DIAGNOSTIC_SERVICS_RADIO_FREQUENCY_SCOPE_CONFIG = 0x29;  //收音机频段范围
        public static final byte DIAGNOSTIC_SERVICS_RADIO_DISPLAY_TIME_PARAMETER_SETTING = 0x2A;//收音机显示时间参数设置


        //增加GATEWAY信息
        public static final byte SubID_GW_PAS_1_B = 0x33;
        /**
         * PAS_Mode is the only item listed after SubID_GW_PAS_1_B (0x33).
         */
        public static final byte PAS_Mode = 0x01;
    }

    /**
     * SubID_FCM_ values come in three blocks: 0x00 to 0x05, 0x10 to 0x16, and 0x20. Values 0x06 to
     * 0x0F and 0x17 to 0x1F are unnamed.
     */
    public class SubID_Fcm {
        //param
        public static final byte SubID_FCM_LINK = 0x00;
        public static final byte SubID_FCM_REGISTER_REQ = 0x01;
        public static final byte SubID_FCM_REGISTER_SUBMIT = 0x02;
        public static final byte SubID_FCM_REGISTER_INFO = 0x03;
        public static final byte SubID_FCM_SMKLogIN_REQ = 0x04;
        public static final byte SubID_FCM_PHONE_MODIFYPES_SUBMIT = 0x05;
        public static final byte SubID_FCM_QUERY_ID = 0x10;
        public static final byte SubID_FCM_GREAT_ID = 0x11;
        public static final byte SubID_FCM_MODIFY_ID = 0x12;
        public static final byte SubID_FCM_DELECT_ID = 0x13;
        public static final byte SubID_FCM_FINGERPRINT_REGISTER = 0x14;
        public static final byte SubID_FCM_DELECT_FINGERPRINT = 0x15;
        public static final byte SubID_FCM_FINGERPRINT_REG_QUIT = 0x16;
        //添加行车记录仪首次注册
        public static final byte SubID_FCM_START_SFCMRIT_CFG = 0x20;
    }

    /**
     * The sub IDs take 0x01 to 0x08. SEEK_DOWN 0x00 and SEEK_UP 0x01 live in the same class, and
     * SEEK_UP shares its value with SubID_AM, so the two are distinguished only by where the byte
     * sits in the frame.
     */
    public class SubID_Radio {
        public static final byte SubID_AM = 0x01;
        public static final byte SubID_FM = 0x02;
        public static final byte SubID_SEEK = 0x03;
        public static final byte SubID_STOP_SEEK = 0x04;
        public static final byte SubID_FM_STEREO = 0x05;
        public static final byte SubID_FM_NATIONREGION = 0x06;
        public static final byte SubID_FM_SHORTRANGEORR = 0x07;
        public static final byte SubID_FM_MUTE = 0x08;


        //Operation Direction
        public static final byte SEEK_DOWN = 0x00;
        public static final byte SEEK_UP = 0x01;
    }

    /**
     * Sub IDs run from 0x01 to 0x0E with no gaps, then jump to 0x10 and 0x11.
     */
    public class SubID_Audio {
        public static final byte SubID_AMP_MUTE = 0x01;
        //Audio Source
        public static final byte SubID_RADIO_CHANNEL = 0x02;
        //BT
        public static final byte SubID_BT_HFP_CHANNEL = 0x03;
        //ANDROID/TOUCH
        public static final byte SubID_ANDROID_CHANNEL = 0x04;
        //AUX/IPOD
        public static final byte SubID_AUX_CHANNEL = 0x05;
        //set system voulme
        public static final byte SubID_SET_SYSTEM_VOLUME = 0x06;
        //set bal en
        public static final byte SubID_SET_AUDIO_BALANCE = 0x07;
        //EQ_Treble
        public static final byte SubID_EQ_Treble = 0x08;
        //EQ_Baritone
        public static final byte SubID_EQ_Baritone = 0x09;
        //EQ_Bass
        public static final byte SubID_EQ_Bass = 0x0A;
        //RADIO_VOLUME
        public static final byte SubID_RADIO_VOLUME = 0x0b;
        //BT_HFP_VOLUME
        public static final byte SubID_BT_HFP_VOLUME = 0x0c;
        //增加graceNote 的apk数据
        public static final byte SubID_GALA = 0x0D;
        //具体subId详见VOVA文档
        public static final byte SubID_VOVA_TBOX = 0x0E;
        public static final byte SubID_EQ_Type = 0x10;
        public static final byte SubID_KEY_SOUND = 0x11;
    }

    /**
     * SubID_ADC is the only SubID_ constant here and shares its value 0x01 with
     * KeyCode_MUTE_Press. For keys 0x01 to 0x0A, the long-press code adds bit 7 (0x01 + 0x80 =
     * 0x81 for mute) and the release code adds bit 6 (0x01 + 0x40 = 0x41). Code & 0x3F therefore
     * recovers the base key from either form.
     */
    public class SubID_KeyEvent {
        public static final byte SubID_ADC = 0x01;

        public static final byte KeyCode_MUTE_Press = 0x01;
        /**
         * 0x81 and the other long-press codes need the (byte) cast and are negative as bytes. For
         * example, 0x81 is -127, so these codes compare correctly only against the constants or
         * masked values.
         */
        public static final byte KeyCode_MUTE_LongPress = (byte) 0x81;
        public static final byte KeyCode_ChannelUp_Press = 0x02;
        public static final byte KeyCode_ChannelUp_LongPress = (byte) 0x82;
        public static final byte KeyCode_ChannelDown_Press = 0x03;
        public static final byte KeyCode_ChannelDown_LongPress = (byte) 0x83;
        public static final byte KeyCode_VolumeUp_Press = 0x04;
        public static final byte KeyCode_VolumeUp_LongPress = (byte) 0x84;
        public static final byte KeyCode_VolumeDown_Press = 0x05;
        public static final byte KeyCode_VolumeDown_LongPress = (byte) 0x85;
        public static final byte KeyCode_PhoneAnswer_Press = 0x06;
        public static final byte KeyCode_PhoneAnswer_LongPress = (byte) 0x86;
        public static final byte KeyCode_PhoneHangUp_Press = 0x07;
        public static final byte KeyCode_PhoneHangUp_LongPress = (byte) 0x87;
        public static final byte KeyCode_Mode_Press = 0x08;
        public static final byte KeyCode_Mode_LongPress = (byte) 0x88;
        public static final byte KeyCode_VR_Press = 0x09;
        public static final byte KeyCode_VR_LongPress = (byte) 0x89;
        public static final byte KeyCode_power_Press = 0x0A;
        public static final byte KeyCode_power_LongPress = (byte) 0x8A;
        /**
         * The volume wheel uses bit 7 for direction: WhirlUp is 0x0B and WhirlDown is 0x8B.
         * Masking with & 0x7F maps both directions to 0x0B, the next base after power.
         */
        public static final byte KeyCode_Volume_WhirlUp = 0x0B;
        public static final byte KeyCode_Volume_WhirlDown = (byte) 0x8B;
        /**
         * Codes 0x17 to 0x1A have only a press code. No long-press or release constant is defined
         * for them.
         */
        public static final byte KeyCode_Radio_Press = 0x17;
        public static final byte KeyCode_Navi_Press = 0x18;
        public static final byte KeyCode_Home_Press = 0x19;
        public static final byte KeyCode_Setting_Press = 0x1A;
        //release
        public static final byte KeyCode_MUTE_Release = 0x41;
        public static final byte KeyCode_ChannelUp_Release = 0x42;
        public static final byte KeyCode_ChannelDown_Release = 0x43;
        public static final byte KeyCode_VolumeUp_Release = 0x44;
        public static final byte KeyCode_VolumeDown_Release = 0x45;
        public static final byte KeyCode_PhoneAnswer_Release = 0x46;
        public static final byte KeyCode_PhoneHangUp_Release = 0x47;
        public static final byte KeyCode_Mode_Release = 0x48;
        public static final byte KeyCode_VR_Release = 0x49;
        public static final byte KeyCode_power_Release = 0x4A;
    }

    /**
     * The values form two runs of four. 0x01 to 0x04 carry MCU_ names and 0x05 to 0x08 carry
     * TW8836_ names, and within each run the values rise in the order the names list the steps,
     * ending with the completion code.
     */
    public class SubID_Update {
        public static final byte SubID_MCU_RESET = 0x01;
        public static final byte SubID_MCU_ERASE = 0x02;
        public static final byte SubID_MCU_SEND_DATA = 0x03;
        public static final byte SubID_MCU_UPDATE_COMPLETE = 0x04;
        public static final byte SubID_TW8836_FILE_SIZE = 0x05;
        public static final byte SubID_TW8836_ERASE = 0x06;
        public static final byte SubID_TW8836_SEND_DATA = 0x07;
        public static final byte SubID_TW8836_UPDATE_COMPLETE = 0x08;

    }
}
