package com.melrozo.yibayaoshi.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrozo.yibayaoshi.bean.BlueEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bluetooth switched on or off, and a device connected or disconnected, posted as BlueEvent.
 */
public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                EventBus.getDefault().post(new BlueEvent(BlueEvent.OPEN));
            } else if (state == BluetoothAdapter.STATE_OFF) {
                EventBus.getDefault().post(new BlueEvent(BlueEvent.CLOSE));
            }
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            EventBus.getDefault().post(new BlueEvent(BlueEvent.CONNECTED));
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            EventBus.getDefault().post(new BlueEvent(BlueEvent.DISCONNECT));
        }
    }
}
