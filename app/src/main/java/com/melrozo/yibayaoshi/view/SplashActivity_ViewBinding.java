/*
 * Fills SplashActivity's consent-panel fields from source and routes clicks on bt, bt_agree and
 * bt_exit to its single onViewClicked, which tells them apart by view id. unbind nulls every
 * field, then detaches the three listeners, then drops the target; calling it again throws. Every
 * lookup is required, so a layout lacking any of these ids fails in the constructor with an
 * IllegalStateException that names the field.
 */
package com.melrozo.yibayaoshi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds SplashActivity's consent panel and buttons; bt, bt_agree and bt_exit go to onViewClicked.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  /**
   * Cleared last in unbind. Null marks the bindings as already released.
   */
  protected T target;

  /**
   * The three clickable views are also held here, so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View btView;

  private View btAgreeView;

  private View btExitView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt, "field 'bt' and method 'onViewClicked'");
    // castView throws if the view with id bt is not an ImageView, unlike the two TextView buttons
    // below.
    target.bt = Utils.castView(view, R.id.bt, "field 'bt'", ImageView.class);
    btView = view;
    // Debounced, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'onViewClicked'");
    target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", TextView.class);
    btAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onViewClicked'");
    target.btExit = Utils.castView(view, R.id.bt_exit, "field 'btExit'", TextView.class);
    btExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared through it before this.target is nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvContent = null;
    target.bt = null;
    target.btAgree = null;
    target.btExit = null;
    target.rl = null;

    // Removing the listeners drops their references to the activity.
    btView.setOnClickListener(null);
    btView = null;
    btAgreeView.setOnClickListener(null);
    btAgreeView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;

    this.target = null;
  }
}
