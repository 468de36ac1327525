// Callback registered through IAutoTerminal (AutoTerminalService.broadcastTerminalNmeaReceived).
package com.lorsato.autoservice.aidl;

interface ITerminalNmeaListener {
    void onNmeaReceived(long timestamp, String nmea);
}
