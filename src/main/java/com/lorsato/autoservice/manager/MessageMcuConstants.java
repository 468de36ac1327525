/*
 * Holds the byte values for a framed message protocol with an MCU, as compile-time constants with
 * no methods and no mutable state. Group IDs in GRP_ID select a functional area, and each SubID_*
 * class lists the sub IDs and signal or key values for one area. McuParamMsgConstants,
 * LOCATION_INDEX and DevicesMcuConstants describe the frame itself: part sizes, sync header bytes,
 * field positions and buffer limits. MCURspMessStatusFlag gives the two response status bytes.
 * Because every field is a static final primitive with a constant initializer, callers compile the
 * values into their own classes, so changing a number here needs those callers to be recompiled
 * too.
 */
package com.lorsato.autoservice.manager;

/**
 * Serves only as a namespace. Its nested classes are inner classes, but their fields are
 * compile-time constants, so they are read as MessageMcuConstants.X.Y without any instance of
 * either class.
 */
public class MessageMcuConstants {

    /**
     * Kept as a long, unlike the int loop count below. Five passes of 100 each add up to 500, in
     * whatever unit the waiting code uses.
     */
    public static final long SyncRequestWaitTimeOut = 100;
    /**
     * Pairs with SyncRequestWaitTimeOut. Zero or a negative value here would leave no passes if it
     * is used as a loop bound.
     */
    public static final int SyncRequestLoopCount = 5;

    /**
     * Group IDs run 0x01 to 0x07 with no repeats. Each SubID_* class below is named after one of
     * these groups. Unlike most of the other nested classes, this one is final.
     */
    public final class GRP_ID {
        public static final byte GrpID_System = 0x01;
        public static final byte GrpID_Audio = 0x02;
        public static final byte GrpID_Radio = 0x03;
        public static final byte GrpID_KeyEvent = 0x04;
        public static final byte GrpID_CanBus = 0x05;
        public static final byte GrpID_Update = 0x06;
        public static final byte GrpID_Fcm = 0x07;
    }

    /**
     * Sub IDs for GrpID_System run 0x01 to 0x0B, then jump to 0x0E. The values 0x0C and 0x0D are
     * not assigned in this class.
     */
    public  class SubID_System {
        public static final byte SubID_Ready = 0x01;
        public static final byte SubID_BackLight = 0x02;
        public static final byte SubID_McuVersion = 0x03;
        public static final byte SubID_RearCamState = 0x04;
        /**
         * HearBeat is the spelling used in the name. Code that refers to the constant must match
         * it exactly.
         */
        public static final byte SubID_HearBeat = 0x05;
        public static final byte SubID_CarDoorState = 0x06;
        public static final byte SubID_SkyLightState = 0x07;
        public static final byte SubID_ModeChanged = 0x08;
        public static final byte SubID_DataSavedCompiled = 0x09;
        public static final byte SubID_BackLightLL = 0x0A;
        public static final byte SubID_VR = 0x0B;
        public static final byte SubID_AMP = 0x0E;
    }

    /**
     * Sub ID values repeat across groups. 0x01 is SubID_Ready under System but SubID_AMP_MUTE
     * here, so a sub ID names a function only together with its group ID. Audio sub IDs are
     * contiguous from 0x01 to 0x0E.
     */
    public class SubID_Audio {
        public static final byte SubID_AMP_MUTE = 0x01;  // Amp MUTE状态控制接口
        public static final byte SubID_RADIO_CHANNEL = 0x02;  //音频通道控制通路选择(DA520、DA720)
        public static final byte SubID_BT_HFP_CHANNEL = 0x03; // 蓝牙HFP音频通道控制
        public static final byte SubID_ANDROID_CHANNEL = 0x04; // Android音频通道控制通路选择
        public static final byte SubID_AUX_CHANNEL = 0x05; // AUX音频通道控制通路选择)
        public static final byte SubID_SET_SYSTEM_VOLUME = 0x06;  // 系统音量调节
        public static final byte SubID_SET_AUDIO_BALANCE = 0x07; // 声场设置
        public static final byte SubID_EQ_Treble = 0x08;//(对应DA520、DA720 EQ设置接口)
        public static final byte SubID_EQ_Baritone = 0x09;// 中频设置 (对应DA520、DA720 EQ设置接口)
        public static final byte SubID_EQ_Bass = 0x0A;//(对应DA520、DA720 EQ设置接口)
        public static final byte SubID_RADIO_VOLUME = 0x0B;//收音状态下的音量调节(对应DA723 音量调节接口)
        public static final byte SubID_BT_HFP_VOLUME = 0x0C;// 蓝牙通话中音量调节(对应DA723 音量调节接口)
        /**
         * 0X0D with an uppercase X is the same literal as 0x0D, and 0X0E is the same as 0x0E.
         */
        public static final byte SubID_GALA = 0X0D; // GALA 音频文件编辑处理方式(对应DA520音频文件编辑处理接口)
        public static final byte SubID_VOVA_TBOX = 0X0E; // VOVA Tbox 播报音量指令
    }

    /**
     * Mixes sub IDs (SubID_*) with the seek direction values SEEK_DOWN and SEEK_UP in one class.
     */
    public class SubID_Radio {
        public static final byte SubID_AM = 0x01;  // 选择AM收音波段
        public static final byte SubID_FM = 0x02;
        public static final byte SubID_SEEK = 0x03;  //收音自动搜台(FM:50KHz,AM:9KHz步进频率)
        /**
         * SEEK_DOWN and SEEK_UP are direction values, not sub IDs, even though they share the sub
         * ID numbering. SEEK_UP has the same value as SubID_AM, so the byte alone does not tell
         * which one is meant.
         */
        public static final byte SEEK_DOWN = 0x00;  // 向下搜台
        public static final byte SEEK_UP = 0x01;  // 向上搜台
        public static final byte SubID_STOP_SEEK = 0x04;  // 停止自动搜台
        public static final byte SubID_FM_STEREO = 0x05;  // 当前收音立体声状态标识

    }

