/*
 * Runs one consumer loop that takes messages from the MCU response queue, which GatherMsgThread
 * fills. Each message goes to the Handler of the service that owns its group id, as what 0 with
 * the message as obj. It also goes to an optional raw-data handler, and both receivers get the
 * same BaseMessage object. The run loop does not look at the registry filled by registerHandler.
 * It picks handlers through a fixed switch over the service singletons.
 */
package com.lorsato.autoservice.handlerThread;

import android.os.Handler;
import android.util.SparseArray;

import com.lorsato.autoservice.MsgEventHandlerList.ResponseMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.services.AudioService;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.services.AutoTestService;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.services.KeyService;
import com.lorsato.autoservice.services.RadioService;
import com.lorsato.autoservice.services.UpdateService;
import com.lorsato.autoservice.utils.SMKLog;

public class DispatchMsgThread extends Thread {
	private static final String TAG = "DispatchMsgThread";
	/**
	 * The instance is created eagerly when the class loads. A caller still has to start the thread
	 * before anything is dispatched.
	 */
	private static DispatchMsgThread instance = new DispatchMsgThread();

	public static DispatchMsgThread getInstance() {
		return instance;
	}

	private BaseMessage dispatchMsg = null;

	private ResponseMsgList dispatchMsgQueue;

	public final static int MSG_FROM_DISPATCH_THREAD = 0;
	/**
	 * This field is static but gets a fresh map in the constructor, which runs once for the eager
	 * singleton.
	 */
	static SparseArray<Handler> serviceHandlers;
	private Handler mRawDatahandler;

	private DispatchMsgThread() {
		this.setName("DispatchMsgThread");
		serviceHandlers = new SparseArray<Handler>();
		dispatchMsgQueue = ResponseMsgList
				.getResponseMsgList(DevModulConstants.DEV_TYPE.MCU);
		 mRawDatahandler = null;
	}

	/**
	 * The first registration for a group wins. A second handler for the same id is rejected and
	 * false is returned.
	 */
	public boolean registerHandler(Handler handler, int groupID) {
		if (serviceHandlers.get(groupID) == null) {
			serviceHandlers.put(groupID, handler);
			return true;
		}
		return false;
	}
	public void registerRawDataHandler(Handler handler) {
		 mRawDatahandler = handler;
	}

	Handler getHandler(int groupID) {
		SMKLog.d(TAG,"dispatchMsg dispatchHandler = " + groupID);
		if (serviceHandlers != null) {
			SMKLog.d(TAG,"dispatchMsg serviceHandlers = " + groupID);
			return serviceHandlers.get(groupID);
		}
		return null;
	}

	@Override
	public void run() {
		super.run();
		int groupID = 0;
		Handler dispatchHandler = null;

		while (true) {

			// A null result is skipped, and the loop asks the queue again.
			dispatchMsg = getMsgFromDispatchMsgQueue();
			if (dispatchMsg != null) {
				groupID = dispatchMsg.getMessageGrpId();
				// route by message group id to the owning service's handler
				switch (groupID) {
				case GRP_ID.GrpID_System:
					dispatchHandler = AutoService.getInstance().mHandler;
					break;
				case GRP_ID.GrpID_Audio:
					 dispatchHandler = AudioService.getInstance().mHandler;
					break;
				case GRP_ID.GrpID_Radio:
					 dispatchHandler = RadioService.getInstance().mHandler;
					break;
				case GRP_ID.GrpID_KeyEvent:
					 dispatchHandler = KeyService.getInstance().mKeyHandler;
					break;
				case GRP_ID.GrpID_CanBus:
					 dispatchHandler = CanService.getInstance().mHandler;
					break;
				case GRP_ID.GrpID_Update:
					 dispatchHandler = UpdateService.getInstance().mHandler;
					break;
				case GRP_ID.GrpID_Terminal:
					 dispatchHandler = AutoTerminalService.getInstance().mTerminalHandler;
					break;
				// Group 8 is matched as a literal, not a GRP_ID constant, and goes to the
				// auto-test handler.
				case 8:
					 dispatchHandler = AutoTestService.getInstance().mAutoTestHandler;
					break;
				// Unknown groups get no service delivery but still reach the raw-data handler
				// below.
				default:
					dispatchHandler = null;
					break;
				}
				SMKLog.d(TAG,"dispatchMsg dispatchHandler222 = " + dispatchHandler);
				if (dispatchHandler != null) {
					SMKLog.d(TAG,"dispatchMsg dispatchHandler = " + dispatchHandler);
					dispatchHandler.obtainMessage(MSG_FROM_DISPATCH_THREAD,
                            dispatchMsg).sendToTarget();
				}
				if(mRawDatahandler != null) {
					 mRawDatahandler.obtainMessage(MSG_FROM_DISPATCH_THREAD,
	                            dispatchMsg).sendToTarget();
				}
			}
		}

	}

	private BaseMessage getMsgFromDispatchMsgQueue() {
		return dispatchMsgQueue.getResponseMsgWaited(0);
	}
}
