// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalSPCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalSPCallbackListener {
    void onTerminalSPCallback(int value, String data);
}