    /**
     * SubID_ADC and KeyCode_MUTE_Press are both 0x01, so the sub ID and the key codes share a
     * number space only by value. Each long press code is its press code with bit 0x80 set.
     */
    public class SubID_KeyEvent {
        // KEY FUNC
        public static final  byte SubID_ADC = 0x01;

        // 按键按下事件
        public static final byte KeyCode_MUTE_Press = 0x01;
        /**
         * The cast is required because 0x81 is above Byte.MAX_VALUE (127). The stored value is the
         * signed byte -127. A comparison with an int read from a stream must mask with 0xFF, or
         * compare against this constant, for the match to succeed.
         */
        public static final byte KeyCode_MUTE_LongPress = (byte)0x81;
        public static final byte KeyCode_ChannelUp_Press = 0x02;
        public static final byte KeyCode_ChannelUp_LongPress = (byte)0x82;
        public static final byte KeyCode_ChannelDown_Press = 0x03;
        public static final byte KeyCode_ChannelDown_LongPress = (byte)0x83;
        /**
         * Worked example of the long press rule: VolumeUp press 0x04 | 0x80 gives 0x84, which is
         * the long press value on the next line.
         */
        public static final byte KeyCode_VolumeUp_Press = 0x04;
        public static final byte KeyCode_VolumeUp_LongPress = (byte)0x84;
        public static final byte KeyCode_VolumeDown_Press = 0x05;
        public static final byte KeyCode_VolumeDown_LongPress = (byte)0x85;
        public static final byte KeyCode_PhoneAnswer_Press = 0x06;
        public static final byte KeyCode_PhoneAnswer_LongPress = (byte)0x86;
        public static final byte KeyCode_PhoneHangUp_Press = 0x07;
        public static final byte KeyCode_PhoneHangUp_LongPress = (byte)0x87;
        public static final byte KeyCode_Mode_Press = 0x08;
        public static final byte KeyCode_Mode_LongPress = (byte)0x88;
        public static final byte KeyCode_VR_Press = 0x09;
        public static final byte KeyCode_VR_LongPress = (byte)0x89;
        /**
         * Power keeps the same pattern: 0x0A for a press and 0x8A, cast to byte, for a long press.
         */
        public static final byte KeyCode_power_Press = 0x0A;
        public static final byte KeyCode_power_LongPress = (byte)0x8A;
        /**
         * The volume wheel reuses the same bit scheme for direction instead of press length.
         * WhirlUp is 0x0B and WhirlDown is 0x0B | 0x80 = 0x8B.
         */
        public static final byte KeyCode_Volume_WhirlUp = 0x0B;
        public static final byte KeyCode_Volume_WhirlDown = (byte)0x8B;
        // 按键松开
        public static final byte KeyCode_MUTE_Release = 0x0C;
        /**
         * Release codes run from 0x0C to 0x16 and do not overlap the press range (0x01–0x0B) or
         * the long press range (0x81–0x8B). One byte value is therefore enough to tell a press, a
         * long press and a release apart.
         */
        public static final byte KeyCode_ChannelUp_Release = 0x0D;
        public static final byte KeyCode_ChannelDown_Release = 0x0E;
        public static final byte KeyCode_VolumeUp_Release = 0x10;
        public static final byte KeyCode_VolumeDown_Release = 0x11;
        public static final byte KeyCode_PhoneAnswer_Release = 0x12;
        public static final byte KeyCode_PhoneHangUp_Release = 0x13;
        public static final byte KeyCode_Mode_Release = 0x14;
        public static final byte KeyCode_VR_Release = 0x15;
        public static final byte KeyCode_power_Release = 0x16;
    }

    /**
     * Each SubID_* or SUB_* constant here starts a block, and the signal IDs that follow belong to
     * that block. Signal numbers restart per block and repeat across blocks (0x01 and 0x21 each
     * appear many times), so a signal ID has meaning only together with its block's sub ID. ACU_*
     * blocks mostly number from 0x01, while many status blocks number from 0x21.
     */
    public class SubID_CanBus {
        /**
         * 0x00 is the lowest sub ID in this class. The temperature, fan and defrost signals that
         * follow are numbered from 0x01 to 0x0E.
         */
        public static final byte  SubID_ACU_16_B = 0x00;
        public static final byte  ACU_HVACF_FLTempIncBtnSt        = 0x01 ; //多媒体主机端副驾驶温度调节加/减按键状态信号
        public static final byte  ACU_HVACF_FLTempDecBtnSt        = 0x02 ; //多媒体主机端
        public static final byte  ACU_HVACF_FRTempIncBtnSt        = 0x03 ; //多媒体主机端驾驶温度调节加/减按键状态信号
        public static final byte  ACU_HVACF_FRTempDecBtnSt        = 0x04 ; //多媒体主机端
        public static final byte  ACU_HVACFR_ModeBtnSt           = 0x05 ; //多媒体主机端面吹风模式设置按键被按下状态信号
        public static final byte  ACU_HVACF_FDefrostBtnSt          = 0x06 ; //多媒体主机端前挡风设置按键被按下状态信号
        public static final byte  ACU_HVACFR_FanIncBtnSt          = 0x07 ; //多媒体主机端风量调节加的按键被按下状态信号
        public static final byte  ACU_HVACFR_FanDecBtnSt          = 0x08 ; //多媒体主机端风量调节减的按键被按下状态信号
        public static final byte  ACU_HVACFR_AutoModeBtnSt       = 0x09 ; //多媒体主机端Auto按键被按下为1，恢复为0
        public static final byte  ACU_HVACFR_OffBtnSt             = 0x0A ; //多媒体主机端
        public static final byte  ACU_HVACF_ACBtnSt               = 0x0B ; //多媒体主机端AC按键被按下为1，恢复为0
        public static final byte  ACU_HVACF_IonBtnSt              = 0x0C ; //多媒体主机端等离子负离子按键
        public static final byte  ACU_HVACF_CirBtnSt              = 0x0D ; //多媒体主机端内外循环模式设置按键
        public static final byte  ACU_HVACF_RDefrostBtnSt    = 0x0E ; //多媒体主机端后挡风设置按键

