package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolParser.CanInterface;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * handle message for IO_CONTROL
 *
 */

public class IO_CONTROL implements CanInterface {

    /**
     * -1 marks a value not yet received.
     */
    public static int IO_CONTROL_AUDIO_SOURCE_MODE = -1;

    public static int IO_CONTROL_HMI_MODE = -1;

    public static int IO_CONTROL_TFT_DISPLAY = -1;

    public static int IO_CONTROL_KEY = -1;

    public static int IO_CONTROL_SPEAKER_BALANCE_FADER = -1;

    public static int IO_CONTROL_TFT_BACKLIGHT = -1;

    public static int IO_CONTROL_BACKLIGHT_LEVEL = -1;

    public static int IO_CONTROL_SET_VOLUME = -1;

    @Override
    public void notifyEvent() {

    }

    @Override
    public void parseCan(byte[] msg) {

        // No length check runs here; each sub-id stores signed byte 8 as-is, and nothing is
        // broadcast.
        switch (msg[7]){
            case 0x21:{
                IO_CONTROL_AUDIO_SOURCE_MODE = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_AUDIO_SOURCE_MODE === " + msg[8]);
                break;
            }

            case 0x22:{
                IO_CONTROL_HMI_MODE = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_HMI_MODE === " + msg[8]);
                break;
            }

            case 0x23:{
                IO_CONTROL_TFT_DISPLAY = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_TFT_DISPLAY === " + msg[8]);
                break;
            }

            case 0x24:{
                IO_CONTROL_KEY = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_KEY === " + msg[8]);
                break;
            }

            case 0x25:{
                IO_CONTROL_SPEAKER_BALANCE_FADER = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_SPEAKER_BALANCE_FADER === " + msg[8]);
                break;
            }

            case 0x26:{
                IO_CONTROL_TFT_BACKLIGHT = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_TFT_BACKLIGHT === " + msg[8]);
                break;
            }

            case 0x27:{
                IO_CONTROL_BACKLIGHT_LEVEL = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_BACKLIGHT_LEVEL === " + msg[8]);
                break;
            }

            case 0x28:{
                IO_CONTROL_SET_VOLUME = msg[8];
                SMKLog.e("dev_b","IO_CONTROL_SET_VOLUME === " + msg[8]);
                break;
            }

            default:{
                break;
            }

        }

    }
}
