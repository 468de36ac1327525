/*
 * Binding for audio mixer controls through TinymixJni, with every operation a static native method
 * and a constructor that only logs. The set and get calls take a handle and a control ID, while
 * the other setters take only a value.
 */
package com.lorsato.autoservice.CommJni;

import com.lorsato.autoservice.utils.SMKLog;

public class TinyMixCrl {
	private static final String TAG = "TinyMixCrl";
	
    static
    {
    	SMKLog.i(TAG,  "TinyMixCrl:");
        System.loadLibrary("TinymixJni");
    }
    
    public TinyMixCrl() 
    {
    	SMKLog.i(TAG,  "TinyMixCrl:");
    }

    public static native boolean openTinymix(); 
    
    public static native void closeTinymix();

	public static native void TinymixSetValue(int fd,int TinymixID,int value);
	
	public static native int TinymixGetValue(int fd,int TinymixID);
	
	public static native int TinyMixsetVrMode(int vr);
	
	public static native int TinyMixsetMicMute(int mic);
	public static native void TinyMixSetEqualLoudness(int value);

}
