/*
 * Radio tuner control service that exposes an IRadioManager binder interface and passes its calls
 * to the MCU as raw radio-group packets. Replies from the MCU reach a handler on a dedicated
 * RadioThread. There they are decoded into band, frequency and signal level, then sent to
 * registered search or seek listeners while a search or seek is active. The search mode, the
 * isSearch flag, the band, the region and the remote setting are shared between binder calls and
 * the handler thread. A self-rescheduling handler message writes changed remote and band settings
 * to SettingsProviderMgr. At startup the service reloads the stored remote setting and region and
 * pushes the region's tables to the MCU.
 */
package com.lorsato.autoservice.services;

import android.Manifest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.aidl.INationalRegionChanged;
import com.lorsato.autoservice.aidl.IRadioManager;
import com.lorsato.autoservice.aidl.IRadioSearchListener;
import com.lorsato.autoservice.aidl.IRadioSeekListener;
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.utils.SMKLog;
import com.lorsato.autoservice.utils.SettingsProviderMgr;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class RadioService extends IRadioManager.Stub {	
	private static final String TAG  = "RadioService";
	/**
	 * Each listener type has its own RemoteCallbackList, so search results, seek results and
	 * region changes reach only the clients registered for that kind.
	 */
	private LocalRemoteCallbackList listenerList = new LocalRemoteCallbackList();
	private SeekCallbackList seeklistenerList = new SeekCallbackList();
	private NationalRegionChangedList NationalRegionChangedList = new NationalRegionChangedList();
	/**
	 * Volatile, because getInstance checks it once outside the lock.
	 */
	private static volatile RadioService mRadioService = null;	
	public Handler mHandler;

	private static int currentType = 0;
	
	/**
	 * The radio group ID is used both to receive MCU messages through DispatchMsgThread and to
	 * address every outgoing packet.
	 */
	private int GrpID = MessageMcuConstants.GRP_ID.GrpID_Radio;
    /**
     * The ordinals of the location enum are used directly as byte offsets into the array returned
     * by getAllMsgDataToSend.
     */
    private int DATA0_LOC = MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA0_LOC.ordinal();
    private int DATA1_LOC = MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA1_LOC.ordinal();
    private int DATA2_LOC = MessageMcuConstants.LOCATION_INDEX.MEGDATA_DATA2_LOC.ordinal();
    public static final int MSG_SAVE_REMOTE = 1;
    public static final int MSG_GET_REMOTE = 2;
    public static final int MSG_GET_NATIONALREGION = 3;
    /**
     * -1 until the first operation; FMSearch and AMSearch set it to 1 when called with 0, and the
     * seek methods set it to 0. parserProtocol uses it to choose which listener list gets each
     * reply.
     */
    public static int CurrentSearchType = -1;
    public boolean isSearch = false;
    /**
     * Static and read by isCorrectFreq and parserProtocol. It is changed only by FMSetBand.
     */
    public static int currentband = 0;
    public static boolean bandtypebeSet = false;
	
    /**
     * Double-checked lazy creation. The first caller builds the instance and publishes it to
     * ServiceManager under "RadioService", so creation and registration happen once.
     */
    public static RadioService getInstance() {
    	if (mRadioService == null ){
    		synchronized (RadioService.class) {
    			if (mRadioService == null) {
    				mRadioService = new RadioService();    				
    				ServiceManager.addService("RadioService", mRadioService);
    			}
    		}
    	}

    	return mRadioService;
    }
    
    /**
     * initHandler must run before registerHandler, because the handler passed to DispatchMsgThread
     * is mHandler. The 1300 ms delay puts the region load after the 1200 ms remote-save and
     * remote-load messages.
     */
    private RadioService (){
		initHandler();
		DispatchMsgThread.getInstance().registerHandler(mHandler, GrpID);
		mHandler.sendEmptyMessageDelayed(MSG_SAVE_REMOTE, 1200);
		mHandler.sendEmptyMessageDelayed(MSG_GET_REMOTE, 1200);	
		mHandler.sendEmptyMessageDelayed(MSG_GET_NATIONALREGION, 1300);
	}
    
    void initHandler()
	{
        HandlerThread handlerThread = new HandlerThread("RadioThread");
        handlerThread.start();
		// A handler bound to this looper runs all MCU replies and the settings save loop in order
		// on one background thread.
		mHandler = new RadioHandler(handlerThread.getLooper());

	}
    public void getDefaultNation()
    {
    	
    }
	class RadioHandler extends Handler{

		public RadioHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
				// Messages with what 0 are MCU packets whose obj is a BaseMessage.
				case 0:
					parserProtocol(msg);
					break;
					
				case MSG_SAVE_REMOTE:
					// The remote and band dirty flags are cleared before saving. A value set in
					// the meantime marks the flag again and is saved on the next cycle.
					if (remotetypebeSet)
					{
						remotetypebeSet = false;
						SettingsProviderMgr.getInstances(AutoService.getInstance().getContext())
					     .saveRemote(remotetype);						
					}
					
					if (bandtypebeSet)
					{
						bandtypebeSet = false;
						SettingsProviderMgr.getInstances(AutoService.getInstance().getContext())
					     .saveBand(currentband);						
					}					
					// Reposts itself, so changed settings are written out at most once every 1200
					// ms for the life of the service.
					mHandler.sendEmptyMessageDelayed(MSG_SAVE_REMOTE, 1200);		
					break;	
					
				case MSG_GET_REMOTE:
					remotetype = SettingsProviderMgr.getInstances(AutoService.getInstance()
					         .getContext()).getRemote();
					
					break;
					
				// Runs once at startup. setNationalRegion resends the stored region to the MCU,
				// and it broadcasts only if the stored value differs from the initial 0.
				case MSG_GET_NATIONALREGION:
					nationalregion = SettingsProviderMgr.getInstances(AutoService.getInstance()
					         .getContext()).getNationalRegion();
					setNationalRegion(nationalregion);
					break;
				default:
					break;
			}
		}
		/**
		 * Decodes a radio reply into (band, hz, level): band 1 for AM, 2 for FM, 3 for seek and 0
		 * for anything else. Band 0 is never broadcast, and the stereo reply only updates mStereo.
		 */
		void parserProtocol(Message msg){

			BaseMessage prot_msg = (BaseMessage)msg.obj;

			byte[] data = prot_msg.getAllMsgDataToSend();
			int band = 0;
			int hz = 0;
			int level = 0;
			int searchtype = -1;

			// The packet's total length must equal the length byte it carries. Otherwise the
			// packet is dropped without changing any state.
			if(data.length != (data[MessageMcuConstants.LOCATION_INDEX.MSGDATA_LEN_LOC.ordinal()])){
				SMKLog.d(TAG, "parserProtocol msg length is wrong!!!!!!!!! ");
				return;
			}
			// frequency arrives low byte in DATA0, high byte in DATA1
			switch(prot_msg.getMessageSuId()){
			case MessageMcuConstants.SubID_Radio.SubID_AM:
			{
				searchtype = 1;
				band = 1;
				// Example: DATA1 0x01 and DATA0 0x2C give 0x012C = 300. A value of 0xFFFF is
				// treated as "no station" and becomes 0, as is any value outside the region's
				// range.
				hz = (data[DATA1_LOC] & 0xff) << 8 | (data[DATA0_LOC] & 0xff); 
				if (hz == 0xffff){
					hz = 0;
				}
				else
				{
					if (!isCorrectFreq(hz, band))
					hz = 0;
				}
				level = (data[DATA2_LOC] & 0xff); 
				if (level != 0 )
				{
					// A nonzero raw level is offset by 50 (raw 10 becomes 60), while 0 stays 0.
					// The seek logic below reads a positive level as "station found".
					level = level + 50;
				}
				break;
			}
			case MessageMcuConstants.SubID_Radio.SubID_FM:
				searchtype = 1;
				band = 2;
				hz = (data[DATA1_LOC] & 0xff) << 8 | (data[DATA0_LOC] & 0xff);
				if (hz == 0xffff){
					hz = 0;
				}
				else
				{
					if (!isCorrectFreq(hz, band))
						hz = 0;
				}
				level = (data[DATA2_LOC] & 0xff); 
				if (level != 0 )
				{
					level = level + 50;
				}
				break;
			case MessageMcuConstants.SubID_Radio.SubID_SEEK:
				searchtype = 0;
				band = 3;
				hz = (data[DATA1_LOC] & 0xff) << 8 | (data[DATA0_LOC] & 0xff);
				// Seek frequencies are not checked against the region range; only the 0xFFFF value
				// is cleared.
				if (hz == 0xffff)hz = 0;
				level = (data[DATA2_LOC] & 0xff); 
				if (level != 0 )
				{
					level = level + 50;
				}
				break;
			case MessageMcuConstants.SubID_Radio.SubID_FM_STEREO:
				hz = (data[DATA0_LOC] & 0xff);
				// Caches the stereo flag from DATA0. FmGetStereo returns this value, and later
				// broadcasts attach it.
				mStereo = hz;
				break;
			default:
				break;
			}
			// With region 3 and currentband 0, FM results are reported to listeners as band 6
			// instead of 2.
			if (band == 2 && currentband == 0  && nationalregion ==3){
				band = 6;
			}

			if(band != 0){
				// Search mode: each frequency is forwarded, and a frequency of 0 (end or out of
				// range) clears isSearch. It releases the search audio stream unless a BT or
				// emergency call, or navigation, is active.
				if(CurrentSearchType == 1){
					if(isSearch == false){
						return;
					}
					if (hz == 0)
					{
						isSearch = false;
						 if (!AutoService.getInstance().isBTCallOrEBCallActived() && !AudioService.getInstance().getNaviOpened()) AudioService.getInstance().ctrlRadioSearchStream(false);
					}
					broadcastSearchResult(band, hz, level, mStereo);
					
				}
				// Seek mode: each reply is forwarded first. A reply with a positive level or a
				// zero frequency ends the seek. A nonzero frequency is then followed by an extra
				// broadcast with frequency and level 0, so listeners always get a zero-frequency
				// result at the end of a seek.
				if(CurrentSearchType == 0){
					if(isSearch == false){
						return;
					}
					
					broadcastSeekResult(band, hz, level, mStereo);
					if(level > 0 || hz== 0){
						if (hz != 0){
							broadcastSeekResult(band, 0,0,mStereo);
						}
						
						if (!AutoService.getInstance().isBTCallOrEBCallActived() && !AudioService.getInstance().getNaviOpened())AudioService.getInstance().ctrlRadioSearchStream(false);
						isSearch = false;
					}
				}
			}



		}		
	}

	public boolean getIsSearch() {
			return isSearch;
		}
	/**
	 * Checks freq against bounds in the NationalRegion_INFO row for the current region. AM (band
	 * 1) uses columns 6 and 7. FM (band 2) uses columns 1 and 2, or columns 11 and 12 for region 3
	 * with currentband 0. Any other band returns false.
	 */
	public boolean isCorrectFreq(int freq, int band){
		boolean iscorrect = false;
		switch (band)
		{
		case 1:
			if (freq >= AutoConstants.NationalRegion_INFO[nationalregion][6] && 
				freq <= AutoConstants.NationalRegion_INFO[nationalregion][7])
				iscorrect = true;
			break;
		case 2:
			if (nationalregion == 3) // Japan
			{
				if (currentband == 0)
				{
					if (freq >= AutoConstants.NationalRegion_INFO[nationalregion][11] && 
						freq <= AutoConstants.NationalRegion_INFO[nationalregion][12])
						iscorrect = true;
				}
				else
				{
					if (freq >= AutoConstants.NationalRegion_INFO[nationalregion][1] && 
						freq <= AutoConstants.NationalRegion_INFO[nationalregion][2])
					iscorrect = true;					
				}
			}
			else
			{
				if (freq >= AutoConstants.NationalRegion_INFO[nationalregion][1] && 
						freq <= AutoConstants.NationalRegion_INFO[nationalregion][2])
						iscorrect = true;
			}
		}
		return iscorrect;
	}
	
	@Override
	public boolean registerOnSearchResultListener(
			IRadioSearchListener onSearchResultListener) throws RemoteException {
		boolean success = listenerList.register(onSearchResultListener);
		SMKLog.d(TAG,"setOnSearchResultListener success = " + success);
		return success;
	}

	@Override
	public boolean unregisterOnSearchResultListener(
			IRadioSearchListener onSearchResultListener)
			throws RemoteException {
		boolean success = listenerList.unregister(onSearchResultListener);
		SMKLog.d(TAG,"unregisterOnSearchResultListener success = " + success);
		return success;
	}

	@Override
	public boolean registerOnSeekResultListener(
			IRadioSeekListener onSearchResultListener) throws RemoteException {
		boolean success = seeklistenerList.register(onSearchResultListener);
		SMKLog.d(TAG,"registerOnSeekResultListener success = " + success);
		return success;
	}

	@Override
	public boolean unregisterOnSeekResultListener(
			IRadioSeekListener onSearchResultListener)
			throws RemoteException {
		boolean success = seeklistenerList.unregister(onSearchResultListener);
		SMKLog.d(TAG,"unregisterOnSeekResultListener success = " + success);
		return success;
	}

	@Override
	public boolean registerNationalRegionChangedtListener(
			INationalRegionChanged onNationalRegionChanged) throws RemoteException {
		boolean success = NationalRegionChangedList.register(onNationalRegionChanged);
		SMKLog.d(TAG,"registerNationalRegionChangedtListener success = " + success);
		return success;
	}

	@Override
	public boolean unregisterNationalRegionChangedListener(
			INationalRegionChanged onNationalRegionChanged)
			throws RemoteException {
		boolean success = NationalRegionChangedList.unregister(onNationalRegionChanged);
		SMKLog.d(TAG,"unregisterNationalRegionChangedListener success = " + success);
		return success;
	}
	
	/**
	 * On a client's death the two-argument callback unregisters the listener from the same list.
	 */
	class LocalRemoteCallbackList extends RemoteCallbackList<IRadioSearchListener>{

		@Override
		public void onCallbackDied(IRadioSearchListener listener) {
			SMKLog.d(TAG,"onCallbackDied");
		}		
		@Override
		public void onCallbackDied(IRadioSearchListener listener, Object cookie) {
			SMKLog.d(TAG,"onCallbackDied cookie " + cookie );
			listenerList.unregister(listener);	
		}		
	}

	class NationalRegionChangedList extends RemoteCallbackList<INationalRegionChanged>{

		@Override
		public void onCallbackDied(INationalRegionChanged listener) {
			SMKLog.d(TAG,"onCallbackDied");
		}		
		@Override
		public void onCallbackDied(INationalRegionChanged listener, Object cookie) {
			SMKLog.d(TAG,"onCallbackDied cookie " + cookie );
			NationalRegionChangedList.unregister(listener);	
		}		
	}	


	class SeekCallbackList extends RemoteCallbackList<IRadioSeekListener>{

		@Override
		public void onCallbackDied(IRadioSeekListener listener) {
			SMKLog.d(TAG,"onCallbackDied");
		}		
		@Override
		public void onCallbackDied(IRadioSeekListener listener, Object cookie) {
			SMKLog.d(TAG,"onCallbackDied cookie " + cookie );
			seeklistenerList.unregister(listener);	
		}		
	}	
	/**
	 * beginBroadcast and finishBroadcast must be paired. RemoteException and NullPointerException
	 * are caught for each listener, so one failing client does not stop delivery to the rest.
	 */
	void broadcastSearchResult(int type, int freq, int signal,int stereo) {
		SMKLog.d(TAG,"broadcastSearchResult type = " + type + ",freq = " + freq +",signal = " + signal + ",stereo = " + stereo);
		int N = listenerList.beginBroadcast();
		for (int i = 0; i < N; i++) {
			IRadioSearchListener calBack = listenerList.getBroadcastItem(i);
			try {
				calBack.onSearchResult(type, freq,signal,stereo);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		listenerList.finishBroadcast();
	}	
	
	void broadcastNationalRegionChanged(int type) {
		SMKLog.d(TAG,"broadcastNationalRegionChanged type = " + type);
		int N = NationalRegionChangedList.beginBroadcast();
		for (int i = 0; i < N; i++) {
			INationalRegionChanged calBack = NationalRegionChangedList.getBroadcastItem(i);
			try {
				calBack.onNationalRegion(type);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		NationalRegionChangedList.finishBroadcast();
	}
	
	void broadcastSeekResult(int type, int freq, int signal,int stereo) {
		SMKLog.d(TAG,"broadcastSeekResult type = " + type + ",freq = " + freq +",signal = " + signal + ",stereo = " + stereo);
		int N = seeklistenerList.beginBroadcast();
		for (int i = 0; i < N; i++) {
			IRadioSeekListener calBack = seeklistenerList.getBroadcastItem(i);
			try {
				calBack.onSeekResult(type, freq,signal,stereo);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		seeklistenerList.finishBroadcast();
	}
		
	/**
	 * Forwards straight to the search listeners. The searchtype argument is not used.
	 */
	public void getSearchResult(int searchtype,int type,int freq,int rssiLevel,int stereo) {
		broadcastSearchResult(type, freq, rssiLevel,stereo);
	}


	@Override
	public void FMSetBand(int band) {
		SMKLog.d(TAG, "FMSetBand type = " + band);
		byte[] data = new byte[7];
		switch(band){
		case 1:
			data[0] = (byte)AutoConstants.NationalRegion_INFO[3][0];
			data[2] = (byte)(AutoConstants.NationalRegion_INFO[3][1] & 0xff);
			// 16-bit values are sent high byte first. For example, 300 (0x012C) puts 0x01 in
			// data[1] and 0x2C in data[2].
			data[1] = (byte)((AutoConstants.NationalRegion_INFO[3][1] >> 8) & 0xff);
			data[4] = (byte)(AutoConstants.NationalRegion_INFO[3][2] & 0xff);
			data[3] = (byte)((AutoConstants.NationalRegion_INFO[3][2] >> 8) & 0xff);
			data[5] = (byte)AutoConstants.NationalRegion_INFO[3][3];
			data[6] = (byte)AutoConstants.NationalRegion_INFO[3][4];
			AutoService.getInstance().sendRawDataToMcu(
					GrpID, MessageMcuConstants.SubID_Radio.SubID_FM_NATIONREGION,
					data);
			break;
					
		case 2:
		case 3:
			break;
		case 0:
			// band 0 uses the second Japanese FM range (indices 10-14)
			data[0] = (byte)AutoConstants.NationalRegion_INFO[3][10];
			data[2] = (byte)(AutoConstants.NationalRegion_INFO[3][11] & 0xff);
			data[1] = (byte)((AutoConstants.NationalRegion_INFO[3][11] >> 8) & 0xff);
			data[4] = (byte)(AutoConstants.NationalRegion_INFO[3][12] & 0xff);
			data[3] = (byte)((AutoConstants.NationalRegion_INFO[3][12] >> 8) & 0xff);
			data[5] = (byte)AutoConstants.NationalRegion_INFO[3][13];
			data[6] = (byte)AutoConstants.NationalRegion_INFO[3][14];
			AutoService.getInstance().sendRawDataToMcu(
					GrpID, MessageMcuConstants.SubID_Radio.SubID_FM_NATIONREGION,
					data);
			break;
		default:
			return;
		}

		currentband = band;
		// Marks the band so the MSG_SAVE_REMOTE loop saves it within about 1200 ms.
		bandtypebeSet = true;
	}

	@Override
	public int FMGetBand() {
		return currentband;
	}

	@Override
	public void FMSearch(int freq) {
		byte[] data = new byte[2];
		SMKLog.d(TAG,"come to  here FMSearch   freq "+freq );
		// Only freq 0 starts a scan that listeners will see. A nonzero freq is sent as a direct
		// tune, and CurrentSearchType and isSearch are left as they were.
		if(freq == 0){
			CurrentSearchType = 1;
			isSearch = true;
			AudioService.getInstance().ctrlRadioSearchStream(true);
		}
		AutoTestService.getInstance().sendMessageToSetFreq(freq);
		data[1] = (byte)(freq & 0xff);
		// Big-endian, unlike the replies. For example, 300 gives data[0] 0x01 and data[1] 0x2C.
		data[0] = (byte)((freq >> 8) & 0xff);

		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_FM, data);

	}

	@Override
	public void StopSearch() throws RemoteException {
		SMKLog.d(TAG,"come to  here StopSearch   scanchannel ");
		byte[] data = new byte[1];
		data[0] = 0;

		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_STOP_SEEK, data);

	}

	@Override
	public boolean FmGetStereo() throws RemoteException {
		byte[] data = new byte[1];
		data[0] = 1;

		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_FM_STEREO, data);
		// Returns the flag cached from the last stereo reply. The reply to the request just sent
		// arrives later on the handler thread and only affects the next call.
		if(mStereo == 1)return true;
		return false;
	}

	@Override
	public void AMSearch(int freq) {

		byte[] data = new byte[2];
		SMKLog.d(TAG,"come to  here AMSearch   freq "+freq );
		if(freq == 0){
			CurrentSearchType = 1;
			isSearch = true;
			AudioService.getInstance().ctrlRadioSearchStream(true);
		}
		AutoTestService.getInstance().sendMessageToSetFreq(freq);
		data[1] = (byte)(freq & 0xff);
		data[0] = (byte)((freq >> 8) & 0xff);

		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_AM, data);
	}

	@Override
	public void SeekUp(int freq) {
		SMKLog.d(TAG,"come to  here SeekUp    " );
		byte[] data = new byte[3];
		// Setting seek mode and isSearch before sending means the MCU's seek replies are broadcast
		// to seek listeners. The search audio stream is then opened until parserProtocol ends the
		// seek.
		CurrentSearchType = 0;
		isSearch = true;
		data[1] = (byte)(freq & 0xff);
		data[0] = (byte)((freq >> 8) & 0xff);
		data[2] = MessageMcuConstants.SubID_Radio.SEEK_UP;
		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_SEEK, data);
		AudioService.getInstance().ctrlRadioSearchStream(true);
	}

	@Override
	public void SeekDown(int freq) {
		SMKLog.d(TAG,"come to  here SeekDown    " );
		byte[] data = new byte[3];
		CurrentSearchType = 0;
		isSearch = true;
		data[1] = (byte)(freq & 0xff);
		data[0] = (byte)((freq >> 8) & 0xff);
		data[2] = MessageMcuConstants.SubID_Radio.SEEK_DOWN;
		AutoService.getInstance().sendRawDataToMcu(GrpID,MessageMcuConstants.SubID_Radio.SubID_SEEK, data);
		AudioService.getInstance().ctrlRadioSearchStream(true);
	}

	@Override
	public void FmVolumekUp() {
		SMKLog.d(TAG,"come to  here FmVolumekUp    " );		
	}
	@Override
	public void FmVolumeDown() {
		SMKLog.d(TAG,"come to  here FmVolumeDown    " );		
	}
	/**
	 * Holds the last value passed to FmVolumeMute. It is not read back from the MCU.
	 */
	public static boolean isFMMute = false;
	@Override
	public void FmVolumeMute(boolean mute) {
		SMKLog.d(TAG,"come to  here FmVolumeMute    " );	
		SMKLog.d("RadioDebug","come to  here FmVolumeMute  mute  " + mute);	
		isFMMute = mute;
		byte[] data = new byte[1];
		data[0] = (byte) (mute?1:0);

		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_FM_MUTE, data);
	}
	@Override
	public boolean FmGetVolumeMute() {
		SMKLog.d(TAG,"come to  here FmGetVolumeMute    " + isFMMute );	
		return isFMMute;
	}
	@Override
	public void FmSeekUp(int freq) {
		byte[] data = new byte[3];
		// Sends the same seek packet as SeekUp but sets neither isSearch nor the audio stream.
		// Replies are broadcast only if isSearch is still true from an earlier operation.
		CurrentSearchType = 0;
		data[1] = (byte)(freq & 0xff);
		data[0] = (byte)((freq >> 8) & 0xff);
		data[2] = MessageMcuConstants.SubID_Radio.SEEK_UP;
		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_SEEK, data);
	}
	@Override
	public void FmSeekDown(int freq) {
		byte[] data = new byte[3];
		CurrentSearchType = 0;
		data[1] = (byte)(freq & 0xff);
		data[0] = (byte)((freq >> 8) & 0xff);
		data[2] = MessageMcuConstants.SubID_Radio.SEEK_DOWN;
		AutoService.getInstance().sendRawDataToMcu(GrpID,MessageMcuConstants.SubID_Radio.SubID_SEEK, data);
	}

	private int mStereo;
	private int remotetype = 0;
	private int nationalregion = 0;
	/**
	 * Dirty flag for remotetype, cleared by the MSG_SAVE_REMOTE handler after the value is saved.
	 */
	private boolean remotetypebeSet = false;
	@Override
	public void SetShortrangeOrRemote(int type) {
		// Caches the value and marks it dirty before sending it to the MCU. getShortrangeOrRemote
		// returns this cached value, and the periodic save stores it.
		remotetype = type;
		remotetypebeSet = true;
		byte[] data = new byte[1];
		SMKLog.d(TAG,"come to  here SetShortrangeOrRemote   type " + type);
		data[0] = (byte)type;
		AutoService.getInstance().sendRawDataToMcu(GrpID,
				MessageMcuConstants.SubID_Radio.SubID_FM_SHORTRANGEORR, data);
	}

	@Override
	public int getShortrangeOrRemote() {
		return remotetype;
	}

	@Override
	public void setNationalRegion(int region) {
		SMKLog.d(TAG, "come to  here setNationalRegion region" + region);
		// Rejects indices outside NationalRegion_INFO before any packet is sent, so an invalid
		// region changes neither the MCU nor the stored setting.
		if (region < 0 || region >= AutoConstants.NationalRegion_INFO.length) {
			SMKLog.d(TAG, "setNationalRegion region out of range " + region);
			return;
		}
		byte[] data = new byte[7];
		data[0] = (byte)AutoConstants.NationalRegion_INFO[region][0];
		data[2] = (byte)(AutoConstants.NationalRegion_INFO[region][1] & 0xff);
		data[1] = (byte)((AutoConstants.NationalRegion_INFO[region][1] >> 8) & 0xff);
		data[4] = (byte)(AutoConstants.NationalRegion_INFO[region][2] & 0xff);
		data[3] = (byte)((AutoConstants.NationalRegion_INFO[region][2] >> 8) & 0xff);
		data[5] = (byte)AutoConstants.NationalRegion_INFO[region][3];
		data[6] = (byte)AutoConstants.NationalRegion_INFO[region][4];

		AutoService.getInstance().sendRawDataToMcu(
				GrpID, MessageMcuConstants.SubID_Radio.SubID_FM_NATIONREGION,
				data);
		// The same 7-byte buffer is reused for the second record (columns 5–9), with the same byte
		// layout as the first (columns 0–4).
		data[0] = (byte)AutoConstants.NationalRegion_INFO[region][5];
		data[2] = (byte)(AutoConstants.NationalRegion_INFO[region][6] & 0xff);
		data[1] = (byte)((AutoConstants.NationalRegion_INFO[region][6] >> 8) & 0xff);
		data[4] = (byte)(AutoConstants.NationalRegion_INFO[region][7] & 0xff);
		data[3] = (byte)((AutoConstants.NationalRegion_INFO[region][7] >> 8) & 0xff);
		data[5] = (byte)AutoConstants.NationalRegion_INFO[region][8];
		data[6] = (byte)AutoConstants.NationalRegion_INFO[region][9];

		AutoService.getInstance().sendRawDataToMcu(
				GrpID, MessageMcuConstants.SubID_Radio.SubID_FM_NATIONREGION,
				data);
		if (region == 3)  //japan
		{
			int savedBand = SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).getBand();
			// A stored band of -1, written below whenever another region is chosen, is restored as
			// band 0. FMSetBand then sends the matching range.
			if (savedBand == -1) savedBand = 0;
			FMSetBand(savedBand);
		}
		else
		{
			SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveBand(-1);
		}
		// The change is detected before nationalregion is overwritten, so listeners hear only real
		// changes. The region is still saved every time.
		if (nationalregion != region)
		{
			broadcastNationalRegionChanged(region);			
		}
		nationalregion = region;
		SettingsProviderMgr.getInstances(AutoService.getInstance().getContext()).saveNationalRegion(nationalregion);
	}

	@Override
	public int getNationalRegion() {
		SMKLog.d(TAG,"come to  here getNationalRegion nationalregion" + nationalregion);
		return nationalregion;
	}

	@Override
	protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
		// Throws unless the caller holds DUMP. Only after that can the arguments trigger set, up,
		// dn, stop, se or pl, which drive the tuner through the public methods.
		AutoService.getInstance().getContext().enforceCallingOrSelfPermission(Manifest.permission.DUMP, TAG);
		pw.println("===========dump RadioService start================");
		
		if (args.length > 0) {
			if (args[0].equalsIgnoreCase("set")) {
				setNationalRegion(0);
			} else if (args[0].equalsIgnoreCase("up")) {
				SeekUp(8750);
			} else if (args[0].equalsIgnoreCase("dn")) {
				SeekDown(8750);
			}else if (args[0].equalsIgnoreCase("stop")) {
				try {
					StopSearch();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}else if (args[0].equalsIgnoreCase("se")) {
				FMSearch(0);
			}
			else if (args[0].equalsIgnoreCase("pl")) {
				FMSearch(8780);
			}
		}
		pw.println("===========dump RadioService end================");
	}
}
