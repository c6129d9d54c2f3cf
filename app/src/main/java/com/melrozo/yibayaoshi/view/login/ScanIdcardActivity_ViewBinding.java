package com.melrozo.yibayaoshi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds ScanIdcardActivity's back, 拍照 and 手动输入 to onViewClicked.
 */
public class ScanIdcardActivity_ViewBinding<T extends ScanIdcardActivity> implements Unbinder {
  /**
   * Null after unbind(), so a second unbind() throws.
   */
  protected T target;

  private View btBackView;

  private View scanBtTakeView;

  private View scanBtSkipView;

  @UiThread
  public ScanIdcardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. Only click methods are bound, so unbind
    // nulls no fields on the target.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    // Debounced, so a double tap on 拍照 cannot start two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_bt_take, "method 'onViewClicked'");
    scanBtTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 手动输入 shares a case with back in onViewClicked, so both return RESULT_CANCELED.
    view = Utils.findRequiredView(source, R.id.scan_bt_skip, "method 'onViewClicked'");
    scanBtSkipView = view;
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

    // Clearing the listeners drops the views' references to the activity held through target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    scanBtTakeView.setOnClickListener(null);
    scanBtTakeView = null;
    scanBtSkipView.setOnClickListener(null);
    scanBtSkipView = null;

    this.target = null;
  }
}
