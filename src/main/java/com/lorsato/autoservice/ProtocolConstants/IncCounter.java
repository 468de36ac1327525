package com.lorsato.autoservice.ProtocolConstants;

public class IncCounter {
    /**
     * Unsynchronized, so concurrent callers may receive the same value.
     */
    private static int IncCounter = 0;

    public static byte getCounter() {
        IncCounter ++;
        // Wraps after 255 back to 0, so values run 1 to 255 and then 0; for example the 256th call
        // returns 0.
        if (IncCounter > 0xff) {
            IncCounter = 0;
        }
        return (byte)IncCounter;
    }
}
