// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalPrintCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalPrintCallbackListener {
    void onTerminalPrintCallback(int success);
}
