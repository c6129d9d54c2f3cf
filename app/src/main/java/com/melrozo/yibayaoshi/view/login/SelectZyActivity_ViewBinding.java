/*
 * Binds SelectZyActivity's view fields to the views with matching ids under source, and routes
 * clicks on back and OK to onViewClicked. The constructor needs the layout already in place,
 * because each required lookup fails if its id is absent. unbind reverses the work and may run
 * only once.
 */
package com.melrozo.yibayaoshi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class SelectZyActivity_ViewBinding<T extends SelectZyActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View selectBtOkView;

  @UiThread
  public SelectZyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is also kept in btBackView, so unbind can later detach the listener it gets here.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // The debouncing listener drops a repeat click that arrives right after another, so a double
    // tap can't finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.selectRvContent = Utils.findRequiredViewAsType(source, R.id.select_rv_content, "field 'selectRvContent'", RecyclerView.class);
    target.selectRvIndex = Utils.findRequiredViewAsType(source, R.id.select_rv_index, "field 'selectRvIndex'", RecyclerView.class);
    // OK gets the same handling as back, and its reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.select_bt_ok, "field 'selectBtOk' and method 'onViewClicked'");
    target.selectBtOk = Utils.castView(view, R.id.select_bt_ok, "field 'selectBtOk'", TextView.class);
    selectBtOkView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.selectRvContent = null;
    target.selectRvIndex = null;
    target.selectBtOk = null;

    // Detaching the listeners removes the views' last references to the activity through target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    selectBtOkView.setOnClickListener(null);
    selectBtOkView = null;

    this.target = null;
  }
}
