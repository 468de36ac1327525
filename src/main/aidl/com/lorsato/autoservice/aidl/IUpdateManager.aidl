// Binder interface of services/UpdateService.java ("UpdateService"); used by manager/UpdateManager.java.
package com.lorsato.autoservice.aidl;

import com.lorsato.autoservice.aidl.IMcuUpdateResponseListener;

interface IUpdateManager {
    boolean setOnMcuUpdateResponseListener(IMcuUpdateResponseListener mcuUpdateRspListener);
    void resetMcuForUpdate();
    void eraseMcuFlash();
    void sendUpdateDataToMcu(in byte[] data);
    void tellMcuUpdateComplete();
    void sendFileSizeToTw8836(long size);
    void eraseTw8836Flash();
    void sendUpdateDataToTw8836(in byte[] data, int sectorCount, int sectorAddr, int sumCrc);
    void tellTw8836UpdateComplete();
    int spiFlashOpenDevice();
    void spiFlashCloseDevice(int fd);
    int spiFlashGetTotalSize();
    int spiFlashGetSectorSize();
    int spiFlashEraseSector(int startSect, int sectCount);
    int spiFlashWriteData(in byte[] writeBuf, int writeBufSize, int startSect, int secCount);
    int spiFlashReadData(out byte[] readBuf, int readBufSize, int startSect, int secCount);
}
