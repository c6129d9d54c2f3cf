// Replacement for FastBle's BleDevice (the library is not served here): a remote device with its last advertisement.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Holds no RSSI, unlike FastBle's BleDevice.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The MAC in the form AA:BB:CC:DD:EE:FF. */
    public String getMac() {
        return device.getAddress();
    }

    /** The raw advertisement bytes, null for a device not found by a scan. */
    public byte[] getScanRecord() {
        return scanRecord;
    }
}
