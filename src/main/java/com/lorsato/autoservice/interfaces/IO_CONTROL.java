/*
 * Records the most recent IO-control values carried by CAN frames in public static fields.
 * parseCan stores the signed byte 8 under the sub-ID in byte 7 and logs it. There is no length
 * check, no CanService and no broadcast, so other code sees the values only by reading the fields.
 * The class has only the implicit no-argument constructor.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for IO_CONTROL
 *
 */

public class IO_CONTROL implements CanInterface {

    /**
     * Each field stays at -1 until a frame with its sub-ID arrives, which separates "never
     * reported" from a received 0.
     */
    public static int IO_CONTROL_AUDIO_SOURCE_MODE = -1;

    public static int IO_CONTROL_HMI_MODE = -1;

    public static int IO_CONTROL_TFT_DISPLAY = -1;

    public static int IO_CONTROL_KEY = -1;

    public static int IO_CONTROL_SPEAKER_BALANCE_FADER = -1;

    public static int IO_CONTROL_TFT_BACKLIGHT = -1;

    public static int IO_CONTROL_BACKLIGHT_LEVEL = -1;

    public static int IO_CONTROL_SET_VOLUME = -1;

    /**
     * Nothing is sent on notify; all state changes come from parseCan.
     */
    @Override
    public void notifyEvent() {

    }

    /**
     * Reads bytes 7 and 8, so the frame must hold at least 9 bytes or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public void parseCan(byte[] msg) {

        switch (msg[7]){
            case SubID_CanBus.IO_CONTROL_AUDIO_SOURCE_MODE:{
                IO_CONTROL_AUDIO_SOURCE_MODE = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_AUDIO_SOURCE_MODE === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_HMI_MODE:{
                IO_CONTROL_HMI_MODE = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_HMI_MODE === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_TFT_DISPLAY:{
                IO_CONTROL_TFT_DISPLAY = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_TFT_DISPLAY === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_KEY:{
                IO_CONTROL_KEY = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_KEY === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_SPEAKER_BALANCE_FADER:{
                IO_CONTROL_SPEAKER_BALANCE_FADER = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_SPEAKER_BALANCE_FADER === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_TFT_BACKLIGHT:{
                IO_CONTROL_TFT_BACKLIGHT = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_TFT_BACKLIGHT === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_BACKLIGHT_LEVEL:{
                IO_CONTROL_BACKLIGHT_LEVEL = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_BACKLIGHT_LEVEL === " + msg[8]);
                break;
            }

            case SubID_CanBus.IO_CONTROL_SET_VOLUME:{
                IO_CONTROL_SET_VOLUME = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_SET_VOLUME === " + msg[8]);
                break;
            }

            // Unknown sub-IDs are ignored without a log line.
            default:{
                break;
            }

        }

    }
}
