/*
 * Binding for a radio tuner through the RadioJni library. Commands are static native methods. The
 * two instance methods forward each reported station to the RadioService singleton's
 * getSearchResult.
 */
package com.lorsato.autoservice.CommJni;

import com.lorsato.autoservice.services.RadioService;
import com.lorsato.autoservice.utils.SMKLog;

public class RadioDevice {
	private static final String TAG = "RadioDevice";
	
    static
    {
    	// Logging comes before the library load, so this entry appears even when loading then
    	// fails.
    	SMKLog.i(TAG,  "RadioDevice:");
        System.loadLibrary("RadioJni");
    }
    
    public RadioDevice() 
    {
    	SMKLog.i(TAG,  "RadioDevice:");
    }

    public static native boolean openDev(); 
    
    public static native void closeDev();
    
    public static native int scanChannel(int freq);
    
    public static native void playChannel(int frequency);
    
    public static native int getAudioVolume();
    
    public static native void audioUp();
    
    public static native void audioDown();
    
    public static native void seekDown(int freq);
    
    public static native void seekUp(int freq);
    
    public static native void setMute();
    
    public static native int getFreqStereo();
    
    public static native int getRssiLevel();
    
    public static native int stopScan();
    
    public static native int getMute(); 
    
    public static native void SetShortrangeOrRemote(int value); 
    
    /**
     * AM results pass the frequency unchanged and a stereo value of 0, reordered as source type,
     * tag, frequency, signal level, stereo.
     */
    public void jniAmScanningCallback(int freq, int RSSI,int tagID,int fromType) 
    {
    	SMKLog.i(TAG,  "Scanning result frequency:" + freq );
    	RadioService.getInstance().getSearchResult(fromType,tagID, freq, RSSI, 0);
    }
    
    public void jniFmScanningCallback(int freq, int stereo, int RSSI,int tagID,int fromType) 
    {
    	SMKLog.i(TAG,  "Scanning result frequency:" + freq );
    	// FM frequencies are divided by ten with integer truncation before reaching the service:
    	// both 10150 and 10159 become 1015.
    	RadioService.getInstance().getSearchResult(fromType,tagID, freq/10, RSSI, stereo);
    }
}
