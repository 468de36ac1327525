/*
 * Contract for the terminal sub-ID handlers dispatched by TerminalProtocol.
 */
package com.lorsato.autoservice.ProtocolParser;

public interface TerminalInterface {
	public void parseTerminal(byte[] data,byte subID)throws Exception;
	public void notifyEvent();
}
