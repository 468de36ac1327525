/*
 * Lists the device types; each ordinal selects a slot in the per-device message list arrays.
 */
package com.lorsato.autoservice.ProtocolConstants;

public class DevModulConstants {
    public static enum DEV_TYPE {
        MCU,
    }
    public DevModulConstants() {
    }
}
