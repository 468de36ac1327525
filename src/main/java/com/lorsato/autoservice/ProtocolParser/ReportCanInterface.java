package com.lorsato.autoservice.ProtocolParser;

/**
 * 向导航上报CAN总线数据
 *
 */
public interface ReportCanInterface {
	/**
	 * 向导航上报车机速度 时间
	 */
	void reportVehicleSpeed(int speed);
	
	/**
	 * 向导航上报检查盘设置信息
	 */
	void reportFCP(int mode, int value);
	
}
