/*
 * Hosts a two-page pager, with a lock page and a sign page, and drives a Bluetooth LE door lock
 * through FastBle. On start it loads the ad settings, then the lock record from the server, then
 * scans for the lock's MAC in repeated passes and posts NEAR or NOTNEAR events. Lock actions
 * arrive as BlueEvent messages on EventBus. Each one either writes an AES-encrypted hex command at
 * once, or stores its code in doing, connects, enables notifications, asks for a token and runs
 * the stored action when the token reply comes back. Replies are parsed in the notify callback,
 * which posts result events and uploads open times, and a shake of the phone triggers the lock
 * page's open action.
 */
package com.melrozo.yibayaoshi.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.ad.insert.AdcdnInsertView;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnBannerAdListener;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.melrozo.yibayaoshi.AdConstant;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.AdInfoBean;
import com.melrozo.yibayaoshi.bean.BlueEvent;
import com.melrozo.yibayaoshi.bean.LockBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.receiver.BluetoothStateBroadcastReceive;
import com.melrozo.yibayaoshi.utils.AESUtils;
import com.melrozo.yibayaoshi.utils.ActivityManager;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.DateUtils;
import com.melrozo.yibayaoshi.utils.FragmentListPageAdapter;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.utils.PermissionHelper;
import com.melrozo.yibayaoshi.view.lock.LockStudentFragment;
import com.melrozo.yibayaoshi.view.lock.LockTeacherFragment;
import com.melrozo.yibayaoshi.view.sign.SignFragment;
import com.melrozo.yibayaoshi.widget.DragBanner;
import com.melrozo.yibayaoshi.widget.SViewPager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_bt_lock)
    TextView mainBtLock;
    @BindView(R.id.main_bt_sign)
    TextView mainBtSign;
    @BindView(R.id.main_vp)
    SViewPager mainVp;
    @BindView(R.id.db)
    DragBanner db;
    @BindView(R.id.bar)
    View bar;
    /**
     * Created lazily by PagerAdapter.getItem and kept here so shakeOpen can reach the lock page;
     * user type '102' gets the student fragment and any other type gets the teacher fragment.
     */
    private LockTeacherFragment lockTeacherFragment;
    private LockStudentFragment lockStudentFragment;
    private SignFragment signFragment;
    /**
     * Layout params of the underline bar, fetched once in initView and then edited in place by the
     * page listener, so initView must set it before any scroll callback runs.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds; it starts at 0, so
     * the first press always shows the hint.
     */
    private long touchTime;

    private AdcdnBannerView adcdnBannerView;
    private AdcdnInsertView adcdnInsertView;
    private BluetoothStateBroadcastReceive mReceive;
    private boolean mHasShowDownloadActive = false;

    @BindView(R.id.express_container)
    FrameLayout expressContainer;

    /**
     * The lock found by the scan or connected by connectBle; it is cleared when a scan starts, so
     * it stays null if a whole pass finds nothing.
     */
    private BleDevice bleDevice;
    private LockBean lockBean;
    /**
     * Both UUIDs are filled in onConnectSuccess and used by every write and by notify.
     */
    private String uuid_service;// 蓝牙服务
    private String uuid_charact;// 作用于write
    /**
     * Busy flag set by openLock and closeLock, so a second request is ignored until a failure
     * path, the close reply or finishAni clears it.
     */
    private boolean isBus = false;
    /**
     * Eight hex characters taken from the token reply and appended to each lock command; it is set
     * back to null on disconnect, which makes the next action reconnect for a fresh one.
     */
    private String token;
    private String link;
    private long startTime;
    private long endTime;
    /**
     * Blocks shake detection while an open runs; openLock and the shake listener set it, and
     * connect failure, open write failure and finishAni clear it.
     */
    private boolean isShake = false;
    private SensorManager sensorManager;
    private ShakeSensorListener shakeListener = new ShakeSensorListener();

    /**
     * Sent with the open log; shakeOpen sets it to 'sharkItOff', and other values come in through
     * setUnlockingType.
     */
    private String unlockingType = "";

    public void setUnlockingType(String unlockingType) {
        this.unlockingType = unlockingType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Every later OkGo request, including the three in this class, carries the stored token as
        // a common header.
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", CacheHelper.getAskToken());
        OkGo.getInstance().addCommonHeaders(headers);
        showLoadingLater();
        // User type '102' also gets the banner ad; all users then go through getAdIndo, whose
        // success and error both call getLock.
        if ("102".equals(CacheHelper.getUser().getUserType())) {
            showBannerAd();
        }
        getAdIndo();
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only position 0 needs work: with two pages, a drag between them reports position
                // 0 and an offset from 0 to 1. At offset 0 the lock alpha is (int)(256*0.9)=230
                // (0xE6) and the sign alpha is (int)(256*0.4)=102 (0x66); at offset 1 they swap.
                // The bar margin moves from pt2Px(229) to pt2Px(229+258)=pt2Px(487).
                switch (position) {
                    case 0:
                        /**< 切换渐变白色 */
                        mainBtLock.setTextColor(Color.argb((int) (256 * (0.9f - 0.5 * positionOffset)), 255, 255, 255));
                        mainBtSign.setTextColor(Color.argb((int) (256 * (0.4f + 0.5 * positionOffset)), 255, 255, 255));
                        lp.leftMargin = AdaptScreenUtils.pt2Px(229 + 258f * positionOffset);
                        bar.setLayoutParams(lp);
                        break;
                    case 1:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                /**< 切换完毕以后设置一下颜色值，防止颜色值不对 */
                switch (state) {
                    // The idle values are the end points of the scroll formula: 0xE6/0x66 and
                    // margin 229 for page 0, the reverse and 487 for page 1.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mainVp.getCurrentItem() == 0) {
                            mainBtLock.setTextColor(Color.argb(0xe6, 255, 255, 255));
                            mainBtSign.setTextColor(Color.argb(0x66, 255, 255, 255));
                            lp.leftMargin = AdaptScreenUtils.pt2Px(229);
                            bar.setLayoutParams(lp);
                        } else {
                            mainBtLock.setTextColor(Color.argb(0x66, 255, 255, 255));
                            mainBtSign.setTextColor(Color.argb(0xE6, 255, 255, 255));
                            lp.leftMargin = AdaptScreenUtils.pt2Px(487);
                            bar.setLayoutParams(lp);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    protected void initView() {
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.bg_black));
        // 清空临时数据
        FileUtils.deleteAllInDir(getSDPath() + "/一8钥匙");
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mainVp.setCanScroll(true);
        // A limit of 2 keeps both pages attached while swiping.
        mainVp.setOffscreenPageLimit(2);
        mainVp.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Must run before the page listener can fire, since the listener writes into lp.
        lp = (LinearLayout.LayoutParams) bar.getLayoutParams();
        registerBluetoothReceiver();
        // initBle must run before getLock reaches startScan, which uses BleManager.
        initBle();
        // The drag banner is shown after 300 ms; the isDestroyed check skips it if the screen
        // closed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) db.show();
            }
        }, 300);
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the app's internal files
     * directory.
     */
    private String getSDPath() {
        File sdDir = getFilesDir();
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /**
     * A tap on a tab scrolls the pager with animation only when it is not already on that page;
     * the colors then follow from the page listener.
     */
    @OnClick({R.id.main_bt_lock, R.id.main_bt_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_bt_lock:
                if (mainVp.getCurrentItem() != 0) mainVp.setCurrentItem(0, true);
                break;
            case R.id.main_bt_sign:
                if (mainVp.getCurrentItem() != 1) mainVp.setCurrentItem(1, true);
                break;
        }
    }

    /**
     * Loads the ad switch and link, then calls getLock from both success and error, so a failed ad
     * request does not block the lock load. The switch is stored as the boolean 'Ad1', true only
     * for 'on', and showInsertAd reads it later.
     */
    protected void getAdIndo() {
        showLoading();
        PostRequest postRequest = OkGo.<AdInfoBean>post("https://campus-lock.example/app/api/onekey/getAdInfo")
                .tag(this);
        postRequest.execute(new OkGoCallback<AdInfoBean>(this, false, AdInfoBean.class) {
            @Override
            public void success(AdInfoBean bean, String msg) {
                SPUtils.getInstance().put("Ad1", "on".equals(bean.getOnOrOff()));
                link = bean.getAdLink();
                getLock();
            }

            @Override
            public void error(String msg) {
                getLock();
            }
        });
    }

    /**
     * 获取门锁信息
     */
    private void getLock() {
        // The lock record depends on the user type sent as a parameter. On success it is cached,
        // the scan rule is set to its MAC, and scanning starts at once if Bluetooth is on;
        // otherwise a dialog that cannot be dismissed asks to enable Bluetooth with request code
        // 1.
        GetRequest getRequest = OkGo.get("https://campus-lock.example/app/api/onekey/getDoorLockInfo").tag(this).params("userType", CacheHelper.getUser().getUserType());
        getRequest.execute(new OkGoCallback<LockBean>(this, false, new TypeReference<LockBean>() {
        }) {
            @Override
            public void success(LockBean bean, String msg) {
                dismissLoading();
                lockBean = bean;
                CacheHelper.saveLock(lockBean);
                initScan();
                if (BleManager.getInstance().isBlueEnable()) {
                    startScan();
                } else {
                    new MaterialDialog.Builder(MainActivity.this).title("请开启蓝牙").positiveText("去开启").cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(i, 1);
                        }
                    }).show();
                }
            }

            @Override
            public void error(String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the hint exits the whole app. For example, presses at
        // 5000 and 6500 ms exit, while presses at 5000 and 7000 ms show the hint again, since 2000
        // is not below the limit.
        long currentTime = System.currentTimeMillis();
        if (currentTime - touchTime >= 2000) {
            showToast("再次点击退出应用");
            touchTime = currentTime;
        } else {
            ActivityManager.getInstance().AppExit();
        }
    }

    /**
     * Creates the receiver once and registers it for adapter state and for ACL connect and
     * disconnect broadcasts; onDestroy undoes it through unregisterBluetoothReceiver.
     */
    private void registerBluetoothReceiver() {
        if (null == mReceive) {
            mReceive = new BluetoothStateBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//蓝牙连接上了
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//蓝牙断开连接了
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(mReceive, intentFilter);
    }

    /**
     * Nulling the field makes a second call a no-op instead of a second unregister.
     */
    private void unregisterBluetoothReceiver() {
        if (null != mReceive) {
            unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the banner, the receiver, the scan and the lock connection before the base
        // class is destroyed.
        if (adcdnBannerView != null) {
            adcdnBannerView.destroy();
        }
        unregisterBluetoothReceiver();
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnect(bleDevice);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The connect timeout is 180000 ms (3 minutes), and each read, write or notify operation times
     * out after 5000 ms.
     */
    private void initBle() {
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setConnectOverTime(180000)
                .setOperateTimeout(5000);
    }

    /**
     * Requires lockBean. The 10000 ms scan timeout ends each pass, and onScanFinished then decides
     * whether to scan again.
     */
    private void initScan() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(lockBean.getLockMacAddress())
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Result of the last finished scan pass: true when the lock was seen during it.
     */
    private boolean isNear;

    /**
     * Scans only for the lock's MAC, set in initScan, for up to 10 s per pass. Does nothing until
     * getLock has loaded lockBean, and nothing once the screen is destroyed.
     */
    private void startScan() {
        if (lockBean == null || isDestroyed()) return;
        // Scanning needs location permission. If it is denied nothing happens, and onTime only
        // shows the given text as a toast.
        PermissionHelper.requestLocation("main_location", new PermissionHelper.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                BleManager.getInstance().scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        // Cleared at each start, so a pass that finds nothing leaves it null.
                        bleDevice = null;
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice) {
                    }

                    @Override
                    public void onScanning(BleDevice result) {
                        // Any result matches the MAC rule, so it is the lock; NEAR is posted at
                        // once instead of waiting for the pass to end.
                        bleDevice = result;
                        EventBus.getDefault().post(new BlueEvent(BlueEvent.NEAR));
                        bleDevice.getScanRecord();
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        // Rescans 2000 ms after each pass only while the lock is not connected and
                        // Bluetooth is on. Connecting or turning Bluetooth off stops the loop, and
                        // onDisConnected or an OPEN event starts it again.
                        if (!BleManager.getInstance().isConnected(lockBean.getLockMacAddress()) && BleManager.getInstance().isBlueEnable()) {
                            isNear = bleDevice != null;
                            LogUtils.e("isNear = " + isNear);
                            if (isNear) {
                                EventBus.getDefault().post(new BlueEvent(BlueEvent.NEAR));
                            } else {
                                EventBus.getDefault().post(new BlueEvent(BlueEvent.NOTNEAR));
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startScan();
                                }
                            }, 2000);
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
            }

            @Override
            public void onTime(String nameStr) {
                showToast(nameStr);
            }
        });
    }

    /**
     * Code of the pending action to run once a token arrives, with 0 for none; it is reset to 0
     * after each token reply and on connect failure.
     */
    private int doing;

    /**
     * Connects by MAC and, on success, picks the characteristic to use: the last one, over all
     * services, that supports both notify and write. Enabling notify on it leads to
     * onNotifySuccess, then getToken, then the token reply that runs doing. Returns at once if
     * bleDevice is already connected.
     */
    private void connectBle() {
        LogUtils.e("write尝试连接...");
        if (BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        BleManager.getInstance().connect(lockBean.getLockMacAddress(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // A failed connect drops the pending action and frees the busy and shake flags, so
                // the user can try again.
                doing = 0;
                LogUtils.e("连接失败...");
                dismissLoading();
                showToast("请靠近门锁");
                isBus = false;
                isShake = false;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.e("write连接成功...");
                // Stops the scan loop while connected.
                BleManager.getInstance().cancelScan();
                MainActivity.this.bleDevice = bleDevice;
                List<BluetoothGattService> serviceList = gatt.getServices();
                for (BluetoothGattService bluetoothGattService : serviceList) {
                    UUID serviceUuid = bluetoothGattService.getUuid();
                    List<BluetoothGattCharacteristic> characteristicList = bluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristicList) {
                        UUID charaUuid = bluetoothGattCharacteristic.getUuid();
                        int charaProp = bluetoothGattCharacteristic.getProperties();
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                                uuid_service = serviceUuid.toString();
                                uuid_charact = charaUuid.toString();
                            }
                        }
                    }
                }
                BleManager.getInstance().notify(MainActivity.this.bleDevice, uuid_service, uuid_charact, callback);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.e("断开连接...");
                dismissLoading();
                // Clearing the token makes the next action reconnect and fetch a new one; the scan
                // loop restarts here.
                token = null;
                startScan();
            }
        });
    }

    /**
     * Frees the busy and shake flags, so a new open and new shakes are accepted; the notify
     * callback calls it when an open reply is not '00'.
     */
    public void finishAni() {
        isBus = false;
        isShake = false;
    }

    private void doUpOpenLock() {
        // Uploads the open's start and end times, formatted by DateUtils, and the unlocking type
        // as JSON; both outcomes only hide the loading view.
        Map<String, String> map = new HashMap<>();
        map.put("startDate", DateUtils.DateHMStoStr(new Date(startTime)));
        map.put("endDate", DateUtils.DateHMStoStr(new Date(endTime)));
        map.put("unlockingType", unlockingType);
        PostRequest postRequest = OkGo.<String>post("https://campus-lock.example/app/api/onekey/saveOpenDoorLog")
                .tag(this)
                .upJson(JsonHelper.toJson(map));
        postRequest.execute(new OkGoCallback<String>(this, false, new TypeReference<String>() {
        }) {
            @Override
            public void success(String data, String msg) {
                dismissLoading();
            }

            @Override
            public void error(String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * 获取锁状态
     */
    private void getLockStatus() {
        // Writes the status query 500 ms later on the main thread; the command is the fixed prefix
        // plus the token, turned from hex into bytes and AES-encrypted, and failures are only
        // logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = "47530700" + token;// 查询状态命令
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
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
     * 开锁
     */
    private void openLock() {
        // Ignored while busy. It sets both flags, so repeated taps and shakes are blocked until a
        // failure or finishAni frees them.
        if (isBus) return;
        isBus = true;
        isShake = true;
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The command is prefix, then lock password, then token, all as hex, decoded to
                // bytes and AES-encrypted before the write.
                String cmd = "47530406" + lockBean.getLockPwd() + token;// 开锁命令
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e(exception.toString());
                        isBus = false;
                        isShake = false;
                        // On code 102 the connection is dropped and rebuilt with doing set to
                        // open, so the open runs again after a fresh token; any other failure just
                        // ends the loading view.
                        if (exception.getCode() == 102) {
                            BleManager.getInstance().disconnect(bleDevice);
                            doing = BlueEvent.DOOPENLOCK;
                            connectBle();
                        } else {
                            dismissLoading();
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * 关锁
     */
    private void closeLock() {
        // Uses the same busy flag as openLock but leaves isShake alone; the '05' reply or a write
        // failure clears isBus.
        if (isBus) return;
        isBus = true;
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = "47530506" + lockBean.getLockPwd() + token;// 关锁命令
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e(exception.toString());
                        isBus = false;
                        dismissLoading();
                    }
                });
            }
        }, 500);
    }

    /**
     * 获取门锁电量
     */
    private void getBat() {
        // Battery query with the same shape as the lock commands, prefix, password and token,
        // encrypted and sent after 500 ms; failures are only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = "47530300" + lockBean.getLockPwd() + token;// 查询电量命令
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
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
     * 发旧密码去改密码
     */
    private void sendOldPwd() {
        // First step of the password change. Only after this write succeeds does sendNewPwd send
        // the new one, so a failed first write stops the change.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = "47530906" + lockBean.getLockPwd() + token;// 发旧密码命令
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                        sendNewPwd();
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        dismissLoading();
                        LogUtils.e(exception.toString());
                    }
                });
            }
        }, 1000);
    }

    /**
     * 改密码
     */
    private void sendNewPwd() {
        // Second step: sends the new password from CacheHelper with the current token after 1000
        // ms, and the '0A' reply reports the result.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = "47530A06" + CacheHelper.getLockNewPwd() + token;// 改密码命令
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("write : " + HexUtil.formatHexString(justWrite, true));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        dismissLoading();
                        LogUtils.e(exception.toString());
                    }
                });
            }
        }, 1000);
    }

    /**
     * 取token
     */
    private void getToken() {
        // Sends a fixed token request with no token appended; the lock answers through
        // onCharacteristicChanged with order '01'.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cmd = "475301002D1A683D48271A18316E471A";// 获取令牌-连接
                byte[] encrypted = AESUtils.encrypt(AESUtils.hexString2Bytes(cmd));
                BleManager.getInstance().write(MainActivity.this.bleDevice, uuid_service, uuid_charact, encrypted, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.e("111" + "write : " + HexUtil.formatHexString(justWrite, true));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e(exception.toString());
                        // Same recovery as in openLock. With code 102 the retry after reconnecting
                        // runs the action still held in doing.
                        if (exception.getCode() == 102) {
                            BleManager.getInstance().disconnect(MainActivity.this.bleDevice);
                            connectBle();
                        } else {
                            dismissLoading();
                        }
                    }
                });
            }
        }, 500);

    }

    /**
     * Notify callback for the chosen characteristic: success starts the token request, and each
     * notification is decrypted and dispatched by its order code.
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
            LogUtils.e("back data");
            // The decrypted reply as hex: characters 0-3 are the marker, 4-5 the order, 6-7 are
            // skipped and 8 onward form the value. For a reply '3678' + '01' + 'xx' + '1A2B3C4D…'
            // the order is '01' and the token is '1A2B3C4D'. Replies shorter than 8 characters are
            // dropped.
            String receive = AESUtils.bytes2HexString(AESUtils.decrypt(data));
            if (receive.length() < 8) return;
            String marker = receive.substring(0, 4);
            String order = receive.substring(4, 6);
            String value = receive.substring(8);
            LogUtils.e(marker + "   --   " + order + "   -   " + value);
            // Only replies with marker '3678' are handled; any other marker is logged and ignored.
            if ("3678".equals(marker)) {
                switch (order) {
                    case "01":// token
                        LogUtils.e("doing = " + doing);
                        // The token is also cached. The pending action runs with it and doing is
                        // cleared afterwards, so each token reply runs at most one action.
                        CacheHelper.saveLockToken(value.substring(0, 8));
                        token = value.substring(0, 8);
                        switch (doing) {
                            case BlueEvent.DOOPENLOCK:
                                openLock();
                                break;
                            case BlueEvent.DOCLOSELOCK:
                                closeLock();
                                break;
                            case BlueEvent.GETSTATUS:
                                getLockStatus();
                                break;
                            case BlueEvent.GETBAT:
                                getBat();
                                break;
                            case BlueEvent.RESETPWD:
                                sendOldPwd();
                                break;
                        }
                        doing = 0;
                        break;
                    case "04":// 开锁
                        // The open reply disconnects, which clears the token and restarts
                        // scanning. A first value byte of '00' posts OPENLOCK, takes endTime and
                        // uploads the log; any other value calls finishAni to free the flags.
                        BleManager.getInstance().disconnect(bleDevice);
                        dismissLoading();
                        if ("00".equals(value.substring(0, 2))) {
                            EventBus.getDefault().post(new BlueEvent(BlueEvent.OPENLOCK));
                            endTime = System.currentTimeMillis();
                            doUpOpenLock();
                        } else {
                            finishAni();
                        }
                        break;
                    case "05":// 关锁
                        // The close reply always frees isBus; only '00' posts CLOSELOCK.
                        isBus = false;
                        dismissLoading();
                        if ("00".equals(value.substring(0, 2))) {
                            EventBus.getDefault().post(new BlueEvent(BlueEvent.CLOSELOCK));
                        }
                        break;
                    case "06":
                        break;
                    case "07":
                        break;
                    case "0A":// 改密 status
                        // '00' posts event 106; any other value shows a toast.
                        dismissLoading();
                        if ("00".equals(value.substring(0, 2))) {
                            EventBus.getDefault().post(new BlueEvent(106));
                        } else {
                            showToast("修改密码");
                        }
                        break;
                }
            }
        }
    };

    /**
     * Each action runs at once if the lock is connected and a token is held. Otherwise its code is
     * stored in doing and connectBle runs it after the token reply. Event codes and doing codes
     * are the same numbers. Close, status, battery and PIN wait for getLock's lockBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlueEvent event) {
        if (event.getState() > BlueEvent.DOOPENLOCK && lockBean == null) return;
        switch (event.getState()) {
            // OPEN and CLOSE only start or cancel the scan loop; startScan itself returns while
            // lockBean is null.
            case BlueEvent.OPEN:
                startScan();
                break;
            case BlueEvent.CLOSE:
                BleManager.getInstance().cancelScan();
                break;
            case BlueEvent.DOOPENLOCK:
                doOPEN();
                break;
            case BlueEvent.DOCLOSELOCK:
                if (BleManager.getInstance().isConnected(lockBean.getLockMacAddress()) && !StringUtils.isEmpty(token)) {
                    closeLock();
                } else {
                    doing = BlueEvent.DOCLOSELOCK;
                    connectBle();
                }
                break;
            case BlueEvent.GETSTATUS:
                if (BleManager.getInstance().isConnected(lockBean.getLockMacAddress()) && !StringUtils.isEmpty(token)) {
                    getLockStatus();
                } else {
                    doing = BlueEvent.GETSTATUS;
                    connectBle();
                }
                break;
            case BlueEvent.GETBAT:
                if (BleManager.getInstance().isConnected(lockBean.getLockMacAddress()) && !StringUtils.isEmpty(token)) {
                    getBat();
                } else {
                    doing = BlueEvent.GETBAT;
                    connectBle();
                }
                break;
            case BlueEvent.RESETPWD:
                if (BleManager.getInstance().isConnected(lockBean.getLockMacAddress()) && !StringUtils.isEmpty(token)) {
                    sendOldPwd();
                } else {
                    doing = BlueEvent.RESETPWD;
                    connectBle();
                }
                break;
        }
    }

    /**
     * startTime is taken here and endTime when the open reply reports success; doUpOpenLock sends
     * both together with unlockingType. Until getLock has loaded lockBean, the open is dropped and
     * the buttons are free again.
     */
    public void doOPEN() {
        if (lockBean == null) {
            dismissLoading();
            finishAni();
            return;
        }
        startTime = System.currentTimeMillis();
        LogUtils.e("dooooooo" + isBus);
        if (BleManager.getInstance().isConnected(lockBean.getLockMacAddress()) && !StringUtils.isEmpty(token)) {
            LogUtils.e("dooo3");
            openLock();
        } else {
            LogUtils.e("dooo4");
            doing = BlueEvent.DOOPENLOCK;
            connectBle();
        }
    }

    @Override
    protected void onPause() {
        // The accelerometer listener is registered only while the screen is in front, so shakes
        // elsewhere do nothing.
        sensorManager.unregisterListener(shakeListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
        super.onResume();
        // On return the scan loop restarts from the cached lock record unless a scan is already
        // running. Before getLock has loaded lockBean this is skipped, and getLock starts the
        // first scan itself.
        if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING && lockBean != null) {
            lockBean = CacheHelper.getLock();
            startScan();
        }
    }

    /**
     * Triggers a shake open when any axis reads above 40 in absolute value. For the accelerometer
     * that is m/s², about 40/9.81 ≈ 4 times gravity. isShake is set before the open so that later
     * samples are ignored.
     */
    private class ShakeSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (isShake) return;
            float[] values = event.values;
            float x = Math.abs(values[0]);
            float y = Math.abs(values[1]);
            float z = Math.abs(values[2]);
            if (x > 40 || y > 40 || z > 40) {
                isShake = true;
                VibrateUtils.vibrate(500);
                shakeOpen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private void shakeOpen() {
        // Marks the open as shake-triggered and calls openL on whichever lock page the user type
        // selects; if that page has not been created yet, nothing opens.
        unlockingType = "sharkItOff";
        if ("102".equals(CacheHelper.getUser().getUserType())) {
            if (lockStudentFragment != null) lockStudentFragment.openL();
        } else {
            if (lockTeacherFragment != null) lockTeacherFragment.openL();
        }
    }

    private void showBannerAd() {
        // The banner is added to expressContainer, which becomes visible only when an ad is
        // received; a refresh time of 30 is passed to the SDK.
        adcdnBannerView = new AdcdnBannerView(this, AdConstant.AD_BANNER);
        adcdnBannerView.setRefreshTime(30);
        adcdnBannerView.setListener(new AdcdnBannerAdListener() {
            @Override
            public void onADExposure() {
                LogUtils.e("广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String code, String message) {
                LogUtils.e("广告获取失败了 ::::: " + message);
            }

            @Override
            public void onADReceiv() {
                LogUtils.e("广告获取成功了 ::::: ");
                expressContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADClick() {
                LogUtils.e("广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                LogUtils.e("广告被关闭了，该回调不一定会有 ::::: ");
            }
        });

        expressContainer.addView(adcdnBannerView);

        adcdnBannerView.loadAd();
    }

    public void showInsertAd() {
        // Passes the ad link from getAdIndo to showWeb only when the stored 'Ad1' switch is true;
        // the switch reads false until getAdIndo has stored it.
        if (SPUtils.getInstance().getBoolean("Ad1", false)) {
            showWeb(link);
        }
    }

    /**
     * Two full-width pages: the lock page picked by user type, and the sign page. Fragments are
     * created once and cached in the activity fields. POSITION_UNCHANGED keeps them in place when
     * data changes, and with a count of 2 only positions 0 and 1 are requested.
     */
    private class PagerAdapter extends FragmentListPageAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if ("102".equals(CacheHelper.getUser().getUserType())) {
                        if (lockStudentFragment == null) {
                            lockStudentFragment = LockStudentFragment.getInstance(MainActivity.this);
                        }
                        return lockStudentFragment;
                    } else {
                        if (lockTeacherFragment == null) {
                            lockTeacherFragment = LockTeacherFragment.getInstance(MainActivity.this);
                        }
                        return lockTeacherFragment;
                    }
                case 1:
                    if (signFragment == null) {
                        signFragment = SignFragment.getInstance(MainActivity.this);
                    }
                    return signFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
