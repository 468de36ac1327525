/*
 * Provides one request queue per device type, created lazily and shared by every caller that asks
 * for that type; requests go in and come out through the inherited blocking queue.
 */
package com.lorsato.autoservice.MsgEventHandlerList;

import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;

public class RequestMsgList extends BaseMsgEventList {
    private static RequestMsgList mRequestListArray[] = new RequestMsgList[DevModulConstants.DEV_TYPE.values().length];

    private RequestMsgList() {
        super();
    }
    public static RequestMsgList getRequestMsgList(DevModulConstants.DEV_TYPE devId) {
        // Locking the static array makes the null check and the creation one step, so two first
        // calls cannot create two queues.
        synchronized (mRequestListArray) {
            if (mRequestListArray[devId.ordinal()] == null) {
                mRequestListArray[devId.ordinal()] = new RequestMsgList();
            }
            return mRequestListArray[devId.ordinal()];
        }
    }
    public void addRequestEntry(BaseMessage msgEntry) {
        super.addMsgEntry(msgEntry);
    }
    public BaseMessage getRequestMsgEntry(int timeOut) {
        return super.getMsgEntryWaited(timeOut);
    }

}
