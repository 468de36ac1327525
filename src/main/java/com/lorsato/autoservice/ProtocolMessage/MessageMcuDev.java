/*
 * Implements the MCU frame on top of the base message: fixed byte positions come from
 * MessageMcuConstants, parameters start at index 7, and the frame is CMD_TOTAL_SIZE bytes longer
 * than its parameters. A request is filled in with setRequsetMessageCmd, setSequenceId and
 * writeParam or setParamData. Only after that is it sealed by setCompleteMsgData, since the
 * checksum covers everything written before it. A received frame can be checked with
 * msgDataLenthEque and msgDataCheckSum, and then read through its id, status and parameter
 * accessors.
 */
package com.lorsato.autoservice.ProtocolMessage;

import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;

/**
 * Frame: two sync header bytes, a length byte, a status byte, group, sub and sequence ids,
 * parameters, and a trailing XOR checksum.
 */
public class MessageMcuDev extends BaseMessage {
    public MessageMcuDev(byte grpID, byte subID, int msgSize) {
        super(DevModulConstants.DEV_TYPE.MCU, grpID, subID, msgSize);
    }
    public MessageMcuDev(byte[] rspMsg) {
        super(DevModulConstants.DEV_TYPE.MCU, rspMsg);
    }
    public byte getMessageGrpId() {
       return this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_GRPID_LOC.ordinal()];
    }
    public byte getMessageSuId() {
        return this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_SUBID_LOC.ordinal()];
    }
    public byte getMessageSendId() {
        return this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_SEQID_LOC.ordinal()];
    }

    public byte getRspMessageStatusFlag() {
        // The status byte sits at the same position that setCompleteMsgData clears to 0 on
        // requests.
        return this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_FIXPAD_LOC.ordinal()];
    }
    public int getMsgDataBeginIndex() {
        return 7;
    }
    public void setRequsetMessageCmd(byte grpID, byte subID) {
        this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_GRPID_LOC.ordinal()] = grpID;
        this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_SUBID_LOC.ordinal()] = subID;
    }
    public int getAdditionMsgLen() {
        return MessageMcuConstants.McuParamMsgConstants.CMD_TOTAL_SIZE;
    }
    public int getMsgDataLen(int msgSize) {

        // For example, msgSize 3 gives a frame of 3 plus CMD_TOTAL_SIZE bytes. msgSize 0 gives
        // exactly CMD_TOTAL_SIZE, which is the length the sync response tests below check for.
        return msgSize + getAdditionMsgLen();
    }
    // XOR of every byte except the trailing checksum byte
    public byte chkSum() {
        byte chkSum = 0;
        int size = this.mMsgData.length -1;
        for (int idex = 0; idex < size; idex ++) {
            chkSum ^= mMsgData[idex];
        }
        return chkSum;
    }

    public boolean isSyncRspMessageSuccessEntry() {
        boolean bRet= false;
        byte syncFlag = this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_FIXPAD_LOC.ordinal()];
        // A frame whose length byte equals CMD_TOTAL_SIZE carries no parameters, so only such bare
        // status replies count as a sync success.
        if (this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()] == MessageMcuConstants.McuParamMsgConstants.CMD_TOTAL_SIZE){
            if (syncFlag == MessageMcuConstants.MCURspMessStatusFlag.STATUS_SUCCESS) {
                bRet = true;
            }
        }else {
            bRet = false;
        }
        return bRet;
    }
    public boolean isSyncRspMessageFailedEntry() {
        boolean bRet= false;
        byte syncFlag = this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_FIXPAD_LOC.ordinal()];
        if (this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()] == MessageMcuConstants.McuParamMsgConstants.CMD_TOTAL_SIZE){
            // This uses the same length test as the success check; any status other than
            // STATUS_FAILED, success included, gives false.
            if (syncFlag == MessageMcuConstants.MCURspMessStatusFlag.STATUS_FAILED)
            {
                bRet = true;
            }
            else {
                bRet = false;
            }
        }else {
            bRet = false;
        }
        return bRet;
    }

    public void setCompleteMsgData() {
        this.mMsgData[MessageMcuConstants.LOCATION_INDEX.SYNC_HEAD_FIRST.ordinal()] = MessageMcuConstants.McuParamMsgConstants.REQ_SYNC_HEAD1;
        this.mMsgData[MessageMcuConstants.LOCATION_INDEX.SYNC_HEAD_SECOND.ordinal()] = MessageMcuConstants.McuParamMsgConstants.REQ_SYNC_HEAD2;
        // The length byte is truncated to a byte, so frames longer than 255 bytes do not fit in it.
        this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()] = (byte)getMessageEntrySize();
        // Cleared before the checksum is taken, so the sum covers a zero status byte.
        this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_FIXPAD_LOC.ordinal()] = 0;
        // Must stay last: the XOR covers every earlier byte, so any byte set after this call
        // leaves a stale checksum.
        setRequestChkSum();
    }
    public void setRequestChkSum() {
        mMsgData[this.mMsgData.length-1] = this.chkSum();
    }
    public boolean msgDataCheckSum() {
        int chkLoc_idex = this.mMsgData.length - 1;
        byte chkCode = mMsgData[chkLoc_idex];
        // A frame sealed by setRequestChkSum passes, because the same XOR is worked out again over
        // the same bytes.
        byte chkValue = chkSum();
        if (chkCode == chkValue) {
            return true;
        }
        return false;
    }

    public boolean msgDataLenthEque() {
        // Masking reads the length byte as unsigned: a 200-byte frame stores -56, and -56 & 0xFF
        // is 200, which matches the array length.
        if (this.mMsgData.length == (this.mMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()] & 0xFF)) {
            return true;
        }
        return false;
    }
    public int getRequestParamBeginIndex() {
        return 7;
    }
    public int getResponsePraramBeginIndex() {
        return 7;
    }

}
