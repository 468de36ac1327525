package com.lorsato.autoservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsato.autoservice.bootServices.BootService;
import com.lorsato.autoservice.utils.SMKLog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): plays the host's part, booting the service as the system does,
 * and keeps it running for -Dseconds=N (default 60) with its log shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BootRunner {

	@Test
	public void run() throws Exception {
		// Robolectric's log goes to the console, so the service's log shows as it runs.
		ShadowLog.stream = System.out;
		SMKLog.enableLog(true);
		BootService boot = BootService.getInstance();
		boot.setContext(RuntimeEnvironment.getApplication());
		boot.systemReady();
		System.out.println("MCU port: " + System.getenv("MCU_PORT"));
		// -Dseconds is read as a system property; the default 60 gives a run of 60000 ms.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 60);
		while (System.currentTimeMillis() < end) {
			// Robolectric's clock moves only when told: let it follow the real one
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Sleeping as long as the clock was moved keeps the two clocks in step.
			Thread.sleep(100);
		}
	}
}
