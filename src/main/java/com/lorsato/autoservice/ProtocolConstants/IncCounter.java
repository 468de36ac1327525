/*
 * Hands out sequence numbers 1 through 255 and then 0, over and over; as a byte, 255 reads back as
 * -1.
 */
package com.lorsato.autoservice.ProtocolConstants;

public class IncCounter {
    private static int counter = 0;

    public static byte getCounter() {
        counter ++;
        if (counter > 0xff) {
            counter = 0;
        }
        return (byte)counter;
    }
}
