/*
 * Lists check-in history rows, mapping attendStatus codes to a label and color, and reformats the
 * attendance date and check-in time from "yyyy/MM/dd HH:mm:ss" strings. Parsing failures give
 * empty text instead of exceptions.
 */
package com.melrozo.yibayaoshi.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.bean.SignHisBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签到列表
 */

public class SignhisAdapter extends BaseQuickAdapter<SignHisBean, BaseViewHolder> {

    public SignhisAdapter() {
        super(R.layout.item_signhis);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SignHisBean item) {

        String status = "";
        int color = 0;
        String attendStatus = item.getAttendStatus();
        // Codes "1" and "2" clear the time text; only "3" shows hours and minutes. Any other code
        // leaves status empty and color 0, and a null attendStatus throws when switched on.
        switch (attendStatus){
            case "1":
                color = ColorUtils.getColor(R.color.txt_white6);
                status = "无考勤";
                helper.setText(R.id.time,"");
                break;
            case "2":
                color = ColorUtils.getColor(R.color.txt_red);
                status = "缺勤";
                helper.setText(R.id.time,"");
                break;
            case "3":
                color = ColorUtils.getColor(R.color.txt_blue);
                status = "考勤成功";
                helper.setText(R.id.time,getHm(item.getCardingTime()));

                break;
        }
        // The divider line is hidden on the first row and shown on all others, and the status text
        // is then drawn in fake bold.
        helper
                .setText(R.id.date,getYmd(item.getAttendDate()))
                .setText(R.id.status,status)
                .setGone(R.id.line,helper.getLayoutPosition()!=0)
                .setTextColor(R.id.status,color)
        ;

        TextView view = helper.getView(R.id.status);
        view.getPaint().setFakeBoldText(true);

    }

    /**
     * Parses the full timestamp and keeps only the day part; a null or malformed string returns an
     * empty string.
     */
    private String getYmd(String time){
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = format.parse(time);
            format = new SimpleDateFormat("yyyy/MM/dd");
            return format.format(date);
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Same parsing as getYmd, but keeps hours and minutes in 24-hour form.
     */
    private String getHm(String time){
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = format.parse(time);
            format = new SimpleDateFormat("HH:mm");
            return format.format(date);
        }catch (Exception e){
            return "";
        }

    }

}
