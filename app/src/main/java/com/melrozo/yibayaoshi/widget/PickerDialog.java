/*
 * Gives the pickerview library a bottom-anchored dialog that places a picker's view under a title
 * bar with cancel and confirm buttons, and routes those clicks. onCreate(picker) must run before
 * showDialog(), since it builds the dialog. Confirm asks the optional listener before closing and
 * committing the picker, while cancel closes first and then notifies the listener.
 */
package com.melrozo.yibayaoshi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrozo.yibayaoshi.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;

public class PickerDialog implements IPickerDialog, View.OnClickListener{
    /**
     * 点击对话框外部是否可以手动关闭
     */
    public static boolean sDefaultCanceledOnTouchOutside = true;
    private TextView mBtnCancel, mBtnConfirm;
    private TextView mTvTitle;
    protected OnPickerChooseListener mOnPickerChooseListener;
    private Dialog dialog;
    private BasePicker picker;

    public void setOnPickerChooseListener(OnPickerChooseListener onPickerChooseListener) {
        mOnPickerChooseListener = onPickerChooseListener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onCreate(BasePicker picker) {
        this.picker = picker;
        LinearLayout contentView = picker.view();
        Context context = contentView.getContext();
        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pickerview_custom, null);
        mBtnCancel = container.findViewById(R.id.btn_cancel);
        mBtnConfirm = container.findViewById(R.id.btn_confirm);
        mTvTitle = container.findViewById(R.id.tv_title);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // The picker view is inserted at child index 2 of the inflated layout, which needs at
        // least two children ahead of it.
        container.addView(contentView, 2);
        dialog = new Dialog(context, R.style.dialog_pickerview) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The outer field is already assigned by the time the dialog is shown, so its
                // window can be styled here: full width, height fitted to content, pinned to the
                // bottom.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_dialog_anim);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        };
        // The static default is read only here, so changing it later affects only dialogs built
        // afterwards.
        dialog.setCanceledOnTouchOutside(sDefaultCanceledOnTouchOutside);
        dialog.setContentView(container);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    /**
     * Subclasses that override the click handler must call this one to keep the confirm and cancel
     * routing.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        if (!picker.canSelected()) {
            return;
        }
        if (v == getBtnConfirm()) {
            // A listener returning false keeps the dialog open and skips picker.onConfirm(); with
            // no listener, confirm always closes and commits.
            if (mOnPickerChooseListener == null || mOnPickerChooseListener.onConfirm()) {
                dialog.dismiss();
                picker.onConfirm();
            }
        } else if (v == getBtnCancel()) {
            onCancel();
            if (mOnPickerChooseListener != null) {
                mOnPickerChooseListener.onCancel();
            }
        }
    }

    public View getBtnCancel() {
        return mBtnCancel;
    }

    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void onCancel() {
        dialog.dismiss();
    }
}
