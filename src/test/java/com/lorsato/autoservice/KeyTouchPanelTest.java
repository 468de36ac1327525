package com.lorsato.autoservice;

import static com.lorsato.autoservice.KeyManagerTest.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.manager.AudioManager;
import com.lorsato.autoservice.manager.KeyManager;
import com.lorsato.autoservice.utils.SMKLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Touch-panel keys, in a class of their own: KeyService starts the reader 1 s after it is created,
 * on the host's clock, and Robolectric drops every pending message when a test ends.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyTouchPanelTest {

	/**
	 * Polls the log for up to 5 s for the line read from the panel.
	 */
	private static boolean read(String line) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!logged("KeyManager", "keyCode = " + line) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return logged("KeyManager", "keyCode = " + line);
	}

	@Test
	public void touchPanelKeyIsReadMappedAndRefusedAtTheLicenceCheck() throws Exception {
		SMKLog.enableLog(true);
		KeyManager.getInstance();   // an app asking before KeyService has registered
		McuEnd mcu = Booted.mcu();
		KeyManagerTest.Heard heard = new KeyManagerTest.Heard();
		KeyManager.getInstance().setOnKeyListener(heard);
		AudioManager.getInstance().setKeySoundOpen(true);   // the key sound goes before any check
		// Moves Robolectric's clock past the 1 s delay, so the reader's start becomes due.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// The reader links its pty at TP_KEY_PORT 3 s later; a link left by an earlier test
		// process is older than this one.
		Path port = Paths.get(System.getenv("TP_KEY_PORT"));
		long started = ManagementFactory.getRuntimeMXBean().getStartTime();
		long end = System.currentTimeMillis() + 10000;
		// Waits up to 10 s for a link at least as new as this process.
		while (!(Files.isSymbolicLink(port) && Files.getLastModifiedTime(port, LinkOption.NOFOLLOW_LINKS)
				.toMillis() >= started) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(Files.isSymbolicLink(port));
		// Drops frames sent so far, so the checks below see only what the key causes.
		mcu.clear();

		// Writing to the link reaches the reader's pty, one code per line.
		try (FileOutputStream tp = new FileOutputStream(port.toFile())) {
			tp.write("115\n".getBytes());   // volume up held: counted, nothing sent yet
			tp.flush();
			assertTrue(read("115"));
			// Holding the key sends no key sound.
			assertNull(mcu.expect(2, 0x11, 300));
			tp.write("240\n".getBytes());   // released: a short volume up, code 4
			tp.flush();
		}
		assertNotNull(mcu.expect(2, 0x11, 3000));   // the key sound parserProtocol plays first
		assertTrue(read("240"));   // logged once onTouchPanelKeyEvent has returned

		assertFalse(logged("AutoService-->KeyService", KeyManagerTest.PASSED_LICENCE));
		assertTrue(heard.keys.isEmpty());
		assertNull(mcu.expect(2, 0x06, 500));   // no volume step
	}
}
