/*
 * Provides one response queue per device type, created on first request and reused afterwards;
 * responses go in and come out first-in, first-out through the inherited blocking wait.
 */
package com.lorsato.autoservice.MsgEventHandlerList;

import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;

public class ResponseMsgList extends BaseMsgEventList {
    private static ResponseMsgList mResponseMsgListArray[] = new ResponseMsgList[DevModulConstants.DEV_TYPE.values().length];

    private ResponseMsgList() {
        super();
    }

    public static ResponseMsgList getResponseMsgList(DevModulConstants.DEV_TYPE devId) {
        synchronized (mResponseMsgListArray) {
            // The slot index is the device type's ordinal, so the array holds one queue for each
            // constant of DEV_TYPE.
            if (mResponseMsgListArray[devId.ordinal()] == null) {
                mResponseMsgListArray[devId.ordinal()] = new ResponseMsgList();
            }
            return mResponseMsgListArray[devId.ordinal()];
        }
    }
    public void addResponseEnty(BaseMessage rspMsgEntry) {
        super.addMsgEntry(rspMsgEntry);
    }
    public BaseMessage getResponseMsgWaited(int timeOut) {
        return super.getMsgEntryWaited(timeOut);
    }
}
