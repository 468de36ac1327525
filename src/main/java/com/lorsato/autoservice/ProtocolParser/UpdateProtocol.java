/*
 * Handles the firmware update exchange for the MCU and a TW8836 chip: the send methods wrap short
 * command payloads and image data into update-group messages through the base send helper, and
 * parserProtocol turns the MCU's replies into an action code plus a status byte. A single
 * UpdateMcuResponse is reused, so each parse overwrites the object returned by the previous one.
 */
package com.lorsato.autoservice.ProtocolParser;

import android.util.Log;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Update;
import com.lorsato.autoservice.utils.SMKLog;

public class UpdateProtocol extends BaseProtocol{
	protected static final String TAG = "AutoService-->UpdateProtocol";
	
	public static final byte GrpID_Update = MessageMcuConstants.GRP_ID.GrpID_Update;
	
	/**
	 * Shared across calls; callers holding a returned reference see later parses change it.
	 */
	private UpdateMcuResponse updateMcuEntry;
	
	public UpdateProtocol(){
		updateMcuEntry = new UpdateMcuResponse();
	}

	@Override
	public UpdateMcuResponse parserProtocol(byte subID, byte[] data) {
		// The sub-ID is read from the frame at SUBID_LOC rather than from the subID argument;
		// replies map to actions 1–4 for the MCU and 5–8 for the TW8836.
		switch(data[SUBID_LOC]){
	    case SubID_Update.SubID_MCU_RESET:
	    	updateMcuEntry.action = 1;
			// The status byte is sign-extended, so 0xFF is stored as -1.
			updateMcuEntry.data = data[DATA0_LOC];
	    	break;
	    case SubID_Update.SubID_MCU_ERASE:
	    	updateMcuEntry.action = 2;
			updateMcuEntry.data = data[DATA0_LOC];
	    	break;
	    case SubID_Update.SubID_MCU_SEND_DATA:
	    	updateMcuEntry.action = 3;
			updateMcuEntry.data = data[DATA0_LOC];
	    	break;
	    case SubID_Update.SubID_MCU_UPDATE_COMPLETE:
	    	updateMcuEntry.action = 4;
			updateMcuEntry.data = data[DATA0_LOC];
	    	break;
	    case SubID_Update.SubID_TW8836_FILE_SIZE:
	    	updateMcuEntry.action = 5;
			updateMcuEntry.data = data[DATA0_LOC];
			Log.e("UpdDbg", "UpdateMcuResponse==5");
	    	break;
	    case SubID_Update.SubID_TW8836_ERASE:
	    	updateMcuEntry.action = 6;
			updateMcuEntry.data = data[DATA0_LOC];
			Log.e("UpdDbg", "UpdateMcuResponse==6");
	    	break;
	    case SubID_Update.SubID_TW8836_SEND_DATA:
	    	updateMcuEntry.action = 7;
			updateMcuEntry.data = data[DATA0_LOC];
			Log.e("UpdDbg", "UpdateMcuResponse==7");
	    	break;
	    case SubID_Update.SubID_TW8836_UPDATE_COMPLETE:
	    	updateMcuEntry.action = 8;
			updateMcuEntry.data = data[DATA0_LOC];
			Log.e("UpdDbg", "UpdateMcuResponse==8");
	    	break;
	    // An unknown sub-ID leaves action and data as set by the previous reply.
	    default:
	    	
	    	break;
	    }	
		
		SMKLog.d(TAG, "updateMcuEntry = "+updateMcuEntry.toString());
		
		return updateMcuEntry;
	}

	public void resetMcuForUpdate(){
		byte[] data = new byte[1];
		data[0] = 0x01;
		
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_MCU_RESET, data);
	}
	
	public void eraseMcuFlash(){
		byte[] data = new byte[1];
		data[0] = 0x02;
		
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_MCU_ERASE, data);
	}
	
	public void sendUpdateDataToMcu(byte[] data){
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_MCU_SEND_DATA, data);
	}
	
	public void tellMcuUpdateComplete(){
		byte[] data = new byte[1];
		data[0] = 0x01;
		
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_MCU_UPDATE_COMPLETE, data);
	}
	
	/**
	 * Sends only the low 16 bits, high byte first: fileSize 0x12345 becomes bytes 0x23, 0x45.
	 */
	public void sendFileSizeToTw8836(long fileSize){
		Log.e("UpdDbg", "sendFileSizeToTw8836==" + fileSize);
		byte[] data = new byte[2];
		data[0] = (byte) ((fileSize>>8) & 0xff);
		data[1] = (byte) (fileSize & 0xff);
		
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_TW8836_FILE_SIZE, data);
	}
	
	public void eraseTw8836Flash(){
		Log.e("UpdDbg", "eraseTw8836Flash==");
		byte[] data = new byte[1];
		data[0] = 0x02;
		
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_TW8836_ERASE, data);
	}
	
	public void sendUpdateDataToTw8836(byte[] data, int dataSize,int sectorStart,int offs){
		Log.e("UpdDbg", "sendUpdateDataToTw8836==" + data);
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_TW8836_SEND_DATA, data);
	}
	
	public void tellTw8836UpdateComplete(){
		Log.e("UpdDbg", "tellTw8836UpdateComplete==");
		byte[] data = new byte[1];
		data[0] = 0x01;
		sendRawDataToMcu(GrpID_Update, SubID_Update.SubID_TW8836_UPDATE_COMPLETE, data);
	}
	
	/**
	 * Non-static inner class, so each instance holds a reference to its enclosing UpdateProtocol;
	 * action is the 1–8 code set in parserProtocol and data the reply's status byte.
	 */
	public class UpdateMcuResponse{
		public int action;
		public int data;
		
		@Override
		public String toString() {
			return "[cmd = "+ action+",data = " +data+"]";
		}
	}
}