        /**
         * SubID_HVAC has the same value, 0x01, as ACU_HVACF_FLTempIncBtnSt above. They stay
         * distinct only because one is a sub ID and the other a signal inside block 0x00.
         */
        public static final byte SubID_HVAC = 0x01; //HVAC
        /**
         * The HVAC status signals are numbered from 0x21 upward, not in strict order. For example,
         * HVAC_ACSt is 0x30 while HVAC_IonMode is 0x2B.
         */
        public static final byte HVAC_TempSelectAuto      = 0x21 ; //空调温度选择自动模式状态信号
        public static final byte HVAC_TempSelectManual = 0x22; //空调温度选择手动模式状态信号
        public static final byte HVAC_DriverTempSelect = 0x23; //驾驶侧空调温度选择信号
        public static final byte HVAC_PsnTempSelect = 0x24; //副驾侧空调温度选择信号
        public static final byte HVAC_RearDefrostSt      = 0x25 ; //后除霜开关状态信号
        public static final byte HVAC_WindExitModeSt      = 0x26 ; //出风模式设置信号
        public static final byte HVAC_WindExitSpd              = 0x27 ; //风机风速等级显示信号
        public static final byte HVAC_AutoSt                   = 0x28 ; //Auto键按下状态信号
        public static final byte HVAC_Type                     = 0x29 ; //空调类型显示信号
        public static final byte HVAC_ACSt                     = 0x30 ; //AC键状态信号
        public static final byte HVAC_IonMode                  = 0x2B ; //离子模式设置信号
        public static final byte HVAC_AirCirculationSt         = 0x31 ; //空调外循环状态信号
        public static final byte HVAC_PopUpDisplayReq         = 0x2D ; //空调界面弹出显示请求信号
        public static final byte HVAC_CanCommunicationStatus  = 0x2E ; //BCAN空调控制面板通信状态字
        public static final byte HVAC_FrontDefrostSt           = 0x35 ; //前挡风状态显示

        /**
         * Short press button states in this block run from 0x01 to 0x1F, and long press states
         * from 0x20 to 0x29. This differs from SubID_KeyEvent, where a long press sets bit 0x80 on
         * the press code.
         */
        public static final byte SubID_FCP_3 = 0x02;
        public static final byte FCP_Audio_PwrBtnSt_a5h                  = 0x01 ; //多媒体设置界面面板端AUDIO按键状态信号
        public static final byte FCP_Audio_ModeBtnSt                     = 0x02 ; //多媒体设置界面面板端MODE按键状态信号
        public static final byte FCP_Audio_MenuBtnSt                     = 0x03 ; //多媒体设置界面面板端MENU按键状态信号
        public static final byte FCP_Audio_OnlineNaviBtnSt               = 0x04 ; //多媒体设置界面面板端OnlineNavi按键状态信号
        public static final byte FCP_Audio_SetBtnSt                      = 0x05 ; //多媒体设置界面面板端SET按键状态信号
        public static final byte FCP_Audio_MediaBtnSt                    = 0x06 ; //多媒体设置界面面板端Media按键状态信号
        public static final byte FCP_Audio_SelBtnSt                      = 0x07 ; //多媒体设置界面面板端SEL按键状态信号
        public static final byte FCP_Audio_NaviBtnSt                     = 0x08 ; //多媒体设置界面面板端Navi按键状态信号
        public static final byte FCP_Audio_EqBtnSt                       = 0x09 ; //多媒体设置界面面板端EQ按键状态信号
        public static final byte FCP_Audio_AMFMBtnSt                    = 0x0A ; //多媒体设置界面面板端AMFM按键状态信号
        public static final byte FCP_Audio_APSBtnSt                      = 0x0B ; //多媒体设置界面面板端APS按键状态信号
        public static final byte FCP_Audio_ScanBtnSt                     = 0x0C ; //多媒体设置界面面板端SCAN按键状态信号
        public static final byte FCP_Audio_VRBtnSt                       = 0x0D ; //多媒体设置界面面板端VR按键状态信号
        public static final byte FCP_Audio_SkipIncBtnSt              = 0x0E ; //多媒体设置界面面板端Skip+按键状态信号
        public static final byte FCP_Audio_SkipDecBtnSt             = 0x0F ; //多媒体设置界面面板端Skip_按键状态信号
        public static final byte FCP_Audio_1stPreSetFuncBtnSt          = 0x10 ; //多媒体设置界面面板端1_按键
        public static final byte FCP_Audio_2ndPreSetFuncBtnSt          = 0x11 ; //多媒体设置界面面板端2_按键
        public static final byte FCP_Audio_3rdPreSetFuncBtnSt          = 0x12 ; //多媒体设置界面面板端3_按键
        public static final byte FCP_Audio_4thPreSetFuncBtnSt          = 0x13 ; //多媒体设置界面面板端4_按键
        public static final byte FCP_Audio_5thPreSetFuncBtnSt          = 0x14 ; //多媒体设置界面面板端5_按键
        public static final byte FCP_Audio_6thPreSetFuncBtnSt          = 0x15 ; //多媒体设置界面面板端6_按键
        public static final byte FCP_Audio_EjectBtnSt                    = 0x16 ; //多媒体设置界面面板端Eject按键状态信号
        public static final byte FCP_Audio_MuteBtnSt                     = 0x17 ; //多媒体设置界面面板端MUTE按键状态信号
        public static final byte FCP_Audio_VolIncBtnSt                = 0x18 ; //多媒体设置界面面板端音量+按键状态信号
        public static final byte FCP_Audio_VolDecBtnSt                = 0x19 ; //多媒体设置界面面板端音量-按键状态信号
        public static final byte FCP_Audio_TuneIncBtnSt             = 0x1A ; //多媒体设置界面面板端Tune+按键状态信号--没有
        public static final byte FCP_Audio_TuneDecBtnSt               = 0x1B ; //多媒体设置界面面板端Tune-按键状态信号--没有
        public static final byte FCP_Audio_MapBtnSt                      = 0x1C ; //多媒体设置界面面板端MAP按键状态信号
        public static final byte FCP_Audio_PhoneBtnSt                   = 0x1D ; //多媒体设置界面面板端PHONE按键状态信号
        public static final byte FCP_Audio_DestBtnSt                     = 0x1E ; //多媒体设置界面面板端DEST按键状态信号
        public static final byte FCP_Audio_BackBtnSt                       = 0x1F ; //多媒体设置界面面板端BACK按键状态信号
        /**
         * The long press entries do not mirror the short press order. AUDIO long is 0x20 while
         * AUDIO short is 0x01, so neither value can be computed from the other.
         */
        public static final byte FCP_Audio_PwrLongBtnSt                  = 0x20 ; //多媒体设置界面面板端AUDIO按键长按状态信号
        public static final byte FCP_Audio_SetLongBtnSt                  = 0x21 ; //多媒体设置界面面板端SET按键长按状态信号
        public static final byte FCP_Audio_TuneIncLongBtnSt       = 0x22 ; //多媒体设置界面面板端tune+按键长按状态信号
        public static final byte FCP_Audio_TuneDecLongBtnSt        = 0x23 ; //多媒体设置界面面板端tune-按键长按状态信号
        public static final byte FCP_Audio_MenuLongBtnSt             = 0x24 ; //多媒体设置界面面板端menu按键长按状态信号
        public static final byte FCP_Audio_AMFMLongBtnSt             = 0x25 ; //多媒体设置界面面板端AMFM按键长按状态信号
        public static final byte FCP_Audio_BackLongBtnSt               = 0x26 ; //多媒体设置界面面板端Back按键长按状态信号
        public static final byte FCP_Audio_VRLongBtnSt                  = 0x27 ; //多媒体设置界面面板端VR按键长按状态信号
        public static final byte FCP_Audio_NaviLongBtnSt              = 0x28 ; //多媒体设置界面面板端Navi按键长按状态信号
        public static final byte FCP_Audio_SelLongBtnSt                = 0x29 ; //多媒体设置界面面板端SEL按键长按状态信号
        public static final byte FCP_Audio_PwrBtnSt                       = 0x0A ; //多媒体设置界面面板端PWR按键被按下为1，恢复为0  --DLY,FCM给FCP,集成不需要关注
        /**
         * The knob block has two signals per knob: pressed, and rotation direction. The VOL knob
         * uses 0x01 and 0x02, and the Tune knob uses 0x03 and 0x04.
         */
        public static final byte SubID_FCP_4= 0x03;
        public static final byte FCP_Audio_VolKnobSt                 = 0x01 ; //多媒体设置界面面板端VOL旋钮按下信号
        public static final byte FCP_Audio_VolKnobRotatedDir         = 0x02 ; //多媒体设置界面面板端VOL旋钮方向信号
        public static final byte FCP_Audio_TuneKnobSt                = 0x03 ; //多媒体设置界面面板端Tune旋钮按下信号
        public static final byte FCP_Audio_TuneKnobRotatedDir        = 0x04 ; //多媒体设置界面面板端Tune旋钮方向信号

