/*
 * Serial link to an MCU at 115200 baud, 8 data bits, no parity and 1 stop bit. A singleton opens
 * the port during class initialization. Outgoing frames get up to three write attempts. Incoming
 * bytes collect in a static buffer, and each parse finds the two sync-head bytes, reads the frame
 * length at a fixed index and returns one whole frame, keeping the leftover bytes.
 * getDeviceMCUResMsg repeats the parse until it yields a frame.
 */
package com.lorsato.autoservice.DevicesModule;

import com.lorsato.autoservice.CommJni.CommPort_Services;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.ProtocolMessage.MessageMcuDev;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

public class ExtenDevMCU implements ExternalDevModule{
	private static final String TAG = "ExtenDevMCU";
	private static int mDevMCU_FD = 0;
	private Object mDevLock = new Object();
	/**
	 * Eager singleton, so the port opens when the class loads; after closeExtenDevMCU,
	 * getExtenDevMCU returns null and nothing here reopens it.
	 */
	private static ExtenDevMCU mDeviceMCU = new ExtenDevMCU();
	/**
	 * Count of valid bytes at the start of unDealWithMsgData; each parse step shifts consumed
	 * bytes out, so a candidate frame always begins at index 0.
	 */
	private static int unDealWithMsgDataLen = 0;
	private static int mMsgDataLen = MessageMcuConstants.DevicesMcuConstants.MSGDATA_BUFFER_SIZE;
	private static byte[] unDealWithMsgData = new byte[mMsgDataLen];
	private static int mRecvDataLen = MessageMcuConstants.DevicesMcuConstants.RECV_DATA_SIZE;
	private static byte[] mRecvDataBuffer = new byte[mRecvDataLen];
	/**
	 * 1 means the port is read before parsing; 0 means a frame was just returned and the buffered
	 * remainder is parsed without a new read.
	 */
	private int mReadFlag = 1;
	private ExtenDevMCU()
	{
		// 波特率115200，数据位8，无校验，停止位1
		mDevMCU_FD = CommPort_Services.jni_mcu_serial_open();
		CommPort_Services.jni_mcu_serial_setup(mDevMCU_FD, 115200, 8, 'N', 1);	
	}
	public static synchronized void closeExtenDevMCU()
	{
		if (null != mDeviceMCU) {
			CommPort_Services.jni_mcu_serial_close(mDevMCU_FD);
			mDevMCU_FD = 0;
			mDeviceMCU = null;
		}
	}
	
	public static ExtenDevMCU getExtenDevMCU()
	{
		return mDeviceMCU;
	}
	
