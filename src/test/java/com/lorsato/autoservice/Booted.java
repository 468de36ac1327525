package com.lorsato.autoservice;

import com.lorsato.autoservice.bootServices.BootService;

import org.robolectric.RuntimeEnvironment;

/** Boots the service once a test process, the way the system does, with the MCU's end acking. */
public class Booted {
	private static McuEnd mcu;

	/**
	 * Boots at most once a process; synchronized, so two first callers cannot boot twice.
	 */
	public static synchronized McuEnd mcu() throws Exception {
		if (mcu == null) {
			BootService boot = BootService.getInstance();
			boot.setContext(RuntimeEnvironment.getApplication());
			boot.systemReady();
			mcu = new McuEnd().startAcking();
		}
		return mcu;
	}
}
