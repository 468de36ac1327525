package com.lorsato.autoservice;

import org.junit.Assert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The MCU's end of the serial line at MCU_PORT: reads the frames the service sends, acknowledges
 * each one as the MCU does, and writes the frames the MCU sends.
 */
public class McuEnd {
	public static final String PORT = System.getenv("MCU_PORT");
	private final FileInputStream in;
	private final FileOutputStream out;
	private final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
	/**
	 * Incremented before use, so the first frame carries 1; the byte cast wraps 256 to 0.
	 */
	private int seq = 0;

	public McuEnd() throws Exception {
		File port = new File(PORT);
		// Waits up to 100 × 50 ms = 5 s for the port; opening still fails if the port is absent.
		for (int i = 0; i < 100 && !port.exists(); i++) {
			Thread.sleep(50);
		}
		in = new FileInputStream(port);
		out = new FileOutputStream(port);
	}

	/** Reads exactly n bytes from the line. */
	public byte[] read(int n) throws IOException {
		byte[] b = new byte[n];
		for (int got = 0; got < n; ) {
			int r = in.read(b, got, n - got);
			if (r < 0) {
				throw new IOException("line closed");
			}
			got += r;
		}
		return b;
	}

	/** Reads one frame the service sent (AA 55 len ...). */
	public byte[] readFrame() throws IOException {
		byte[] head = read(1);
		while (true) {
			// When an AA is followed by anything but 55, that byte is tried as a new head, so AA
			// AA 55 is still found.
			if (head[0] == (byte) 0xAA) {
				byte second = read(1)[0];
				if (second == 0x55) {
					break;
				}
				head[0] = second;
			} else {
				head = read(1);
			}
		}
		// len counts the whole frame, head and xor included, so two data bytes give 10.
		int len = read(1)[0] & 0xFF;
		byte[] frame = new byte[len];
		frame[0] = (byte) 0xAA;
		frame[1] = 0x55;
		frame[2] = (byte) len;
		System.arraycopy(read(len - 3), 0, frame, 3, len - 3);
		return frame;
	}

	/** From now on every frame the service sends is acknowledged and kept for expect(). */
	public McuEnd startAcking() {
		Thread t = new Thread(() -> {
			try {
				while (true) {
					byte[] f = readFrame();
					// The ack echoes group, sub id and seq, with status FF and no data, before the
					// frame is queued for tests.
					write(frame((byte) 0x55, (byte) 0xAA, (byte) 0xFF, f[4], f[5], f[6], new byte[0]));
					received.add(f);
				}
			} catch (IOException e) {
				// line closed
			}
		}, "McuEnd");
		t.setDaemon(true);
		t.start();
		return this;
	}

	/** The next frame of this group and sub id the service sends, or null within the timeout. */
	public byte[] expect(int grp, int sub, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
			byte[] f = received.poll(left, TimeUnit.MILLISECONDS);
			if (f != null && f[4] == (byte) grp && f[5] == (byte) sub) {
				return f;
			}
		}
		return null;
	}

	/** Asserts the next frame of this group and sub id the service sends carries exactly this payload. */
	public void expectPayload(int grp, int sub, int... payload) throws InterruptedException {
		byte[] f = expect(grp, sub, 5000);
		Assert.assertNotNull("no frame " + grp + "/" + sub, f);
		byte[] want = new byte[payload.length];
		for (int i = 0; i < payload.length; i++) {
			want[i] = (byte) payload[i];
		}
		// The payload lies between seq at index 6 and the xor in the last byte.
		Assert.assertArrayEquals(want, Arrays.copyOfRange(f, 7, f.length - 1));
	}

	/** Forgets what the service sent so far. */
	public void clear() {
		received.clear();
	}

	/** Writes a frame as the MCU sends it: 55 AA len 00 grp sub seq data xor. */
	public void send(int grp, int sub, int... data) throws IOException {
		byte[] d = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			d[i] = (byte) data[i];
		}
		sendBytes(grp, sub, d);
	}

	public void sendBytes(int grp, int sub, byte[] data) throws IOException {
		write(frame((byte) 0x55, (byte) 0xAA, (byte) 0, (byte) grp, (byte) sub, (byte) ++seq, data));
	}

	public static byte[] frame(byte h0, byte h1, byte status, byte grp, byte sub, byte seq, byte[] data) {
		byte[] f = new byte[data.length + 8];
		f[0] = h0;
		f[1] = h1;
		f[2] = (byte) f.length;
		f[3] = status;
		f[4] = grp;
		f[5] = sub;
		f[6] = seq;
		System.arraycopy(data, 0, f, 7, data.length);
		// The last byte starts at 0, so it ends as the xor of every byte before it.
		for (int i = 0; i < f.length - 1; i++) {
			f[f.length - 1] ^= f[i];
		}
		return f;
	}

	/**
	 * Synchronized, so acks from the acking thread and frames sent by tests never interleave.
	 */
	public synchronized void write(byte[] b) throws IOException {
		out.write(b);
		out.flush();
	}
}
