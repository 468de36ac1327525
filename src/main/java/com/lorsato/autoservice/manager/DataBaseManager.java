/*
 * Reads the speed-dependent volume setting from the autosettings content provider and maps its
 * stored text to AudioManager level codes. Access goes through a lazily created singleton that
 * holds no state of its own.
 */
package com.lorsato.autoservice.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorsato.autoservice.utils.SMKLog;

public class DataBaseManager {
	private static final String TAG = "DataBaseManager";
	private static DataBaseManager instance = null;
	/**
	 * These are the stored text values of the speed_with_sound column; getSDVC compares them
	 * case-sensitively with equals.
	 */
	public static final String  SOUND_WITH_SPEED_OFF    = "off";    //速度音量感应关闭
    public static final String  SOUND_WITH_SPEED_HIGH   = "high";   //速度音量感应高
    public static final String  SOUND_WITH_SPEED_MIDDLE = "middle"; //速度音量感应中
    public static final String  SOUND_WITH_SPEED_LOW    = "low";    //速度音量感应低
    public static final String  AUTHORITY_AUTOSETTINGS_DATA = "com.lorsato.autosettings.data";
	public static final String  COLUMN_NAME_VOLUME = "speed_with_sound";
	public static final  Uri    CONTENT_URI_SOUND  =  Uri.parse("content://" + AUTHORITY_AUTOSETTINGS_DATA + "/sound");
	private DataBaseManager() {
    }

	/**
	 * Created lazily on the first call and reused afterwards; there is no locking.
	 */
	public static DataBaseManager getInstance() {
		if (instance == null) {
			instance = new DataBaseManager();
		}
		return instance;
	}
	
	public int getSDVC(Context context) {
		int volume = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			// Requests all columns and rows of the sound table, with no selection or sort order.
			Cursor cursor = resolver.query(CONTENT_URI_SOUND, null, null, null, null);
			if (cursor.getCount() > 0) {
				// Every row is scanned, and each recognised value overwrites volume, so the last
				// matching row wins. An unrecognised string leaves the previous result in place,
				// and with no rows the result stays 0.
				while (cursor.moveToNext()) {
					final String volumeVlaue = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_VOLUME));
					if (SOUND_WITH_SPEED_OFF.equals(volumeVlaue)) {
						volume = AudioManager.SDVC_CLOSE;
					} else if (SOUND_WITH_SPEED_LOW.equals(volumeVlaue)) {
						volume = AudioManager.SDVC_LOW;
					} else if (SOUND_WITH_SPEED_MIDDLE.equals(volumeVlaue)) {
						volume = AudioManager.SDVC_MIDDLE;
					} else if (SOUND_WITH_SPEED_HIGH.equals(volumeVlaue)) {
						volume = AudioManager.SDVC_HIGH;
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SMKLog.d(TAG, "getSDVC(): " + volume);
		return volume;
	}
}
