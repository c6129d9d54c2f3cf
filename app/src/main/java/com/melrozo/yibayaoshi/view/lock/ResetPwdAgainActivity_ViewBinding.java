/*
 * Connects ResetPwdAgainActivity's fields to views in its layout and routes clicks on the back
 * button and on code_bt_login to the activity's onViewClicked. The constructor looks up each view
 * by id in source and fails if one is missing or of the wrong type. unbind later clears those
 * fields and detaches the listeners, and may run only once.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.widget.PwdView;

public class ResetPwdAgainActivity_ViewBinding<T extends ResetPwdAgainActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View btBackView;

  private View codeBtLoginView;

  @UiThread
  public ResetPwdAgainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // Both clickable views share onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.codeTvName = Utils.findRequiredViewAsType(source, R.id.code_tv_name, "field 'codeTvName'", TextView.class);
    target.pwdview = Utils.findRequiredViewAsType(source, R.id.pwdview, "field 'pwdview'", PwdView.class);
    view = Utils.findRequiredView(source, R.id.code_bt_login, "field 'codeBtLogin' and method 'onViewClicked'");
    target.codeBtLogin = Utils.castView(view, R.id.code_bt_login, "field 'codeBtLogin'", TextView.class);
    codeBtLoginView = view;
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
    target.codeTvName = null;
    target.pwdview = null;
    target.codeBtLogin = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    codeBtLoginView.setOnClickListener(null);
    codeBtLoginView = null;

    this.target = null;
  }
}
