/*
 * Binds LockTeacherFragment's five view fields to its layout by id and routes clicks on the lock,
 * fault and change-password buttons to onViewClicked. unbind clears the fields, detaches the
 * listeners and can run only once. The three clickable views are also held here, so detaching does
 * not rely on fields that were already set to null.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class LockTeacherFragment_ViewBinding<T extends LockTeacherFragment> implements Unbinder {
  protected T target;

  private View lockBtLockView;

  private View lockBtUpfaultView;

  private View lockBtChangepwdView;

  /**
   * Lookups run in field order. Each throws an exception describing the field and method if the id
   * is absent or the view is not the declared type, and fields assigned before a failure stay set.
   */
  @UiThread
  public LockTeacherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lock_bt_lock, "field 'lockBtLock' and method 'onViewClicked'");
    target.lockBtLock = Utils.castView(view, R.id.lock_bt_lock, "field 'lockBtLock'", ImageView.class);
    lockBtLockView = view;
    // All bound buttons share Butter Knife's debounce. After one click, further clicks on any of
    // them are dropped until the main thread has handled its queued messages, so a double tap
    // reaches openL once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lockIvLock = Utils.findRequiredViewAsType(source, R.id.lock_iv_lock, "field 'lockIvLock'", ImageView.class);
    target.lockTvInfo = Utils.findRequiredViewAsType(source, R.id.lock_tv_info, "field 'lockTvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_bt_upfault, "field 'lockBtUpfault' and method 'onViewClicked'");
    target.lockBtUpfault = Utils.castView(view, R.id.lock_bt_upfault, "field 'lockBtUpfault'", ImageView.class);
    lockBtUpfaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_bt_changepwd, "field 'lockBtChangepwd' and method 'onViewClicked'");
    target.lockBtChangepwd = Utils.castView(view, R.id.lock_bt_changepwd, "field 'lockBtChangepwd'", ImageView.class);
    lockBtChangepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. The target's fields are nulled first, so
   * the listeners are removed through the references this object holds.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockBtLock = null;
    target.lockIvLock = null;
    target.lockTvInfo = null;
    target.lockBtUpfault = null;
    target.lockBtChangepwd = null;

    lockBtLockView.setOnClickListener(null);
    lockBtLockView = null;
    lockBtUpfaultView.setOnClickListener(null);
    lockBtUpfaultView = null;
    lockBtChangepwdView.setOnClickListener(null);
    lockBtChangepwdView = null;

    this.target = null;
  }
}
