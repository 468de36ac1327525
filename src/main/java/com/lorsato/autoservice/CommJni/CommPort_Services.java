package com.lorsato.autoservice.CommJni;

/**
 * Native serial-port calls; the int returned by open is the handle passed to every later call.
 */
public class CommPort_Services {

    private static final String TAG = CommPort_Services.class.getName();

    static {
        // Loaded once when the class initializes; every native method below depends on it.
        System.loadLibrary("CommPort_jni");
    }

    /**
     * 串口打开
     * @return
     */
    public static native int jni_mcu_serial_open();

    /**
     * 串口设置
     * @param fd            句柄
     * @param speed         波特率
     * @param databits      数据位
     * @param stopbits      停止位
     * @param parity        校验位
     * @return
     */
    public static native int jni_mcu_serial_setup(int fd, int speed, int databits, char parity, int stopbits);
    
    /**
     * 写数据
     * @param fd        句柄
     * @param data      需要写入的buf
     * @param buflen    写入buf的数据长度
     * @return
     */
    public static native int jni_mcu_serial_write_data(int fd, byte[] data, int buflen);


    /**
     * 读数据
     * @param fd                    句柄
     * @param rcv_buffer            读数据的buf，用来接受读取到的数据
     * @param buflen                需要读数据的长度
     * @param checkTimePeriod    每次读取监测的时间间隔
     * @return
     */
    public static native int jni_mcu_serial_read_data(int fd, byte[] rcv_buffer, int buflen, int checkTimePeriod);

    /**
     * 串口关闭
     * @param fd
     */
    public static native void jni_mcu_serial_close(int fd);
}
