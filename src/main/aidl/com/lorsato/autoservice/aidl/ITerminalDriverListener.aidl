// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalDriverCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalDriverListener {
    void onTerminalDriverChange(String driverInfoStr);
}
