package com.melrozo.yibayaoshi.view.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds SignFaceActivity's tab snapshot; back goes to onViewClicked.
 */
public class SignFaceActivity_ViewBinding<T extends SignFaceActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  @UiThread
  public SignFaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also throws if the view is not an ImageView.
    target.signfaceIvTab = Utils.findRequiredViewAsType(source, R.id.signface_iv_tab, "field 'signfaceIvTab'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.signfaceIvTab = null;

    btBackView.setOnClickListener(null);
    btBackView = null;

    // Cleared last, after the listener and field are released.
    this.target = null;
  }
}
