/*
 * Base for the protocol parsers: subclasses implement parserProtocol to decode incoming frames and
 * reuse the send helpers, with frame field positions taken from enum ordinals.
 */
package com.lorsato.autoservice.ProtocolParser;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.services.AutoService;

/**
 * 协议解析基类
 *
 */
public abstract class BaseProtocol {
	/**
	 * Indices come from enum ordinals, so reordering the LOCATION_INDEX constants shifts every
	 * frame offset that subclasses read.
	 */
	protected int GRPID_LOC = MessageMcuConstants.LOCATION_INDEX.MSGDATA_GRPID_LOC.ordinal();
	protected int SUBID_LOC = MessageMcuConstants.LOCATION_INDEX.MSGDATA_SUBID_LOC.ordinal();
	protected int DATA0_LOC = MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA0_LOC.ordinal();
	protected int DATA1_LOC = MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA1_LOC.ordinal();
	protected int DATA2_LOC = MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA2_LOC.ordinal();
	
	void sendRawDataToMcu(int grpID, int subID, byte[] data){
		AutoService.getInstance().sendRawDataToMcu(grpID, subID, data);
	}
	
	/**
	 * Packs canID big-endian into bytes 0–3 and copies exactly eight bytes of data into 4–11; data
	 * shorter than eight bytes throws ArrayIndexOutOfBoundsException.
	 */
	void sendRawDataToMcu(int canID, byte[] data){
		byte[] canData = new byte[3*4];
		
		canData[0] = (byte)((canID>>24) & 0xFF);
		canData[1] = (byte)((canID>>16) & 0xFF);
		canData[2] = (byte)((canID>>8) & 0xFF);
		canData[3] = (byte)(canID & 0xFF);
		
		for(int i=0; i<8; i++)
			canData[4+i] = data[i];
	}
	
	abstract Object parserProtocol(byte subID, byte[] data);
}
