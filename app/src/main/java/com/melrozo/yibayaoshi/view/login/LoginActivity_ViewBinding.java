/*
 * Connects LoginActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view, writes it into the target's fields, and routes
 * debounced taps on the back, get-code and change-phone views to onViewClicked. It keeps its own
 * references to the clickable views so unbind can detach their listeners, then clear the target's
 * fields and its own target.
 */
package com.melrozo.yibayaoshi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View loginBtGetcodeView;

  private View loginBtChangephoneView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what the lookup reports if the view is missing or of the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loginEdTel = Utils.findRequiredViewAsType(source, R.id.login_ed_tel, "field 'loginEdTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt_getcode, "field 'loginBtGetcode' and method 'onViewClicked'");
    target.loginBtGetcode = Utils.castView(view, R.id.login_bt_getcode, "field 'loginBtGetcode'", TextView.class);
    loginBtGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change-phone view has no field on the activity, so only its listener is bound, with the
    // view kept for unbind.
    view = Utils.findRequiredView(source, R.id.login_bt_changephone, "method 'onViewClicked'");
    loginBtChangephoneView = view;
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
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btBack = null;
    target.tvTitle = null;
    target.loginEdTel = null;
    target.loginBtGetcode = null;

    // Listeners are removed along with the references so the views no longer call back into the
    // activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    loginBtGetcodeView.setOnClickListener(null);
    loginBtGetcodeView = null;
    loginBtChangephoneView.setOnClickListener(null);
    loginBtChangephoneView = null;

    this.target = null;
  }
}
