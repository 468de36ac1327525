/*
 * Checks UpdateManager's MCU and TW8836 update steps and its SPI flash calls against the booted
 * service. Each update step, run through step, must put a group-6 frame with an exact payload on
 * McuEnd, and the MCU end's reply to that sub id must reach the listener set in manager as a (sub,
 * para) pair. Flash erase and write calls are expected to throw SecurityException unless the
 * RECOVERY permission is granted, which manager does and the refusal test leaves out. The SPI
 * flash test writes a range, reads it back, erases it and reads it again.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lorsato.autoservice.manager.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The update app's calls through UpdateManager, against the booted service and the MCU's end. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * Replies handed over from the listener's thread, in arrival order, each as {cmd, para}.
	 */
	private final LinkedBlockingQueue<int[]> responses = new LinkedBlockingQueue<>();

	/** The update app, which holds the right to update the system that flash erases and writes need. */
	private UpdateManager manager() {
		// Granted before the manager is used, so the erase and write calls pass their permission
		// check.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECOVERY);
		UpdateManager manager = UpdateManager.getInstance();
		manager.setOnMcuUpdateResponseListener((cmd, para) -> responses.add(new int[]{cmd, para}));
		return manager;
	}

	/** The call sends (6, sub, data); the MCU's reply (6, sub, para) reaches the listener as (sub, para). */
	private void step(McuEnd mcu, Runnable call, int sub, byte[] data, int para) throws Exception {
		call.run();
		// Waits up to 3000 ms for the frame; a null fails the next assertion with the sub id in
		// its message.
		byte[] frame = mcu.expect(6, sub, 3000);
		assertNotNull("frame 6/" + sub, frame);
		assertArrayEquals(data, Arrays.copyOfRange(frame, 7, frame.length - 1));
		mcu.send(6, sub, para);
		// Up to 5 s for the reply to travel from the MCU end to the listener.
		int[] response = responses.poll(5, TimeUnit.SECONDS);
		assertNotNull("response " + sub, response);
		assertArrayEquals(new int[]{sub, para}, response);
	}

	@Test
	public void mcuUpdateStepsSendTheirFramesAndTheRepliesReachTheListener() throws Exception {
		McuEnd mcu = Booted.mcu();
		UpdateManager update = manager();
		step(mcu, update::resetMcuForUpdate, 1, new byte[]{1}, 1);
		step(mcu, update::eraseMcuFlash, 2, new byte[]{2}, 1);
		byte[] chunk = {0x10, 0x20, 0x30, (byte) 0x80};
		step(mcu, () -> update.sendUpdateDataToMcu(chunk), 3, chunk, 1);
		// The last step's reply carries para 0 instead of 1, and the listener must get it
		// unchanged.
		step(mcu, update::tellMcuUpdateComplete, 4, new byte[]{1}, 0);
	}

	@Test
	public void tw8836UpdateStepsSendTheirFramesAndTheRepliesReachTheListener() throws Exception {
		McuEnd mcu = Booted.mcu();
		UpdateManager update = manager();
		// 0x1234 goes out as two bytes, high byte first.
		step(mcu, () -> update.sendFileSizeToTw8836(0x1234), 5, new byte[]{0x12, 0x34}, 1);
		step(mcu, update::eraseTw8836Flash, 6, new byte[]{2}, 1);
		byte[] chunk = {1, 2, 3, 4, 5};
		// The data bytes go out unchanged as the frame's payload.
		step(mcu, () -> update.sendUpdateDataToTw8836(chunk, chunk.length, 0, 0), 7, chunk, 1);
		step(mcu, update::tellTw8836UpdateComplete, 8, new byte[]{1}, 0);
	}

	@Test
	public void flashEraseAndWriteAreRefusedWithoutTheRecoveryPermission() throws Exception {
		McuEnd mcu = Booted.mcu();
		// Taken without manager(), so no permission is granted in this method.
		UpdateManager update = UpdateManager.getInstance();
		// Emptied first, so the null check below cannot be met or broken by a frame from earlier
		// work.
		mcu.clear();
		assertThrows(SecurityException.class, update::eraseMcuFlash);
		assertNull("no erase frame", mcu.expect(6, 2, 1000));
		assertThrows(SecurityException.class, () -> update.sendUpdateDataToTw8836(new byte[]{1}, 1, 0, 0));
		assertThrows(SecurityException.class, () -> update.spiFlashEraseSector(3, 1));
		assertThrows(SecurityException.class, () -> update.spiFlashWriteData(new byte[]{1}, 1, 3, 1));
	}

	@Test
	public void spiFlashReadsBackWhatWasWrittenAndErasedSectorsReadErased() throws Exception {
		Booted.mcu();
		UpdateManager update = manager();
		int fd = update.spiFlashOpenDevice();
		assertTrue(fd >= 0);
		int sector = update.spiFlashGetSectorSize();
		// 4096-byte sectors, 256 of them, 1,048,576 bytes in all.
		assertEquals(4096, sector);
		assertEquals(256 * 4096, update.spiFlashGetTotalSize());

		assertEquals(0, update.spiFlashEraseSector(3, 2));
		// One sector plus 100 bytes, 4196 in all, so the written data is longer than a single
		// sector.
		byte[] written = new byte[sector + 100];
		for (int i = 0; i < written.length; i++) {
			// A repeating pattern cut to a byte, e.g. i = 37 gives 259, stored as 0x03.
			written[i] = (byte) (i * 7);
		}
		assertEquals(written.length, update.spiFlashWriteData(written, written.length, 3, 2));
		byte[] read = new byte[written.length];
		assertEquals(read.length, update.spiFlashReadData(read, read.length, 3, 2));
		assertArrayEquals(written, read);

		// After the second erase every byte of the written range must read 0xFF.
		assertEquals(0, update.spiFlashEraseSector(3, 2));
		byte[] erased = new byte[written.length];
		update.spiFlashReadData(erased, erased.length, 3, 2);
		byte[] ff = new byte[written.length];
		Arrays.fill(ff, (byte) 0xFF);
		assertArrayEquals(ff, erased);
		update.spiFlashCloseDevice(fd);
	}
}