        /**
         * Telematics and Bluetooth status signals in this block run from 0x11 to 0x18, unlike the
         * 0x21 base used by SubID_TEL_4 just below.
         */
        public static final byte SubID_TEL_3 = 0x04;
        public static final byte TEL_TelematicsModeActSt         = 0x11 ; //Telematics模式激活状态信号
        public static final byte TEL_BTPowerSt                    = 0x12 ; //蓝牙电源状态
        public static final byte TEL_BTAutoconectingSt           = 0x13 ; //蓝牙自动连接状态状态显示
        public static final byte TEL_BTHisdel                  = 0x14 ; //蓝牙历史记录删除状态显示
        public static final byte TEL_BTHandfreeSt              = 0x15 ; //蓝牙手机模式切换状态
        public static final byte TEL_BTAvrcpPlayMode           = 0x16 ; //音乐播放模式状态显示
        public static final byte TEL_BTAvrcpSt                   = 0x17 ; //音乐播放状态显示
        public static final byte TEL_TelematicsRegisterSt                 = 0x18 ; //Telematics注册状态显示

        public static final byte SubID_TEL_4 = 0x05;
        /**
         * TEL_4 signals run contiguously from 0x21 to 0x29.
         */
        public static final byte TEL_PhoneNumber             = 0x21 ; //蓝牙匹配记录信号
        public static final byte TEL_BTDisplayAct                  = 0x22 ; //蓝牙电话状态显示请求信号
        public static final byte TEL_BTConnectingAct               = 0x23 ; //蓝牙连接动画信号
        public static final byte TEL_BTConnectingSt              = 0x24 ; //蓝牙连接状态信号
        public static final byte TEL_PhoneCallSt                   = 0x25 ; //当前蓝牙连接手机通话状态信号
        public static final byte TEL_A2DPSupportSt                 = 0x26 ; //蓝牙连接音乐播放功能显示
        public static final byte TEL_AVRCPSupportSt                = 0x27 ; //蓝牙音乐播放控制功能显示
        public static final byte TEL_MobilePowerSt                 = 0x28 ; //手机电池电量信号
        public static final byte TEL_MobileSignalSt                = 0x29 ; //手机信号强度信号

