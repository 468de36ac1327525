/*
 * Raises media volume with vehicle speed. setGalaMode picks a row of GALA_TABLE, and
 * getMediaVolumeByGalaGain reads the current speed from CarCtrlManager, turns it into a gain and
 * adds it to the caller's volume, capped at MAX_MEDIA_VOLUME. The mode must be set before
 * speed-based volumes are requested; while it stays GALA_OFF the volume passes through unchanged.
 */
package com.lorsato.autoservice.utils;

import android.util.Log;

import com.lorsato.autoservice.manager.CarCtrlManager;

/**
 * 速控音量实现类
 *
 */
public class SpeedVolumeControl {

    public static String TAG = "SpeedVolumeControl";
    public static int GALA_OFF = -1, GALA_LOW = 0, GALA_MIDDLE = 1,
            GALA_HIGH = 2, BASE_GALA_GAIN = 3, MAX_GALA_GAIN = 12 + BASE_GALA_GAIN;

    private int mGalaMode = GALA_OFF;

    private int mCurrentMediaVolume = 0;
    private static int MAX_MEDIA_VOLUME = 31;
    /**
     * Each row is {speed threshold, speed step per gain unit}; higher modes start boosting at
     * lower speeds and use smaller steps.
     */
    public static float[][] GALA_TABLE = { { 80, 15.4f }, { 60, 14.6f },
            { 30, 13.4f } };

    /**
     * galaMode is AudioManager's level (SDVC_CLOSE 0, SDVC_LOW 1, SDVC_MIDDLE 2, SDVC_HIGH 3), as the
     * MCU gets it: close is GALA_OFF, the others GALA_TABLE's rows.
     */
    public void setGalaMode(int galaMode){
        mGalaMode = galaMode - 1;
        Log.d(TAG, "setGalaMode " + galaMode);
    }

    public void updateMediaVolume() {
    }

    /**
     * @brief getGalaGainByVehSpeed 根据车速计算gala增益
     * @param vehSpeed 车速
     */
    private int getGalaGainByVehSpeed(float vehSpeed) {
        int galaGain = 0;
        if (vehSpeed < GALA_TABLE[mGalaMode][0]) {
            galaGain = 0;
        } else {
            // Above the threshold, gain is BASE_GALA_GAIN plus one per full step. In low mode at
            // speed 100 this gives (100-80)/15.4 = 1.29, truncated to 1, plus 3 = 4; the result
            // never exceeds MAX_GALA_GAIN of 15.
            galaGain = (int) (1.0 * (vehSpeed - GALA_TABLE[mGalaMode][0])
                    / GALA_TABLE[mGalaMode][1])
                    + BASE_GALA_GAIN;
        }

        if (galaGain > MAX_GALA_GAIN) {
            galaGain = MAX_GALA_GAIN;
        }
        Log.d(TAG, "galaGain = " + galaGain + ",vehSpeed = " + vehSpeed);
        return galaGain;

    }
    /**
     * @brief getMediaVolumeByGalaGain 根据gala增益计算最终音量
     * @param currentMediaVolume 当前音量
     */
    public int getMediaVolumeByGalaGain(int currentMediaVolume) {
        int mediaVolume = currentMediaVolume;
        int vehSpeed = 0;
        int galaGain = 0;

        mCurrentMediaVolume = currentMediaVolume;

        // The GALA_OFF check must come first, because GALA_OFF is -1 and would otherwise index
        // GALA_TABLE at -1.
        if (mGalaMode == GALA_OFF) {
            //不需要gala功能，直接用当前音量设置
            mediaVolume = currentMediaVolume;
        } else {
            //获取实时路况速度
            vehSpeed = CarCtrlManager.getInstance().getVehSpeed();
            //根据实时路况计算gala建议gain
            galaGain = getGalaGainByVehSpeed(vehSpeed);
            //根据gala建议gain计算当前理论音量
            if (currentMediaVolume + galaGain > MAX_MEDIA_VOLUME) {
	            // Clamps the sum, so a current volume of 28 with a gain of 4 gives 31, not 32.
	            mediaVolume = MAX_MEDIA_VOLUME;
            } else {
                mediaVolume = currentMediaVolume + galaGain;
            }
        }
        Log.d(TAG, "getMediaVolumeByGalaGain currentMediaVolume = "
                + mCurrentMediaVolume + ",gala mediaVolume = "
                + mediaVolume);
        return mediaVolume;
    }

}
