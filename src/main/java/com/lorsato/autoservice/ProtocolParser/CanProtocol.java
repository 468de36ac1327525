/*
 * Routes CAN bus frames from the MCU to per-node handlers: the constructor builds one handler for
 * each node and registers it in a SparseArray keyed by CAN sub-ID, and parserProtocol looks up the
 * handler for an incoming sub-ID and hands it the raw bytes. Handlers receive the CanService, and
 * the TEL handler also gets the ReportCanInterface it reports data through; results flow through
 * the handlers, not the return value.
 */
package com.lorsato.autoservice.ProtocolParser;

import android.util.SparseArray;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_CanBus;
import com.lorsato.autoservice.interfaces.BCM_BCAN_1;
import com.lorsato.autoservice.interfaces.BCM_BCAN_4;
import com.lorsato.autoservice.interfaces.EPS_1_B;
import com.lorsato.autoservice.interfaces.HVAC_1;
import com.lorsato.autoservice.interfaces.HVAC_3;
import com.lorsato.autoservice.interfaces.HVSM;
import com.lorsato.autoservice.interfaces.ICM_4;
import com.lorsato.autoservice.interfaces.MFS_1;
import com.lorsato.autoservice.interfaces.TEL;
import com.lorsato.autoservice.services.CanService;
import com.lorsato.autoservice.utils.SMKLog;

//CAN协议管理器
public class CanProtocol extends BaseProtocol{
	private CanService mCanService;
	protected static final String TAG = "AutoService-->CanProtocol";
	
	public static final byte GrpID_CanBus = MessageMcuConstants.GRP_ID.GrpID_CanBus;
	private static final int KEY_RELEASE = 0;
	private static final int KEY_PRESS = 1;
	
	private static final int KEY_NOT_VALID = 0;
	private static final int KEY_VALID = 1;
	
	private SparseArray<CanInterface> canNodesArray;

	public CanProtocol(CanService canService, ReportCanInterface reportCan) {
		mCanService = canService;
		
		canNodesArray = new SparseArray<CanInterface>();
		// 构造工厂数组
		HVAC_1 hvac_1 = new HVAC_1(mCanService);
		canNodesArray.put(SubID_CanBus.SubID_HVAC, hvac_1);
		
		HVAC_3 hvac_3 = new HVAC_3(mCanService);
		canNodesArray.put(SubID_CanBus.SubID_HVAC_3, hvac_3); //HVAC_3
		
		TEL tel = new TEL(mCanService, reportCan);
		// One TEL instance is registered under three keys, so frames for any of them share its
		// state; a later put with an existing key replaces the earlier handler.
		canNodesArray.put(7, tel);
		canNodesArray.put(SubID_CanBus.SubID_TEL_3, tel); //TEL_3
		canNodesArray.put(SubID_CanBus.SubID_TEL_4, tel); //TEL_4
		
		BCM_BCAN_1 bcm_BCAN_1 = new BCM_BCAN_1(mCanService);
		canNodesArray.put(SubID_CanBus.SubID_BCM_BCAN_1, bcm_BCAN_1); //BCM_BCAN_1
	    
		BCM_BCAN_4 bcm_BCAN_4 = new BCM_BCAN_4(mCanService);
		canNodesArray.put(SubID_CanBus.SUB_BCM_BCAN_4, bcm_BCAN_4); //BCM_BCAN_4
		
		HVSM hvsm = new HVSM(mCanService);
		canNodesArray.put(SubID_CanBus.SubID_HVSM, hvsm); //HVSM
		
		ICM_4 icm_4 = new ICM_4(mCanService);
		canNodesArray.put(SubID_CanBus.SUB_ICM_4, icm_4); //ICM_4
		
		EPS_1_B eps_1_B = new EPS_1_B(mCanService);
		canNodesArray.put(SubID_CanBus.SUB_EPS_1_B, eps_1_B); //EPS_1_B
		
		MFS_1 mfs_1 = new MFS_1(mCanService);
		canNodesArray.put(SubID_CanBus.SUB_MFS_1, mfs_1); //MFS_1
				
	}

	/**
	 * Assembles a little-endian 32-bit ID from the first four bytes, e.g. 01 02 03 04 gives
	 * 0x04030201.
	 */
	int getMsgID(byte[] data){
		return (data[0] & 0xFF) | ((data[1] & 0xFF)<<8) | ((data[2] & 0xFF)<<16) | ((data[3] & 0xFF)<<24);
	}
	

	@Override
	public Object parserProtocol(byte subID, byte[] data) {
		SMKLog.d(TAG, "subID = " + subID);
		// The byte subID is sign-extended to an int key, so a byte such as 0x85 looks up key -123.
		CanInterface cani = canNodesArray.get(subID);
		// 取出对应的实现类,未知MsgID则返回null
		if(null == cani){
			SMKLog.w(TAG, "unknown MsgID = " + subID);
			return null;
		}
		cani.parseCan(data); //解析CAN数据
		// Always null: the effect of a frame is carried by the handler's parseCan.
		return null;
	}
}
