/*
 * Lazily creates one BootService and, on that first creation, fetches the AutoService singleton
 * and calls its systemReady. setContext and systemReady then forward straight to
 * AutoService.getInstance().
 */
package com.lorsato.autoservice.bootServices;

import android.content.Context;

import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.utils.SMKLog;

public class BootService {
	public static final String TAG = "BootService";
	private static volatile BootService mBootService;
	public static AutoService mAutoService;

	public BootService() {
	}

	/**
	 * Double-checked locking on the volatile field lets only the first caller run the creation
	 * block, so AutoService.systemReady fires once from here.
	 */
	public static BootService getInstance() {
		if (mBootService == null) {
			synchronized (BootService.class) {
				if (mBootService == null) {
					mBootService = new BootService();
					mAutoService = AutoService.getInstance();
					mAutoService.systemReady();
				}
			}
		}
		return mBootService;
	}

	public void setContext(Context mContext) {
		SMKLog.d(TAG,"-->setContxt()...");
		AutoService.getInstance().setContext(mContext);
	}

	public void systemReady() {
		SMKLog.d(TAG,"-->systemReady()...");		
		AutoService.getInstance().systemReady();
	}
}