	private int ReadDeviceMCU(byte[] dataBuf)
	{
			try { 	
				int ret = 0;
				while(true){
					// Stays in this loop until the native read returns a positive count, polling
					// every 5 ms; zero or negative results are retried, not reported.
					ret = CommPort_Services.jni_mcu_serial_read_data(mDevMCU_FD, dataBuf, dataBuf.length,100);//就绪时间段在100ms;	
					if (ret > 0) {
						break;
					}else {
						Thread.sleep(5);
					}
				}
				return ret;
			} catch (Exception e) {
				e.printStackTrace();			
			}
			// Reached only when the read or the sleep throws, for example on thread interruption.
			return -1;
	}
	private byte[] readExtenalDevMCUMsg()
	{
			try{
				int msgLen = 0;
				int recvDataLen = 0;
				int syncHeadOffset = 0;
				if (mReadFlag == 1) {
					recvDataLen = ReadDeviceMCU(mRecvDataBuffer);
					if (recvDataLen > 0) {
						System.arraycopy(mRecvDataBuffer, 0, unDealWithMsgData, unDealWithMsgDataLen, recvDataLen);
						unDealWithMsgDataLen += recvDataLen ;
					}
					if (unDealWithMsgDataLen < MessageMcuConstants.DevicesMcuConstants.MIN_RECVMSG_FRMLEN) {
						SMKLog.e(TAG,"msg data len is not enough, return null!");
						return null;
					}
				}			
				// 查找同步头 0x55 0xAA
				while(unDealWithMsgData[syncHeadOffset] != MessageMcuConstants.McuParamMsgConstants.RSP_SYNC_HEAD1|| 
						unDealWithMsgData[syncHeadOffset+1] != MessageMcuConstants.McuParamMsgConstants.RSP_SYNC_HEAD2)
				{
					//若剩余数据中没有开始帧且长度小于6
					if ((unDealWithMsgDataLen - syncHeadOffset) < MessageMcuConstants.DevicesMcuConstants.MIN_RECVMSG_FRMLEN) {
						// With fewer than MIN_RECVMSG_FRMLEN bytes left past the search point, the
						// scanned bytes are dropped and the rest kept, since a frame could still
						// start in them once more data arrives.
						unDealWithMsgDataLen -= syncHeadOffset;				
						System.arraycopy(unDealWithMsgData, syncHeadOffset, unDealWithMsgData, 0, unDealWithMsgDataLen);
						mReadFlag = 1;
						SMKLog.e(TAG,"msg data is not start respond sync head, return null!");//未找到回复的同步头
						return null;
					}
					syncHeadOffset++;
				}
				unDealWithMsgDataLen -= syncHeadOffset;
				System.arraycopy(unDealWithMsgData, syncHeadOffset, unDealWithMsgData, 0, unDealWithMsgDataLen);
				//开始帧数据从0开始，
				msgLen  = unDealWithMsgData[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()] & 0xFF;
					// A length field below the minimum frame size cannot describe a frame, so only
					// the two sync bytes are dropped and the next call reads and searches again.
					if (msgLen < MessageMcuConstants.DevicesMcuConstants.MIN_RECVMSG_FRMLEN) {
						unDealWithMsgDataLen -= 2;
						System.arraycopy(unDealWithMsgData, 2, unDealWithMsgData, 0, unDealWithMsgDataLen);
						mReadFlag = 1;
						SMKLog.e(TAG,"msg data is min len, return len!");
						return null;
					}
					
					// msgLen counts the whole frame from the first sync byte, because the copy
					// starts at index 0; a shorter buffer waits for more bytes.
					if(msgLen <= unDealWithMsgDataLen)//处理完一帧完整数据，未处理其他数据
					{
						byte[] msgData = new byte[msgLen];
						System.arraycopy(unDealWithMsgData, 0, msgData, 0,msgLen);
						//使msgLen的长度与处理完后的unDealWithMsgData一致
						unDealWithMsgDataLen-=msgLen;
						//将unDealWithMsgData中剩余的字节向左移动msgLen位
						System.arraycopy(unDealWithMsgData, msgLen, unDealWithMsgData, 0, unDealWithMsgDataLen);
						mReadFlag = 0;
						return msgData;
					}
					mReadFlag = 1;
					return null;
					
				
			}
			catch(Exception e){
				e.printStackTrace();
				mReadFlag = 1;
				return null;
			}
		}
	//报文解析为空，则一直接收
	public synchronized byte[] getDeviceMCUResMsg()
	{
		try{
			byte[] devMsgData = null;
			while(true){
				devMsgData = readExtenalDevMCUMsg();
				if (devMsgData != null) {
					break;
				}
				Thread.sleep(10);
			}
			printMsg(true, devMsgData);
			return devMsgData;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		return null;
		}

	@Override
	public void sendProtocolMsgData(byte[] msgData) {
		synchronized (mDevLock) {
			try{
				printMsg(false, msgData);
				// Stops at the first non-negative write result; after three failures the frame is
				// dropped without any report.
				for (int iLoop = 0; iLoop < 3; iLoop++){
					if (CommPort_Services.jni_mcu_serial_write_data(mDevMCU_FD, msgData, msgData.length) >= 0) {
						break;		
					}
				}
				return;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public BaseMessage getResponseMessage() {
		// Blocks until a frame arrives; if getDeviceMCUResMsg returns null after an exception,
		// that null is passed to MessageMcuDev.
		return new MessageMcuDev(getDeviceMCUResMsg());
	}

	@Override
	public BaseMessage buildRequestMessage(byte GrpID, byte SubId, int msgSize) {
		
		return new MessageMcuDev(GrpID, SubId, msgSize);
	}
	
	private void printMsg(boolean isResponse, byte[] msgData){
		if (isResponse) {
			SMKLog.i("MCU_MSG","get msg:" + CommonTools.byteArray2HexString(msgData, msgData.length));
		} else {
			SMKLog.i("MCU_MSG","send msg:" + CommonTools.byteArray2HexString(msgData, msgData.length));
		}
	};
}