        /**
         * Several configuration names here have a status counterpart under SUB_BCM_BCAN_4, such as
         * ACU_BCM_RemoteUnlockCfg (0x01) and BCM_RemoteUnlockCfgSt (0x23). The numbers follow no
         * fixed offset, so each pair has to be matched by name.
         */
        public static final byte SubID_ACU_4_B = 0x06;
        public static final byte  ACU_BCM_RemoteUnlockCfg                    = 0x01 ; //遥控解锁一次两次配置状态
        public static final byte  ACU_BCM_SpdAutoLockCfg                      = 0x02 ; //车门自动上锁配置状态
        public static final byte  ACU_BCM_AutoUnlockCfg                       = 0x03 ; //车门自动解锁配置状态
        public static final byte  ACU_BCM_FrontWiperSerPstFuncCfg             = 0x04 ; //刮水器服务位置功能配置状态
        public static final byte  ACU_BCM_RemoteCtrlFDMRMCfg                  = 0x05 ; //长按遥控关/开车窗开/天窗配置状态
        public static final byte  ACU_BCM_AutoLightSnsCfg                     = 0x06 ; //远近光灯自动光线传感器配置状态
        public static final byte  ACU_BCM_FollowMeHomeCfg                     = 0x07 ; //回家自动照明配置状态
        public static final byte  ACU_BCM_IALFuncCfg                          = 0x08 ; //进场自动照明配置状态
        public static final byte  ACU_BCM_DTRLFuncCfg                         = 0x09 ; //日行灯配置状态
        public static final byte  ACU_BCM_FogLampTurnCfg                      = 0x0A ; //后雾灯随小灯而开配置状态
        public static final byte  ACU_BCM_RGearEnableRearWipeCfg              = 0x0B ; //倒档时车侧后视镜自动下翻配置状态
        public static final byte  ACU_BCM_HornCfg                             = 0x0C ; //喇叭关闭配置状态
        public static final byte  ACU_BCM_LDWCfg                              = 0x0D ; //LDW功能配置状态
        public static final byte  ACU_BCM_BSDCfg                              = 0x0E ; //BSD功能配置状态


        /**
         * Six key values in left-to-right order. ACU_Key1St is the leftmost key and ACU_Key6St the
         * rightmost.
         */
        public static final byte SubID_ACU_1_B = 0x07;
        public static final byte  ACU_Key1St                = 0x01 ; //最左侧Key值
        public static final byte  ACU_Key2St                = 0x02 ; //左数第二个Key值
        public static final byte  ACU_Key3St                = 0x03 ; //中间Key值
        public static final byte  ACU_Key4St                = 0x04 ; //右2Key值
        public static final byte  ACU_Key5St                = 0x05 ; //右3Key值
        public static final byte  ACU_Key6St                = 0x06 ; //最右侧Key值


        /**
         * Configuration signals run contiguously from 0x01 to 0x19. The four HVSM entries have
         * status counterparts under SubID_HVSM, and the ICM entries have counterparts under
         * SUB_ICM_4.
         */
        public static final byte SubID_ACU_2_B = 0x0B;
        public static final byte  ACU_HVSMFL_AutoModeCfg         = 0x01 ; //HVSM_FL自动模式配置状态（0——Auto；1——Manual）
        public static final byte  ACU_HVSMFR_AutoModeCfg          = 0x02 ; //HVSM_FR自动模式配置状态（0——Auto；1——Manual）
        public static final byte  ACU_HVSMRL_AutoModeCfg          = 0x03 ; //HVSM_RL自动模式配置状态（0——Auto；1——Manual）
        public static final byte  ACU_HVSMRR_AutoModeCfg          = 0x04 ; //HVSM_RR自动模式配置状态（0——Auto；1——Manual）
        public static final byte  ACU_ICM_SpdWarnCfg                  = 0x05 ; //车速报警配置
        public static final byte  ACU_BCM_OSRMAutoFoldCfg             = 0x06 ; //BCAN倒档后视镜翻转配置
        public static final byte  ACU_HVAC_AirCirCfg                  = 0x07 ; //方向盘快捷功能自动外循环配置
        public static final byte  ACU_HVAC_ComfortCfg                 = 0x08 ; //方向盘快捷功能舒适模式配置
        public static final byte  ACU_HVACF_AQSCfg                     = 0x09 ; //AQS空气传感器配置
        public static final byte  ACU_HVACF_AutoDefCfg                = 0x0A ; //方向盘快捷功能自动除雾配置
        public static final byte  ACU_HVAC_ACCfg                        = 0x0B ; //方向盘快捷功能AC配置
        public static final byte  ACU_HVAC_IonModeCfg                  = 0x0C ; //方向盘快捷功能负离子配置
        public static final byte  ACU_MSM_WelcomeFuncCfg             = 0x0D ; //座椅欢迎功能配置
        public static final byte  ACU_MSM_KeyRecognitionCfg          = 0x0E ; //MSM钥匙识别配置
        public static final byte  ACU_ICM_WarnSoundVolCfg             = 0x0F ; //报警音量配置08Ah
        public static final byte  ACU_ICM_TimeModeCfg                  = 0x10 ; //时间制式配置
        public static final byte  ACU_ICM_LanguageCfg                 = 0x11 ; //显示语言配置
        public static final byte  ACU_PEPS_WELCfg                      = 0x12 ; //灯光/迎宾灯语音提示配置配置
        public static final byte  ACU_PEPS_SATOCfg                      = 0x13 ; //超时语音提示配置
        public static final byte  ACU_PEPS_WALCfg                     = 0x14 ; //报警采用灯光/喇叭配置
        public static final byte  ACU_PEPS_APUCfg                      = 0x15 ; //竖直方向偏差配置
        public static final byte  ACU_PEPS_MaxTeleIGNOnTimerCfg      = 0x16 ; //点火开关打开后的最长遥控器识别时间
        public static final byte  ACU_PEPS_OffCfg                       = 0x17 ; //PEPS功能开关配置
        public static final byte ACU_PEPS_MaxTeleEngTimerCfg         = 0x18 ; //EngineON的最长遥控器识别时间
        public static final byte ACU_PEPS_KickSnsCfg                   = 0x19 ; //脚踢传感器配置

