// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalExportCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalExportCallbackListener {
    void onTerminalExportCallback(int success);
}
