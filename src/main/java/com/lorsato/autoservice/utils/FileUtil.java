/*
 * Keeps production-mode settings as one JSON object in /autoconfig/produceMode.json. Each save
 * reads the whole object through getProduceModeObject, sets one key, rewrites the whole file and
 * runs sync. The getters read the same object and fall back to "" or -1. Every read opens and
 * parses the file afresh, with no cached copy.
 */
package com.lorsato.autoservice.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录文件操作类
 */
public class FileUtil {

	public static final String TAG = "FileUtil";
	
	/**
	 * Key names that callers store in the file; the getters and setters accept any string, so
	 * these names are not enforced.
	 */
	public static final String KEY_SN_PDID = "key_sn_pdid";
	public static final String KEY_UUID = "key_uuid";
	public static final String KEY_VIN = "key_vin";
	public static final String KEY_DIP = "key_dip";
	public static final String KEY_CNN = "key_cnn";
	public static final String KEY_FCW = "key_fcw";
	public static final String KEY_BSD = "key_bsd";
	public static final String KEY_BT = "key_bt";
	public static final String KEY_WIFI = "key_wifi";
	public static final String KEY_CONFIG = "key_config";
	public static final String KEY_LANG = "key_lang";
    public static final String KEY_NATION = "key_nation";
	public static final String KEY_PTC = "key_ptc";

	/**
	 * 判断文件是否存在
     */
	public static boolean fileIsExists(String path){
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 保存字符串数据到 produceMode.json
	 * @param key
	 * @param value
	 */
	public static void saveNumInAutoData(String key, String value) {
		String pathString = "/autoconfig/produceMode.json";
		File file = new File(pathString);
		JSONObject pmObject = null;
		FileOutputStream fileOutputStream = null;
		try {
			// If the file exists but can't be opened or parsed, this is null. The new object then
			// holds only this one key, so the rewrite drops every earlier entry.
			pmObject = getProduceModeObject();
			if (pmObject == null) {
				pmObject = new JSONObject();
			}
			pmObject.put(key, value);
			// Opening a FileOutputStream truncates the file before anything is written.
			fileOutputStream = new FileOutputStream(file);
			Log.e("devlog", pmObject.toString());
			// getBytes encodes with the platform default charset.
			fileOutputStream.write(pmObject.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
			// sync pushes the new file to storage; waitFor() returns once it has ended.
			Process ps = Runtime.getRuntime().exec("sync");
			ps.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also closes the stream when a step above failed.
			closeStream(fileOutputStream);
		}
	}

	/**
	 * 获取 produceMode.json 中的字符串值，不存在时返回空串
	 * @param keyString
     */
	public static String getProduceModeValue(String keyString) {
		String value = "";
		JSONObject produceModeObject = getProduceModeObject();
		// isNull is true both for a missing key and for a stored JSON null, so both cases give "".
		if(produceModeObject == null || produceModeObject.isNull(keyString)){
			return "";
		}
		if (produceModeObject != null) {
			try {
				// On a JSONException, value keeps its "" default.
				value = produceModeObject.getString(keyString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	/**
	 * 保存整数数据到 produceMode.json
	 * @param key
	 * @param value
	 */
	public static void saveInAutoData(String key, int value) {
		String pathString = "/autoconfig/produceMode.json";
		File file = new File(pathString);
		JSONObject pmObject = null;
		FileOutputStream fileOutputStream = null;
		try {
			pmObject = getProduceModeObject();
			if (pmObject == null) {
				pmObject = new JSONObject();
			}
			// An int is stored as a JSON number, which getProduceValue reads with getInt. Saving
			// the same key through saveNumInAutoData replaces it with a string.
			pmObject.put(key, value);
			fileOutputStream = new FileOutputStream(file);
			Log.e("devlog", pmObject.toString());
			fileOutputStream.write(pmObject.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
			Process ps = Runtime.getRuntime().exec("sync");
			ps.waitFor();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also closes the stream when a step above failed.
			closeStream(fileOutputStream);
		}
	}

	public static int getProduceValue(String keyString) {
		// -1 is returned for a missing key, a JSON null, an unreadable file or a value getInt
		// rejects, so a stored -1 looks the same as no value.
		int value = -1;

		JSONObject produceModeObject = getProduceModeObject();
		if(produceModeObject == null || produceModeObject.isNull(keyString)) {
			return -1;
		}
		
		if (produceModeObject != null) {
			try {
				value = produceModeObject.getInt(keyString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 读取 produceMode.json；文件不存在时返回空对象，无法打开或内容无法解析时返回 null
	 */
	public static JSONObject getProduceModeObject() {
		JSONObject produceModeObject = null;
		String pathString = "/autoconfig/produceMode.json";
		// A missing file yields an empty object, so the first save creates the file holding just
		// that key.
		if (fileIsExists(pathString)) {
			File file = new File(pathString);
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			StringBuilder stringBuilder = new StringBuilder();
			try {
				String line = null;
				// Lines are joined without separators; JSON tolerates this because newlines can
				// only be whitespace between tokens.
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}
			} catch (IOException e) {
				// After a read error, whatever text was gathered is still parsed below.
				e.printStackTrace();
			} finally {
				closeStream(reader);
			}
			try {
				// An empty file gives an empty string, which the JSONObject constructor rejects,
				// so the method then returns null.
				produceModeObject = new JSONObject(stringBuilder.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			produceModeObject = new JSONObject();
		}
		return produceModeObject;
	}

	/** Closes the stream if there is one; a second close does nothing. */
	private static void closeStream(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
