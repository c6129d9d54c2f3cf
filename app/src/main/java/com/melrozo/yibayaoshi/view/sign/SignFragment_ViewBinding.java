/*
 * Binds the sign fragment's five views by id and routes clicks on the sign button to its
 * onViewClicked. It keeps that button so unbind can detach the listener.
 */
package com.melrozo.yibayaoshi.view.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class SignFragment_ViewBinding<T extends SignFragment> implements Unbinder {
  protected T target;

  private View signBtSignView;

  /**
   * Each lookup throws when the id is missing or the view has the wrong type, and names the field
   * in the message. The debouncing listener guards against rapid repeated taps reaching
   * onViewClicked.
   */
  @UiThread
  public SignFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sign_bt_sign, "field 'signBtSign' and method 'onViewClicked'");
    target.signBtSign = Utils.castView(view, R.id.sign_bt_sign, "field 'signBtSign'", TextView.class);
    signBtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.signRvTab = Utils.findRequiredViewAsType(source, R.id.sign_rv_tab, "field 'signRvTab'", RecyclerView.class);
    target.signIvSign = Utils.findRequiredViewAsType(source, R.id.sign_iv_sign, "field 'signIvSign'", ImageView.class);
    target.signRlSign = Utils.findRequiredViewAsType(source, R.id.sign_rl_sign, "field 'signRlSign'", RelativeLayout.class);
    target.signFaceFlash = Utils.findRequiredViewAsType(source, R.id.sign_face_flash, "field 'signFaceFlash'", ImageView.class);
  }

  /**
   * Nulls the fragment's view fields and removes the click listener. A second call throws because
   * target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signBtSign = null;
    target.signRvTab = null;
    target.signIvSign = null;
    target.signRlSign = null;
    target.signFaceFlash = null;

    signBtSignView.setOnClickListener(null);
    signBtSignView = null;

    this.target = null;
  }
}
