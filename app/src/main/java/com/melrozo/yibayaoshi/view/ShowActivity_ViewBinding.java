/*
 * Finds ShowActivity's title and content text views in source, stores them in its fields and sends
 * back clicks to onViewClicked. unbind clears them, detaches the listener and may run only once.
 */
package com.melrozo.yibayaoshi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds ShowActivity's title bar and text; back goes to onViewClicked.
 */
public class ShowActivity_ViewBinding<T extends ShowActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  @UiThread
  public ShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is listened to but not stored in the activity, so this binding keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.showTvContent = Utils.findRequiredViewAsType(source, R.id.show_tv_content, "field 'showTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.showTvContent = null;

    btBackView.setOnClickListener(null);
    btBackView = null;

    this.target = null;
  }
}
