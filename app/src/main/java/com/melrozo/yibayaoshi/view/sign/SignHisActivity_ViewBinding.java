/*
 * Binds the history screen's six views by id and sends clicks on the back button and the month
 * button to the same onViewClicked, which tells them apart by view id. Both clickable views are
 * kept so unbind can remove their listeners.
 */
package com.melrozo.yibayaoshi.view.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class SignHisActivity_ViewBinding<T extends SignHisActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View signhisBtMonthView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is absent or its view has another
   * type, and they name the field in the message. Each listener passes the clicked view so the
   * activity's switch can pick the action.
   */
  @UiThread
  public SignHisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.signhisTvMonth = Utils.findRequiredViewAsType(source, R.id.signhis_tv_month, "field 'signhisTvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signhis_bt_month, "field 'signhisBtMonth' and method 'onViewClicked'");
    target.signhisBtMonth = Utils.castView(view, R.id.signhis_bt_month, "field 'signhisBtMonth'", LinearLayout.class);
    signhisBtMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.signhisRv = Utils.findRequiredViewAsType(source, R.id.signhis_rv, "field 'signhisRv'", RecyclerView.class);
    target.signhisTvNodata = Utils.findRequiredViewAsType(source, R.id.signhis_tv_nodata, "field 'signhisTvNodata'", TextView.class);
  }

  /**
   * Clears every bound field and both listeners, then drops the target. A second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.signhisTvMonth = null;
    target.signhisBtMonth = null;
    target.signhisRv = null;
    target.signhisTvNodata = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    signhisBtMonthView.setOnClickListener(null);
    signhisBtMonthView = null;

    this.target = null;
  }
}
