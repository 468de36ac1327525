// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalOnlineStateCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalOnlineStateListener {
    void onTerminalOnlineChange(boolean state);
}
