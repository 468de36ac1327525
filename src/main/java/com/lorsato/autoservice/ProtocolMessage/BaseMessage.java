/*
 * Holds one device frame as a byte array, plus a write cursor for building requests and a read
 * cursor for parsing responses. One constructor allocates an empty frame sized by getMsgDataLen
 * and starts writing at getRequestParamBeginIndex. The other keeps received bytes and starts
 * reading at getResponsePraramBeginIndex. Both call these overridable methods, so a subclass's
 * layout decides sizes and offsets. Many frame accessors here return 0 or false and do real work
 * only where a subclass overrides them.
 */
package com.lorsato.autoservice.ProtocolMessage;

import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.IncCounter;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;

public class BaseMessage {
    private static final String TAG = BaseMessage.class.getName();
    private  DevModulConstants.DEV_TYPE mDevID;
    private int mWriteParamBeginIndex = 0;
    private int mReadParamBeginIdex = 0;
    /**
     * Counts how many more bytes writeParam accepts; it starts at the requested parameter size.
     */
    private int mParamWriteSpace = 0;
    // to send
    protected byte[] mMsgData = null;
    protected int mMsgDataFrmLen = 0;
    protected int mMsgPlayLoadLen = 0;
    public BaseMessage(DevModulConstants.DEV_TYPE devId, byte grpID, byte supId, int msgSize) {
        mDevID = devId;
        mWriteParamBeginIndex = this.getRequestParamBeginIndex();
        mParamWriteSpace = msgSize;
        // With this class's own getMsgDataLen the buffer has zero bytes; a subclass adds its
        // header and trailer size.
        int allDataSize = getMsgDataLen(msgSize);
        mMsgData = new byte[allDataSize];
        for (int idex = 0; idex < allDataSize; idex ++) {
            mMsgData[idex] = 0;
        }
    }
    public BaseMessage(DevModulConstants.DEV_TYPE devId, byte[] rspData) {
        mDevID = devId;
        // Keeps a reference to the received array, so the read cursor walks the caller's own
        // bytes.
        mMsgData = rspData;
        mReadParamBeginIdex = this.getResponsePraramBeginIndex();
    }

    public byte[] getAllMsgDataToSend() {
        return mMsgData;
    }
    public void setSequenceId() {
        mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_SEQID_LOC.ordinal()] = IncCounter.getCounter();
    }
    public byte getSequenceIs() {
        return mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_SEQID_LOC.ordinal()];
    }
    public void setParamData(byte[] paramData) {
        if (mMsgData != null) {
            // Copies only when the buffer has at least five bytes more than the parameters;
            // otherwise nothing is written and no error is raised.
            if (mMsgData.length >= paramData.length+5) {
                System.arraycopy(paramData, 0, mMsgData, this.getMsgDataBeginIndex(), paramData.length);
            }
        }
    }
    public boolean isSyncRspMessageSuccessEntry() {
        return false;
    }
    public boolean isSyncRspMessageFailedEntry() {
        return false;
    }
    public void setCompleteMsgData() {

    }

    public void writeParam(byte data) {
        // Once msgSize bytes are written, further calls are dropped. For example, with msgSize 2
        // and a start index of 7, bytes go to 7 and 8, and a third call does nothing.
        if (this.mParamWriteSpace == 0) {
            return;
        }
        mParamWriteSpace --;
        mMsgData[mWriteParamBeginIndex] = data;
        mWriteParamBeginIndex ++;
    }

    public byte readParam() {
        byte ret = 0;
        if (mReadParamBeginIdex >= mMsgData.length) {
            // The value -1 marks the end of the frame and cannot be told apart from a stored 0xFF
            // byte.
            return -1;
        }
        ret = mMsgData[mReadParamBeginIdex];
        mReadParamBeginIdex ++;
        return ret;
    }
    public int[] getParamDataIntArray() {
        int paramData [] ;
        if (mMsgData != null) {
            if (mMsgData.length > 5) {
                // Converts each byte from index 4 onward to an unsigned int, so -1 becomes 255.
                // The result has length minus five entries, so it stops short of the last byte.
                paramData = new int[mMsgData.length - 5];
                for (int idex = 0; idex < paramData.length; idex ++) {
                    if (mMsgData[idex+4] < 0) {
                        paramData[idex] = mMsgData[idex+4] + 256;
                    }else {
                        paramData[idex] = mMsgData[idex+4];
                    }
                }
                return paramData;
            }
        }
        return null;
    }
    public int getMsgDataBeginIndex() {
        return 0;
    }
    public int getAdditionMsgLen() {return 0;}
    public int getMsgDataLen(int msgSize) {return 0;}
    public void setRequsetMessageCmd(byte grpID, byte subID) {
        return;
    }
    public DevModulConstants.DEV_TYPE getMsgDevID() {
        return mDevID;
    }
    public int getRequestParamBeginIndex() {
        return 4;
    }
    public int getResponsePraramBeginIndex() {
        return 4;
    }
    public byte getMessageGrpId() {
        return 0;
    }
    public byte getMessageSuId() {
        return 0;
    }
    public byte getMessageData0() {
        return this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA0_LOC.ordinal()];
    }
    public void setRequestChkSum(byte chkCode) {

    }
    public boolean msgDataCheckSum() {
        return false;
    }
    public boolean msgDataLenthEque() {
        return false;
    }
    public int getMessageEntrySize() {
        if (this.mMsgData != null) {
            return mMsgData.length;
        }else {
            return 0;
        }
    }
    public byte getMessageSendId() {
        return 0;
    }

    public byte getRspMessageStatusFlag() {
        return 0;
    }

}
