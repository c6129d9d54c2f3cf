/*
 * A ScrollView that reports position changes, the start and end of touch scrolling, and arrival at
 * the bottom to optional listeners. onScrollChanged forwards every change and checks for the
 * bottom, while onTouchEvent uses the scrolling flag so start and end are each reported once per
 * gesture.
 */
package com.melrozo.yibayaoshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ListenScrollView extends ScrollView {
    private OnScrollBottomListener bottomListener;
    private ScrollViewListener scrollViewListener = null;
    /**
     * Counts consecutive scroll changes that land at the bottom, and is reset to 0 once the view
     * leaves it.
     */
    private int  calCount = 0;

    private final Context context;

    public ListenScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public ListenScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
    }

    public ListenScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if(scrollViewListener != null){
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        View view = getChildAt(0);
        // The bottom is reached when the visible height plus the scroll offset exactly equals the
        // first child's height, for example 800 + 1200 = 2000, so a child must be present here.
        if(getHeight()+getScrollY()==view.getHeight()){
            calCount++;
            // Only the first arrival calls srollToBottom, so staying at the bottom doesn't repeat
            // it until the view scrolls away and back.
            if(calCount == 1){
                if(bottomListener!=null){
                    bottomListener.srollToBottom();
                }
            }
        }else{
            calCount=0;
        }
    }

    public void setBottomListener(OnScrollBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public void clearBottomListener(){
        this.bottomListener = null;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
        this.scrollViewListener = scrollViewListener;
    }

    public void clearScrollViewListener(){this.scrollViewListener = null;}
    private boolean scrolling = false;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                if(scrollViewListener!=null){
                    // The scrolling flag makes onScrollStart fire on the first move event of a
                    // gesture, not on every one.
                    if(!scrolling){
                        scrollViewListener.onScrollStart();
                        scrolling = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(scrollViewListener!=null){
                    // ACTION_UP or ACTION_CANCEL (a parent took the gesture) ends it.
                    if(scrolling) {
                        // Reported when the finger lifts, so a fling that follows can still bring
                        // onScrollChanged calls after this.
                        scrollViewListener.onScrollEnd();
                        scrolling = false;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollBottomListener{
        public void srollToBottom();
    }

    public interface ScrollViewListener {

        void onScrollStart();

        void onScrollChanged(ListenScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollEnd();
    }
 }
