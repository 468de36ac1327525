package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lorsato.autoservice.CommJni.AutoDevice;
import com.lorsato.autoservice.aidl.IKeyListener;
import com.lorsato.autoservice.aidl.IKeyManager;
import com.lorsato.autoservice.services.KeyService;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

/*
 * 按键类
 **/
public class KeyManager {

    private static final String TAG = "KeyManager";
    /**
     * Created lazily without locking, like ICMManager. The IKeyManager stub is null while
     * "KeyService" is not registered; getInstance then looks it up again.
     */
    private static KeyManager mKeyManager = null;
    private static IKeyManager mKeyService;
    /**
     * Key event: action for the press action
     **/
    public static final int ACTION_PRESS = 0;
    /**
     * Key event: action for the long press action
     **/
    public static final int ACTION_LONG_PRESS = 1;
    /**
     * Key event: action for the release action
     **/
    public static final int ACTION_RELEASE = 2;

    /**
     * Key code : PWR key
     **/
    public static final int KEYCODE_PWR = 10;

    /**
     * Key code : MENU key
     **/
    public static final int KEYCODE_MENU = 11;

    /**
     * Key code : AM_FM key
     **/
    public static final int KEYCODE_AM_FM = 12;

    /**
     * Key code : NAVI key
     **/
    public static final int KEYCODE_NAVI = 13;

    /**
     * Key code : PHONE key
     **/
    public static final int KEYCODE_PHONE = 14;

    /**
     * Key code : SET key
     **/
    public static final int KEYCODE_SET = 15;

    /**
     * Key code : AUDIO MODE key
     **/
    public static final int KEYCODE_AUDIO_MODE = 16;

    /**
     * Key code : HOME key
     **/
    public static final int KEYCODE_HOME = 17;

    /**
     * Key code : BACK key
     **/
    public static final int KEYCODE_BACK = 22;

    /**
     * Key code : TUNE INC key
     **/
    public static final int KEYCODE_TUNE_INC = 23;

    /**
     * Key code : TUNE DEC key
     **/
    public static final int KEYCODE_TUNE_DEC = 24;

    /**
     * Key code : SEL key
     **/
    public static final int KEYCODE_SEL = 25;

    /**
     * Key code : Mute key
     **/
    public static final int KEYCODE_MUTE = 1;

    /**
     * Key code : Channel up key
     **/
    public static final int KEYCODE_CHANNEL_UP = 2;

    /**
     * Key code : Channel down key
     **/
    public static final int KEYCODE_CHANNEL_DOWN = 3;

    /**
     * Volume keys sit in the same 1..11 range as the steering keys.
     */
    public static final int KEYCODE_VOLUME_UP = 4;

    public static final int KEYCODE_VOLUME_DOWN = 5;

    /**
     * Key code : Answer key
     **/
    public static final int KEYCODE_PHONE_ANSWER = 6;

    /**
     * Key code : Hang key
     **/
    public static final int KEYCODE_PHONE_HANGUP = 7;

    /**
     * Key code : MODE key
     **/
    public static final int KEYCODE_MODE = 8;

    /**
     * Key code : Voice recognize key
     **/
    public static final int KEYCODE_VR = 9;

    /**
     * Key code : Media play
     **/
    public static final int KEYCODE_PLAY = 10;

    /**
     * Key code : Media pause
     **/
    public static final int KEYCODE_PAUSE = 11;

    /**
     * Each call on the stub goes over the binder to "KeyService".
     */
    private KeyManager() {
        IBinder binder = ServiceManager.getService("KeyService");
        mKeyService = IKeyManager.Stub.asInterface(binder);
    }

    public static KeyManager getInstance() {
        if (mKeyManager == null || mKeyService == null) {
            mKeyManager = new KeyManager();
        }
        return mKeyManager;
    }

    /**
     * The same listener instance must be passed to unregisterOnKeyListener.
     */
    public void setOnKeyListener(IKeyListener onKeyListener) {
        SMKLog.d(TAG, "setOnKeyListener");
        try {
            mKeyService.setOnKeyListener(onKeyListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterOnKeyListener(IKeyListener onKeyListener) {
        SMKLog.d(TAG, "unregisterOnKeyListener");
        try {
            mKeyService.unregisterOnKeyListener(onKeyListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void channelUp() {
        try {
            mKeyService.channelUp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void channelDown() {
        try {
            mKeyService.channelDown();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        try {
            mKeyService.play();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            mKeyService.pause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void intoVR() {
        try {
            mKeyService.intoVR();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * An interrupt is printed and swallowed, so the reader loop cannot be stopped by interrupting
     * its thread.
     */
    void sleep(long mse) {
        try {
            Thread.sleep(mse);
        } catch (InterruptedException te) {
            te.printStackTrace();
        }
    }
    /**
     * -1 means the touch panel device is not open, yet or after a read error. Only the reader
     * thread writes these fields.
     */
    int fd = -1;
    int keyCode = 0;

    /**
     * 处理触摸屏用户自定义key
     */
    public void readTpKeyThread(){
        // Every call starts a new thread that never ends, so call it only once.
        SMKLog.d(TAG, "readTpKeyThread");
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true)
                {
                    // Retries the open every 3 seconds until a non-negative descriptor comes back.
                    // The first try also waits 3 seconds.
                    while (fd < 0)
                    {
                        sleep(3000);
                        fd = AutoDevice.openTpKeyDev();
                        SMKLog.d(TAG, "touch panel key device is not exist,pls reopen after 3s");
                    }
                    // Blocks or polls on the open descriptor. After a read error it is opened
                    // again, as above.
                    keyCode = AutoDevice.readKeyCodeFromTP(fd);
                    // Only positive codes are forwarded. Zero and negative codes are logged and
                    // then dropped; a negative code is a read error.
                    if(keyCode > 0){
                        KeyService.getInstance().onTouchPanelKeyEvent(keyCode);
                    }
                    if(keyCode < 0){
                        fd = -1;
                    }
                    Log.d(TAG, "keyCode = " + keyCode);
                }
            }
        }).start();
    }
}
