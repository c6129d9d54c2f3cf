// Replacement for FastBle's BleScanRuleConfig (the library is not served here): which device a scan looks for and for how long.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String deviceMac;
    private long scanTimeOut = 10000;

    /** null: any device. */
    public String getDeviceMac() {
        return deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        /** In milliseconds. */
        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
