// Replacement for FastBle's BleManager (the library is not served here): scan with a MAC rule, connect with service
// discovery, notify, write and disconnect on android.bluetooth; every callback runs on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private Application context;
    private Handler main = new Handler(Looper.getMainLooper());
    private boolean log;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private ScanCallback scan;
    private Runnable scanEnd;
    private final Map<String, Link> links = new HashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    /** Binds the manager to the application; another application (a new run) starts with no scan and no links. */
    public void init(Application app) {
        if (context != app) {
            links.clear();
            scan = null;
            main = new Handler(Looper.getMainLooper());
        }
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        return a != null && a.isEnabled();
    }

    public BleScanState getScanSate() {
        return scan != null ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
    }

    /** Scans for the rule's device (any device without one) until the rule's timeout or cancelScan. */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        final BluetoothLeScanner scanner = isBlueEnable() ? a.getBluetoothLeScanner() : null;
        if (scanner == null || scan != null) {
            main.post(() -> callback.onScanStarted(false));
            return;
        }
        final String mac = rule.getDeviceMac() == null ? null : mac(rule.getDeviceMac());
        final List<BleDevice> found = new ArrayList<>();
        final ScanCallback sc = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult r) {
                main.post(() -> {
                    if (scan != this || (mac != null && !mac.equals(r.getDevice().getAddress()))) return;
                    BleDevice d = new BleDevice(r.getDevice(), r.getScanRecord() == null ? null : r.getScanRecord().getBytes());
                    callback.onLeScan(d);
                    for (BleDevice f : found) if (f.getMac().equals(d.getMac())) return;
                    found.add(d);
                    log("found " + d.getMac());
                    callback.onScanning(d);
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                main.post(() -> {
                    if (scan == this) cancelScan();
                });
            }
        };
        scan = sc;
        scanEnd = () -> {
            scanner.stopScan(sc);
            scan = null;
            log("scan finished, " + found.size() + " found");
            main.post(() -> callback.onScanFinished(found));
        };
        main.post(() -> callback.onScanStarted(true));
        main.postDelayed(scanEnd, rule.getScanTimeOut());
        List<ScanFilter> filters = mac != null && BluetoothAdapter.checkBluetoothAddress(mac)
                ? Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(mac).build()) : null;
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), sc);
    }

    /** Ends a running scan now; its onScanFinished still comes with what was found. */
    public void cancelScan() {
        if (scan == null) return;
        main.removeCallbacks(scanEnd);
        scanEnd.run();
    }

    /** mac: "AABBCCDDEEFF" or "AA:BB:CC:DD:EE:FF". */
    public BluetoothGatt connect(String mac, final BleGattCallback callback) {
        callback.onStartConnect();
        String m = mac(mac);
        if (m == null || !BluetoothAdapter.checkBluetoothAddress(m) || !isBlueEnable()) {
            main.post(() -> callback.onConnectFail(null, new BleException(BleException.NO_LINK, "Bluetooth off or bad address")));
            return null;
        }
        BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(m), null);
        final Link link = new Link(device, callback);
        links.put(device.getMac(), link);
        log("connect " + device.getMac());
        link.gatt = device.getDevice().connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        main.postDelayed(link.connectTimeout, connectOverTime);
        return link.gatt;
    }

    public boolean isConnected(String mac) {
        Link l = links.get(mac(mac));
        return l != null && l.connected;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getMac());
    }

    /** Ends the link; its onDisConnected comes with isActiveDisConnected true. */
    public void disconnect(BleDevice device) {
        Link l = device == null ? null : links.get(device.getMac());
        if (l != null) l.end(true, 0, new BleException(BleException.NO_LINK, "disconnected"));
    }

    /** Turns on notifications of the characteristic (and its CCCD descriptor); values go to callback. */
    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, final BleNotifyCallback callback) {
        final Link l = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic c = find(l, serviceUuid, characteristicUuid);
        if (c == null || !l.gatt.setCharacteristicNotification(c, true)) {
            final BleException e = c == null ? noLink(l) : new BleException(BleException.GATT_FAILURE, "notification refused");
            main.post(() -> callback.onNotifyFailure(e));
            return;
        }
        l.notifies.put(c.getUuid(), callback);
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d == null) {
            main.post(callback::onNotifySuccess);
            return;
        }
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        l.begin(callback, null);
        if (!l.gatt.writeDescriptor(d)) l.finish(new BleException(BleException.GATT_FAILURE, "descriptor write refused"));
    }

    /** Writes data in one packet (the app's frames are at most 20 bytes). */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, final BleWriteCallback callback) {
        Link l = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic c = find(l, serviceUuid, characteristicUuid);
        if (c == null) {
            final BleException e = noLink(l);
            main.post(() -> callback.onWriteFailure(e));
            return;
        }
        c.setValue(data);
        log("write " + c.getUuid() + " " + data.length + " bytes");
        l.begin(callback, data);
        if (!l.gatt.writeCharacteristic(c)) l.finish(new BleException(BleException.GATT_FAILURE, "write refused"));
    }

    private static BleException noLink(Link l) {
        return l == null || !l.connected ? new BleException(BleException.NO_LINK, "not connected")
                : new BleException(BleException.GATT_FAILURE, "characteristic not found");
    }

    private static BluetoothGattCharacteristic find(Link l, String service, String characteristic) {
        if (l == null || !l.connected || service == null || characteristic == null) return null;
        BluetoothGattService s = l.gatt.getService(UUID.fromString(service));
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    /** Upper case with colons: the form BluetoothAdapter takes. */
    private static String mac(String mac) {
        if (mac == null) return null;
        String h = mac.replace(":", "").toUpperCase(Locale.US);
        return h.matches("[0-9A-F]{12}") ? h.replaceAll("(..)(?!$)", "$1:") : mac;
    }

    private void log(String message) {
        if (log) Log.d("BleManager", message);
    }

    /** One connection: the gatt's callback, its state, and the one operation in flight. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;
        Object pending;
        byte[] pendingData;
        final Runnable connectTimeout = () -> end(false, 0, new BleException(BleException.TIMEOUT, "connect timeout"));
        final Runnable operateOver = () -> finish(new BleException(BleException.TIMEOUT, "operate timeout"));

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void begin(Object callback, byte[] data) {
            pending = callback;
            pendingData = data;
            main.postDelayed(operateOver, operateTimeout);
        }

        /** Reports the operation in flight (success when e is null). */
        void finish(final BleException e) {
            final Object p = pending;
            final byte[] data = pendingData;
            pending = null;
            main.removeCallbacks(operateOver);
            main.post(() -> {
                if (p instanceof BleWriteCallback) {
                    // FastBle reports each packet with its index and the packet count; with a
                    // single packet this stub always passes 1 and 1 and the whole data.
                    if (e == null) ((BleWriteCallback) p).onWriteSuccess(1, 1, data);
                    else ((BleWriteCallback) p).onWriteFailure(e);
                } else if (p instanceof BleNotifyCallback) {
                    if (e == null) ((BleNotifyCallback) p).onNotifySuccess();
                    else ((BleNotifyCallback) p).onNotifyFailure(e);
                }
            });
        }

        /** Closes the link: onDisConnected if it was up, else onConnectFail with why. */
        void end(final boolean active, final int status, final BleException why) {
            if (closed) return;
            closed = true;
            if (links.get(device.getMac()) == this) links.remove(device.getMac());
            main.removeCallbacks(connectTimeout);
            log("link to " + device.getMac() + " ended: " + why.getDescription());
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            finish(new BleException(BleException.NO_LINK, "link lost"));
            final boolean was = connected;
            connected = false;
            main.post(() -> {
                if (was) callback.onDisConnected(active, device, gatt, status);
                else callback.onConnectFail(device, why);
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(() -> {
                if (closed) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!g.discoverServices()) end(false, status, new BleException(BleException.GATT_FAILURE, "discovery refused"));
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    end(false, status, new BleException(BleException.GATT_FAILURE, "connection failed, status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(() -> {
                if (closed) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    end(false, status, new BleException(BleException.GATT_FAILURE, "discovery failed, status " + status));
                    return;
                }
                connected = true;
                main.removeCallbacks(connectTimeout);
                log("connected " + device.getMac());
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, final int status) {
            main.post(() -> {
                if (pending instanceof BleNotifyCallback) finish(status == BluetoothGatt.GATT_SUCCESS ? null
                        : new BleException(BleException.GATT_FAILURE, "descriptor write failed, status " + status));
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            main.post(() -> {
                if (pending instanceof BleWriteCallback) finish(status == BluetoothGatt.GATT_SUCCESS ? null
                        : new BleException(BleException.GATT_FAILURE, "write failed, status " + status));
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            changed(c.getUuid(), c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            changed(c.getUuid(), value);
        }

        private void changed(final UUID uuid, byte[] value) {
            final byte[] v = value == null ? new byte[0] : value.clone();
            main.post(() -> {
                BleNotifyCallback n = notifies.get(uuid);
                if (!closed && n != null) n.onCharacteristicChanged(v);
            });
        }
    }
}
