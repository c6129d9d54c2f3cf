// Replacement for FastBle's BleScanCallback (the library is not served here): scan events, called on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    /** false when no scan could start (Bluetooth off, or a scan already running). */
    public abstract void onScanStarted(boolean success);

    /** Every matching advertisement, repeats included. */
    public abstract void onLeScan(BleDevice bleDevice);

    /** Each matching device, once per scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The devices found, when the scan times out or is cancelled. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
