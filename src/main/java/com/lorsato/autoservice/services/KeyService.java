/*
 * Turns raw key input into volume changes, screen and app actions, and listener callbacks. Codes
 * reach parserProtocol in two ways: as BaseMessage objects in messages with what 0 on the key
 * thread, or as direct parserProtocol(null, code) calls from the touch-panel tracker,
 * reSendKeyCode and dump. parserProtocol checks each code against power, call, reverse,
 * single-video and AVM state. It then changes volume, launches something, or calls reportKeyEvent,
 * which sends the (keyCode, action) pair to every IKeyListener registered through the binder
 * methods. Two handlers split the work: mKeyHandler, on its own HandlerThread, runs volume repeat
 * steps, debounce resets and the touch-panel reader start, while mSendKeyHandler runs the delayed
 * volume, power and mode runnables.
 */
package com.lorsato.autoservice.services;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.aidl.IKeyListener;
import com.lorsato.autoservice.aidl.IKeyManager;
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.manager.KeyManager;
import com.lorsato.autoservice.utils.SMKLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Binder stub for IKeyManager and a process-wide singleton. The constructor is private, so the
 * only instance comes from getInstance, which also publishes it to ServiceManager.
 */
public class KeyService extends IKeyManager.Stub {

    private static final String TAG = "KeyService";

    /**
     * Message codes handled by KeyHandler. MSG_SET_VOLUME applies one step of mKeycode during a
     * volume long press, MSG_DELAY_HANDLER_KEY ends the ResponseKey debounce window, and
     * MSG_START_TP_KEY_THREAD starts the touch-panel key reader.
     */
    public static final int MSG_SET_VOLUME = 3;
    public static final int MSG_DELAY_HANDLER_KEY = 4;

    public static final int MSG_START_TP_KEY_THREAD = 5;
    private static Instrumentation mInstrumentation;
    public Handler mSendKeyHandler;

    /**
     * volatile, so the double-checked locking in getInstance cannot hand out a partly constructed
     * instance to another thread.
     */
    private static volatile KeyService mKeyService = null;

    /**
     * Stores the context in a static field. dump dereferences it for its permission check, so it
     * must be set before dump is called.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    private static Context mContext = null;

    private int GrpID_System = MessageMcuConstants.GRP_ID.GrpID_System;//system

    /**
     * Holds the remote IKeyListener callbacks. Entries are added and removed by setOnKeyListener
     * and unregisterOnKeyListener, and by onCallbackDied when a client process dies.
     */
    private LocalRemoteCallbackList keyListenerList = new  LocalRemoteCallbackList();

    // 触摸面板按键码
    private static final int KEY_POWER = 116;
    private static final int KEY_HOME = 102;
    private static final int KEY_RADIO = 385;
    private static final int KEY_VOLUMEUP = 115;
    private static final int KEY_VOLUMEDOWN = 114;
    private static final int KEY_NAVI = 217;
    /**
     * Raw codes from the touch-panel reader passed to onTouchPanelKeyEvent. KEY_UNTOUCH marks a
     * release and names no key of its own.
     */
    private static final int KEY_UNTOUCH = 240;

    private KeyService() {
        // initHandler must run first so that mKeyHandler is non-null when it is handed to
        // DispatchMsgThread under MSG_DELAY_HANDLER_KEY.
        initHandler();
        DispatchMsgThread.getInstance().registerHandler(mKeyHandler, MSG_DELAY_HANDLER_KEY);
        mInstrumentation = new Instrumentation();
        // The no-argument Handler constructor binds to the Looper of whichever thread first calls
        // getInstance, and it throws if that thread has no Looper. The volume, power and mode
        // runnables run on that thread.
        mSendKeyHandler = new Handler();

    }

    /**
     * 获取KeyService唯一实例
     */
    public static KeyService getInstance() {
        if (mKeyService == null) {
            synchronized (KeyService.class) {
                if (mKeyService == null) {
                    mKeyService = new KeyService();
                    // Runs only when the instance is first created, inside the lock, so the binder
                    // service is added once per process.
                    ServiceManager.addService("KeyService", mKeyService);
                }
            }
        }
        return mKeyService;
    }

    public Handler mKeyHandler;

    public void initHandler() {
        // Key handling gets its own thread so that repeat steps and debounce resets do not wait on
        // the thread that owns mSendKeyHandler.
        HandlerThread handlerThread = new HandlerThread("KeyThread");
        handlerThread.start();
        mKeyHandler = new KeyHandler(handlerThread.getLooper());
        // The touch-panel reader is started on this thread one second later, through
        // MSG_START_TP_KEY_THREAD, and not inline in the constructor.
        mKeyHandler.sendEmptyMessageDelayed(MSG_START_TP_KEY_THREAD, 1000);
    }

