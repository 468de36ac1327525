/*
 * Wraps the ShaDevice native library; isAuthorizationed returns the native cryptoauth result as
 * is, with no interpretation here.
 */
package com.lorsato.autoservice.CommJni;

/**
 * 车机加密芯片设备
 */
public class ShaDevice {
	private static final String TAG = "ShaDevice";
	
	static {
        System.loadLibrary("ShaDevice");
    }
		
	public native static int jni_device_cryptoauth();
	public static int isAuthorizationed()
	{
		return jni_device_cryptoauth();
	}

}
