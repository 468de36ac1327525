/*
 * Publishes and looks up Binder services by name in the system service registry, calling the
 * platform's android.os.ServiceManager through reflection. The string constants are the names this
 * app's services are published under; for example, AutoTestService registers itself as
 * AUTOTEST_SERVICE.
 */
package com.lorsato.autoservice.services;

import android.os.IBinder;

import com.lorsato.autoservice.utils.SMKLog;

import java.lang.reflect.Method;

public class ServiceManager {

    public static final String TAG = "ServiceManager";

    public static final String AUTO_SERVICE = "AutoService";
    public static final String CAN_SERVICE = "CanService";
    public static final String KEY_SERVICE = "KeyService";
    public static final String AUDIO_SERVICE = "AudioService";
    public static final String RADIO_SERVICE = "RadioService";
    public static final String UPDATE_SERVICE = "UpdateService";
    public static final String TERMINAL_SERVICE = "TerminalService";
    public static final String AUTOTEST_SERVICE = "AutoTestService";

    // android.os.ServiceManager is a hidden API, so it is reached through reflection
    public static void addService(String name, IBinder service){
        SMKLog.d(TAG,"addService = " + name);
        Object obj = new Object();
        Method addServcieObj = null;
        try {
            addServcieObj  = Class.forName("android.os.ServiceManager").getMethod("addService",new Class[]{String.class,IBinder.class});
            // addService is static, so the obj passed to invoke is ignored; any failure, including
            // the registry refusing the name, arrives as an exception that is only printed, and
            // the service then stays unpublished with no error reaching the caller.
            addServcieObj.invoke(obj,new Object[]{name,service});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static IBinder getService(String name){
        Object obj = new Object();
        Method getServcieObj = null;
        IBinder localService = null;
        try {
            getServcieObj = Class.forName("android.os.ServiceManager").getMethod("getService",new Class[]{String.class});
            // Returns null when reflection fails or no service is registered under the name, so
            // callers must check the result.
            localService = (IBinder) getServcieObj.invoke(obj,new Object[]{name});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localService;
    }
}
