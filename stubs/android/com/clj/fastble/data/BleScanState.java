// Replacement for FastBle's BleScanState (the library is not served here): whether a scan is running.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
