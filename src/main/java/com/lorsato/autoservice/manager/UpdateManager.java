/*
 * Client wrapper for firmware updates of the MCU and the Tw8836 target, and for raw SPI flash
 * access, all forwarded to the binder registered as "UpdateService". Creating the singleton first
 * asks the "AutoService" binder to start UpdateService and then looks it up. A single binder
 * callback stub relays the service's update responses to one local listener. The class keeps no
 * step state, so the caller decides the order of the reset, erase, write and complete calls. A
 * RemoteException is printed, and methods that return an int give -1.
 */
package com.lorsato.autoservice.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.aidl.IAutoManager;
import com.lorsato.autoservice.aidl.IMcuUpdateResponseListener;
import com.lorsato.autoservice.aidl.IUpdateManager;
import com.lorsato.autoservice.services.ServiceManager;
import com.lorsato.autoservice.utils.SMKLog;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static UpdateManager mUpdateManager = null;
    private static IUpdateManager mUpdateService = null;
    
    /**
     * Action codes grouped by target: 1 to 4 for the MCU steps and 5 to 8 for the 8836 steps.
     */
    public static final int ACTION_MCU_WILL_RESET = 1;
    public static final int ACTION_MCU_ERASE_COMPLETE = 2;
    public static final int ACTION_MCU_DATA_WRITE_COMPLETE = 3;
    public static final int ACTION_MCU_UPDATE_COMPLETE = 4;

    public static final int ACTION_8836_FILE_SIZE = 5;
    public static final int ACTION_8836_ERASE_COMPLETE = 6;
    public static final int ACTION_8836_DATA_WRITE_COMPLETE = 7;
    public static final int ACTION_8836_UPDATE_COMPLETE = 8;

    /**
     * Local listener that the stub forwards to; null until setOnMcuUpdateResponseListener runs,
     * and each later set replaces it.
     */
    private OnMcuUpdateResponseListener mOnMcuUpdateResponseListener;

    /**
     * The start request is sent before the lookup so the service has been asked to run when
     * getService is called; if the start call throws, the lookup still happens.
     */
    private UpdateManager() {
        startUpdateService();

        IBinder b = ServiceManager.getService("UpdateService");
        mUpdateService = IUpdateManager.Stub.asInterface(b);
    }

    public static UpdateManager getInstance() {
        if (null == mUpdateManager) {
            mUpdateManager = new UpdateManager();
        }
        return mUpdateManager;
    }

    /**
     * Uses a short-lived proxy to the "AutoService" binder to request the start; the proxy is not
     * kept after this call.
     */
    private void startUpdateService(){
        IBinder b = ServiceManager.getService("AutoService");
        IAutoManager mainManager = IAutoManager.Stub.asInterface(b);
        try {
            mainManager.startService("UpdateService");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resetMcuForUpdate(){
        try {
            mUpdateService.resetMcuForUpdate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void eraseMcuFlash(){
        try {
            mUpdateService.eraseMcuFlash();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The byte array is passed whole in one remote call; splitting an image into chunks is up to
     * the caller.
     */
    public void sendUpdateDataToMcu(byte[] sendData){
        try {
            mUpdateService.sendUpdateDataToMcu(sendData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void tellMcuUpdateComplete(){
        try {
            mUpdateService.tellMcuUpdateComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendFileSizeToTw8836(long fileSize){
        try {
            mUpdateService.sendFileSizeToTw8836(fileSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void eraseTw8836Flash(){
        try {
            mUpdateService.eraseTw8836Flash();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four arguments go to the service unchanged; their consistency, such as dataSize against
     * the array length, is not checked here.
     */
    public void sendUpdateDataToTw8836(byte[] sendData, int dataSize, int totalSector, int sectorSize){
        try {
            mUpdateService.sendUpdateDataToTw8836(sendData, dataSize, totalSector, sectorSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void tellTw8836UpdateComplete(){
        try {
            mUpdateService.tellTw8836UpdateComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder callback handed to the service; when the service calls it from another process, it
     * runs on a binder thread rather than the caller's thread.
     */
    IMcuUpdateResponseListener mcuUpdateRspListener = new IMcuUpdateResponseListener.Stub() {
        @Override
        public void onMcuUpdateResponse(int cmd, int para) throws RemoteException {
            // Responses that arrive while no local listener is set are dropped, and only forwarded
            // responses are logged.
            if(mOnMcuUpdateResponseListener != null){
                mOnMcuUpdateResponseListener.OnMcuUpdateResponse(cmd, para);
                SMKLog.d(TAG, "onMcuUpdateResponse action = "
                        + cmd + ",data = " + para);
            }
        }
    };

    /**
     * Stores the local listener first, then registers the same stub again on every call; passing
     * null keeps the stub registered but makes it drop responses.
     */
    public void setOnMcuUpdateResponseListener(OnMcuUpdateResponseListener listener){
        mOnMcuUpdateResponseListener = listener;

        try {
            mUpdateService.setOnMcuUpdateResponseListener(mcuUpdateRspListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public interface OnMcuUpdateResponseListener{
        void OnMcuUpdateResponse(int cmd, int para);
    }

    /**
     * Returns the descriptor to pass to spiFlashCloseDevice later, or -1 if the remote call
     * throws.
     */
    public int spiFlashOpenDevice(){
        int fd = -1;
        try {
            fd = mUpdateService.spiFlashOpenDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return fd;
    }

    public void spiFlashCloseDevice(int fd){
        try {
            mUpdateService.spiFlashCloseDevice(fd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int spiFlashGetTotalSize(){
        int totalSize = -1;
        try {
            totalSize = mUpdateService.spiFlashGetTotalSize();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    public int spiFlashGetSectorSize(){
        int sectorSize = -1;
        try {
            sectorSize = mUpdateService.spiFlashGetSectorSize();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sectorSize;
    }

    /**
     * Returns the service's result code, or -1 when the remote call throws.
     */
    public int spiFlashEraseSector(int sectorNo, int secoterNum){
        int result = -1;
        try {
            result = mUpdateService.spiFlashEraseSector(sectorNo, secoterNum);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like the other flash calls, a thrown RemoteException yields -1, which shares its value with
     * any -1 result from the service.
     */
    public int spiFlashWriteData(byte[] sendData, int dataSize, int totalSector, int sectorSize){
        int result = -1;
        try {
            result = mUpdateService.spiFlashWriteData(sendData, dataSize, totalSector, sectorSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards to the service's spiFlashReadData, which fills the readData buffer; returns -1 when
     * the remote call fails.
     */
    public int spiFlashReadData(byte[] readData, int dataSize, int totalSector, int sectorSize){
        int result = -1;
        try {
            result = mUpdateService.spiFlashReadData(readData, dataSize, totalSector, sectorSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

}
