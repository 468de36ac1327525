/*
 * Drives firmware updates of the MCU and a TW8836 device over Binder, and gives direct access to a
 * SPI flash through SpiFlashDevice. Client calls go out through UpdateProtocol. MCU replies in the
 * update group reach McuUpdateHandler via DispatchMsgThread, are parsed into an action and a
 * value, and go to every registered IMcuUpdateResponseListener. updateMcuStatus records which
 * update step was last issued, and erase and write calls first require the RECOVERY permission.
 */
package com.lorsato.autoservice.services;

import android.Manifest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lorsato.autoservice.CommJni.SpiFlashDevice;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.ProtocolParser.UpdateProtocol;
import com.lorsato.autoservice.aidl.IMcuUpdateResponseListener;
import com.lorsato.autoservice.aidl.IUpdateManager;
import com.lorsato.autoservice.handlerThread.DispatchMsgThread;
import com.lorsato.autoservice.utils.SMKLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class UpdateService extends IUpdateManager.Stub {

    private static final String TAG = "UpdateService";

    private LocalRemoteCallbackList listenerList = new LocalRemoteCallbackList();
    private UpdateProtocol mUpdateProtocol;
    public Handler mHandler;
    private static UpdateService mUpdateService;
    private int GrpID_Update = MessageMcuConstants.GRP_ID.GrpID_Update;

    /**
     * Last update step issued: 0 before any, 1 reset, 2 MCU erase, 3 MCU data, 4 MCU complete, 5
     * TW8836 size, 6 TW8836 erase, 7 TW8836 data, 8 TW8836 complete.
     */
    private int updateMcuStatus = 0;

    /**
     * Creates the service and publishes it under UPDATE_SERVICE on the first call; later calls
     * return the same object.
     */
    public static UpdateService getInstance(){
        if(mUpdateService == null){
            mUpdateService = new UpdateService();
            ServiceManager.addService(ServiceManager.UPDATE_SERVICE,mUpdateService);
        }
        return mUpdateService;
    }

    private UpdateService() {
        // The handler must exist before it is registered with DispatchMsgThread, or a null handler
        // would be registered for the update group.
        initHandler();
        DispatchMsgThread.getInstance().registerHandler(mHandler,GrpID_Update);
        mUpdateProtocol = new UpdateProtocol();
    }

    void initHandler(){
        HandlerThread handlerThread = new HandlerThread("RadioThread");
        handlerThread.start();
        mHandler = new McuUpdateHandler(handlerThread.getLooper());
    }

    class McuUpdateHandler extends Handler {
        public McuUpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is treated as an update reply, whatever its what code; obj must be a
            // BaseMessage, and its sub-id selects how UpdateProtocol parses the payload.
            byte[] data = ((BaseMessage)msg.obj).getAllMsgDataToSend();
            UpdateProtocol.UpdateMcuResponse updateMcuResponse = mUpdateProtocol.parserProtocol(((BaseMessage)msg.obj).getMessageSuId(),data);
            broadcastMcuUpdateResponse(updateMcuResponse.action, updateMcuResponse.data);
        }
    }

    @Override
    public boolean setOnMcuUpdateResponseListener(IMcuUpdateResponseListener mcuUpdateRspListener)
            throws RemoteException {
        boolean success = true;
        // Adds a listener despite the setter name: earlier ones stay registered, and all of them
        // receive each response.
        success  =  listenerList.register(mcuUpdateRspListener);
        SMKLog.d(TAG,"setOnSearchResultListener success = " + success);
        return success;
    }

    class LocalRemoteCallbackList extends RemoteCallbackList<IMcuUpdateResponseListener> {

        @Override
        public void onCallbackDied(IMcuUpdateResponseListener callback) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(IMcuUpdateResponseListener callback, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            listenerList.unregister(callback);

        }

    }

    /**
     * Its caller here runs on the update handler thread, one message at a time, so beginBroadcast
     * is not re-entered; a failing listener is logged and the rest still get the response.
     */
    void broadcastMcuUpdateResponse(int action,int data) {
        SMKLog.d(TAG,"broadcastMcuUpdateResponse action = " + action + ",data = " + data);
        final int N = listenerList.beginBroadcast();
        for (int i = 0; i < N; i++){
            IMcuUpdateResponseListener calBack = listenerList.getBroadcastItem(i);
            try {
                calBack.onMcuUpdateResponse(action,data);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        listenerList.finishBroadcast();
    }



    /**
     * Prints only its start and end markers.
     */
    protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        pw.println("===========dump UpdateService start================");

        pw.println("===========dump UpdateService end================");
    }

    public void setUpdateMcuStatus(int value){
        updateMcuStatus = value;
    }

    public int getUpdateMcuStatus(){
        return updateMcuStatus;
    }

    /** Erasing or writing the MCU, TW8836 or SPI flash is for callers that may update the system. */
    private void enforceFlashPermission(){
        // Throws SecurityException unless the caller, or this process for its own calls, holds
        // RECOVERY; it runs before updateMcuStatus changes, so a refused call leaves the status as
        // it was.
        AutoService.getInstance().getContext().enforceCallingOrSelfPermission(Manifest.permission.RECOVERY, TAG);
    }

    @Override
    public void resetMcuForUpdate() throws RemoteException {
        // Reset, the two completion calls and the file size set the status after the protocol
        // call, while erase and data calls set it before; if the protocol call throws, the first
        // group keeps the old status and the second already shows the new one.
        if(mUpdateProtocol != null){
            mUpdateProtocol.resetMcuForUpdate();
            setUpdateMcuStatus(1);
        }
    }

    @Override
    public void eraseMcuFlash() throws RemoteException {
        enforceFlashPermission();
        if(mUpdateProtocol != null){
            setUpdateMcuStatus(2);
            mUpdateProtocol.eraseMcuFlash();
        }
    }

    @Override
    public void sendUpdateDataToMcu(byte[] data) throws RemoteException {
        enforceFlashPermission();
        if(mUpdateProtocol != null){
            setUpdateMcuStatus(3);
            mUpdateProtocol.sendUpdateDataToMcu(data);
        }
    }

    @Override
    public void tellMcuUpdateComplete() throws RemoteException {
        if(mUpdateProtocol != null){
            mUpdateProtocol.tellMcuUpdateComplete();
            setUpdateMcuStatus(4);
        }
    }

    @Override
    public void sendFileSizeToTw8836(long size) throws RemoteException {
        if(mUpdateProtocol != null){
            mUpdateProtocol.sendFileSizeToTw8836(size);
            setUpdateMcuStatus(5);
        }
    }

    @Override
    public void eraseTw8836Flash() throws RemoteException {
        enforceFlashPermission();
        if(mUpdateProtocol != null){
            setUpdateMcuStatus(6);
            mUpdateProtocol.eraseTw8836Flash();
        }
    }

    @Override
    public void sendUpdateDataToTw8836(byte[] data,int sectorCount,int sectorAddr,int sumCrc) throws RemoteException {
        enforceFlashPermission();
        if(mUpdateProtocol != null){
            setUpdateMcuStatus(7);
            mUpdateProtocol.sendUpdateDataToTw8836(data,sectorCount,sectorAddr,sumCrc);
        }
    }

    @Override
    public void tellTw8836UpdateComplete() throws RemoteException {
        if(mUpdateProtocol != null){
            mUpdateProtocol.tellTw8836UpdateComplete();
            setUpdateMcuStatus(8);
        }
    }

    /**
     * The SPI flash calls pass straight to SpiFlashDevice and return its result codes unchanged;
     * only erase and write check RECOVERY, and none of them touch updateMcuStatus.
     */
    @Override
    public int spiFlashOpenDevice() throws RemoteException {
        return SpiFlashDevice.openDevice();
    }

    @Override
    public void spiFlashCloseDevice(int fd) throws RemoteException {
        SpiFlashDevice.closeDevice(fd);
    }

    @Override
    public int spiFlashGetTotalSize() throws RemoteException {
        return SpiFlashDevice.getTotalSize();
    }

    @Override
    public int spiFlashGetSectorSize() throws RemoteException {
        return SpiFlashDevice.getSectorSize();
    }

    @Override
    public int spiFlashEraseSector(int startSect, int sectCount) throws RemoteException {
        // The permission is checked before any sector is erased.
        enforceFlashPermission();
        return SpiFlashDevice.eraseSector(startSect, sectCount);
    }

    @Override
    public int spiFlashWriteData(byte[] writeBuf, int writeBufSize, int startSect, int secCount) throws RemoteException {
        enforceFlashPermission();
        return SpiFlashDevice.writeData(writeBuf,writeBufSize,startSect,secCount);
    }

    @Override
    public int spiFlashReadData(byte[] readBuf, int readBufSize, int startSect, int secCount) throws RemoteException {
        return SpiFlashDevice.readData(readBuf,readBufSize,startSect,secCount);
    }
}
