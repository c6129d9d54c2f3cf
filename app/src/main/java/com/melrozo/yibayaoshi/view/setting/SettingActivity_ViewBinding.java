package com.melrozo.yibayaoshi.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds SettingActivity's phone; back and the four rows go to onViewClicked.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  protected T target;

  private View btBackView;

  private View settingBtUpfaultView;

  private View settingBtPwdView;

  private View settingBtPhoneView;

  private View settingBtExitView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the text names the member in that error.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    // The debouncing listener ignores a second tap until the main thread has run again, so a
    // double tap on exit cannot start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone field is written straight into the activity, so it must stay non-private there.
    target.settingTvPhone = Utils.findRequiredViewAsType(source, R.id.setting_tv_phone, "field 'settingTvPhone'", TextView.class);
    // The rows are only click targets, kept so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.setting_bt_upfault, "method 'onViewClicked'");
    settingBtUpfaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bt_pwd, "method 'onViewClicked'");
    settingBtPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bt_phone, "method 'onViewClicked'");
    settingBtPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bt_exit, "method 'onViewClicked'");
    settingBtExitView = view;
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
    // Unbinding twice is a usage error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the view references lets the destroyed layout be collected.
    target.settingTvPhone = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    settingBtUpfaultView.setOnClickListener(null);
    settingBtUpfaultView = null;
    settingBtPwdView.setOnClickListener(null);
    settingBtPwdView = null;
    settingBtPhoneView.setOnClickListener(null);
    settingBtPhoneView = null;
    settingBtExitView.setOnClickListener(null);
    settingBtExitView = null;

    // Cleared last, so a partly failed unbind does not count as done.
    this.target = null;
  }
}
