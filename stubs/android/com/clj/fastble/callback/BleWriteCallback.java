// Replacement for FastBle's BleWriteCallback (the library is not served here): result of a characteristic write, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    /** current/total count the packets written (one here: the app's frames are at most 20 bytes). */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
