// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalCPSetOkFailCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalCPSetOkFailListener {
    void onTerminalCPSetOkFail(int item, int value);
}
