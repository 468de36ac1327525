/*
 * Wraps android.util.Log so that every message is dropped unless DEBUG is on, and tags each one
 * with the fixed prefix followed by the class name the caller passes.
 */
package com.lorsato.autoservice.utils;

import android.util.Log;

public class SMKLog {

    private static final String TAG = "AutoService-->";
    /**
     * Starts false, so nothing is logged until enableLog(true) is called or the field is assigned
     * directly.
     */
    public static boolean DEBUG = false;

    public static void enableLog(boolean enable){
        DEBUG = enable;
    }

    public static void v(String className, String msg) {
        if (DEBUG) {
            Log.v(TAG + className, msg);
        }
    }

    /**
     * Logs at info level, the same as i, not at debug level.
     */
    public static void d(String className, String msg) {
        if (DEBUG) {
            Log.i(TAG + className, msg);
        }
    }

    public static void w(String className, String msg) {
        if (DEBUG) {
            Log.w(TAG + className, msg);
        }
    }

    public static void e(String className, String msg) {
        if (DEBUG) {
            Log.e(TAG + className, msg);
        }
    }

    public static void i(String className, String msg) {
        if (DEBUG) {
            Log.i(TAG + className, msg);
        }
    }
}