    class KeyHandler extends Handler {

        public KeyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj must be a BaseMessage. parserProtocol reads the sub ID, the first
                    // data byte and the raw bytes from it, and it ignores the -1 keycode on this
                    // path.
                    parserProtocol(msg, -1);
                    break;
                case MSG_SET_VOLUME:
                    // One step of a volume long press. The -124 or -123 branch of parserProtocol
                    // set mKeycode to VOLUME_UP or VOLUME_DOWN before it first posted
                    // mVolumeLongPress.
                    handlerKeyEvent(mKeycode);
                    break;
                case MSG_DELAY_HANDLER_KEY://按键相应间隔

                    SMKLog.e(TAG, "homResponseKeye MSG_DELAY_HANDLER_KEY=");
                    // Re-opens ResponseKey after its debounce of 950 ms, or 1000 ms for code 9.
                    canResponseKey = true;
                    break;
                case MSG_START_TP_KEY_THREAD:
                    KeyManager.getInstance().readTpKeyThread();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the touch-panel reader on the caller's thread, apart from the delayed start that
     * initHandler schedules.
     */
    public void startKeyThread() {
        KeyManager.getInstance().readTpKeyThread();
    }

    /**
     * mKeycode is the Android volume keycode that mVolumeLongPress repeats. mCurLongKeycode is 4
     * or 5 while a volume repeat is scheduled and -1 otherwise. mCurKeycode is the code that
     * reSendKeyCode replays.
     */
    public int mKeycode = -1;
    public int mCurLongKeycode = -1;
    public int mCurKeycode = -1;

    //电话或来电是否激活
    private boolean isBTCallOrEBCallActived() {
        //返回true 需要拦截按键
        return (AutoService.getInstance().isBTCallOrEBCallActived() || AutoService.getInstance().getIsIncoming());
    }

    /**
     * These wrappers read live state from AutoService or AudioService on every call, so each check
     * in parserProtocol sees the state at that moment.
     */
    private boolean isBackLightClosed() {
        return AutoService.getInstance().isBackLightClosed();
    }

    private boolean isBackMode() {
        return AutoService.getInstance().isBackMode();
    }

    private boolean isOnlyAVM() {
        //返回true 需要拦截按键
        return AutoService.getInstance().isOnlyAVM();
    }

    private boolean isSingalViedo() {
        //单个视频，按键不作任何操作
        return AutoService.getInstance().isSingalViedo();
    }

    public boolean canCloseScreenSaved = true;

    public void setCanCloseSaved(boolean isClose) {
        canCloseScreenSaved = isClose;
    }

    public boolean getCanCloseSaved() {
        return canCloseScreenSaved;
    }

    private int isScreenSaved() {
        return AutoService.getInstance().isScreenSaved();
    }

    private int getPowerMode() {
        return AutoService.getInstance().getPowerMode();
    }

    private boolean getVROpened() {
        return AudioService.getInstance().getVROpened();
    }

    /**
     * cnt counts held touch-panel events for power and volume, and it is reset when one of those
     * keys is released. lastTpKey remembers the last non-release code so that the release can be
     * matched to its key. Both are static and shared by every caller.
     */
    private static int cnt = 0;
    private static int lastTpKey = 0;
    /**
     * Repeat-count threshold. The long-press code fires when cnt equals this value, and a release
     * counts as long only when cnt has gone past it.
     */
    public static int LogPressCode = 120;//计数达到该值视为长按
    private static volatile AudioManager systemAudioManger;

    /**
     * One-shot gate for reSendKeyCode. Another caller must set it true, and reSendKeyCode clears
     * it before replaying.
     */
    public boolean canReSend = false;

