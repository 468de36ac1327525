// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalLocateStateCallback).
package com.lorsato.autoservice.aidl;

interface ITerminalLocateStatusCallBackListener {
    void onLocateChange(int mode, int state, int using, int visual);
}
