/*
 * Broadcast receiver whose onReceive does nothing, so any delivered intent is ignored.
 */
package com.melrozo.yibayaoshi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
