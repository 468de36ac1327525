/*
 * Contract for an external device link: send raw frame bytes, block for a parsed response, and
 * build a request message.
 */
package com.lorsato.autoservice.DevicesModule;

import com.lorsato.autoservice.ProtocolMessage.BaseMessage;

public interface ExternalDevModule {
	
	 public void sendProtocolMsgData(byte[] msgData);
	 
	 BaseMessage getResponseMessage();
	 
	 BaseMessage buildRequestMessage(byte GrpID, byte SubId, int msgSize);
  
}
