// Stand-in for the door lock (a Bluetooth LE device) under Robolectric: not the product's lock, its protocol as the app
// speaks it (see the README's stubs/ section). It advertises to scans, accepts connections, and answers each write
// with a notification.
package com.melrozo.yibayaoshi.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melrozo.yibayaoshi.utils.AESUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * One lock: its MAC and 6-byte password, PIN slots, a count of opens, and a token made anew for each
 * connection. Install it after Bluetooth is on; answers arrive through the main looper.
 */
public class DoorLock {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TOKEN_REQUEST = "475301002D1A683D48271A18316E471A";
    private static final String PIN_TAIL = "3030303000000000FFFFFFFF";

    private final String mac;
    private final String password;
    private final Map<Integer, String> pins = new TreeMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ScanResult advert;
    private boolean advertising;
    private boolean installed;
    private boolean reachable = true;
    private boolean loseNextWrite;
    private int lastStatus = -1;
    private int opens;
    private BluetoothGatt gatt;
    private String token;

    /** mac: 12 hex digits (with or without colons); password: 6 bytes as 12 hex digits. */
    public DoorLock(String mac, String password) {
        this.mac = mac.replace(":", "").toUpperCase(Locale.US).replaceAll("(..)(?!$)", "$1:");
        this.password = password.toUpperCase(Locale.US);
    }

    /** Starts advertising (if reachable) and taking connections. */
    public DoorLock install() {
        installed = true;
        ShadowBluetoothDevice d = Shadow.extract(device());
        d.setGattConnectionInterceptor(this::onConnect);
        advertise(reachable);
        return this;
    }

    public void uninstall() {
        dropLink();
        advertise(false);
        ShadowBluetoothDevice d = Shadow.extract(device());
        d.setGattConnectionInterceptor(null);
        installed = false;
    }

    /** Out of reach: no advertising, connections fail, a live link drops. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!installed) return;
        advertise(reachable);
        if (!reachable) dropLink();
    }

    /** The link drops now (the app sees a disconnection it did not ask for). */
    private void dropLink() {
        BluetoothGatt g = gatt;
        gatt = null;
        token = null;
        if (g != null && ((ShadowBluetoothGatt) Shadow.extract(g)).isConnected()) {
            ((ShadowBluetoothGatt) Shadow.extract(g)).notifyDisconnection(mac);
        }
    }

    /** The next write never arrives: the link drops instead (the app's write fails with code 102). */
    public void loseLinkOnNextWrite() {
        loseNextWrite = true;
    }

    public String getMac() {
        return mac;
    }

    public int getOpenCount() {
        return opens;
    }

    /** Status of the last open or close command: 0 done, 1 wrong password or token, -1 none yet. */
    public int getLastStatus() {
        return lastStatus;
    }

    /** PINs by slot number. */
    public Map<Integer, String> getPins() {
        return new TreeMap<>(pins);
    }

    private BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    private void advertise(boolean on) {
        if (on == advertising) return;
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) throw new IllegalStateException("turn Bluetooth on before the lock advertises");
        ShadowBluetoothLeScanner s = Shadow.extract(scanner);
        if (advert == null) {
            byte[] record = {2, 1, 6, 9, 9, 'D', 'o', 'o', 'r', 'L', 'o', 'c', 'k'};
            advert = new ScanResult(device(), ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        }
        advertising = on;
        if (on) {
            s.addScanResult(advert); // reaches each scan that starts from now on
            for (ShadowBluetoothLeScanner.ScanParams p : s.getActiveScans()) {
                if (p.scanCallback() == null) continue;
                boolean match = p.scanFilters().isEmpty();
                for (ScanFilter f : p.scanFilters()) match |= f.matches(advert);
                if (match) p.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
            }
        } else {
            try { // the shadow keeps added results for later scans and has no call to remove one
                Field f = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
                f.setAccessible(true);
                ((Set<?>) f.get(s)).remove(advert);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A connectGatt to this lock: one service, one characteristic (notify and write) with its CCCD. */
    private void onConnect(final BluetoothGatt g) {
        final ShadowBluetoothGatt sg = Shadow.extract(g);
        final BluetoothGattCallback app = sg.getGattCallback();
        if (!reachable) {
            main.post(() -> app.onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(c);
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gg, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && gg == gatt) {
                    gatt = null;
                    token = null;
                }
                app.onConnectionStateChange(gg, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gg, int status) {
                app.onServicesDiscovered(gg, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gg, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(gg, d, status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt gg, final BluetoothGattCharacteristic ch, int status) {
                if (loseNextWrite) {
                    loseNextWrite = false;
                    main.post(() -> dropLink());
                    return;
                }
                byte[] frame = ch.getValue().clone();
                app.onCharacteristicWrite(gg, ch, status);
                final byte[] answer = gg == gatt ? answer(frame) : null;
                if (answer != null) {
                    main.post(() -> {
                        ch.setValue(answer);
                        app.onCharacteristicChanged(gg, ch, answer);
                    });
                }
            }
        });
        gatt = g;
        token = String.format("%08X", random.nextInt());
        main.post(() -> sg.notifyConnection(mac));
    }

    /** The lock's answer to one written frame, null for a command it does not know. */
    private byte[] answer(byte[] frame) {
        if (frame.length == 16) { // whole frame encrypted
            String cmd = AESUtils.bytes2HexString(AESUtils.decrypt(frame));
            if (cmd.equals(TOKEN_REQUEST)) return AESUtils.encrypt(AESUtils.hexString2Bytes("36780100" + token));
            String type = cmd.substring(4, 8);
            if (!cmd.startsWith("4753") || !(type.equals("0406") || type.equals("0506"))) return null;
            boolean ok = cmd.substring(8, 20).equals(password) && cmd.substring(20, 28).equals(token);
            lastStatus = ok ? 0 : 1;
            if (ok && type.startsWith("04")) opens++;
            return AESUtils.encrypt(AESUtils.hexString2Bytes("3678" + type.substring(0, 2) + "00" + (ok ? "00" : "01")));
        }
        if (frame.length != 20) return null; // else 4 clear bytes, then one encrypted block
        String head = AESUtils.bytes2HexString(Arrays.copyOf(frame, 4));
        String body = AESUtils.bytes2HexString(AESUtils.decrypt(Arrays.copyOfRange(frame, 4, 20)));
        if (head.equals("47533004")) { // add a PIN in a new slot
            StringBuilder pin = new StringBuilder();
            for (int i = 0; i < 8; i += 2) pin.append((char) Integer.parseInt(body.substring(i, i + 2), 16));
            int slot = 1;
            while (pins.containsKey(slot)) slot++;
            boolean ok = pin.toString().matches("[0-9]{4}") && body.substring(8).equals(PIN_TAIL) && slot < 256;
            if (ok) pins.put(slot, pin.toString());
            return headInClear("30", "01" + (ok ? String.format("%02X", slot) : "00") + (ok ? "00" : "01"));
        }
        if (head.equals("47530E02") && body.startsWith("04")) { // delete a PIN slot
            String slot = body.substring(2, 4);
            boolean ok = body.substring(4, 12).equals(token) && pins.remove(Integer.parseInt(slot, 16)) != null;
            return headInClear("0E", "04" + slot + (ok ? "00" : "01"));
        }
        return null;
    }

    private static byte[] headInClear(String type, String block) {
        byte[] enc = AESUtils.encrypt(AESUtils.hexString2Bytes(block));
        byte[] out = Arrays.copyOf(AESUtils.hexString2Bytes("3678" + type + "00"), 20);
        System.arraycopy(enc, 0, out, 4, 16);
        return out;
    }
}
