package com.lorsato.autoservice.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Asks Android which activity is on top.
 */
public class ActivityManagerUtils {
	/**
	 * Created eagerly, and holds no state, so every caller shares this one object.
	 */
	private static final ActivityManagerUtils instance = new ActivityManagerUtils();

	public static ActivityManagerUtils getInstance() {
		return instance;
	}

	/** Class name of the top activity, "" when it can't be told. */
	public String getTopActivity(Context context) {
		if (context == null) {
			return "";
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is asked for, the one in front; its topActivity is the answer.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return "";
		}
		ComponentName top = tasks.get(0).topActivity;
		// A task with no top activity gives "" too, as with a null context or no tasks.
		return top == null ? "" : top.getClassName();
	}
}
