/*
 * Takes requests one at a time from the MCU request queue, writes each one to the device, then
 * waits for a sync response before taking the next, so sends never overlap. WaitSyncMsg makes up
 * to SyncRequestLoopCount waits, each with argument 200, on the sync queue that GatherMsgThread
 * fills. A timeout or a failure-status reply triggers a resend.
 */
package com.lorsato.autoservice.handlerThread;

import com.lorsato.autoservice.DevicesModule.ExtenDevMCU;
import com.lorsato.autoservice.MsgEventHandlerList.RequestMsgList;
import com.lorsato.autoservice.MsgEventHandlerList.SyncResponseMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.utils.SMKLog;

public class SendMsgThread extends Thread {

	private static final String TAG = "SendMsgThread";
	private static SendMsgThread instance = new SendMsgThread();

	public static SendMsgThread getInstance() {
		return instance;
	}

	private RequestMsgList mPreSendMQueue;
	private SyncResponseMsgList mSyncMsgQueue;

	BaseMessage preSendMsg = null;

	private SendMsgThread() {
		this.setName("SendMsgThread");
		mPreSendMQueue = RequestMsgList
				.getRequestMsgList(DevModulConstants.DEV_TYPE.MCU);
		mSyncMsgQueue = SyncResponseMsgList
				.getSyncRspMessageList(DevModulConstants.DEV_TYPE.MCU);

	}

	public void run() {
		super.run();
		while (true) {
			preSendMsg = getPreSendMsg();
			if (preSendMsg != null) {
				sendProtocolMsg(preSendMsg);
				WaitSyncMsg();
			}
		}
	}

	private void sendProtocolMsg(BaseMessage msg) {
		byte[] msgData = msg.getAllMsgDataToSend();
		ExtenDevMCU.getExtenDevMCU().sendProtocolMsgData(msgData);
	}

	/**
	 * A request gets the first send plus at most SyncRequestLoopCount resends, and after the last
	 * attempt the loop moves on. A reply with a success status but different ids takes up an
	 * attempt without a resend.
	 */
	private void WaitSyncMsg() {
		BaseMessage msg;
		for (int i = 0; i < MessageMcuConstants.SyncRequestLoopCount; i++) {
			msg = mSyncMsgQueue.getMsgEntryWaited(200);
			if (msg == null) {
				SMKLog.d(TAG,"WaitSyncMsg timeOut,send protocol message again!!! " + i);
				sendProtocolMsg(preSendMsg);
			} else {
				if (isSyncRspMessageSuccess(msg)) {
					SMKLog.d(TAG,"WaitSyncMsg seccuss ");
					return;
				} else if (isSyncMessageFaile(msg)) {
					SMKLog.d(TAG,"isSyncMessageFaile Failed!!! ");
					sendProtocolMsg(preSendMsg);
				} else {
					SMKLog.d(TAG,"other SyncMes !!! ");
				}
			}
		}
	}

	/**
	 * A reply counts as success only when its group id, sub id and send id all equal those of
	 * preSendMsg. The status is not checked here.
	 */
	private boolean isSyncRspMessageSuccess(BaseMessage syncMsg) {
		boolean isSyncSuccess = false;
		if ((preSendMsg.getMessageGrpId() == syncMsg.getMessageGrpId())
				&& (preSendMsg.getMessageSuId() == syncMsg.getMessageSuId())
				&& (preSendMsg.getMessageSendId() == syncMsg
						.getMessageSendId())) {
			isSyncSuccess = true;
		}
		return isSyncSuccess;
	}

	/**
	 * Any status flag other than STATUS_SUCCESS counts as failure, so the id match has to be
	 * tested first, as WaitSyncMsg does.
	 */
	private boolean isSyncMessageFaile(BaseMessage syncMsg) {
		boolean isSyncFailed = false;
		if (syncMsg.getRspMessageStatusFlag() != MessageMcuConstants.MCURspMessStatusFlag.STATUS_SUCCESS) {
			isSyncFailed = true;
		}
		return isSyncFailed;
	}

	private BaseMessage getPreSendMsg() {
		return mPreSendMQueue.getMsgEntryWaited(0);
	}

}
