/*
 * Shows answer options with an index label and a name, and highlights the selected row in blue
 * with a check view. Selection is a single index: setSelect ignores a repeated value, then redraws
 * only the previous and new rows.
 */
package com.melrozo.yibayaoshi.adapter;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.OptionBean;

public class OptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    public OptionAdapter() {
        super(R.layout.item_option);
    }


    private int selectOld = -1, select = -1;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionBean item) {
        // Taps on the bt view go to the adapter's child click callback. The index label is visible
        // only when isShow is true, and the check view only on the selected row.
        helper.
                setText(R.id.index, item.getIndex()) // 添加ABCD选项
                .setGone(R.id.index, item.isShow())
                .setText(R.id.option, item.getName())
                .setTextColor(R.id.option, ColorUtils.getColor(select == helper.getLayoutPosition() ? R.color.txt_blue : R.color.txt_white9))
                .setGone(R.id.checked, select == helper.getLayoutPosition())
                .addOnClickListener(R.id.bt)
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
