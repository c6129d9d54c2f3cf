// Replacement for the jaaksi picker view's PickerView (not served here): a wheel of text items, dragged or flung vertically, centre item selected.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {
    // Defaults read when a PickerView is made; sizes in dp.
    public static int sDefaultVisibleItemCount = 5;
    public static int sDefaultItemSize = 50;
    public static boolean sDefaultIsCirculation = false;
    public static int sOutTextSize = 18;
    public static int sCenterTextSize = 22;
    public static int sCenterColor = Color.BLUE;
    public static int sOutColor = Color.GRAY;

    private final List<String> items = new ArrayList<>();
    private final int visibleCount, itemSize, centerColor, outColor;
    private final float outTextSize, centerTextSize, deceleration;
    private final boolean circulation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DefaultCenterDecoration decoration = new DefaultCenterDecoration();
    private final Scroller scroller;
    private VelocityTracker tracker;
    /** Scroll offset in px: the selected index times itemSize (fractional while moving). */
    private float scrollPos;
    private float lastY;
    private boolean dragging;

    public PickerView(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        visibleCount = Math.max(1, sDefaultVisibleItemCount);
        itemSize = Math.max(1, Math.round(sDefaultItemSize * d));
        circulation = sDefaultIsCirculation;
        outTextSize = sOutTextSize * d;
        centerTextSize = sCenterTextSize * d;
        deceleration = 2000 * d;
        centerColor = sCenterColor;
        outColor = sOutColor;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setItems(List<String> list) {
        int sel = Math.max(0, getSelectedPosition());
        items.clear();
        items.addAll(list);
        setSelectedPosition(sel);
        requestLayout();
    }

    /** -1 when there are no items. */
    public int getSelectedPosition() {
        if (items.isEmpty()) {
            return -1;
        }
        return wrap(Math.round(scrollPos / itemSize));
    }

    /** Out-of-range positions are clamped (or wrapped when circulating). */
    public void setSelectedPosition(int position) {
        scroller.forceFinished(true);
        scrollPos = (items.isEmpty() ? 0 : wrap(position)) * itemSize;
        invalidate();
    }

    public boolean isScrolling() {
        return dragging || !scroller.isFinished();
    }

    private int wrap(int i) {
        int n = items.size();
        if (circulation) {
            return ((i % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, i));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(centerTextSize);
        float w = 0;
        for (String s : items) {
            w = Math.max(w, paint.measureText(s));
        }
        setMeasuredDimension(resolveSize((int) w + itemSize / 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemSize * visibleCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (n > 0) {
            int first = (int) Math.floor(scrollPos / itemSize);
            for (int i = first - visibleCount / 2 - 1; i <= first + visibleCount / 2 + 1; i++) {
                if (!circulation && (i < 0 || i >= n)) {
                    continue;
                }
                float y = cy + i * itemSize - scrollPos;
                boolean center = Math.abs(y - cy) < itemSize / 2f;
                paint.setTextSize(center ? centerTextSize : outTextSize);
                paint.setColor(center ? centerColor : outColor);
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(items.get(wrap(i)), cx, y - (fm.ascent + fm.descent) / 2, paint);
            }
        }
        decoration.drawIndicator(canvas, 0, Math.round(cy - itemSize / 2f), getWidth(), Math.round(cy + itemSize / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                dragging = true;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollPos -= event.getY() - lastY;
                lastY = event.getY();
                if (!circulation) {
                    scrollPos = Math.max(0, Math.min((items.size() - 1) * itemSize, scrollPos));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                tracker.computeCurrentVelocity(1000);
                // A fling carries on, slowing down at a fixed rate, then snaps to the nearest item.
                float v = -tracker.getYVelocity();
                int target = Math.round((scrollPos + v * Math.abs(v) / (2 * deceleration)) / itemSize);
                if (!circulation) {
                    target = wrap(target);
                }
                int from = Math.round(scrollPos);
                scroller.startScroll(0, from, 0, target * itemSize - from, 300);
                tracker.recycle();
                tracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            invalidate();
        }
    }
}
