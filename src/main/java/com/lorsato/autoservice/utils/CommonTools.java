package com.lorsato.autoservice.utils;

import java.nio.charset.Charset;

/**
 * Byte helpers for MCU frames and log lines.
 */
public class CommonTools {

	/** Hex dump of the first len bytes, e.g. "AA 55 09", for logs. */
	public static String byteArray2HexString(byte[] data, int len) {
		StringBuilder sb = new StringBuilder();
		// A len past the array's end stops at the end rather than throwing.
		for (int i = 0; i < len && i < data.length; i++) {
			sb.append(String.format("%02X ", data[i] & 0xFF));
		}
		// The trim drops the space after the last byte, so three bytes give "AA 55 09".
		return sb.toString().trim();
	}

	/** Payload of a whole MCU frame: the bytes between the 7-byte header and the checksum. */
	public static byte[] getMcuDataSub(byte[] frame) {
		// The 8 left out are the 7 header bytes and the last byte. A 10-byte frame gives bytes 7
		// and 8.
		return subBytes(frame, 7, frame.length - 8);
	}

	/** count bytes from begin; a count past the end is cut at the end, a negative one gives none. */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		// The count is clamped to what is left after begin, and never below 0.
		int n = Math.max(0, Math.min(count, src.length - begin));
		byte[] sub = new byte[n];
		System.arraycopy(src, begin, sub, 0, n);
		return sub;
	}

	public static String byteArrayToASCII(byte[] b) {
		return new String(b, Charset.forName("US-ASCII"));
	}
}
