package com.lorsato.autoservice.ProtocolParser;

/**
 * CAN总线协议接口类
 *
 */
public interface CanInterface {
		//CAN总线协议解析接口
		public void parseCan(byte[] data);
		//CAN总线推送事件实现接口
		public void notifyEvent();
}
