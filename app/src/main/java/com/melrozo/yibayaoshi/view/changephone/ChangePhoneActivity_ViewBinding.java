/*
 * Connects three views in a ChangePhoneActivity layout to the activity's single onViewClicked
 * handler: the back button and the yes and no buttons. That handler then tells the clicks apart by
 * view id. The constructor looks up each view in source and keeps a reference to it, so that
 * unbind can later detach its listener. unbind works only once, because it clears target at the
 * end.
 */
package com.melrozo.yibayaoshi.view.changephone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View changephoneBtYesView;

  private View changephoneBtNoView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text goes into
    // the error message. A renamed id therefore fails when the binding is built, not later.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changephone_bt_yes, "method 'onViewClicked'");
    changephoneBtYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changephone_bt_no, "method 'onViewClicked'");
    changephoneBtNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btBackView.setOnClickListener(null);
    btBackView = null;
    changephoneBtYesView.setOnClickListener(null);
    changephoneBtYesView = null;
    changephoneBtNoView.setOnClickListener(null);
    changephoneBtNoView = null;

    this.target = null;
  }
}
