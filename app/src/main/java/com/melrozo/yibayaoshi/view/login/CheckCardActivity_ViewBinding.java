/*
 * Connects CheckCardActivity's fields to its layout views and sends clicks on the confirm and back
 * buttons to onViewClicked. The constructor binds the two edit fields first, then the two
 * clickable views, then the title and hint texts, and fails on any missing id or wrong type.
 * unbind nulls all seven fields and removes the two listeners, and throws if run a second time.
 */
package com.melrozo.yibayaoshi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class CheckCardActivity_ViewBinding<T extends CheckCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held here so unbind can detach the listener after the activity's own field for this view has
   * been nulled.
   */
  private View checkcardBtOkView;

  private View btBackView;

  @UiThread
  public CheckCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.checkcardEdName = Utils.findRequiredViewAsType(source, R.id.checkcard_ed_name, "field 'checkcardEdName'", EditText.class);
    target.checkcardEdIdcard = Utils.findRequiredViewAsType(source, R.id.checkcard_ed_idcard, "field 'checkcardEdIdcard'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkcard_bt_ok, "field 'checkcardBtOk' and method 'onViewClicked'");
    target.checkcardBtOk = Utils.castView(view, R.id.checkcard_bt_ok, "field 'checkcardBtOk'", TextView.class);
    checkcardBtOkView = view;
    // The debounced listener calls onViewClicked, where a click on this view only proceeds once
    // the ID number passes validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkcardEdName = null;
    target.checkcardEdIdcard = null;
    target.checkcardBtOk = null;
    target.btBack = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.tv2 = null;

    // Removing the listeners drops the anonymous classes' hold on the activity they captured.
    checkcardBtOkView.setOnClickListener(null);
    checkcardBtOkView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;

    this.target = null;
  }
}
