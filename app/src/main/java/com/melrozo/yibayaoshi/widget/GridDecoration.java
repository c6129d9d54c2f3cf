/*
 * Gives RecyclerView items horizontal insets that alternate by position, 12 pt on one side and 39
 * pt on the other, and can leave a header at position 0 without any inset.
 */
package com.melrozo.yibayaoshi.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.AdaptScreenUtils;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private boolean isHaveHead;

    public GridDecoration(boolean isHaveHead) {
        this.isHaveHead = isHaveHead;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // A header shifts the parity by one, so the first item after it (position 1) gets left 39
        // and right 12, as position 0 does without a header.
        if (isHaveHead) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                if (parent.getChildLayoutPosition(view) % 2 == 0) {//整数,即偶数的
                    outRect.set(AdaptScreenUtils.pt2Px(12), 0, AdaptScreenUtils.pt2Px(39), 0);
                } else {
                    outRect.set(AdaptScreenUtils.pt2Px(39), 0, AdaptScreenUtils.pt2Px(12), 0);
                }
            }
        } else {
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                outRect.set(AdaptScreenUtils.pt2Px(12), 0, AdaptScreenUtils.pt2Px(39), 0);
            } else {
                outRect.set(AdaptScreenUtils.pt2Px(39), 0, AdaptScreenUtils.pt2Px(12), 0);
            }
        }
    }
}
