// Replacement for FastBle's BleException (the library is not served here): a failed Bluetooth operation with a code.
package com.clj.fastble.exception;

/**
 * Concrete here; FastBle's BleException is abstract.
 */
public class BleException {
    /** No answer within the connect or operate timeout. */
    public static final int TIMEOUT = 100;
    /** The device or the stack reported a failure (GATT status). */
    public static final int GATT_FAILURE = 101;
    /** No link to the device (never connected or lost): reconnect and retry. */
    public static final int NO_LINK = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
