/*
 * Tests ExtenDevMCU by itself, with McuEnd read and written by hand instead of acking. A request
 * built as a BaseMessage must leave as one whole frame: head AA 55, total length, status, group,
 * sub, sequence id, parameters, then the xor of all earlier bytes. Frames McuEnd writes come back
 * from getResponseMessage with group, sub, parameters and checksum and length checks, even after
 * noise bytes, with a corrupted checksum, or with a length over 127.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.DevicesModule.ExtenDevMCU;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.ProtocolMessage.MessageMcuDev;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MCU link over the serial stand-in, without the service on top. */
@RunWith(RobolectricTestRunner.class)
public class McuLinkTest {

	@Test
	public void framesCrossTheSerialLineWhole() throws Exception {
		ExtenDevMCU mcu = ExtenDevMCU.getExtenDevMCU();
		// No startAcking here: the test reads the service's bytes itself.
		McuEnd end = new McuEnd();

		// The steps run in this order, command, sequence id, parameters, and setCompleteMsgData
		// last, which fills in the length and xor.
		BaseMessage request = new MessageMcuDev((byte) 3, (byte) 4, 2);
		request.setRequsetMessageCmd((byte) 3, (byte) 4);
		request.setSequenceId();
		request.setParamData(new byte[]{0x0A, 0x0D});
		request.setCompleteMsgData();
		mcu.sendProtocolMsgData(request.getAllMsgDataToSend());
		// The sequence id is read back from byte 6 since setSequenceId chooses it.
		byte seq = request.getAllMsgDataToSend()[6];
		// The status byte is 0 and drops out of the xor; the length 10 is 8 fixed bytes plus 2
		// parameters.
		byte xor = (byte) (0xAA ^ 0x55 ^ 10 ^ 3 ^ 4 ^ seq ^ 0x0A ^ 0x0D);
		assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 10, 0, 3, 4, seq, 0x0A, 0x0D, xor}, end.read(10));

		end.write(new byte[]{0x13, 0x37});   // noise before the head is skipped
		// The payload holds 0x55 and 0xAA so head bytes inside data must not split the frame; 8 +
		// 3 gives the 11 checked below.
		end.send(2, 9, 0x0A, 0x55, (byte) 0xAA);
		BaseMessage response = mcu.getResponseMessage();
		assertEquals(11, response.getAllMsgDataToSend().length);
		assertEquals(2, response.getMessageGrpId());
		assertEquals(9, response.getMessageSuId());
		assertTrue(response.msgDataCheckSum());
		assertTrue(response.msgDataLenthEque());

		byte[] bad = McuEnd.frame((byte) 0x55, (byte) 0xAA, (byte) 0, (byte) 5, (byte) 1, (byte) 1, new byte[]{1});
		// Flipping one bit of the xor byte: the frame is still returned with its group, but the
		// checksum test fails.
		bad[bad.length - 1] ^= 0x40;
		end.write(bad);
		BaseMessage corrupt = mcu.getResponseMessage();
		assertEquals(5, corrupt.getMessageGrpId());
		assertFalse(corrupt.msgDataCheckSum());
	}

	@Test
	public void parametersFollowTheSequenceIdAndLongFramesArrive() throws Exception {
		ExtenDevMCU mcu = ExtenDevMCU.getExtenDevMCU();
		McuEnd end = new McuEnd();

		BaseMessage request = mcu.buildRequestMessage((byte) 3, (byte) 4, 2);
		request.setRequsetMessageCmd((byte) 3, (byte) 4);
		request.setSequenceId();
		// Byte 6 of the frame sent must equal this id, with the two written parameters at bytes 7
		// and 8.
		byte seq = request.getSequenceIs();
		request.writeParam((byte) 0x0A);
		request.writeParam((byte) 0x0D);
		request.setCompleteMsgData();
		mcu.sendProtocolMsgData(request.getAllMsgDataToSend());
		byte[] sent = end.read(10);
		assertEquals(seq, sent[6]);
		assertArrayEquals(new byte[]{0x0A, 0x0D}, Arrays.copyOfRange(sent, 7, 9));

		end.send(2, 9, 0x0A, 0x55);
		BaseMessage response = mcu.getResponseMessage();
		// readParam returns the parameters in order from byte 7.
		assertEquals(0x0A, response.readParam());
		assertEquals(0x55, response.readParam());

		// 150 + 8 bytes is above 127, so the length byte must be read unsigned for the whole frame
		// to arrive.
		end.sendBytes(7, 0x8E, new byte[150]);   // length byte 158
		// A short frame right behind it must come out next, 8 + 1 = 9 bytes, showing the long
		// frame ended exactly where its length said.
		end.send(2, 9, 1);
		BaseMessage longFrame = mcu.getResponseMessage();
		assertEquals(158, longFrame.getAllMsgDataToSend().length);
		assertTrue(longFrame.msgDataCheckSum());
		assertTrue(longFrame.msgDataLenthEque());
		assertEquals(9, mcu.getResponseMessage().getAllMsgDataToSend().length);
	}
}
