/*
 * Runs the teacher lock screen. It has the same status label, Bluetooth check and open/close
 * button animation as the student screen, but a change-password button takes the place of the mode
 * button. The unlock request is posted as a BlueEvent DOOPENLOCK on the EventBus instead of a call
 * into the activity. The fragment animates open when an OPENLOCK event arrives on the same bus,
 * waits three seconds, animates back and calls the activity's finishAni. The locked and moving
 * flags keep clicks and those animations in step.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class LockTeacherFragment extends BaseFragment {


    @BindView(R.id.lock_bt_lock)
    ImageView lockBtLock;
    @BindView(R.id.lock_iv_lock)
    ImageView lockIvLock;
    @BindView(R.id.lock_tv_info)
    TextView lockTvInfo;
    @BindView(R.id.lock_bt_upfault)
    ImageView lockBtUpfault;
    @BindView(R.id.lock_bt_changepwd)
    ImageView lockBtChangepwd;
    private MainActivity activity;
    /**
     * Gates openL: false from the start of the open animation until the end of the close
     * animation.
     */
    private boolean locked = true;
    private AnimationDrawable animationDrawable;
    /**
     * True while one button animation runs, so a repeated OPENLOCK is dropped.
     */
    private boolean moving;

    /**
     * activity is set here and again in initView from the activity the fragment is attached to, so
     * a fragment the system restores without this method has it too.
     */
    public static LockTeacherFragment getInstance(MainActivity activity) {
        LockTeacherFragment lockFragment = new LockTeacherFragment();
        lockFragment.activity = activity;
        return lockFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_locksteacher;
    }

    /**
     * Chooses the image from locked, so a rebuilt view matches the current state: level 1 with the
     * animated image, or level 74 with it hidden.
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
        // This instance both posts DOOPENLOCK and listens for OPENLOCK, so it must be registered
        // before any unlock. The unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * A missing adapter (null) is reported with the same off text as a disabled one.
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
     * The fault and change-password buttons each just open another screen. Only the lock button
     * records the click trigger and goes through openL.
     */
    @OnClick({R.id.lock_bt_lock, R.id.lock_bt_upfault, R.id.lock_bt_changepwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lock_bt_lock:
                activity.setUnlockingType("click");
                openL();
                break;
            case R.id.lock_bt_upfault:
                startActivity(SettingActivity.class);

                break;
            case R.id.lock_bt_changepwd:
                startActivity(CodeForPwdActivity.class);

                break;
        }
    }

    /**
     * Same three checks in the same order as the student screen. Posting DOOPENLOCK from the main
     * thread also reaches this fragment's main-thread subscriber at once, but its switch has no
     * case for that state. The Bluetooth test depends on the label holding exactly the off string
     * written in initData and onEventMainThread.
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
                activity.showLoading();
                EventBus.getDefault().post(new BlueEvent(BlueEvent.DOOPENLOCK));
            }

        }
    }

    /**
     * Only OPEN and CLOSE change what openL treats as Bluetooth state. Any state not listed,
     * DOOPENLOCK included, has no effect.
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
     * 370 ms over 73 level steps is about 5 ms per level. At the end it pins level 74, clears
     * moving so the delayed close is not refused, and schedules showCloseAni 3000 ms later on a
     * Handler tied to the main thread's looper.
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
                moving = false;
                lockBtLock.setImageLevel(74);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCloseAni();
                    }
                }, 3000);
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
     * Mirror of the open animation, 74 back to 1. locked and the animated image are restored only
     * in onAnimationEnd, so the lock button does nothing until the button is fully closed.
     * finishAni then ends the cycle on the activity.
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
