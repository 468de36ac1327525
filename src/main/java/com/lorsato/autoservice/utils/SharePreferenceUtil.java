/*
 * Keeps the USB OTG role mode as an int in the app-private preferences file named by AUTO_SERVICE;
 * insertOTGRoleMode writes it and getOTGRoleMode reads it back, answering -1 until a value has
 * been written.
 */
package com.lorsato.autoservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    public static final String ANSWER_METHOD = "answermethod";
    public static final String HAS_DOWNLOAD_CONTACT = "hasdownloadcontact";

    public static final String AUTO_SERVICE = "AutoService";
    public static final String OTG_ROLE_MODE = "OTGRoleMode";


    public static void insertOTGRoleMode(Context context, int usbRoleMode){
        SharedPreferences sharedPref = context.getSharedPreferences(AUTO_SERVICE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(OTG_ROLE_MODE, usbRoleMode);
        // commit writes synchronously before returning, so an immediate read sees the new mode.
        editor.commit();
    }

    public static int getOTGRoleMode(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(AUTO_SERVICE,Context.MODE_PRIVATE);
        return sharedPref.getInt(OTG_ROLE_MODE, -1); //-1为没有找到值OTG_ROLE_MODE，返回-1； 否则返回存在值
    }


}
