/*
 * Reads messages from the MCU device in an endless loop and sorts them. Successful sync-response
 * entries go to the sync queue that SendMsgThread waits on, and failed ones are only logged. Other
 * messages go to the dispatch queue drained by DispatchMsgThread, but only if both the checksum
 * and length checks pass. Anything else is logged and dropped.
 */
package com.lorsato.autoservice.handlerThread;

import com.lorsato.autoservice.DevicesModule.ExtenDevMCU;
import com.lorsato.autoservice.MsgEventHandlerList.ResponseMsgList;
import com.lorsato.autoservice.MsgEventHandlerList.SyncResponseMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.utils.SMKLog;

public class GatherMsgThread extends Thread {

	private static final String TAG = "GatherMsgThread";
	static GatherMsgThread instance = new GatherMsgThread();

	public static GatherMsgThread getInstance() {
		return instance;
	}

	ExtenDevMCU mExtenDevMCU;
	BaseMessage protocolMsg;
	private SyncResponseMsgList mSyncMsgQueue;
	private ResponseMsgList mdispatchMsgQueue;

	private GatherMsgThread() {
		this.setName("GatherMsgThread");
		mExtenDevMCU = ExtenDevMCU.getExtenDevMCU();
		mdispatchMsgQueue = ResponseMsgList
				.getResponseMsgList(DevModulConstants.DEV_TYPE.MCU);
		mSyncMsgQueue = SyncResponseMsgList
				.getSyncRspMessageList(DevModulConstants.DEV_TYPE.MCU);

	}

	@Override
	public void run(){
		super.run();
		while (true) {
			protocolMsg = getMessageFromDev();
			// The sync-response tests come first, so acknowledgements skip the checksum and length
			// checks and never reach the dispatch queue.
			if (protocolMsg.isSyncRspMessageSuccessEntry()) {
				pushMsgToSyncMsgQueue(protocolMsg);
			} else if (protocolMsg.isSyncRspMessageFailedEntry()) {
				SMKLog.d(TAG,"isSyncRspMessageFailedEntry");
			} else if (protocolMsg.msgDataCheckSum()
					&& protocolMsg.msgDataLenthEque()) {
				pushMsgToDisMsgQueue(protocolMsg);
			} else {
				SMKLog.d(TAG,"msg is wrong !!!!!!!!!!!!!!!!!!!!!");
			}
		}
	}

	private BaseMessage getMessageFromDev() {
		return mExtenDevMCU.getResponseMessage();
	}

	private void pushMsgToSyncMsgQueue(BaseMessage msg) {
		mSyncMsgQueue.addMsgEntry(msg);
	}

	private void pushMsgToDisMsgQueue(BaseMessage msg) {
		mdispatchMsgQueue.addResponseEnty(msg);
	}
}