        /**
         * The status values are the HVSM configuration values from SubID_ACU_2_B plus 0x20. For
         * example, FL config 0x01 corresponds to FL status 0x21, and RR config 0x04 to RR status
         * 0x24.
         */
        public static final byte SubID_HVSM = 0x09;
        public static final byte  HVSM_FLHVSMAutoModeSt               = 0x21 ; //FL自动模式状态信号
        public static final byte  HVSM_FRHVSMAutoModeSt               = 0x22 ; //FR自动模式状态信号
        public static final byte  HVSM_RLHVSMAutoModeSt               = 0x23 ; //RL自动模式状态信号
        public static final byte  HVSM_RRHVSMAutoModeSt               = 0x24 ; //RR自动模式状态信号

        /**
         * Status counterparts of ACU_HVAC_ACCfg, ACU_HVAC_AirCirCfg and ACU_HVAC_ComfortCfg from
         * SubID_ACU_2_B, numbered 0x21 to 0x23.
         */
        public static final byte SubID_HVAC_3 = 0x0A;
        public static final byte  HVAC_ACCfgSt                      = 0x21 ; //空调控制器与空调面板之间信号
        public static final byte  HVAC_AirCirCfgSt                 = 0x22 ; //空调控制器与空调面板之间信号
        public static final byte  HVAC_ComfortCfgSt               = 0x23 ; //空调控制器与空调面板之间信号

        /**
         * Body controller status signals run contiguously from 0x21 to 0x28.
         */
        public static final byte SubID_BCM_BCAN_1 = 0x11;
        public static final byte  BCM_KeySt                 = 0x21 ; //车身控制器钥匙信号
        public static final byte  BCM_DriverDoorAjarSt           = 0x22 ; //车身控制器主驾驶车门信号
        public static final byte  BCM_PsngrDoorAjarSt           = 0x23 ; //车身控制器副驾驶车门信号
        public static final byte  BCM_ParkingLampSt                = 0x24 ; //车身控制器小灯信号位工作状态
        public static final byte  BCM_VehReverseSt                = 0x25 ; //车身控制器倒车信号
        public static final byte  BCM_ATWS_St                           = 0x26 ; //标识ATWS系统的状态
        public static final byte  BCM_LDWS_St                           = 0x27 ; //标识LDW系统的状态
        public static final byte  BCM_BSDS_St                          = 0x28 ; //标识BSD系统的状态
        /**
         * ACU_EPSStyleCfg has a status counterpart, EPS_FunctionStyleSt, under SUB_EPS_1_B.
         */
        public static final byte SubID_ACU_5_B = 0x13;
        public static final byte  ACU_EPSStyleCfg              = 0x01 ; //方向盘助力风格配置状态
        public static final byte  ACU_EPBAutoModeCfg              = 0x02 ; //自动电子手刹配置状态
        /**
         * The entries are not listed in numeric order, and their values range from 0x21 to 0x33.
         * When adding a signal, check the whole block for values already taken rather than using
         * the next number in the list.
         */
        public static final byte SUB_BCM_BCAN_4 = 0x14;
        public static final byte  BCM_RemoteCtrlFDMRMCfgSt               = 0x21 ; //BCM长按遥控关/开车窗开/天窗配置状态
        public static final byte  BCM_FogLampTurnCfgSt               = 0x22 ; //后雾灯开关状态
        public static final byte  BCM_RemoteUnlockCfgSt               = 0x23 ; //遥控解锁一次两次配置状态
        public static final byte  BCM_SpdAutoLockCfgSt               = 0x24 ; //车门自动上锁配置状态
        public static final byte  BCM_AutoUnlockCfgSt               = 0x25 ; //车门自动解锁配置状态
        public static final byte  BCM_FollowMeHomeCfgSt               = 0x26 ; //回家自动照明配置状态
        public static final byte  BCM_AutoLightSnsCfgSt               = 0x33 ; //远近光灯自动配置状态
        public static final byte  BCM_FrontWiperSerPstFuncCfgSt               = 0x28 ; //刮水器服务位置功能配置状态
        public static final byte  BCM_RGearEnableRearWipeCfgSt               = 0x29 ; //倒档时车侧后视镜自动下翻配置状态
        public static final byte  BCM_IALFuncCfgSt               = 0x2D ; //进场自动照明配置状态
        public static final byte  BCM_WELFuncCfgSt               = 0x2E ; //欢迎语音配置状态
        public static final byte  BCM_DTRLFuncCfgSt               = 0x30 ; //日间行车灯配置状态
        public static final byte  BCM_HornCfgSt               = 0x2B ; //喇叭关闭状态配置
        public static final byte BCM_OSRMAutoFoldCfgSt = 0x2C; //后视镜自动收车和折叠存储状态位

        /**
         * Status counterparts of the ACU_ICM_* configuration values in SubID_ACU_2_B. For example,
         * ACU_ICM_SpdWarnCfg is 0x05 there and ICM_SpdWarnCfgSt is 0x21 here.
         */
        public static final byte SUB_ICM_4 =0x15;
        public static final byte ICM_SpdWarnCfgSt=0x21;
        public static final byte ICM_WarnSoundVolCfgSt=0x22;
        public static final byte ICM_TimeModeCfgSt=0x23;
        public static final byte ICM_LanguageCfgSt=0x24;

        public static final byte SUB_EPS_1_B =0x16;
        public static final byte EPS_FunctionStyleSt=0x21;
        /**
         * ACU_MFS_DispModeCfg pairs with MFS_DispModeCfgSt under SUB_MFS_1, which is the next
         * block.
         */
        public static final byte  SubID_ACU_17_B = 0x17;
        public static final byte  ACU_MFS_DispModeCfg              = 0x01 ; //MFS图标显示模式配置状态

        public static final byte SUB_MFS_1 =0x18;
        public static final byte MFS_DispModeCfgSt=0x21;

