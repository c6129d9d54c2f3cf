/*
 * Confirms a new lock password, writes it to a Bluetooth lock, then stores the lock's new password
 * slot code on a server. When the screen opens, it requests the previously saved slot code. When
 * confirm is pressed with matching entries, it obtains location permission, connects to the cached
 * lock's MAC address and subscribes to notifications. Every lock reply arrives in one shared
 * notify callback, and its type byte chooses the next step: token, then set password, then
 * optionally delete the old slot, then the server save. The fields token, pwdCodeOld, pwdCodeNew,
 * bleDevice and the two UUIDs carry state between these asynchronous steps.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.LockBean;
import com.melrozo.yibayaoshi.bean.UserBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.AESUtils;
import com.melrozo.yibayaoshi.utils.ActivityManager;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.PermissionHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.changephone.ResetPhoneActivity;
import com.melrozo.yibayaoshi.widget.PwdView;

import java.util.List;
import java.util.UUID;

public class ResetPwdAgainActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.code_tv_name)
    TextView codeTvName;
    @BindView(R.id.code_bt_login)
    TextView codeBtLogin;
    @BindView(R.id.pwdview)
    PwdView pwdview;

    /**
     * Set by the PwdView listener. Only checkClick reads it in this screen.
     */
    private boolean isOver; //密码是否输完
    /**
     * The first entry from ResetPwdActivity. The confirm click requires the second entry to equal
     * it exactly.
     */
    private String pwd;
    private BleDevice bleDevice;
    /**
     * Chosen in onConnectSuccess. The notify subscription and every write use this single service
     * and characteristic pair.
     */
    private String uuid_service;
    private String uuid_charact;
    /**
     * Acts as the step sequencer. A successful subscription starts the token request, and each
     * decoded reply selects the next command.
     */
    private BleNotifyCallback callback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            getToken();
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            LogUtils.e(exception.toString());
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtils.e("back data: " + HexUtil.formatHexString(data, true));
            // The whole frame is decrypted first. If that yields an empty string, the raw bytes
            // are read as hex instead.
            String responseStr = AESUtils.bytes2HexString(AESUtils.decrypt(data));
            if (StringUtils.isEmpty(responseStr)) {
                responseStr = AESUtils.bytes2HexString(data);
            }
            // The hex text is cut at fixed offsets. Chars 0–3 are a two-byte header, 4–5 are the
            // type, 6–7 are skipped, and the body starts at char 8. A 20-char reply therefore
            // leaves a 12-char body, and a reply shorter than 8 chars makes substring throw.
            String head = responseStr.substring(0, 4);
            String type = responseStr.substring(4, 6);
            String body = responseStr.substring(8);
            LogUtils.e(head + "   --   " + type + "   -   " + body);
            // A frame with any other header is logged and otherwise ignored.
            if ("3678".equals(head)) {
                switch (type) {
                    case "01": //获取token
                        // The token is the first four bytes (8 hex chars) of the body. Later
                        // commands append it, and onDisConnected clears it.
                        ResetPwdAgainActivity.this.token = body.substring(0, 8);
                        LogUtils.e("获取Token成功");
                        resetPwd();
                        break;
                    case "10": //校准时间
                        //AES解密
                        String timeBody = AESUtils.bytes2HexString(AESUtils.decrypt(AESUtils.hexString2Bytes(body)));
                        LogUtils.e(timeBody);
                        // A time reply closes the connection and then posts the set-password
                        // command.
                        BleManager.getInstance().disconnect(bleDevice);
                        resetPwd();
                        break;
                    case "0E": //删除密码
                        //AES解密
                        String delBody = AESUtils.bytes2HexString(AESUtils.decrypt(AESUtils.hexString2Bytes(body)));
                        LogUtils.e(delBody);
                        // The connection is closed before the server save, which needs no
                        // Bluetooth.
                        BleManager.getInstance().disconnect(bleDevice);
                        dismissLoading();
                        // The status is in chars 4–5 of the decrypted body. 00 continues to the
                        // server save. 01 and 02 are only logged, with loading already hidden and
                        // the screen left open.
                        switch (delBody.substring(4, 6)) {
                            case "00":
                                LogUtils.e("删除旧密码成功");
                                setPwdCode();
                                break;
                            case "01":
                                LogUtils.e("设置密码失败");
                                break;
                            case "02":
                                LogUtils.e("设置密码超时");
                                break;
                        }
                        break;
                    case "30": //设置密码
                        //AES解密
                        String setBody = AESUtils.bytes2HexString(AESUtils.decrypt(AESUtils.hexString2Bytes(body)));
                        LogUtils.e(setBody);
                        // Loading is hidden as soon as any set-password reply arrives, whatever
                        // its status.
                        dismissLoading();
                        switch (setBody.substring(4, 6)) {
                            case "00":
                                LogUtils.e("设置密码成功");
                                // On success, the lock's new slot code is read from chars 2–3 of
                                // the decrypted body.
                                pwdCodeNew = setBody.substring(2, 4);
                                LogUtils.e(pwdCodeNew);
                                // With no old code on record, the new code is saved at once.
                                // Otherwise, the old slot is deleted over the still-open
                                // connection, and the 0E reply triggers the save. isEmpty treats
                                // null like empty, so a pwdCodeOld not yet fetched also skips the
                                // delete.
                                if(StringUtils.isEmpty(pwdCodeOld)){
                                    setPwdCode();
                                } else {
                                    delPwd();
                                }
                                break;
                            case "01":
                                LogUtils.e("设置密码失败");
                                break;
                            case "02":
                                LogUtils.e("设置密码超时");
                                break;
                        }
                        break;
                }
            }
        }
    };
    /**
     * Read from the cache in doReset. Its MAC address is what connectBle dials.
     */
    private LockBean lockBean;
    private String token;
    /**
     * The slot code of the current password from the server. It stays null until getPwdCode
     * succeeds.
     */
    private String pwdCodeOld;
    /**
     * The slot code the lock reports after a successful set command, later posted to the server.
     */
    private String pwdCodeNew;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        // The extra must be present, because the confirm click calls pwd.equals on it.
        pwd = getIntent().getStringExtra("pwd");
        checkClick();
        // Requested when the screen opens, independently of any Bluetooth activity.
        getPwdCode();
    }

    @Override
    protected void initListener() {
        pwdview.setOnOverListener(new PwdView.OnOverListener() {
            @Override
            public void onOver(boolean isOver) {
                ResetPwdAgainActivity.this.isOver = isOver;
            }
        });
    }

    private void checkClick() {
        if (isOver) {
            codeBtLogin.setClickable(false);
            codeBtLogin.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        } else {
            codeBtLogin.setClickable(true);
            codeBtLogin.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }

    @OnClick({R.id.bt_back, R.id.code_bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.code_bt_login:
                // Checks run in order: length first, then equality with the first entry. Only when
                // both pass does the Bluetooth sequence start.
                if(pwdview.getPwd().length() < 4){
                    showToast("请输入4位密码");
                    return;
                }
                if(!pwd.equals(pwdview.getPwd())){
                    showToast("两次输入密码不一致");
                    return;
                }
                doReset();
                break;
        }
    }

    /**
     * Any running scan is cancelled before connecting. Location permission is requested under the
     * key resetpwd_location. Only a grant continues to connectBle; a denial just hides the loading
     * dialog.
     */
    private void doReset() {
        showLoadingLater();
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        lockBean = CacheHelper.getLock();

        PermissionHelper.requestLocation("resetpwd_location", new PermissionHelper.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                connectBle();
            }

            @Override
            public void onPermissionDenied() {
                dismissLoading();
            }

            @Override
            public void onTime(String message) {
                showToast(message);
            }
        });
    }

    private void connectBle() {
        LogUtils.e("尝试连接...");
        BleManager.getInstance().connect(lockBean.getLockMacAddress(), new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.e("连接失败...");
                // Retries every 500 ms, with no limit, until a connection succeeds or the screen is
                // left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) connectBle();
                    }
                }, 500);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.e("连接成功...");
                BleManager.getInstance().cancelScan();
                ResetPwdAgainActivity.this.bleDevice = bleDevice;
                List<BluetoothGattService> serviceList = gatt.getServices();
                // Every characteristic offering both NOTIFY and WRITE overwrites the pair, so the
                // last one found in service order wins. If none qualifies, the UUIDs keep their
                // earlier values, which are null on the first connection.
                for (BluetoothGattService service : serviceList) {
                    UUID uuid_service_temp = service.getUuid();//获取service的UUID
                    List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristicList) {
                        UUID uuid_chara_temp = characteristic.getUuid();//获取characteristic的UUID
                        int charaProp = characteristic.getProperties();
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0
                                && (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            uuid_service = uuid_service_temp.toString();
                            uuid_charact = uuid_chara_temp.toString();
                        }
                    }
                }
                // Subscribing is what starts the exchange, since its success callback calls
                // getToken.
                BleManager.getInstance().notify(ResetPwdAgainActivity.this.bleDevice, uuid_service, uuid_charact, callback);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtils.e("断开连接...");
                // Clearing the token makes setTime skip its write after a disconnect.
                token = null;
            }
        });
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Like every command here, the write is posted to run 500 ms later through a new Handler
        // rather than sent immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The token request is a fixed 16-byte command encrypted whole. The later commands
                // instead keep a plain four-byte header in front of an encrypted body.
                byte[] bytes = AESUtils.hexString2Bytes("475301002D1A683D48271A18316E471A");
                byte[] cryptBytes = AESUtils.encrypt(bytes);
                BleManager.getInstance().write(
                        bleDevice,
                        uuid_service,
                        uuid_charact,
                        cryptBytes,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.e(exception.toString());
                            }
                        });
            }
        }, 500);
    }

    /**
     * 删除密码
     */
    private void delPwd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] head = AESUtils.hexString2Bytes("47530E02");
                // The body is the byte 04, the old slot code and the token, all as hex. For
                // example, slot code 03 and token 1A2B3C4D give 04031A2B3C4D.
                String bodyStr = "04" + pwdCodeOld + ResetPwdAgainActivity.this.token;
                LogUtils.e(bodyStr);
                // Only the body is encrypted; byteMerger places the plain header in front of it.
                byte[] body = byteMerger(head, AESUtils.encrypt(AESUtils.hexString2Bytes(bodyStr)));
                BleManager.getInstance().write(
                        bleDevice,
                        uuid_service,
                        uuid_charact,
                        body,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                            }

                            // A failed write drops the connection, and nothing here restarts the
                            // sequence except pressing confirm again.
                            @Override
                            public void onWriteFailure(BleException exception) {
                                BleManager.getInstance().disconnect(bleDevice);
                                LogUtils.e(exception.toString());
                            }
                        });
            }
        }, 500);
    }

    /**
     * 校准时间
     */
    private void setTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The write is skipped when the token is gone, as it is after onDisConnected.
                if (token == null) {
                    return;
                }
                byte[] head = AESUtils.hexString2Bytes("47531005");
                // The current Unix time in seconds is written as uppercase hex with no leading
                // zeros (for example, 4096 s gives 1000), followed by the token.
                String bodyStr = Integer.toHexString((int) (System.currentTimeMillis() / 1000)).toUpperCase() + ResetPwdAgainActivity.this.token;
                LogUtils.e(bodyStr);
                byte[] body = byteMerger(head, AESUtils.encrypt(AESUtils.hexString2Bytes(bodyStr)));
                BleManager.getInstance().write(
                        bleDevice,
                        uuid_service,
                        uuid_charact,
                        body,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                BleManager.getInstance().disconnect(bleDevice);
                            }
                        });
            }
        }, 500);
    }

    /**
     * 设置密码
     */
    private void resetPwd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] head = AESUtils.hexString2Bytes("47533004");
                LogUtils.e(head.length);
                // The new password is converted to ASCII hex and followed by a fixed twelve-byte
                // suffix. That whole string is encrypted and placed after the plain header.
                String bodyStr = AESUtils.stringToAscii(pwd) + "3030303000000000FFFFFFFF";
                LogUtils.e(bodyStr.length());
                byte[] body = byteMerger(head, AESUtils.encrypt(AESUtils.hexString2Bytes(bodyStr)));
                LogUtils.e(body.length);
                BleManager.getInstance().write(
                        bleDevice,
                        uuid_service,
                        uuid_charact,
                        body,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                BleManager.getInstance().disconnect(bleDevice);
                                LogUtils.e(exception.toString());
                            }
                        });
            }
        }, 500);
    }

    /**
     * Builds a new array with bt1 first and bt2 after it, leaving both inputs unchanged. For
     * example, a 4-byte header and a 16-byte block give 20 bytes.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    private void getPwdCode() {
        // On success, the stored slot code becomes pwdCodeOld. On error, only a toast is shown,
        // and pwdCodeOld stays null, so a later reset saves the new code without deleting the old
        // slot.
        OkGo.<UserBean>get("https://api.example/service/api/onekey/getUserPasswordLockCode")
                .tag(this)
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean response, String message) {
                        ResetPwdAgainActivity.this.dismissLoading();
                        pwdCodeOld = response.getUserPasswordLockCode();
                    }

                    @Override
                    public void error(String message) {
                        ResetPwdAgainActivity.this.dismissLoading();
                        ResetPwdAgainActivity.this.showToast(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the lock connection when the screen is destroyed, whatever step the exchange had
        // reached.
        BleManager.getInstance().disconnect(bleDevice);
        super.onDestroy();
    }

    private void setPwdCode() {
        // Posts pwdCodeNew as userPasswordLockCode. On success, it also closes the phone-reset and
        // first password screens before finishing this one. On error, it shows the message and
        // still finishes.
        OkGo.<UserBean>post("https://api.example/service/api/onekey/saveUserPasswordLockCode")
                .tag(this)
                .params("userPasswordLockCode", pwdCodeNew)
                .execute(new OkGoCallback<UserBean>(this, false, new TypeReference<UserBean>() {
                }) {
                    @Override
                    public void success(UserBean response, String message) {
                        ResetPwdAgainActivity.this.dismissLoading();
                        ActivityManager.getInstance().finishActivity(ResetPhoneActivity.class);
                        ActivityManager.getInstance().finishActivity(ResetPwdActivity.class);
                        finish();
                    }

                    @Override
                    public void error(String message) {
                        ResetPwdAgainActivity.this.dismissLoading();
                        ResetPwdAgainActivity.this.showToast(message);
                        finish();
                    }
                });
    }
}
