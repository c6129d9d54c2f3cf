/*
 * Binds the eight views SmsPhoneActivity uses from source into its fields, and sends clicks on the
 * back, send-code and OK views to onViewClicked, which switches on the view id. The title,
 * right-hand text, both inputs and the code row are only stored, with no listener. unbind undoes
 * all of it once; a second call throws IllegalStateException because target is null by then.
 */
package com.melrozo.yibayaoshi.view.changephone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds SmsPhoneActivity's views; back, send code and OK go to onViewClicked.
 */
public class SmsPhoneActivity_ViewBinding<T extends SmsPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the activity's fields, so unbind can still reach the three clickable views to
   * clear their listeners.
   */
  private View btBackView;

  private View smsphoneBtCodeView;

  private View smsphoneBtOkView;

  @UiThread
  public SmsPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException naming btBack and onViewClicked if bt_back is absent.
    // castView fails likewise unless the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // Debounced, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btRighttxt = Utils.findRequiredViewAsType(source, R.id.bt_righttxt, "field 'btRighttxt'", TextView.class);
    // Both inputs must be EditText. findRequiredViewAsType checks presence and type in one call.
    target.smsphoneEdPhone = Utils.findRequiredViewAsType(source, R.id.smsphone_ed_phone, "field 'smsphoneEdPhone'", EditText.class);
    target.smsphoneEdCode = Utils.findRequiredViewAsType(source, R.id.smsphone_ed_code, "field 'smsphoneEdCode'", EditText.class);
    // The send-code view is both stored and listened to, so a click reaches onViewClicked with
    // this same view, whose id selects the branch.
    view = Utils.findRequiredView(source, R.id.smsphone_bt_code, "field 'smsphoneBtCode' and method 'onViewClicked'");
    target.smsphoneBtCode = Utils.castView(view, R.id.smsphone_bt_code, "field 'smsphoneBtCode'", TextView.class);
    smsphoneBtCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A LinearLayout row, bound only so the activity can read or change it. It has no listener.
    target.smsphoneLlCode = Utils.findRequiredViewAsType(source, R.id.smsphone_ll_code, "field 'smsphoneLlCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.smsphone_bt_ok, "field 'smsphoneBtOk' and method 'onViewClicked'");
    target.smsphoneBtOk = Utils.castView(view, R.id.smsphone_bt_ok, "field 'smsphoneBtOk'", TextView.class);
    smsphoneBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btBack = null;
    target.tvTitle = null;
    target.btRighttxt = null;
    target.smsphoneEdPhone = null;
    target.smsphoneEdCode = null;
    target.smsphoneBtCode = null;
    target.smsphoneLlCode = null;
    target.smsphoneBtOk = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    smsphoneBtCodeView.setOnClickListener(null);
    smsphoneBtCodeView = null;
    smsphoneBtOkView.setOnClickListener(null);
    smsphoneBtOkView = null;

    this.target = null;
  }
}
