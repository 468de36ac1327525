/*
 * Static facade over SpiFlashJni for a flash device that is addressed by sector. The native
 * methods are private, and each public method forwards its arguments and result unchanged.
 * openDevice returns an int handle that closeDevice takes back. The size queries, erase, read and
 * write take no handle, so on the Java side they are not tied to a particular open descriptor.
 */
package com.lorsato.autoservice.CommJni;

/**
 * SPI FLASH设备
 */
public class SpiFlashDevice {
	private static final String TAG = "SpiFlashDevice";
	
	static {
        System.loadLibrary("SpiFlashJni");
    }
	
	private static native int jni_SpiFlash_open();
	private static native void jni_SpiFlash_close(int fd);
	private static native int jni_SpiFlash_getTotalSize();
	private static native int jni_SpiFlash_getSectorSize();
	private static native int jni_SpiFlash_EraseSector(int secStart,int secNums);
	private static native int jni_SpiFlash_write(byte[] pData,int bufSize, int startSect, int secCount);
	private static native int jni_SpiFlash_read(byte[] pData,int bufSize, int startSect, int secCount);


	public static int openDevice()
	{
		return jni_SpiFlash_open();
	}
	public static void closeDevice(int fd)
	{
		jni_SpiFlash_close(fd);
	}
	
	public static int getTotalSize()
	{
		return jni_SpiFlash_getTotalSize();
	}
	
	public static int getSectorSize()
	{
		return jni_SpiFlash_getSectorSize();
	}
	
	public static int eraseSector(int secStart,int secNums)
	{
		return jni_SpiFlash_EraseSector(secStart,secNums);
	}
	
	/**
	 * Read and write pass the buffer, its length, start sector and sector count straight to native
	 * code, so bounds are not checked here.
	 */
	public static int writeData(byte[] pData,int bufSize, int startSect, int secCount)
	{
		return jni_SpiFlash_write(pData,bufSize,startSect,secCount);
	}
	
	public static int readData(byte[] pData,int bufSize, int startSect, int secCount)
	{
		return jni_SpiFlash_read(pData,bufSize,startSect,secCount);
	}
}
