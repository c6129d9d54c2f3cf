/*
 * List of string labels in which one position at a time is highlighted with white text and a
 * rounded blue background. setSelect stores the new position and refreshes only the old and new
 * rows, and convert compares each row's layout position against select.
 */
package com.melrozo.yibayaoshi.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrozo.yibayaoshi.R;

public class IndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public IndexAdapter() {
        super(R.layout.item_index);
    }


    /**
     * -1 means nothing is selected; selectOld keeps the previous index so only that row is
     * refreshed.
     */
    private int selectOld = -1, select = -1;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        helper
                .setText(R.id.index, item)
                .setTextColor(R.id.index, ColorUtils.getColor(select == helper.getLayoutPosition() ? R.color.white : R.color.txt_white6))
                .setBackgroundRes(R.id.index, select == helper.getLayoutPosition() ? R.drawable.bg_blue_r12 : 0)
        ;


    }

    public void setSelect(int select) {
        if (select == this.select)
            return;
        this.selectOld = this.select;
        this.select = select;
        notifyItemChanged(selectOld);
        notifyItemChanged(this.select);
    }

    public int getSelect() {
        return select;
    }
}
