/*
 * Static facade over the native library AutoDeviceJni, which is loaded once when the class
 * initializes. Each public method forwards its int argument or result unchanged to the matching
 * native method, with no checks or state kept on the Java side.
 */
package com.lorsato.autoservice.CommJni;

public class AutoDevice {
	private static final String TAG = "AutoDevice";
	
	static {
        
        // If this load fails, class initialization fails, so every later use of the class fails as
        // well.
        System.loadLibrary("AutoDeviceJni");
    }
	public static void switchOTGRole(int usbRoleMode)
    {	    
        nativeSwitchOTGRole(usbRoleMode);
    }
	
	public static void enableMute(int mute)
	{
		nativeEnableMute(mute);
	}
	public static  int openTpKeyDev()
	{
		return nativeOpenTpKeyDev();
	} 	
	
	public static int readKeyCodeFromTP(int fd)
	{
		return nativeReadKeyCodeFromTP(fd);
	}
	public static int GetIsVideoExit()
	{
		return nativeIsVideoExit();
	}
	public static void backLightEnable(int enable)
	{
		nativeBackLightEnable(enable);
	}
	public static native void nativeSwitchOTGRole(int usbRoleMode);
	public static native void nativeEnableMute(int mute);
	public static native int nativeOpenTpKeyDev(); 
	public static native int nativeReadKeyCodeFromTP(int fd);
	public static native void nativeBackLightEnable(int enable);
	public static native int  nativeIsVideoExit();
	
}
