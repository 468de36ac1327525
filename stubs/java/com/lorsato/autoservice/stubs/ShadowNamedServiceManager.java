/*
 * Stand-in for the host's service registry under Robolectric: Robolectric's own
 * ShadowServiceManager drops addService, so a binder added by name could not be found.
 * This shadow of android.os.ServiceManager keeps what addService gets and returns it from
 * getService, else Robolectric's answer.
 */
package com.lorsato.autoservice.stubs;

import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
public class ShadowNamedServiceManager extends ShadowServiceManager {
	private static final Map<String, IBinder> services = new ConcurrentHashMap<>();

	@Implementation
	protected static void addService(String name, IBinder service) {
		services.put(name, service);
	}

	@Implementation
	protected static IBinder getService(String name) {
		IBinder binder = services.get(name);
		return binder != null ? binder : ShadowServiceManager.getService(name);
	}
}