        /**
         * Status bar signals for tuner and navigation, numbered contiguously from 0x01 to 0x0B.
         */
        public static final byte SubID_ACU_3_B = 0x19;
        public static final byte  ACU_SearchStationMode     = 0x01 ; //MCU状态栏收音搜台模式信号
        public static final byte  ACU_CurrentFMFreq    = 0x02 ; //MCU状态栏当前FM频点信号
        public static final byte  ACU_CurrentSource        = 0x03 ; //MCU状态栏当前信号源信号
        public static final byte  ACU_CurrentAMFreq       = 0x04 ; //MCU状态栏当前AM频点信号
        public static final byte  ACU_CurrentSourceName            = 0x05 ; //MCU状态栏当前信号源名称信号
        public static final byte  ACU_NaviDestDistance      = 0x06 ; //MCU状态栏导航距离目的地信号
        public static final byte  ACU_NaviNextDistance         = 0x07 ; //MCU状态栏导航距离下一转向点距离信号
        public static final byte  ACU_NaviDestName         = 0x08 ; //MCU状态栏导航目的地名称信号
        public static final byte  ACU_NaviNowName          = 0x09 ; //MCU状态栏导航当前位置名称信号
        public static final byte  ACU_NaviStatus               = 0x0A ; //MCU状态栏导航当前导航状态信号
        public static final byte  ACU_NaviDirection         = 0x0B ; //MCU状态栏导航当前方向信号
        /**
         * Altitude is carried as two separate signals, an integer part (0x05) and a decimal part
         * (0x01), rather than as one value.
         */
        public static final byte SubID_ACU_6_B = 0x1A;
        public static final byte  ACU_AltitudeDecimal      = 0x01 ; //MCU状态栏海拔高度小数信号
        public static final byte  ACU_SeaLevel    = 0x02 ; //MCU状态栏海平面信号
        public static final byte  ACU_GPSSignalSt        = 0x03 ; //MCU状态栏当前GPS信号强度信号
        public static final byte  ACU_AzimuthInfo       = 0x04 ; //MCU状态栏方位信号
        public static final byte  ACU_AltitudeInteger            = 0x05 ; //MCU状态栏海拔高度整数信号
        public static final byte SubID_ACU_7_B = 0x1B;
        public static final byte  ACU_NaviDistUnit      = 0x01 ; //MCU状态栏导航距离单位信号
        /**
         * The date and time fields are not numbered in calendar order. Hour is 0x03 and Day is
         * 0x04, and Sec is 0x07 after the language entry at 0x06.
         */
        public static final byte SubID_ACU_10_B = 0x1C;
        public static final byte  ACU_Time_Year             = 0x01 ; //MCU状态栏当前米系统年 00000101B ~ 10011001B(1 ~ 153)（2001 ~ 2153）信号
        public static final byte  ACU_Time_Month            = 0x02 ; //MCU状态栏当前时系统月 0001B ~ 1100B(1 ~ 12)信号
        public static final byte  ACU_Time_Hour             = 0x03 ; //MCU状态栏当前时系统小时 00000000B ~ 00010111B(0 ~ 23)信号
        public static final byte  ACU_Time_Day              = 0x04 ; //MCU状态栏当前时系统天 00000001B ~ 00011111B(1 ~ 31)信号
        public static final byte  ACU_Time_Min              = 0x05 ; //MCU状态栏当前时系统分钟 00000000B ~ 00111011B(0 ~ 59)信号
        public static final byte  ACU_LanguageTypeSet       = 0x06 ; //MCU状态栏语言类型显示
        public static final byte  ACU_Time_Sec              = 0x07 ; //MCU状态栏当前时系统秒分钟 00000000B ~ 00111011B(0 ~ 59)信号
        /**
         * Position is carried as two signals, longitude and latitude.
         */
        public static final byte SubID_ACU_11_B = 0x1D;
        public static final byte  ACU_Longitude             = 0x01 ; //MCU状态栏车辆当前经度信号
        public static final byte  ACU_Latitude              = 0x02 ; //MCU状态栏车辆当前纬度信号
        /**
         * Diagnostic configuration signals run contiguously from 0x21 to 0x2A. The lowercase 0x2a
         * is the same literal as 0x2A.
         */
        public static final byte SUB_DIAGNOSTIC_SERVICS=0x29;
        public static final byte DIAGNOSTIC_SERVICS_HMI_CONFIG=0x21;
        public static final byte DIAGNOSTIC_SERVICS_VEHICLE_SETTING_OPTION_VISUAL_CONFIG=0x22;
        public static final byte DIAGNOSTIC_SERVICS_PARKING_ASSIST_CONFIG=0x23;
        public static final byte DIAGNOSTIC_SERVICS_LANGUAG_SETTING=0x24;
        public static final byte DIAGNOSTIC_SERVICS_NEW_ENERGY_CONFIG=0x25;
        public static final byte DIAGNOSTIC_SERVICS_SDVC_CURVE_CONFIG=0x26;
        public static final byte DIAGNOSTIC_SERVICS_RESTRICTED_CONFIG=0x27;
        public static final byte DIAGNOSTIC_SERVICS_RADIO_STOP_LEVEL_CONFIG=0x28;
        public static final byte DIAGNOSTIC_SERVICS_RADIO_FREQUENCY_SCOPE_CONFIG=0x29;
        public static final byte DIAGNOSTIC_SERVICS_RADIO_DISPLAY_TIME_PARAMETER_SETTING=0x2a;
        /**
         * IO control signals run contiguously from 0x21 to 0x28.
         */
        public static final byte SUB_IO_CONTROL=0x30;
        public static final byte IO_CONTROL_AUDIO_SOURCE_MODE=0x21;
        public static final byte IO_CONTROL_HMI_MODE=0x22;
        public static final byte IO_CONTROL_TFT_DISPLAY=0x23;
        public static final byte IO_CONTROL_KEY=0x24;
        public static final byte IO_CONTROL_SPEAKER_BALANCE_FADER=0x25;
        public static final byte IO_CONTROL_TFT_BACKLIGHT=0x26;
        public static final byte IO_CONTROL_BACKLIGHT_LEVEL=0x27;
        public static final byte IO_CONTROL_SET_VOLUME=0x28;

        /**
         * Both casts leave the values unchanged, because 0x33 and 1 already fit in a byte. The
         * modifier order final static is equivalent to the static final used elsewhere.
         */
        public final static byte SubID_GW_PAS_1_B   = (byte)0x33;
        public final static byte PAS_Mode        = (byte)1;


    }

