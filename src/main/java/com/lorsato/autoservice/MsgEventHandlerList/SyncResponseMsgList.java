/*
 * Keeps, per device type, a list of received responses that request senders look up by group and
 * sub id, to learn whether their request was answered and whether it succeeded. This list is
 * separate from the inherited blocking queue and is guarded by its own monitor instead of the
 * object's. Entries are added at the front, so the back holds the oldest. Lookups scan the whole
 * list, and a matched entry stays there until removeSyncListItem drops it.
 */
package com.lorsato.autoservice.MsgEventHandlerList;

import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;

import java.util.Iterator;
import java.util.LinkedList;

public class SyncResponseMsgList extends BaseMsgEventList {
    private static SyncResponseMsgList mSyncRspMsgList[] = new SyncResponseMsgList[DevModulConstants.DEV_TYPE.values().length];
    /**
     * Guarded by synchronizing on the list itself, not on this object, so it does not contend with
     * the inherited queue's monitor.
     */
    private LinkedList<BaseMessage> mReqSyncMsgList = new LinkedList<BaseMessage>();
    private SyncResponseMsgList(DevModulConstants.DEV_TYPE devId) {
        super();
    }

    /**
     * Like the other lists, creation locks the array, so concurrent first calls share one instance.
     */
    public static SyncResponseMsgList getSyncRspMessageList(DevModulConstants.DEV_TYPE devId) {
        synchronized (mSyncRspMsgList) {
            if (mSyncRspMsgList[devId.ordinal()] == null) {
                mSyncRspMsgList[devId.ordinal()] = new SyncResponseMsgList(devId);
            }
            return mSyncRspMsgList[devId.ordinal()];
        }
    }

    public void addSyncRspMsgEntry(BaseMessage rspEntry) {
        synchronized (mReqSyncMsgList) {
            if (mReqSyncMsgList != null) {
                // Adding at the front leaves the oldest entry at the back, where
                // getSyncRspMsgEntry reads it.
                mReqSyncMsgList.addFirst(rspEntry);
            }
        }
    }
/*
    * function :get LIST ENTRY
    *
    */
    public BaseMessage getSyncRspMsgEntry() {
        BaseMessage syncMsgEntry = null;
        synchronized (mReqSyncMsgList) {
            if (!mReqSyncMsgList.isEmpty()) {
                // Returns the oldest entry without removing it, so repeated calls return the same
                // entry until it is removed; returns null when the list is empty.
                syncMsgEntry = mReqSyncMsgList.getLast();
            }
        }
        return syncMsgEntry;
    }

    /*
    * function :
    * if  find , return true
    * if not find ,  return false
    */
    public boolean isReqMsgSyncExist(BaseMessage reqMsg)
    {
        byte grpID = 0;
        byte subID = 0;
        BaseMessage rspMsg = null;
        boolean isExist = false;
        grpID = reqMsg.getMessageGrpId();
        subID = reqMsg.getMessageSuId();
        synchronized (mReqSyncMsgList) {
            if (!mReqSyncMsgList.isEmpty()) {
                // A match needs both ids to be equal. The status byte is not looked at here, so a
                // failed response also counts as existing.
                Iterator it = mReqSyncMsgList.iterator();
                while (it.hasNext()){
                    rspMsg = (BaseMessage) it.next();
                    if (rspMsg.getMessageGrpId() ==  grpID) {
                        if (rspMsg.getMessageSuId() ==  subID) {
                            isExist = true;
                        }
                    }
                }
            }
        }
        return isExist;
    }

    /*
    * function : check whether a matching response reported success
    *
    *
    */
    public boolean checkReqMsgSyncIsSuccessed(BaseMessage reqMsg){
        byte grpID = 0;
        byte subID = 0;
        BaseMessage rspMsg = null;
        boolean IsChkSuccessed = false;
        grpID = reqMsg.getMessageGrpId();
        subID = reqMsg.getMessageSuId();
        synchronized (mReqSyncMsgList){
            if (!mReqSyncMsgList.isEmpty()){
                Iterator it = mReqSyncMsgList.iterator();
                while (it.hasNext()) {
                    rspMsg = (BaseMessage) it.next();
                    if (rspMsg.getMessageGrpId() == grpID)
                    {
                        if (rspMsg.getMessageSuId() == subID)
                        {
                            // Any one matching entry with the success status makes the result
                            // true, even if other matching entries hold other statuses.
                            if (rspMsg.getRspMessageStatusFlag() == MessageMcuConstants.MCURspMessStatusFlag.STATUS_SUCCESS)
                            {
                                IsChkSuccessed = true;
                            }
                        }
                    }
                }
            }
        }
        return IsChkSuccessed;
    }
    public void removeSyncListItem(BaseMessage reqMsg) {
        byte grpID = 0;
        byte subID = 0;
        BaseMessage rspMsg = null;
        grpID = reqMsg.getMessageGrpId();
        subID = reqMsg.getMessageSuId();
        if (this.mReqSyncMsgList == null) {
            return;
        }
        if (this.mReqSyncMsgList.isEmpty() == true) {
            return;
        }
        synchronized (mReqSyncMsgList) {
            Iterator it = mReqSyncMsgList.iterator();
            // Scanning from the front finds the newest matching entry first, and only that one is
            // removed.
            while (it .hasNext()) {
                rspMsg = (BaseMessage) it.next();
                if (rspMsg.getMessageGrpId() == grpID) {
                    if (rspMsg.getMessageSuId() == subID) {
                        // The break right after removing is required: moving the iterator on after
                        // a structural change would throw ConcurrentModificationException.
                        mReqSyncMsgList.remove(rspMsg);
                        break;
                    }
                }
            }
        }
    }
    public LinkedList<BaseMessage> getMsgDataList()
    {
        // Returns the live list, not a copy, so a caller that iterates it must synchronize on it
        // as the methods above do.
        return this.mReqSyncMsgList;
    }
    public int getItemCount()
    {
        return this.mReqSyncMsgList.size();
    }

}