    /**
     * Turns a stream of touch-panel codes into key codes for parserProtocol. Holding power or a
     * volume key delivers one event per repeat; the 121st event (cnt == 120) fires the long-press
     * code once, and the release picks long or short by cnt > 120. Example: exactly 120 power
     * events check cnt at 0 through 119, so no long press fires, and the release sees cnt 120 and
     * sends the short code 10. A 121st event sends -118 and leaves cnt at 121, so the release
     * sends 74.
     */
    public void onTouchPanelKeyEvent(int event) {
        if (event != KEY_UNTOUCH) {
            lastTpKey = event;
        }
        switch (event) {
            case KEY_POWER://116
                if (cnt == LogPressCode) {//长按
                    parserProtocol(null, -118);
                }
                // cnt keeps rising past the threshold, so the long-press code fires only once per
                // hold.
                cnt++;
                break;
            case KEY_VOLUMEUP://115
                if (cnt == LogPressCode) {//长按
                    parserProtocol(null, -124);
                }
                cnt++;
                break;
            case KEY_VOLUMEDOWN://114
                if (cnt == LogPressCode) {//长按
                    parserProtocol(null, -123);
                }
                cnt++;
                break;
            // KEY_UNTOUCH is not stored in lastTpKey, so this switch sees the key that was actually
            // released.
            case KEY_UNTOUCH: //UP事件
                switch (lastTpKey) {
                    // Radio, navi and home act only on release and never change cnt, so they have
                    // no long-press form here.
                    case KEY_RADIO://385
                        parserProtocol(null, 23);
                        break;
                    case KEY_NAVI://217
                        parserProtocol(null, 24);
                        break;
                    case KEY_HOME://102
                        parserProtocol(null, 25);
                        break;
                    case KEY_POWER://116
                        if (cnt > LogPressCode) {//长按
                            parserProtocol(null, 74);//长按
                        } else {
                            parserProtocol(null, 10);//短按
                        }
                        // Only power and volume releases reset cnt, which readies it for the next
                        // hold.
                        cnt = 0;
                        break;
                    case KEY_VOLUMEUP://115
                        // A long release sends 68, which parserProtocol uses to stop the volume
                        // repeat that -124 started. A short release sends 4, one volume-up step.
                        if (cnt > LogPressCode) {//长按
                            parserProtocol(null, 68);//长按
                        } else {
                            parserProtocol(null, 4);//短按

                        }
                        cnt = 0;
                        break;
                    case KEY_VOLUMEDOWN://114
                        if (cnt > LogPressCode) {//长按
                            parserProtocol(null, 69);//长按
                        } else {
                            parserProtocol(null, 5);//短按

                        }
                        cnt = 0;
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public void reSendKeyCode() {
        if (!canReSend)
            return;

        canReSend = false;
        // Replays through the direct path, so every state check in parserProtocol runs again
        // against the current state.
        parserProtocol(null, mCurKeycode);
    }

    /**
     * Stops further volume repeats but leaves mCurLongKeycode unchanged. The next direct
     * parserProtocol call still sees 4 or 5 and clears it.
     */
    public void moveVolumeLongPress() {
        mSendKeyHandler.removeCallbacks(mVolumeLongPress);
    }

    /**
     * Central dispatcher. A null msg means the code is given directly: sub ID 1 is assumed and
     * keycode is the code. Otherwise both come from the BaseMessage and keycode is ignored. Only
     * sub ID 1 is acted on; any other sub ID passes the length and machine checks and then falls
     * out of the switch.
     */
    public void parserProtocol(Message msg, int keycode) {
        BaseMessage protocolMsg = null;
        byte[] data_mcu = new byte[1];
        int subID = 0;
        int keyParmData0 = 0;
        if (msg == null) {
            subID = 1;
            keyParmData0 = keycode;
            // Any direct key cancels a running volume repeat first. Pressing another key, or
            // releasing volume with 68 or 69, therefore stops the repeat.
            if (mCurLongKeycode != -1) {
                if (mCurLongKeycode == 5
                        || mCurLongKeycode == 4) {
                    mSendKeyHandler.removeCallbacks(mVolumeLongPress);
                    mCurLongKeycode = -1;
                }
            }
            // The key sound plays for every direct code before any check, so it also plays for
            // codes that are dropped below.
            AudioService.getInstance().playKeySound();
        } else {
            protocolMsg = (BaseMessage) msg.obj;
            subID = protocolMsg.getMessageSuId();
            keyParmData0 = protocolMsg.getMessageData0();
            data_mcu = protocolMsg.getAllMsgDataToSend();
            // The byte at MSGDATA_LEN_LOC must equal the array length. For example, a 9-byte array
            // whose length byte reads 8 is dropped here before anything else runs.
            if (data_mcu.length != data_mcu[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()]) {
                SMKLog.d(TAG, "parserProtocol msg length is wrong!!!!!!!!! ");
                return;
            }
        }

        // Checked after the length test and before the sub ID, so a machine that fails it ignores
        // every key from both paths.
        if (!AutoService.getInstance().isLegalMachine()) {
            return;
        }
        SMKLog.d(TAG, "=======================has press the keyboard======code========================" + keyParmData0);
        switch (subID) {
            case 1: {
                // Keys are dropped until AutoService reports that the system has started, and
                // again while the power mode is STANDBY.
                if (!AutoService.getInstance().getSystemStared()) {//启动应用
                    return;
                }
                if (getPowerMode() == AutoConstants.PowerMode.STANDBY) {
                    return;
                }
                SMKLog.d(TAG, "=======================has press the keyboard======code====111====================" + keyParmData0);

                // Outside a call or incoming call, reverse mode and single-video mode swallow
                // every key. During a call these checks are skipped, so call keys still get
                // through.
                if (!isBTCallOrEBCallActived() && !AutoService.getInstance().getIsIncoming()) {
                    if (AutoService.getInstance().isEnterBackMode()) {
                        SMKLog.e("cgt", "return isBackMode");
                        return;
                    }

                    if (AutoService.getInstance().isSingalViedo()) {
                        SMKLog.e("cgt", "return isSingalViedo");
                        return;
                    }

                    // In AVM-only mode only -120 and -118 pass, plus code 10 when the backlight is
                    // off. For example, code 10 with the backlight on is dropped, while with the
                    // backlight off it falls through to the power branch.
                    if (isOnlyAVM() && keyParmData0 != -120 && keyParmData0 != -118) {//后台按键拦截
                        SMKLog.e("cgt", "return isOnlyAVM");
                        if (!isBackLightClosed() || keyParmData0 != 10) {//背光关闭时放行电源短按
                            return;
                        }
                    } else {
                        SMKLog.e("cgt", "go keyEnent isOnlyAVM");
                    }
                }

                if (keyParmData0 != -120 && keyParmData0 != -118) {
                    SMKLog.e("cgt", "return enter  backlight status");
                }

                // keyParmData0 & 255 logs the code as an unsigned byte, so -124 appears as 132.
                SMKLog.d(TAG, "=======================has press the keyboard======code====222===================="+(keyParmData0&255));

                // reportKeyEvent receives action 0 from the short-press branches and 1 from the
                // -126, -125, -122, -121, -119 and -118 branches. It receives 2 from 65, 66, 67
                // and 70 to 74, whose logs mark the end of a long press.
                switch (keyParmData0) {
                    case -127:
                    case 1:
                        // -127 and 1 both toggle mute. handlerKeyEvent turns a mute press at
                        // volume 0 into a volume-up step.
                        handlerKeyEvent(KeyEvent.KEYCODE_VOLUME_MUTE);
                        break;
                    case -124: {
                        // Starts the volume-up repeat. mVolumeLongPress first fires after 200 ms
                        // and then every 200 ms until 68, another direct key, -118 or
                        // moveVolumeLongPress removes it.
                        mCurLongKeycode = 4;
                        mKeycode = KeyEvent.KEYCODE_VOLUME_UP;
                        mSendKeyHandler.postDelayed(mVolumeLongPress, 200);
                    }
                    break;
                    case -123: {
                        mCurLongKeycode = 5;
                        mKeycode = KeyEvent.KEYCODE_VOLUME_DOWN;
                        mSendKeyHandler.postDelayed(mVolumeLongPress, 200);
                    }
                    break;
                    case 3:
                        // Code 3 becomes listener code 2, and code 2 below becomes 3; during a
                        // call they become 6 and 7. Outside a call they are skipped while VR is
                        // open or getCurrentAppStatus returns 200 for index 0 or 1.
                        if (isBTCallOrEBCallActived()) {
                            SMKLog.e(TAG, "CH+蓝牙通话状态=====" + isBTCallOrEBCallActived());
                            ResponseKey(6);
                        } else {
                            if (getVROpened()) {
                                SMKLog.e(TAG, "VR状态=====" + getVROpened());
                            } else if (AutoService.getInstance().getCurrentAppStatus(0) == 200) {
                                SMKLog.e(TAG, "MEDIA_MUSIC状态=====200");
                            } else if (AutoService.getInstance().getCurrentAppStatus(1) == 200) {
                                SMKLog.e(TAG, "MEDIA_VIDEO状态=====200");
                            } else
                                ResponseKey(2);
                        }
                        break;
                    case 2:
                        if (isBTCallOrEBCallActived()) {
                            SMKLog.e(TAG, "CH+蓝牙通话状态=====" + isBTCallOrEBCallActived());
                            ResponseKey(7);
                        } else {
                            if (getVROpened()) {
                                SMKLog.e(TAG, "VR状态=====" + getVROpened());
                            } else if (AutoService.getInstance().getCurrentAppStatus(0) == 200) {
                                SMKLog.e(TAG, "MEDIA_MUSIC状态=====200");
                            } else if (AutoService.getInstance().getCurrentAppStatus(1) == 200) {
                                SMKLog.e(TAG, "MEDIA_VIDEO状态=====200");
                            } else
                                ResponseKey(3);
                        }
                        break;

                    case -125:
                        // Blocked during a call or while VR is open. Otherwise it reports code 2
                        // with action 1.
                        if (!isBTCallOrEBCallActived() && !getVROpened()) {//通话或者VR中不允许长按
                            reportKeyEvent(2, 1);
                        } else {
                            SMKLog.e(TAG, "CH+长按是否禁止=====" + isBTCallOrEBCallActived());
                        }
                        break;

                    case -126:
                        if (!isBTCallOrEBCallActived() && !getVROpened()) {//通话或者VR中不允许长按
                            reportKeyEvent(3, 1);
                        } else {
                            SMKLog.e(TAG, "CH-长按是否禁止=====" + isBTCallOrEBCallActived());
                        }
                        break;

                    case 6:
                        // Reported first, then the backlight is turned back on if it was off.
                        // Several branches below repeat the same report-then-wake pattern.
                        reportKeyEvent(6, 0);

                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 7:
                        reportKeyEvent(7, 0);
                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 8:
                        // Mode is ignored during a call. Otherwise ResponseKey(8) schedules
                        // launchNextApp, and the report below runs even when ResponseKey is inside
                        // its debounce window and does nothing.
                        if (isBTCallOrEBCallActived()) {
                            SMKLog.e(TAG, "Mode键短按是否禁止=====" + isBTCallOrEBCallActived());
                            break;
                        }
                        SMKLog.e(TAG, "ModeKeyCode_Mode_Press=====");
                        ResponseKey(8);
                        reportKeyEvent(8, 0);

                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 9:
                        // Blocked during a call or in AVM-only mode. -120 below reaches the same
                        // ResponseKey(9) with only the call check.
                        if (!isBTCallOrEBCallActived() && !isOnlyAVM()) {
                            ResponseKey(9);
                            if (isBackLightClosed()) {
                                try {
                                    AutoService.getInstance().openBackLight();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            SMKLog.e(TAG, "VR键短按是否禁止=====" + isBTCallOrEBCallActived());
                            SMKLog.e(TAG, "VR键长按是否禁止=isOnlyAVM====" + isOnlyAVM());
                        }
                        break;
                    case -119:
                        if (!isBTCallOrEBCallActived() && !isOnlyAVM()) {
                            reportKeyEvent(9, 1);//VR

                            if (isBackLightClosed()) {
                                try {
                                    AutoService.getInstance().openBackLight();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            SMKLog.e(TAG, "VR键长按是否禁止=isBTCallOrEBCallActived===" + isBTCallOrEBCallActived());
                            SMKLog.e(TAG, "VR键长按是否禁止=isOnlyAVM====" + isOnlyAVM());
                        }
                        break;

                    case 10:
                        // A short power press acts only in WORKING mode or power mode 0.
                        // ResponsePower then starts the screen saver after 200 ms.
                        if (getPowerMode() == AutoConstants.PowerMode.WORKING
                                || getPowerMode() == 0) {
                            SMKLog.e(TAG, "power键短按==");
                            ResponsePower(0);
                        }
                        break;

                    case 23: //短按
                        SMKLog.e(TAG, "radio按键==");
                        // Radio goes through ResponseKey(12), which calls pressMusicKey. As with
                        // Mode, the debounce does not hold back the report that follows.
                        if (!isBTCallOrEBCallActived()) {
                            ResponseKey(12);
                        } else {
                            SMKLog.e(TAG, "radio按键禁止==");
                            break;
                        }
                        reportKeyEvent(12, 0);

                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 24:
                        SMKLog.e(TAG, "navi按键==");
                        if (!isBTCallOrEBCallActived()) {
                            ResponseKey(14);
                        } else {
                            SMKLog.e(TAG, "navi按键禁止==");
                            break;
                        }
                        reportKeyEvent(14, 0);

                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 25:
                        SMKLog.e(TAG, "home按键==");
                        if (!isBTCallOrEBCallActived()) {
                            // Home has no report of its own here, because ResponseKey(17) reports
                            // 17 after launching the home screen, and only when it is not
                            // debounced.
                            ResponseKey(17);
                        } else {
                            SMKLog.e(TAG, "home按键禁止==");
                            break;
                        }
                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 26:
                        SMKLog.e(TAG, "setting按键==");
                        if (!isBTCallOrEBCallActived()) {
                            ResponseKey(15);
                        } else {
                            SMKLog.e(TAG, "setting按键禁止==");
                            break;
                        }
                        reportKeyEvent(15, 0);

                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case -117:
                    // -117 and 5 each give one volume-down step, with no debounce.
                    case 5:
                        handlerKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
                        break;

                    case -122:
                        reportKeyEvent(6, 1);

                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case -121:
                        reportKeyEvent(7, 1);
                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case -120:
                        if (isBTCallOrEBCallActived()) {
                            SMKLog.e(TAG, "CH-短按是否禁止=====" + isBTCallOrEBCallActived());
                            break;
                        }
                        ResponseKey(9);
                        if (isBackLightClosed()) {
                            try {
                                AutoService.getInstance().openBackLight();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case -118:
                        SMKLog.e(TAG, "power键长按==");
                        if (isBTCallOrEBCallActived()) {
                            SMKLog.e(TAG, "CH-短按是否禁止=====" + isBTCallOrEBCallActived());
                            break;
                        }
                        if (getPowerMode() == AutoConstants.PowerMode.WORKING
                                || getPowerMode() == 0) {
                            // Cancels any volume repeat here as well, because a code that arrives
                            // in a protocol message skips the cancel at the top of the method.
                            if (mCurLongKeycode != -1) {
                                if (mCurLongKeycode == 5
                                        || mCurLongKeycode == 4) {
                                    mSendKeyHandler.removeCallbacks(mVolumeLongPress);
                                    mCurLongKeycode = -1;
                                }
                            }
                            // A long power press sets isPowerLongPress, schedules the same
                            // screen-saver start as a short press, and reports code 10 with action
                            // 1.
                            isPowerLongPress = true;
                            ResponsePower(0);
                            reportKeyEvent(10, 1);

                            if (isBackLightClosed()) {
                                try {
                                    AutoService.getInstance().openBackLight();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case 4:
                    // 4 and 11 each give a single volume-up step; a short touch-panel volume-up
                    // release sends 4.
                    case 11: {

                        handlerKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);

                    }
                    break;

                    case 65:
                        SMKLog.e("KeyService", "mute键长按结束==");
                        reportKeyEvent(1, 2);
                        break;

                    case 67:
                        SMKLog.e("KeyService", "ChannelUp键长按结束==");
                        reportKeyEvent(2, 2);
                        break;

                    case 66:
                        SMKLog.e("KeyService", "ChannelDown键长按结束==");
                        reportKeyEvent(3, 2);
                        break;

                    case 68:
                        SMKLog.e("KeyService", "VolumeUp键长按结束");
                        // 68 and 69 end a volume repeat without reporting anything to listeners.
                        mCurLongKeycode = -1;
                        mSendKeyHandler.removeCallbacks(mVolumeLongPress);
                        break;

                    case 69:
                        SMKLog.e("KeyService", "VolumeDown键长按结束==");
                        mCurLongKeycode = -1;
                        mSendKeyHandler.removeCallbacks(mVolumeLongPress);
                        break;
                    case 70:
                        SMKLog.e("KeyService", "PhoneAnswer键长按结束==");
                        reportKeyEvent(6, 2);
                        break;

                    case 71:
                        SMKLog.e("KeyService", "PhoneHangUp键长按结束==");
                        reportKeyEvent(7, 2);
                        break;

                    case 72:
                        SMKLog.e("KeyService", "Modee键长按结束==");
                        reportKeyEvent(8, 2);
                        break;

                    case 73:
                        SMKLog.e("KeyService", "VR键长按结束==");
                        reportKeyEvent(9, 2);
                        break;

                    case 74:
                        SMKLog.e("KeyService", "power键长按结束==");
                        reportKeyEvent(10, 2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * canResponseKey gates ResponseKey. It is cleared when a key is accepted and set again by
     * MSG_DELAY_HANDLER_KEY on the key thread.
     */
    public boolean canResponseKey = true;
    public boolean canResponsePower = true;
    public boolean isPowerLongPress = false;
    /**
     * Posted by ResponsePower and run on mSendKeyHandler's thread; it asks AutoService to start
     * the screen saver.
     */
    private final Runnable mPowerKeySend = new Runnable() {
        boolean ismute = false;

        @Override
        public void run() {
            AutoService.getInstance().startScreenSave();
        }
    };

    public void ResponsePower(int extmode) {
        // Removing the pending runnable first makes presses within 200 ms collapse into one
        // screen-saver start, timed from the last press.
        mSendKeyHandler.removeCallbacks(mPowerKeySend);
        mSendKeyHandler.postDelayed(mPowerKeySend, 200);
    }

    private final Runnable mModeKeySend = new Runnable() {
        @Override
        public void run() {
            try {
                AutoService.getInstance().launchNextApp();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    public void ResponseMode() {
        // This does not remove an earlier post. When it is reached through ResponseKey, the
        // debounce keeps it from being scheduled twice within 950 ms.
        mSendKeyHandler.postDelayed(mModeKeySend, 350);
    }

    /**
     * Debounced action for screen and app keys. The first accepted call opens a window of 950 ms
     * (1000 ms for 9), and later calls inside it return at once. Example: Home at t=0 launches the
     * home screen; a Mode press at t=500 ms is dropped, and one at t=960 ms is accepted.
     */
    public void ResponseKey(int keyCode) {
        SMKLog.e(TAG, "homResponseKeye按键=ResponseKey=" + canResponseKey);

        if (!canResponseKey)
            return;

        canResponseKey = false;
        int delay = 950;
        if (keyCode == 9) {
            delay = 1000;//vr
        }
        // The window is timed from acceptance, so the length of the action that follows does not
        // stretch it.
        mKeyHandler.sendEmptyMessageDelayed(MSG_DELAY_HANDLER_KEY, delay);

        switch (keyCode) {
            case 8:
                ResponseMode();
                break;
            case 12:
                try {
                    AutoService.getInstance().pressMusicKey();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
            case 14:   // navi and setting: parserProtocol reports them itself
            case 15:
                break;
            case 17:
                SMKLog.e(TAG, "homResponseKeye按键=KEYCODE_HOME=");
                // Standard launcher intent of ACTION_MAIN with CATEGORY_HOME.
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
                // context.
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory("android.intent.category.HOME");
                AutoService.getInstance().getContext().startActivity(homeIntent);
                reportKeyEvent(17, 0);//HOME
                break;
            default:
                // Codes 2, 3, 6, 7 and 9 from parserProtocol land here and are reported with
                // action 0.
                reportKeyEvent(keyCode, 0);
                break;
        }
    }

    /**
     * Self-reposting repeat. Each run queues one volume step on the key thread after 10 ms and
     * reschedules itself 200 ms later, giving steps at about 200, 400 and 600 ms and onward until
     * removeCallbacks stops it.
     */
    private final Runnable mVolumeLongPress = new Runnable() {
        @Override
        public void run() {
            mKeyHandler.sendEmptyMessageDelayed(MSG_SET_VOLUME, 10);
            mSendKeyHandler.postDelayed(mVolumeLongPress, 200);
        }
    };

    /**
     * Static and without state apart from AudioService. The stream 6 volume is read up front but
     * used only in the mute case; if that read throws, volume stays -1 and mute toggles as if the
     * volume were non-zero.
     */
    public static void handlerKeyEvent(int keycode) {
        SMKLog.d(TAG, "send key to system keycode =" + keycode);

        boolean ismute = false;
        int volume = -1;
        try {
            volume = AudioService.getInstance().getStreamVolume(6);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        switch (keycode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Up and down pass the Android keycode through, and AudioService steps the volume.
                AudioService.getInstance().setSystemVolume(keycode);
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                // At volume 0 a mute press raises the volume one step instead of toggling mute.
                if (volume == 0) {
                    AudioService.getInstance().setSystemVolume(KeyEvent.KEYCODE_VOLUME_UP);
                } else {
                    ismute = AudioService.getInstance().getIsMediaVolumeMute();
                    AudioService.getInstance().setMediaVolumeMute(!ismute);
                }
                break;
            default:
                break;
        }
        SMKLog.d(TAG, "send key to system keycode END");
    }

    @Override
    public boolean setOnKeyListener(IKeyListener onKeyListener) throws RemoteException {
        // Returns the result of RemoteCallbackList.register, which is false once the list is
        // killed or if linking to the caller's death fails.
        boolean result = keyListenerList.register(onKeyListener);
        SMKLog.d(TAG, "registerMcuListener success = " + result);
        return result;
    }

    @Override
    public boolean unregisterOnKeyListener(IKeyListener onKeyListener) throws RemoteException {
        boolean result = keyListenerList.unregister(onKeyListener);
        SMKLog.d(TAG, "unregisterOnKeyListener success = " + result);
        return result;
    }

    /**
     * Serializes reportKeyEvent. RemoteCallbackList allows one broadcast at a time, and
     * beginBroadcast throws IllegalStateException if a second starts before finishBroadcast.
     */
    private Object mKeyLock = new Object();

    /**
     * Sends (keyCode, action) to each registered listener in turn. A listener that throws
     * RemoteException or NullPointerException is skipped, and the rest still get the event.
     */
    public void reportKeyEvent(int keyCode, int action) {
        synchronized (mKeyLock) {
            SMKLog.d(TAG, "reportKeyEvent keyCode = " + keyCode + ", action = " + action);
            final int count = keyListenerList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                IKeyListener broadcastItem = keyListenerList.getBroadcastItem(i);
                try {
                    broadcastItem.onKey(keyCode, action);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // finishBroadcast must follow every beginBroadcast; the catches above keep listener
            // exceptions from escaping before it runs.
            keyListenerList.finishBroadcast();
        }
    }

    /**
     * Debug hook through dumpsys, for callers holding android.permission.DUMP. The first argument
     * injects a key, for example "mu" sends 1 (mute) through the full filtering path, while "up"
     * and "dn" change volume directly without any filtering.
     */
    @Override
    protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        // Throws SecurityException before any output if the caller lacks DUMP.
        mContext.enforceCallingOrSelfPermission(Manifest.permission.DUMP, TAG);
        pw.println("===========dump KeyService start================");
        if (args != null && args.length > 0) {
            if (args[0].equalsIgnoreCase("up")) {
                volumeUp();
            } else if (args[0].equalsIgnoreCase("dn")) {
                volumelDown();
            } else if (args[0].equalsIgnoreCase("mu")) {
                // Unmatched arguments inject nothing and print only the two banner lines.
                parserProtocol(null, 1);
            } else if (args[0].equalsIgnoreCase("chup")) {
                parserProtocol(null, 2);
            } else if (args[0].equalsIgnoreCase("chdn")) {
                parserProtocol(null, 3);
            } else if (args[0].equalsIgnoreCase("mode")) {
                parserProtocol(null, 8);
            } else if (args[0].equalsIgnoreCase("model")) {
                parserProtocol(null, -120);
            } else if (args[0].equalsIgnoreCase("chupl")) {
                parserProtocol(null, -126);
            } else if (args[0].equalsIgnoreCase("chdnl")) {
                parserProtocol(null, -125);
            } else if (args[0].equalsIgnoreCase("chuplr")) {
                parserProtocol(null, 66);
            } else if (args[0].equalsIgnoreCase("chdnlr")) {
                parserProtocol(null, 67);
            } else if (args[0].equalsIgnoreCase("music")) {
                parserProtocol(null, 23);
            } else if (args[0].equalsIgnoreCase("vup")) {
                parserProtocol(null, 4);
            } else if (args[0].equalsIgnoreCase("vdn")) {
                parserProtocol(null, 5);
            }
        }
        pw.println("===========dump KeyService end================");
    }

    /**
     * volumeUp, volumelDown and volumeMute skip every state check in parserProtocol and act on
     * AudioService at once.
     */
    public void volumeUp() {
        handlerKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
    }

    public void volumelDown() {
        handlerKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    public void volumeMute() {
        handlerKeyEvent(KeyEvent.KEYCODE_VOLUME_MUTE);
    }

    /**
     * These binder methods report straight to listeners with action 0, bypassing parserProtocol's
     * checks and ResponseKey's debounce.
     */
    @Override
    public void channelUp() throws RemoteException {
        reportKeyEvent(2, 0);
    }

    @Override
    public void channelDown() throws RemoteException {
        reportKeyEvent(3, 0);
    }

    @Override
    public void play() throws RemoteException {
        // play reports code 10 and pause reports code 11, so play shares its code with the
        // power-key reports from parserProtocol.
        reportKeyEvent(10, 0);
    }

    @Override
    public void pause() throws RemoteException {
        reportKeyEvent(11, 0);
    }

    @Override
    public void intoVR() throws RemoteException {
        reportKeyEvent(9, 0);
    }

    class LocalRemoteCallbackList extends RemoteCallbackList<IKeyListener> {

        @Override
        public void onCallbackDied(IKeyListener callback) {
            SMKLog.d(TAG, "onCallbackDied");
        }
        
        @Override
        public void onCallbackDied(IKeyListener callback, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            keyListenerList.unregister(callback);
        }
        
    }
}
