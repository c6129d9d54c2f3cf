/*
 * Shows a banner that drops in from above while fading in, then fades out upward and removes
 * itself from its parent, either six seconds after the entry ends or when the user drags it near
 * the top. onTouchEvent moves the view with layout() as the finger drags, saving its bounds on
 * ACTION_DOWN; on release it calls either dissmiss() or back(), which returns it to those saved
 * bounds. The isDismiss flag, set by dissmiss(), is checked by both the timer and the touch code
 * so neither starts a second exit.
 */
package com.melrozo.yibayaoshi.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.LogUtils;

public class DragBanner extends View {
    private int mLastX;
    private int mLastY;
    /**
     * Lets the anonymous animation listeners, where this means the listener, hand the view to
     * removeView.
     */
    private DragBanner mView;
    /**
     * Never cleared once set; it also makes onTouchEvent stop consuming touches.
     */
    private boolean isDismiss = false;
    /**
     * Bounds as {left, top, right, bottom}: start is taken on ACTION_DOWN, and end when back()
     * begins.
     */
    private int[] start,end;

    public DragBanner(Context context) {
        this(context,null);
    }

    public DragBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DragBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void show(){
        setVisibility(VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
//    设置位移动画属性，我这里使用的是从控件y轴的负值移动到正常的位置
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0 - AdaptScreenUtils.pt2Px(200), 0);
//    设置动画集合 并设置动画时间相关属性
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The six-second countdown starts after the 300 ms entry ends, and it is skipped
                // if a drag has already dismissed the banner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDismiss){
                            dissmiss();
                        }
                    }
                },6000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
//    开启动画
        this.startAnimation(animationSet);
    }

    public void dissmiss(){
        isDismiss = true;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // Shifts the drawing up by the view's bottom coordinate, so its bottom edge ends at the
        // parent's top; for example, a bottom of 180 gives a shift of -180 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,0 - getBottom());
//    设置动画集合 并设置动画时间相关属性
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup)getParent()).removeView(mView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
//    开启动画
        this.startAnimation(animationSet);
    }

    private void back(){
        // The animation moves the drawing by the whole bottom difference, back to the start.
        // Example: start bottom 300 and current bottom 200 gives 100 px.
        end = new int[]{getLeft(),getTop(),getRight(),getBottom()};
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,start[3] - end[3]);
        animation.setDuration(50);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.e("start:"+getTop()+","+getBottom());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("end:"+getTop()+","+getBottom());
                // A TranslateAnimation moves only the drawing, so the real bounds are restored
                // with layout() when it ends; without this the view would snap back to where it
                // was dragged.
                layout(start[0],start[1],start[2],start[3]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(animation);
    }

    private void initView() {
        mView = this;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These coordinates are relative to this view, which layout() moves with the finger, so
        // each move measures only the step since the last layout and mLastY can keep its
        // ACTION_DOWN value.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                start = new int[]{getLeft(),getTop(),getRight(),getBottom()};
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetY = y - mLastY;
                // no dragging down past the starting position
                if(offsetY>0){
                    if(getBottom()>=start[3]){
                        break;
                    }
                }
                layout(getLeft() + 0, getTop() + offsetY, getRight() + 0, getBottom()+ offsetY);
                break;
            case MotionEvent.ACTION_UP:
                // If the banner is dragged up until its top is under 10 px, for example from top
                // 40 up by 35 to 5, it leaves; otherwise it slides back.
                if(getTop() < 10 && !isDismiss){
                    dissmiss();
                }else{
                   back();
                }
                return false;
        }
        // While shown, the view consumes touches so the move and up events keep arriving; after
        // dismissal it lets them pass.
        return !isDismiss;
    }

    private VelocityTracker vt = null;
}
