/*
 * Broadcast receiver that injects test traffic into the MCU pipeline from an intent carrying a
 * direction, group id, sub id and hex payload. Direction 0 builds a complete request-shaped
 * message and adds it to the MCU response queue, so DispatchMsgThread routes it as if the device
 * had sent it. Direction 1 hands the raw bytes to AutoService to send to the device. A missing
 * extra, an empty payload or a bad hex pair ends handling without any action.
 */
package com.lorsato.autoservice.handlerThread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorsato.autoservice.DevicesModule.ExtenDevMCU;
import com.lorsato.autoservice.MsgEventHandlerList.ResponseMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.utils.CommonTools;

import java.util.Locale;

public class McuMsgEmulate extends BroadcastReceiver {
	private static final String TAG = "McuMsgEmulate";
	public final static boolean debug = false;
	public final static String EMSG_ACTION = "com.lorsato.autoservice.msgemulate";
	public final static String UP_DOWN = "up_down";
	public final static String GRP_ID = "grp_id";
	public final static String SUB_ID = "sub_id";
	public final static String DATA = "data";

	@Override
	public void onReceive(Context context, Intent intent) {

		String data = "";
		Log.d(TAG, "McuMsgEmulate DEBUG ");

		if (EMSG_ACTION.equals(intent.getAction())) {

			int up_down = intent.getIntExtra(UP_DOWN, -1); // 0: inject as a message from the mcu,
															// 1: send to the mcu
			int grpId = intent.getIntExtra(GRP_ID, -1);
			int subId = intent.getIntExtra(SUB_ID, -1);
			data = intent.getStringExtra(DATA);
			if (data == null)
				return;
			byte[] dataByte;
			try {
				dataByte = hexStr2Bytes(data);
			} catch (NumberFormatException e) {
				return;
			}
			// The log prints data.length()/2 bytes, the same count that hexStr2Bytes produced.
			Log.d(TAG, "McuMsgEmulate get msg: up_down = "+String.valueOf(up_down)+" grp id = "+String.valueOf(grpId)
							+" sub id = "+String.valueOf(subId)+" data = "+CommonTools.byteArray2HexString(dataByte, data.length()/2));

			if (up_down == -1 || grpId == -1 || subId == -1
					|| data.length() == 0)
				return;

			if (up_down == 0) {

				BaseMessage msg = buildPreSendMsgEMU(grpId, subId, dataByte);
				ResponseMsgList.getResponseMsgList(DevModulConstants.DEV_TYPE.MCU)
						.addMsgEntry(msg);
			} else if (up_down == 1) {
				AutoService.getInstance().sendRawDataToMcu(grpId, subId,
						dataByte); // send pure data
			}
		}
	}

	/**
	 * The group and sub ids are narrowed to byte, so an id of 300 becomes 44. The payload length
	 * sizes the message, and setCompleteMsgData is called last, after the command, sequence id and
	 * payload are set.
	 */
	BaseMessage buildPreSendMsgEMU(int grpId, int subId, byte[] data) {
		BaseMessage preSendMsg = ExtenDevMCU.getExtenDevMCU()
				.buildRequestMessage((byte) grpId, (byte) subId, data.length);

		preSendMsg.setRequsetMessageCmd((byte) grpId, (byte) subId);
		preSendMsg.setSequenceId();
		preSendMsg.setParamData(data);
		preSendMsg.setCompleteMsgData();
		return preSendMsg;
	}

	/**
	 * Spaces are removed and the text is uppercased before each pair of characters is decoded, so
	 * "0a 1B" gives {0x0A, 0x1B}. An odd trailing character is ignored because iLen is length/2. A
	 * non-hex pair throws NumberFormatException.
	 */
	public static byte[] hexStr2Bytes(String src) {
		src = src.trim().replace(" ", "").toUpperCase(Locale.US);
		int m = 0, n = 0, iLen = src.length() / 2;
		byte[] ret = new byte[iLen];

		for (int i = 0; i < iLen; i++) {
			m = i * 2 + 1;
			n = m + 1;
			ret[i] = (byte) (Integer.decode("0x" + src.substring(i * 2, m)
					+ src.substring(m, n)) & 0xFF);
		}
		return ret;
	}
}
