/*
 * Wires ResetPhoneActivity's fields to the inflated layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it in the activity. It routes clicks on the
 * back, send-code and confirm views to the activity's single onViewClicked through debouncing
 * listeners. Those three views are also kept here so unbind can detach their listeners before
 * clearing every field. Unbind may run once per binding.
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

public class ResetPhoneActivity_ViewBinding<T extends ResetPhoneActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View btBackView;

  private View resetphoneBtCodeView;

  private View resetphoneBtOkView;

  @UiThread
  public ResetPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched and cast in two steps because the same reference is also kept and given
    // a listener; a missing id fails with the quoted field and method description.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // All three listeners forward to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btRighttxt = Utils.findRequiredViewAsType(source, R.id.bt_righttxt, "field 'btRighttxt'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.resetphoneEdPhone = Utils.findRequiredViewAsType(source, R.id.resetphone_ed_phone, "field 'resetphoneEdPhone'", EditText.class);
    target.resetphoneEdCode = Utils.findRequiredViewAsType(source, R.id.resetphone_ed_code, "field 'resetphoneEdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.resetphone_bt_code, "field 'resetphoneBtCode' and method 'onViewClicked'");
    target.resetphoneBtCode = Utils.castView(view, R.id.resetphone_bt_code, "field 'resetphoneBtCode'", TextView.class);
    resetphoneBtCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.resetphoneLlCode = Utils.findRequiredViewAsType(source, R.id.resetphone_ll_code, "field 'resetphoneLlCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.resetphone_bt_ok, "field 'resetphoneBtOk' and method 'onViewClicked'");
    target.resetphoneBtOk = Utils.castView(view, R.id.resetphone_bt_ok, "field 'resetphoneBtOk'", TextView.class);
    resetphoneBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    target.tv1 = null;
    target.tv2 = null;
    target.resetphoneEdPhone = null;
    target.resetphoneEdCode = null;
    target.resetphoneBtCode = null;
    target.resetphoneLlCode = null;
    target.resetphoneBtOk = null;

    // Listeners are removed so the views no longer hold callbacks that reach the activity through
    // target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    resetphoneBtCodeView.setOnClickListener(null);
    resetphoneBtCodeView = null;
    resetphoneBtOkView.setOnClickListener(null);
    resetphoneBtOkView = null;

    this.target = null;
  }
}
