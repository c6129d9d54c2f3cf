/*
 * Binds ImgPreviewActivity's title text, the 删除 view and the pager into its fields, and routes
 * back and 删除 clicks to onViewClicked, which tells them apart by id. unbind clears the fields and
 * listeners once; a repeat call throws.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

/**
 * Binds ImgPreviewActivity's title bar and pager; back and 删除 go to onViewClicked.
 */
public class ImgPreviewActivity_ViewBinding<T extends ImgPreviewActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View btRighttxtView;

  @UiThread
  public ImgPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Back has no field in the activity, so only this binding keeps its view, for unbind.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_righttxt, "field 'btRighttxt' and method 'onViewClicked'");
    // btRighttxt is stored because initView shows it and sets its label to 删除.
    target.btRighttxt = Utils.castView(view, R.id.bt_righttxt, "field 'btRighttxt'", TextView.class);
    btRighttxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager needs no listener here, because the activity watches page changes itself.
    target.imgpreviewVp = Utils.findRequiredViewAsType(source, R.id.imgpreview_vp, "field 'imgpreviewVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.btRighttxt = null;
    target.imgpreviewVp = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    btRighttxtView.setOnClickListener(null);
    btRighttxtView = null;

    this.target = null;
  }
}
