package com.melrozo.yibayaoshi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds FaceActivity's back arrow to onViewClicked.
 */
public class FaceActivity_ViewBinding<T extends FaceActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  @UiThread
  public FaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only a click is bound here. FaceActivity has no field for bt_back, so unbind nulls nothing
    // on the target.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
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
    // A second unbind() throws, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btBackView.setOnClickListener(null);
    btBackView = null;

    this.target = null;
  }
}
