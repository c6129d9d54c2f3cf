/*
 * Row of day cells for a week of check-ins, where a null item draws an "all" cell instead of a day
 * number and weekday. select marks one highlighted position, and setSelect redraws every row.
 * Margins are chosen by layout position, so the first and eighth cells get wide outer margins.
 */
package com.melrozo.yibayaoshi.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.DateTabBean;

/**
 * 签到一周日期
 */

public class SignWeekAdapter extends BaseQuickAdapter<DateTabBean, BaseViewHolder> {

    public SignWeekAdapter() {
        super(R.layout.item_signweek);
    }

    /**
     * Starting at 99 means no cell matches until setSelect is called.
     */
    private int select =99;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DateTabBean item) {

        TextView num = helper.getView(R.id.num);
        TextView txt = helper.getView(R.id.txt);
        TextView all = helper.getView(R.id.all);
        LinearLayout content = helper.getView(R.id.content);
        if (select == helper.getLayoutPosition()){
            num.setTextColor(ColorUtils.getColor(R.color.txt_blue));
            txt.setTextColor(ColorUtils.getColor(R.color.txt_blue));
            content.setBackgroundResource(R.drawable.bg_n4);
        }else {
            num.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            txt.setTextColor(ColorUtils.getColor(R.color.txt_white4));
            content.setBackgroundResource(R.drawable.bt_bg4);
        }

        // A null item also resets the background to the unselected drawable, so it never looks
        // highlighted even when it is the selected position.
        if (item==null){
            num.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            all.setVisibility(View.VISIBLE);
            content.setBackgroundResource(R.drawable.bt_bg4);
        }else {
            num.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
            all.setVisibility(View.GONE);

            num.setText(item.getTxt());
            txt.setText(item.getWeek());
        }

        // Assumes content sits in a FrameLayout, otherwise the cast throws. Example: position 0
        // gets a 47pt left margin and a 2pt right margin, position 7 gets the mirror of that, and
        // every other position gets 2pt on both sides.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)content.getLayoutParams();
        if (helper.getLayoutPosition() == 0){
            params.leftMargin = AdaptScreenUtils.pt2Px(47);
            params.rightMargin = AdaptScreenUtils.pt2Px(2);
        }else if (helper.getLayoutPosition() == 7){
            params.leftMargin = AdaptScreenUtils.pt2Px(2);
            params.rightMargin = AdaptScreenUtils.pt2Px(47);
        }else {
            params.leftMargin = AdaptScreenUtils.pt2Px(2);
            params.rightMargin = AdaptScreenUtils.pt2Px(2);
        }



    }
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

}
