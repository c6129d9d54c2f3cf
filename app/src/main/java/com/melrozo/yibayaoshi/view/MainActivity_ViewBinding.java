/*
 * Looks up MainActivity's views in source, writes them into the activity's fields and connects
 * both tab views to its single onViewClicked; unbind reverses all of this. Every lookup is
 * required, so source must already hold the full layout, or the constructor throws. unbind may run
 * only once.
 */
package com.melrozo.yibayaoshi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.widget.DragBanner;
import com.melrozo.yibayaoshi.widget.SViewPager;

/**
 * Binds MainActivity's tabs, pager, banner, status bar spacer and ad container; the two tabs go to
 * onViewClicked.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null at the end of unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept here so unbind can still detach the listener after the activity's own field has been
   * cleared.
   */
  private View mainBtLockView;

  private View mainBtSignView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method when main_bt_lock is missing from
    // source. castView then fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.main_bt_lock, "field 'mainBtLock' and method 'onViewClicked'");
    target.mainBtLock = Utils.castView(view, R.id.main_bt_lock, "field 'mainBtLock'", TextView.class);
    mainBtLockView = view;
    // Debounced, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bt_sign, "field 'mainBtSign' and method 'onViewClicked'");
    target.mainBtSign = Utils.castView(view, R.id.main_bt_sign, "field 'mainBtSign'", TextView.class);
    mainBtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", SViewPager.class);
    target.db = Utils.findRequiredViewAsType(source, R.id.db, "field 'db'", DragBanner.class);
    // Typed only as View, so any kind of view with this id is accepted.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.expressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'expressContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mainBtLock = null;
    target.mainBtSign = null;
    target.mainVp = null;
    target.db = null;
    target.bar = null;
    target.expressContainer = null;

    mainBtLockView.setOnClickListener(null);
    mainBtLockView = null;
    mainBtSignView.setOnClickListener(null);
    mainBtSignView = null;

    this.target = null;
  }
}
