/*
 * Butter Knife binding for ResetPwdActivity. The constructor looks up each required view in the
 * source layout and assigns it to the activity's fields. It attaches debounced click listeners to
 * the back and confirm views, and both route to onViewClicked. unbind reverses this by nulling the
 * fields and removing both listeners, and it may run only once.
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
import com.melrozo.yibayaoshi.widget.PwdView;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  /**
   * Held so unbind can clear the bound fields. Null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View btBackView;

  private View codeBtLoginView;

  @UiThread
  public ResetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error Butter Knife raises when the id is missing from
    // the layout. The view is fetched untyped first because it serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // A click that arrives right after another is dropped, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.codeTvName = Utils.findRequiredViewAsType(source, R.id.code_tv_name, "field 'codeTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_bt_login, "field 'codeBtLogin' and method 'onViewClicked'");
    target.codeBtLogin = Utils.castView(view, R.id.code_bt_login, "field 'codeBtLogin'", TextView.class);
    codeBtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwdview = Utils.findRequiredViewAsType(source, R.id.pwdview, "field 'pwdview'", PwdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing act on the same reference.
    T target = this.target;
    // A second unbind fails here instead of reaching the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.codeTvName = null;
    target.codeBtLogin = null;
    target.pwdview = null;

    // Removing the listeners stops the views from keeping the activity reachable through this
    // binding.
    btBackView.setOnClickListener(null);
    btBackView = null;
    codeBtLoginView.setOnClickListener(null);
    codeBtLoginView = null;

    this.target = null;
  }
}
