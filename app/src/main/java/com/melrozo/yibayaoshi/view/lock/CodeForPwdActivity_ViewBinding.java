/*
 * Binds CodeForPwdActivity: the phone hint, the PIN entry and the resend view go into its fields,
 * and back, resend and next clicks go to onViewClicked. unbind reverses this and can run only
 * once; a second call throws because target is null.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.widget.PwdView;

/**
 * Binds CodeForPwdActivity's views; back, resend and next go to onViewClicked.
 */
public class CodeForPwdActivity_ViewBinding<T extends CodeForPwdActivity> implements Unbinder {
  /**
   * Null once unbind has finished.
   */
  protected T target;

  private View btBackView;

  private View codeBtGetcodeView;

  private View codeBtLoginView;

  @UiThread
  public CodeForPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // bt_back has no field in the activity, so only the listener is set, and the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    // Debounced, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeTvPhone = Utils.findRequiredViewAsType(source, R.id.code_tv_phone, "field 'codeTvPhone'", TextView.class);
    target.pwdview = Utils.findRequiredViewAsType(source, R.id.pwdview, "field 'pwdview'", PwdView.class);
    view = Utils.findRequiredView(source, R.id.code_bt_getcode, "field 'codeBtGetcode' and method 'onViewClicked'");
    // codeBtGetcode is stored as well as listened to, because TimeCount changes its text, colour
    // and clickability.
    target.codeBtGetcode = Utils.castView(view, R.id.code_bt_getcode, "field 'codeBtGetcode'", TextView.class);
    codeBtGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // code_bt_login, like bt_back, is listened to without a field.
    view = Utils.findRequiredView(source, R.id.code_bt_login, "method 'onViewClicked'");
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
    target.codeTvPhone = null;
    target.pwdview = null;
    target.codeBtGetcode = null;

    // All three listeners are removed, including those on views the activity never stored.
    btBackView.setOnClickListener(null);
    btBackView = null;
    codeBtGetcodeView.setOnClickListener(null);
    codeBtGetcodeView = null;
    codeBtLoginView.setOnClickListener(null);
    codeBtLoginView = null;

    this.target = null;
  }
}
