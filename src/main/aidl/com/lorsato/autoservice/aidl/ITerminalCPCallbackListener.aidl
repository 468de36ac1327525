// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalCPCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalCPCallbackListener {
    void onTerminalCPCallback(int item, String value);
}
