/*
 * Keeps a first-in, first-out queue of messages that producer threads fill and consumer threads
 * drain, blocking on the object's own monitor. Adding an entry wakes one waiting consumer. Taking
 * an entry waits a bounded or unbounded time and returns null when nothing arrived.
 */
package com.lorsato.autoservice.MsgEventHandlerList;

import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.utils.SMKLog;

import java.util.LinkedList;

public class BaseMsgEventList {
    private static final String TAG = "BaseMsgEventList";
    private LinkedList<BaseMessage> mMsgEventList = new LinkedList<BaseMessage>();
    public void addMsgEntry(BaseMessage msgObj) {
        synchronized (this) {
            if (mMsgEventList != null) {
                mMsgEventList.addLast(msgObj);
                // Wakes only one waiter, which matches the single entry just added.
                notify();
            }
        }
    }
    public BaseMessage getMsgEntryWaited(int timeOut) {
        BaseMessage msgEntry = null;
        synchronized (this) {
            while (mMsgEventList.isEmpty()) {
                try {
                    // An interrupt ends up in the catch below and returns null; throwing
                    // InterruptedException clears the thread's interrupt status.
                    wait(timeOut);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // A timed wait ends here; a timeOut of 0 waits again until an entry is there.
                if (timeOut != 0) {
                    break;
                }
            }
            // Checked again because a timed wait can end with the list still empty, and in that
            // case null is returned.
            if (!mMsgEventList.isEmpty()) {
                msgEntry = mMsgEventList.getFirst();
                mMsgEventList.removeFirst();
                return msgEntry;
            }
        }
        return msgEntry;
    }
    public boolean isListEmpty() {
        SMKLog.d(TAG,"===>isListEmpty");
        synchronized (this) {
            return mMsgEventList.isEmpty();
        }
    }

}
