// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalStatusChange).
package com.lorsato.autoservice.aidl;

interface ITerminalCarStatusChangeListener {
    void onTerminalCarStatusChange(int speed, int powerState, int alarmState, int lampState, int freightNet, int futianNetState, int antennaState);
}