    /**
     * Sub IDs under GrpID_Update, numbered from 0x01 to 0x04.
     */
    public class SubID_Update {
        public static final byte SubID_MCU_RESET = 0x01; // mcu重启接口
        public static final byte SubID_MCU_ERASE = 0x02; // mcu开始升级接口
        public static final byte SubID_MCU_SEND_DATA = 0x03; // mcu升级时发送升级数据
        public static final byte SubID_MCU_UPDATE_COMPLETE = 0x04; // mcu升级时升级完成信号

    }

    /**
     * The send and response groupings do not form separate numeric ranges. Values fall in
     * 0x00–0x05, 0x10–0x16 and 0x20, and the two groups interleave (GREAT_ID is 0x11, between
     * QUERY_ID 0x10 and MODIFY_ID 0x12).
     */
    public class SubID_Fcm{

        /**
         * 0x00 is the lowest value in this class. The remaining sub IDs here start at 0x01.
         */
        public static final byte SubID_FCM_LINK = 0x00;

        // FCP SEND
        public static final byte SubID_FCM_REGISTER_REQ =0x01;
        public static final byte SubID_FCM_REGISTER_SUBMIT =0x02;
        public static final byte SubID_FCM_REGISTER_INFO =0x03;

        public static final byte SubID_FCM_MODIFY_ID =0x12;
        public static final byte SubID_FCM_DELECT_ID =0x13;
        public static final byte SubID_FCM_QUERY_ID =0x10;

        public static final byte SubID_FCM_SMKLogIN_REQ =0x04;
        public static final byte SubID_FCM_PHONE_MODIFYPES_SUBMIT =0x05;





        // FCP  RESPONSE
        public static final byte SubID_FCM_GREAT_ID =0x11;

        public static final byte SubID_FCM_FINGERPRINT_REGISTER=0x14;
        public static final byte SubID_FCM_DELECT_FINGERPRINT=0x15;
        public static final byte SubID_FCM_FINGERPRINT_REG_QUIT=0x16;

        public static final byte SubID_FCM_START_SFCMRIT_CFG=0x20;

    }

    /**
     * The part sizes add up to CMD_TOTAL_SIZE: SYNC 2 + MSGLEN 1 + CHK 1 + FIXPAD 1 + CMD 2 + SID
     * 1 = 8.
     */
    public final class  McuParamMsgConstants {
        // 同步帧的长度明细
        public static final int SYNC_SIZE = 2;
        public static final int MSGLEN_SIZE = 1;
        public static final int CHK_SIZE = 1;
        public static final int FIXPAD_SIZE = 1;
        public static final int CMD_SIZE = 2;
        public static final int SID_SIZE = 1;
        /**
         * Set as a literal rather than computed from the sizes above. Changing any part size
         * leaves this at 8 until it is edited to match.
         */
        public static final int CMD_TOTAL_SIZE  = 8;

        // 请求消息帧的 SYNC 标志
        public static final byte REQ_SYNC_HEAD1 = (byte)0xAA;
        /**
         * A request header is 0xAA then 0x55, and a response header is the reverse, 0x55 then
         * 0xAA. The first byte alone therefore tells the direction. As a Java byte, 0xAA is stored
         * as -86.
         */
        public static final byte REQ_SYNC_HEAD2 = (byte)0x55;

        // 响应消息帧的 SYNC 标志
        public static final byte RSP_SYNC_HEAD1 = (byte)0x55;
        /**
         * Same two byte values as the request header, in the opposite order.
         */
        public static final byte RSP_SYNC_HEAD2 = (byte)0xAA;

        // 读写同步 内部应答帧的标志
        public static final byte SYNC_RSP_FLAG = 0x08; // 同步请求内部应答帧SID的标志
        /**
         * 0xFF is stored as the signed byte -1. It lies outside the 0x01–0x07 range of GRP_ID, so
         * it cannot be mistaken for a real group.
         */
        public static final byte SYNC_GRPID_FLAG = (byte)0xFF; // 同步请求内部应答帧GRP的标志

    };

    /**
     * By the enum rules, the ordinals run from 0 (SYNC_HEAD_FIRST) to 10 (MSGDATA_BODY_LOC). If
     * these are used as byte positions, inserting or reordering an entry shifts every later
     * position.
     */
    public enum LOCATION_INDEX {
        SYNC_HEAD_FIRST,
        SYNC_HEAD_SECOND,
        MSGDATA_LEN_LOC,
        MSGDATA_FIXPAD_LOC,
        MSGDATA_GRPID_LOC,
        MSGDATA_SUBID_LOC,
        MSGDATA_SEQID_LOC,
        /**
         * MEGDATA is the spelling used in these three names. Their ordinals are 7, 8 and 9, and
         * the body position follows at 10.
         */
        MEGDATA_DATA0_LOC,
        MEGDATA_DATA1_LOC,
        MEGDATA_DATA2_LOC,
        MSGDATA_BODY_LOC,
    };

    /**
     * Both statuses are above 0x7F, so they are stored as the negative bytes -1 and -13.
     * STATUS_SUCCESS has the same value as SYNC_GRPID_FLAG.
     */
    public final class  MCURspMessStatusFlag {
        public static final byte STATUS_SUCCESS = (byte)0xFF;
        public static final byte STATUS_FAILED = (byte)0xF3;
    };

    public final class DevicesMcuConstants { // MCU设备通讯相关参数

        /**
         * The message buffer holds 16 receive chunks: 4096 / 256 = 16.
         */
        public static final int MSGDATA_BUFFER_SIZE = 0x1000; // 4096

        // Data Buffer
        public static final int RECV_DATA_SIZE = 256;

        /**
         * Six bytes cover LOCATION_INDEX ordinals 0 to 5, ending at MSGDATA_SUBID_LOC. That is two
         * sync bytes, plus one byte each for length, fixed pad, group ID and sub ID.
         */
        public static final int MIN_RECVMSG_FRMLEN = 6;
    }

}
