/*
 * Runs the student lock screen. It shows whether Bluetooth is on and whether a lock is nearby,
 * asks the hosting MainActivity to open the door when the lock button is tapped, and animates that
 * button when an unlock is reported. BlueEvent messages arrive on the main thread and rewrite the
 * status label, and openL reads that same label text to decide whether Bluetooth is off. The
 * locked and moving flags are shared by the click path and the two animations. An OPENLOCK event
 * animates the button open, and three seconds later it animates back to locked and calls the
 * activity's finishAni.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.BlueEvent;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.GlideImgManager;
import com.melrozo.yibayaoshi.view.BaseFragment;
import com.melrozo.yibayaoshi.view.MainActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockStudentFragment extends BaseFragment {

    @BindView(R.id.lock_bt_lock)
    ImageView lockBtLock;
    @BindView(R.id.lock_iv_lock)
    ImageView lockIvLock;
    @BindView(R.id.lock_tv_info)
    TextView lockTvInfo;
    @BindView(R.id.lock_bt_upfault)
    ImageView lockBtUpfault;
    @BindView(R.id.lock_bt_mode)
    ImageView lockBtMode;
    private MainActivity activity;
    /**
     * openL only starts an unlock while this is true. It turns false when the open animation
     * starts and true again only when the close animation ends.
     */
    private boolean locked = true;
    private AnimationDrawable animationDrawable;
    /**
     * Set for the length of one button animation, so a repeated OPENLOCK event does not start a
     * second animator on the same view.
     */
    private boolean moving;
    /**
     * popMode is kept in a field so the popup's own button listeners can dismiss it; confirming
     * the popup clears isNight.
     */
    private boolean isNight = false;
    private PopupWindow popMode;

    /**
     * activity is set here and again in initView from the activity the fragment is attached to, so
     * a fragment the system restores without this method has it too.
     */
    public static LockStudentFragment getInstance(MainActivity activity) {
        LockStudentFragment lockFragment = new LockStudentFragment();
        lockFragment.activity = activity;
        return lockFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lockstudent;
    }


    /**
     * Rebuilds the button from locked instead of always showing it locked: level 1 with the
     * animated image, or level 74 with the image hidden. level_lock is set first because these
     * levels and the animators pick images within that drawable.
     */
    @Override
    protected void initView() {
        activity = (MainActivity) getActivity();

        lockBtLock.setImageResource(R.drawable.level_lock);
        if (locked) {
            lockIvLock.setVisibility(View.VISIBLE);
            lockBtLock.setImageLevel(1);
            GlideImgManager.loadGifImage(activity, R.drawable.gif_open, lockIvLock);
        } else {
            lockBtLock.setImageLevel(74);
            lockIvLock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Seeds the label from the adapter's current state; later changes come only from BlueEvent
     * OPEN and CLOSE. A device with no adapter (null) gets the same off text as a disabled one, so
     * openL refuses it as well.
     */
    @Override
    protected void initData() {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            lockTvInfo.setText("蓝牙已开启");
        } else {
            lockTvInfo.setText("蓝牙已关闭，请开起蓝牙完成开/关锁需求");
        }
    }

    /**
     * Before the unlock attempt, the lock button records "click" on the activity as the unlock
     * trigger. The mode button only shows a toast.
     */
    @OnClick({R.id.lock_bt_lock, R.id.lock_bt_upfault, R.id.lock_bt_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lock_bt_lock:
                activity.setUnlockingType("click");
                LogUtils.e("dooo1");
                openL();
                break;
            case R.id.lock_bt_upfault:
                startActivity(SettingActivity.class);

                break;
            case R.id.lock_bt_mode:
                showToast("此功能暂未开放");
                break;
        }
    }

    /**
     * Checks run in this order: Bluetooth off, then no lock MAC address cached, then locked. The
     * Bluetooth test compares the label to the exact off text written by initData and the CLOSE
     * event, so any other label text, including the nearby and not-nearby messages, counts as on.
     * While the door is open (locked false) the method returns silently, with no toast and no
     * doOPEN.
     */
    public void openL() {
        if ("蓝牙已关闭，请开起蓝牙完成开/关锁需求".equals(lockTvInfo.getText().toString())) {
            showToast("请打开蓝牙");
            return;
        }

        if (StringUtils.isEmpty(CacheHelper.getLock().getLockMacAddress())) {
            showToast("此房间暂未绑定门锁");
        } else {
            if (locked) {
                LogUtils.e("dooo2");
                activity.showLoading();
                activity.doOPEN();
            }

        }
    }

    /**
     * Shows a centred confirmation popup and sets the activity window to 0.4 alpha while it is
     * open. The dismiss listener puts alpha back to 1, and both buttons call dismiss, so each way
     * of closing the popup, including an outside touch, restores the window.
     */
    private void showPop() {
        final View viewPop = LayoutInflater.from(activity).inflate(R.layout.pop_mode, null);
        TextView bt_cancel = viewPop.findViewById(R.id.bt_cancel);
        TextView bt_ok = viewPop.findViewById(R.id.bt_ok);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMode.dismiss();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMode.dismiss();
                isNight = false;
                lockBtMode.setImageResource(R.drawable.ico_mode1);
                lockBtMode.setBackgroundResource(R.drawable.bg_un5);
            }
        });
        popMode = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMode.setFocusable(true);
        // A background is set so the outside-touch setting can close the popup.
        popMode.setBackgroundDrawable(new BitmapDrawable());
        popMode.setOutsideTouchable(true);
        popMode.setTouchable(true);
        popMode.setAnimationStyle(R.style.popwindow_anim_center);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        popMode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
        popMode.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }


    /**
     * Runs on the main thread, so it updates views directly. NEAR and NOTNEAR also replace the
     * label text, and states not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlueEvent event) {
        switch (event.getState()) {
            case BlueEvent.OPEN:
                lockTvInfo.setText("蓝牙已开启");
                break;
            case BlueEvent.CLOSE:
                lockTvInfo.setText("蓝牙已关闭，请开起蓝牙完成开/关锁需求");
                break;
            case BlueEvent.NEAR:
                lockTvInfo.setText("已搜索到门锁");
                break;
            case BlueEvent.NOTNEAR:
                lockTvInfo.setText("附近没有门锁");
                break;
            case BlueEvent.OPENLOCK:
                showOpenAni();
                break;
        }
    }


    /**
     * Linear animation of imageLevel from 1 to 74 over 370 ms, about 5 ms per step (370 / 73).
     * locked turns false as soon as it starts, so a tap during the animation or the 3 s open
     * period does not call doOPEN again.
     */
    private void showOpenAni() {
        if (moving) return;
        moving = true;
        ObjectAnimator animator = ObjectAnimator.ofInt(lockBtLock, "imageLevel", 1, 74);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(370);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lockIvLock.setVisibility(View.GONE);
                locked = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // moving must be cleared before the close is scheduled, or showCloseAni would hit
                // its guard and return. The Handler binds to this callback's thread, the
                // animator's main thread, so the delayed close runs there too.
                moving = false;
                lockBtLock.setImageLevel(74);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCloseAni();
                    }
                }, 3000);
                activity.showInsertAd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * Reverses the open animation from 74 to 1. locked and the animated image come back only in
     * onAnimationEnd, so openL keeps refusing until the button is fully closed; finishAni then
     * tells the activity the cycle is over.
     */
    private void showCloseAni() {
        if (moving) return;
        moving = true;
        ObjectAnimator animator = ObjectAnimator.ofInt(lockBtLock, "imageLevel", 74, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(370);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lockIvLock.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                moving = false;
                locked = true;
                lockBtLock.setImageLevel(1);
                lockIvLock.setVisibility(View.VISIBLE);
                activity.finishAni();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
