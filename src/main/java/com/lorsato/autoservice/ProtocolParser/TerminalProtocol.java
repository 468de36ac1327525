/*
 * Dispatches terminal-group frames to business handlers by sub-ID: the constructor creates each
 * handler with the AutoTerminalService and maps its sub-IDs in a SparseArray, and parserProtocol
 * looks up the handler, drops short frames and passes the rest along with the sub-ID. One
 * Terminal_CP instance serves both the common-parameter query and set sub-IDs, which is why the
 * sub-ID is forwarded to the handler.
 */
package com.lorsato.autoservice.ProtocolParser;

import android.util.Log;
import android.util.SparseArray;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.interfaces.Terminal_CP;
import com.lorsato.autoservice.interfaces.Terminal_CarPara;
import com.lorsato.autoservice.interfaces.Terminal_DriverInfo;
import com.lorsato.autoservice.interfaces.Terminal_Export;
import com.lorsato.autoservice.interfaces.Terminal_GPS;
import com.lorsato.autoservice.interfaces.Terminal_Print;
import com.lorsato.autoservice.interfaces.Terminal_SLPST;
import com.lorsato.autoservice.interfaces.Terminal_SP;
import com.lorsato.autoservice.interfaces.Terminal_TS;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.SMKLog;

/**
 * 用于协议分流
 *
 */

public class TerminalProtocol extends BaseProtocol{
    AutoTerminalService mAutoTerminalService;
	private static final String TAG = "TerminalProtocol";
    private SparseArray<TerminalInterface> mTerminalNodesArray;

	//将各个业务类添加进集合中，用于分流
	public TerminalProtocol(AutoTerminalService autoTerminalService){
		mAutoTerminalService = autoTerminalService;
		mTerminalNodesArray = new SparseArray<TerminalInterface>();	
		//CP	
		Terminal_CP t_cp = new Terminal_CP(mAutoTerminalService);
		//Time & Distance Unit
		Terminal_TS t_ts = new Terminal_TS(mAutoTerminalService);
		//gps
		Terminal_GPS t_gps = new Terminal_GPS(mAutoTerminalService);
		//SP
		Terminal_SP terminal_SP = new Terminal_SP(mAutoTerminalService);
		// append is cheapest when keys arrive in ascending order; for a smaller key SparseArray
		// falls back to an ordinary insert, so the resulting mapping is the same either way.
		mTerminalNodesArray.append(SubID_Terminal.SubID_CommonParaQuery, t_cp);
		mTerminalNodesArray.append(SubID_Terminal.SubID_CommonParaSet, t_cp);
		mTerminalNodesArray.append(SubID_Terminal.SubID_TerminalStatus, t_ts);
				
		mTerminalNodesArray.append(SubID_Terminal.SubID_Satellite, t_gps);
		mTerminalNodesArray.append(SubID_Terminal.SubID_SpecialPara, terminal_SP);		
		
	//添加SLPST
		Terminal_SLPST slpst = new Terminal_SLPST(mAutoTerminalService);
		mTerminalNodesArray.append(SubID_Terminal.SubID_SatellitePST,slpst);
	//添加导出日志到SDcard
		Terminal_Print pr = new Terminal_Print(mAutoTerminalService);
		mTerminalNodesArray.append(SubID_Terminal.SubID_PrintRequest,pr);
	//添加日志导出到SDcard命令的回复
		Terminal_Export exp = new Terminal_Export(mAutoTerminalService);
		mTerminalNodesArray.append(SubID_Terminal.SubID_ExportRequest,exp);	
	//添加CarPara
		Terminal_CarPara carpara = new Terminal_CarPara();
		mTerminalNodesArray.append(SubID_Terminal.SubID_CarPara,carpara);	
	//添加CDriverInfo
	    Terminal_DriverInfo driver_info = new Terminal_DriverInfo(mAutoTerminalService);
		mTerminalNodesArray.append(SubID_Terminal.SubID_DriverInfo,driver_info);
	}

	@Override
	//协议分流方法
	public synchronized Object parserProtocol(byte subID, byte[] data) {
			SMKLog.d(TAG,"subID = "+ subID );
			TerminalInterface terminal = mTerminalNodesArray.get(subID);
			// 取出对应的实现类,未知subID则返回null
			if(null == terminal){
				SMKLog.w(TAG, "unknown MsgID = " + subID);
				return null;
			}
			// Frames of eight bytes or fewer are logged and not parsed: an 8-byte frame is
			// dropped, a 9-byte one reaches the handler; data must not be null.
			if(data.length <= 8){
				SMKLog.w(TAG,"get NULL data frame");
			}
			else{
				// A handler exception is logged and swallowed, so one bad frame does not stop
				// later dispatches; the return is null on every path.
				try {
					terminal.parseTerminal(data,subID);
				} catch (Exception e) {
					Log.e("TerminalProtocol","Terminal parseTerminal exception catched");
					e.printStackTrace();
				}}
			return null;
	}

}
