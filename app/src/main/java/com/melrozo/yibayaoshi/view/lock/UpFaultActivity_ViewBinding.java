/*
 * Connects UpFaultActivity's fields to its layout views and sends clicks from five views (the back
 * button, upfault_bt_ok, bt_righttxt, bt1 and bt2) to the activity's single onViewClicked method.
 * The constructor requires each id to exist in source and casts the views that have a typed field.
 * unbind clears the six fields, removes the five listeners and releases the target, after which a
 * repeat call throws.
 */
package com.melrozo.yibayaoshi.view.lock;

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
import com.melrozo.yibayaoshi.widget.GridViewForScrollView;

public class UpFaultActivity_ViewBinding<T extends UpFaultActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View upfaultBtOkView;

  /**
   * Each view with a listener is held in its own field because unbind reaches it after the
   * activity's fields have already been nulled.
   */
  private View btRighttxtView;

  /**
   * bt1 and bt2 have no field on the activity, so this binder's own reference is the only way
   * unbind can reach them.
   */
  private View bt1View;

  private View bt2View;

  @UiThread
  public UpFaultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // Fields without a click handler are looked up and cast in one step. A missing id or a view of
    // another type ends construction with an exception.
    target.upfaultEdFault = Utils.findRequiredViewAsType(source, R.id.upfault_ed_fault, "field 'upfaultEdFault'", EditText.class);
    target.upfaultGvImg = Utils.findRequiredViewAsType(source, R.id.upfault_gv_img, "field 'upfaultGvImg'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.upfault_bt_ok, "field 'upfaultBtOk' and method 'onViewClicked'");
    target.upfaultBtOk = Utils.castView(view, R.id.upfault_bt_ok, "field 'upfaultBtOk'", TextView.class);
    upfaultBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_righttxt, "field 'btRighttxt' and method 'onViewClicked'");
    target.btRighttxt = Utils.castView(view, R.id.bt_righttxt, "field 'btRighttxt'", TextView.class);
    btRighttxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method, since bt1 is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.bt1, "method 'onViewClicked'");
    bt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "method 'onViewClicked'");
    bt2View = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.upfaultEdFault = null;
    target.upfaultGvImg = null;
    target.upfaultBtOk = null;
    target.btRighttxt = null;

    // Listeners are set to null so the views no longer hold the activity through the anonymous
    // classes, which capture target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    upfaultBtOkView.setOnClickListener(null);
    upfaultBtOkView = null;
    btRighttxtView.setOnClickListener(null);
    btRighttxtView = null;
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;

    this.target = null;
  }
}
