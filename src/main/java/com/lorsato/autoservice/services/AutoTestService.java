/*
 * Bridges a factory auto-test channel between the MCU and client apps over Binder. Frames posted
 * to AutoTestHandler's thread as BaseMessage objects with sub-id 1 go one of two ways: one fixed
 * frame starts a separate test service, and any other is Base64-encoded and pushed to every
 * registered IAutoTestDataListener. Clients send frames the other way through sendAutoTesTData.
 * The other IAutoTest calls turn test commands into explicit startService intents for the radio
 * and multimedia services, often paired with a KeyService call. A second listener list relays
 * media index changes, and Cur_Frep holds the last frequency stored by the one-argument
 * sendMessageToSetFreq.
 */
package com.lorsato.autoservice.services;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.aidl.IAutoTest;
import com.lorsato.autoservice.aidl.IAutoTestDataListener;
import com.lorsato.autoservice.aidl.IAutoTestMediaChangeListener;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class AutoTestService extends IAutoTest.Stub{

    private static final String TAG = "AutoTestService";
    /**
     * The single instance; volatile so the unlocked first read in getInstance sees a fully built
     * object from any thread.
     */
    private static  volatile AutoTestService mAutoTestService = null;

    public static final String FACTORY_TEST_ACTION_MUSIC = "factoryTestMusic";
    public static final String FACTORY_TEST_ACTION_VIDEO = "factoryTestVideo";

    public static final String MULTIMEDIA_PACKAGE = "com.lorsato.multimedia";
    public static final String MULTIMEDIA_CLASSNAME = "com.lorsato.multimedia.media_multimedia.MultimediaService";
    public static final String SERVICE_CLZ = "com.lorsato.mvpradio.service.RadioLocalServiceImpl";
    public static final String SERVICE_PKG = "com.lorsato.mvpradio";

    public static final String ACTION_FACTORY_TEST_RADIO_CONTROL = "com.lorsato.service.ACTION_FACTORY_TEST_RADIO_CONTROL";
    public static final String ACTION_FACTORY_TEST_RADIO_PLAY_FREQ = "com.lorsato.service.ACTION_FACTORY_TEST_RADIO_PLAY_FREQ";
    public static final String RADIO_PLAY_FREQ_KEY = "RADIO_PLAY_FREQ_KEY";
    public static final String RADIO_PLAY_TYPE_KEY = "RADIO_PLAY_TYPE_KEY";
    /**
     * Last frequency stored through sendMessageToSetFreq(int), or -1 until that is called;
     * sendMessageToGetFreq returns it as is, and the two-argument overload never changes it.
     */
    public  int Cur_Frep=-1;

    /**
     * Creates the instance once under a class lock and publishes it to the system service registry
     * as AUTOTEST_SERVICE on that first call only; later calls return the same object without
     * locking.
     */
    public static AutoTestService getInstance() {
        if(mAutoTestService == null) {
            synchronized(AutoTerminalService.class) {
                if(mAutoTestService == null) {
                    mAutoTestService = new AutoTestService();
                    ServiceManager.addService(ServiceManager.AUTOTEST_SERVICE,mAutoTestService);
                }
            }
        }
        return mAutoTestService;
    }

    /**
     * Private so getInstance is the only creator. Starts a dedicated looper thread, so MCU frames
     * are handled there one at a time in arrival order, off the Binder threads.
     */
    private AutoTestService() {
        SMKLog.d(TAG, "-->init AutoTestService()...");

        HandlerThread  AutoTesthandlerThread = new HandlerThread("AutoTestThread");
        AutoTesthandlerThread.start();
        mAutoTestHandler = new AutoTestHandler(AutoTesthandlerThread.getLooper());
    }

    /**
     * Public so other code can post frames to it; a message needs what 0 and a BaseMessage in obj
     * to be acted on.
     */
    public AutoTestHandler mAutoTestHandler;
    class AutoTestHandler extends Handler {
        public AutoTestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other code is dropped silently.
            switch (msg.what) {
                case 0:
                    try {
                        // A non-BaseMessage obj throws ClassCastException here, which the catch
                        // below logs instead of letting it end the looper thread.
                        byte[] protocolData = ((BaseMessage)msg.obj).getAllMsgDataToSend();
                        byte subId = ((BaseMessage)msg.obj).getMessageSuId();

                        // Frames with any other sub-id are ignored.
                        if (subId == 1) {
                            byte[] data = CommonTools.getMcuDataSub(protocolData);
                            SMKLog.d(TAG, "AutoTest get data = " + CommonTools.byteArray2HexString(data,data.length));

                            // This exact frame starts the USB auto-test service instead of being forwarded to listeners
                            byte[] ID_CMD = {(byte) 0x3E, (byte) 0xAA, (byte) 0x00, (byte) 0x02, (byte) 0xFE, (byte) 0x01, (byte) 0x01, (byte) 0xFF};
                            // Length is checked first so the indexed reads cannot run past a
                            // shorter array; a frame of any other length, or with any byte
                            // differing, falls through to the broadcast branch.
                            if (data.length == ID_CMD.length && data[0] == ID_CMD[0] && data[1] == ID_CMD[1] && data[2] == ID_CMD[2] && data[3] == ID_CMD[3] && data[4] == ID_CMD[4] && data[5] == ID_CMD[5]
                                    && data[6] == ID_CMD[6] && data[7] == ID_CMD[7]) {
                                SMKLog.d(TAG, "start autotest service");
                                Intent intent = new Intent();
                                intent.setAction("com.lorsato.autotest.bm2718.AutoUSBBM2718Service");
                                // Android starts only explicit intents: name the service resolved for the action;
                                // with none, startService refuses it
                                ResolveInfo info = AutoService.getInstance().getContext().getPackageManager().resolveService(intent, 0);
                                if (info != null) intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
                                AutoService.getInstance().getContext().startService(intent);

                            } else {
                                // DEFAULT wraps lines at 76 characters and ends the text with a
                                // newline, so listeners receive that form; for example 3 bytes
                                // become 4 characters plus a line break.
                                String dataString = Base64.encodeToString(data, Base64.DEFAULT);
                                broadcastAutoTestCallback(dataString);
                            }
                        }

                    } catch (Exception e) {
                        // Any failure, such as a wrong obj type, a null payload or a refused
                        // startService, drops the frame after logging.
                        Log.e(TAG,"Autotest exception");
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void sendAutoTesTData(String data) {
        // Input is Base64 text, the same encoding listeners receive; malformed text makes decode
        // throw IllegalArgumentException back to the caller.
        byte[] testData = Base64.decode(data, Base64.DEFAULT);
        SMKLog.d(TAG, "AutoTest send data = " + CommonTools.byteArray2HexString(testData,testData.length));
        // Runs on the calling thread rather than being posted to AutoTestHandler.
        AutoService.getInstance().sendRawDataToMcu(8,1,testData);
    }

    @Override
    public boolean registerAutoTestDataListener (IAutoTestDataListener lis){

        boolean success = true;
        // RemoteCallbackList keys listeners by binder, so registering the same listener again
        // leaves one entry; false means the list refused it, for example because the listener's
        // process has already died.
        success  =  mAutoTestList.register(lis);
        SMKLog.d(TAG,"registerAutoTestDataListener success = " + success);
        return success;
    }

    @Override
    public boolean unregisterAutoTestDataListener (IAutoTestDataListener lis){
        boolean success = true;
        // Returns false when the listener was not registered.
        success = mAutoTestList.unregister(lis);
        SMKLog.d(TAG,"unregisterAutoTestDataListener success = " + success);
        return success;
    }

    /**
     * Drops listeners whose hosting process dies, so later broadcasts skip them.
     */
    class AutoTestList extends RemoteCallbackList<IAutoTestDataListener> {
        @Override
        public void onCallbackDied(IAutoTestDataListener callback) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IAutoTestDataListener callback, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mAutoTestList.unregister(callback);
        }
    }

    /**
     * Guards the begin/finish broadcast pair: RemoteCallbackList throws IllegalStateException if
     * beginBroadcast is entered again before finishBroadcast, which two threads broadcasting at
     * once would cause.
     */
    private Object mAutoTestLock = new Object();

    private AutoTestList mAutoTestList = new AutoTestList();

    /**
     * Delivers one Base64 frame to each listener present when beginBroadcast takes its snapshot; a
     * listener added during the loop gets only later frames.
     */
    public void broadcastAutoTestCallback(String data) {
        SMKLog.d(TAG, "broadcastAutoTestCallback data = " + data);
        synchronized (mAutoTestLock) {
            final int N = mAutoTestList.beginBroadcast();
            SMKLog.d(TAG, "mAutoTestList N = " + N);
            for (int i = 0; i < N; i++) {
                IAutoTestDataListener calBack = mAutoTestList.getBroadcastItem(i);
                try {
                    // A failing listener is logged and skipped so the rest still get the frame;
                    // finishBroadcast must run after the loop to release the snapshot.
                    calBack.onAutoTestDataReceived(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mAutoTestList.finishBroadcast();
        }
    }

    @Override
    public void sendBTEnable(boolean value) throws RemoteException {
    }

    @Override
    public void sendMessageGetBTAddress()throws RemoteException {
    }
    /**
     * Starts the radio service with the control action, then calls KeyService.channelUp;
     * startService returns at once, so that call does not wait for the service to start.
     */
    @Override
    public void sendMessageToSeekUp() throws RemoteException {
        Log.d(TAG,"sendMessageToSeekUp");

        Intent intent = new Intent();
        intent.setAction(ACTION_FACTORY_TEST_RADIO_CONTROL);
        intent.setClassName(SERVICE_PKG, SERVICE_CLZ);
        AutoService.getInstance().getContext().startService(intent);
        KeyService.getInstance().channelUp();

    }

    @Override
    public void sendMessageToSeekDown()throws RemoteException {
        Log.d(TAG,"sendMessageToSeekDown");
        Intent intent = new Intent();
        intent.setAction(ACTION_FACTORY_TEST_RADIO_CONTROL);
        intent.setClassName(SERVICE_PKG, SERVICE_CLZ);
        AutoService.getInstance().getContext().startService(intent);
        KeyService.getInstance().channelDown();
    }

    @Override
    public void sendMessageToSetFreq(int freq,int band)throws RemoteException {
        Log.d(TAG,"sendMessageToSetFreq");

        Intent intent = new Intent();
        intent.setAction(ACTION_FACTORY_TEST_RADIO_PLAY_FREQ);
        intent.setClassName(SERVICE_PKG, SERVICE_CLZ);
        intent.putExtra(RADIO_PLAY_TYPE_KEY,band);
        intent.putExtra(RADIO_PLAY_FREQ_KEY,freq);
        AutoService.getInstance().getContext().startService(intent);
    }

    /**
     * Only records the frequency for sendMessageToGetFreq; nothing is sent to any service.
     */
    public  void sendMessageToSetFreq(int freq)
    {
        Log.d(TAG,"sendMessageToSetFreq");
        Cur_Frep = freq;

    }


    @Override
    public int sendMessageToGetFreq()
    {
        Log.d(TAG,"sendMessageToGetFreq");
        return Cur_Frep;
    }


    @Override
    public void  sendMessageToSelectPlayMode(int index)
    {

        Log.d(TAG,"sendMessageToSelectPlayMode");
        Intent intent = new Intent();
        if(index ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(index ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);

        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        intent.putExtra("cmd", 0xFFFFFF97);
        AutoService.getInstance().getContext().startService(intent);
    }
    @Override
    public void  sendMessageToGetPlayItem(int index)
    {

        Log.d(TAG,"sendMessageToGetPlayItem");
        Intent intent = new Intent();
        if(index ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(index ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);
        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        intent.putExtra("cmd", 0xFFFFFF94);
        AutoService.getInstance().getContext().startService(intent);
    }
    @Override
    public void sendMessageToPrevious(int mode) throws RemoteException {
        Log.d(TAG,"sendMessageToPrevious");
        Intent intent = new Intent();
        if(mode ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(mode ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);
        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        AutoService.getInstance().getContext().startService(intent);
        KeyService.getInstance().channelDown();

    }
    @Override
    public void sendMessageToNext(int mode) throws RemoteException {
        Log.d(TAG,"sendMessageToNext");
        Intent intent = new Intent();
        if(mode ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(mode ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);
        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        AutoService.getInstance().getContext().startService(intent);
        KeyService.getInstance().channelUp();

   }
    @Override
    public void sendMessageToPlay(int mode) throws RemoteException {
        Log.d(TAG,"sendMessageToPlay");
        Intent intent = new Intent();
        if(mode ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(mode ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);
        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        intent.putExtra("cmd", 0xFFFFFF98);
        AutoService.getInstance().getContext().startService(intent);
        KeyService.getInstance().play();
    }
    @Override
    public void sendMessageToPause(int mode) throws RemoteException {
        Log.d(TAG,"sendMessageToPause");
        Intent intent = new Intent();
        if(mode ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(mode ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);
        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        intent.putExtra("cmd", 0xFFFFFF99);
        AutoService.getInstance().getContext().startService(intent);
    }
    @Override
    public void sendMessageToSelectIndex(int mode,int index) throws RemoteException {
        Log.d(TAG,"sendMessageToSelectIndex");
        Intent intent = new Intent();
        if(mode ==1 ) intent.setAction(FACTORY_TEST_ACTION_MUSIC);
        if(mode ==2 ) intent.setAction(FACTORY_TEST_ACTION_VIDEO);
        intent.putExtra("cmd",index );
        intent.setClassName(MULTIMEDIA_PACKAGE, MULTIMEDIA_CLASSNAME);
        AutoService.getInstance().getContext().startService(intent);
    }


    /**
     * Overrides Binder.dump, reached through dumpsys; callers without DUMP get a SecurityException
     * before anything is printed. With args {"cmd", text}, the text is sent to the MCU as by
     * sendAutoTesTData, and a missing second argument or bad Base64 throws inside the try and is
     * only logged.
     */
    protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        AutoService.getInstance().getContext().enforceCallingOrSelfPermission(Manifest.permission.DUMP, TAG);
        pw.println("===========dump AutoTestService start================");
        if (args.length > 0 && args[0].equalsIgnoreCase("cmd")) {
            try {
                sendAutoTesTData(args[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pw.println("===========dump AutoTestService end================");
    }

    @Override
    public void setCurrenIndex(int index) {
        // Relays a media index change from one client to every media-change listener.
        broadcastAutoTestMediaChangeCallback(index);
    }

    /**
     * Same death handling as AutoTestList, for media-change listeners.
     */
    class AutoTestMediaList extends RemoteCallbackList<IAutoTestMediaChangeListener> {
        @Override
        public void onCallbackDied(IAutoTestMediaChangeListener callback) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IAutoTestMediaChangeListener callback, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mAutoTestMediaList.unregister(callback);
        }
    }

    /**
     * Serializes media broadcasts for the same beginBroadcast reason as mAutoTestLock; being a
     * separate lock, it keeps data and media broadcasts from blocking each other.
     */
    private Object mAutoTestMediaLock = new Object();

    private AutoTestMediaList mAutoTestMediaList = new AutoTestMediaList();

    @Override
    public boolean registerAutoTestMediaChangeListener (IAutoTestMediaChangeListener lis){

        boolean success = true;
        // Same rules as registerAutoTestDataListener.
        success  =  mAutoTestMediaList.register(lis);
        SMKLog.d(TAG,"registerAutoTestMediaChangeListener success = " + success);
        return success;

    }

    @Override
    public boolean unregisterAutoTestMediaChangeListener (IAutoTestMediaChangeListener lis){

        boolean success = true;
        success = mAutoTestMediaList.unregister(lis);
        SMKLog.d(TAG,"unregisterAutoTestMediaChangeListener success = " + success);
        return success;
    }

    /**
     * Sends the index to each media-change listener in the snapshot; a failing listener is logged
     * and skipped.
     */
    public void broadcastAutoTestMediaChangeCallback(int index) {
        SMKLog.d(TAG, "broadcastAutoTestMediaChangeCallback index = " + index);
        synchronized (mAutoTestMediaLock) {
            final int N = mAutoTestMediaList.beginBroadcast();
            SMKLog.d(TAG, "mAutoTestMediaList N = " + N);
            for (int i = 0; i < N; i++) {
                IAutoTestMediaChangeListener calBack = mAutoTestMediaList.getBroadcastItem(i);
                try {
                    calBack.onAutoTestMediaChanged(index);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mAutoTestMediaList.finishBroadcast();
        }
    }



}
