/*
 * Binds StudentInfoActivity's eleven view fields to the views with matching ids under source, and
 * sends clicks on back, school, college, speciality and OK to onViewClicked. The constructor needs
 * the layout already in place, because each required lookup fails when its id is missing. Each of
 * the five clickable views is also kept in a private field, so unbind can detach its listener.
 * unbind nulls the fields and listeners and may run only once.
 */
package com.melrozo.yibayaoshi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class StudentInfoActivity_ViewBinding<T extends StudentInfoActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View infoBtSchoolView;

  private View infoBtXyView;

  private View infoBtZyView;

  private View infoBtOkView;

  @UiThread
  public StudentInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are clicked are looked up once, stored both on target and in a private field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // The debouncing listener drops a repeat tap that comes right after another, so a double tap
    // does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are fetched straight into target with their type checked.
    target.infoEdName = Utils.findRequiredViewAsType(source, R.id.info_ed_name, "field 'infoEdName'", EditText.class);
    target.infoTvSchool = Utils.findRequiredViewAsType(source, R.id.info_tv_school, "field 'infoTvSchool'", TextView.class);
    // The school row's click goes through onViewClicked, where it opens the school picker.
    view = Utils.findRequiredView(source, R.id.info_bt_school, "field 'infoBtSchool' and method 'onViewClicked'");
    target.infoBtSchool = Utils.castView(view, R.id.info_bt_school, "field 'infoBtSchool'", LinearLayout.class);
    infoBtSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoTvXy = Utils.findRequiredViewAsType(source, R.id.info_tv_xy, "field 'infoTvXy'", TextView.class);
    // The college row's click reaches the school check in onViewClicked before any picker opens.
    view = Utils.findRequiredView(source, R.id.info_bt_xy, "field 'infoBtXy' and method 'onViewClicked'");
    target.infoBtXy = Utils.castView(view, R.id.info_bt_xy, "field 'infoBtXy'", LinearLayout.class);
    infoBtXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoTvZy = Utils.findRequiredViewAsType(source, R.id.info_tv_zy, "field 'infoTvZy'", TextView.class);
    // The speciality row's click reaches both parent checks in onViewClicked.
    view = Utils.findRequiredView(source, R.id.info_bt_zy, "field 'infoBtZy' and method 'onViewClicked'");
    target.infoBtZy = Utils.castView(view, R.id.info_bt_zy, "field 'infoBtZy'", LinearLayout.class);
    infoBtZyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // OK is bound as well; its clickable flag, set by checkClick, decides whether taps reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.info_bt_ok, "field 'infoBtOk' and method 'onViewClicked'");
    target.infoBtOk = Utils.castView(view, R.id.info_bt_ok, "field 'infoBtOk'", TextView.class);
    infoBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.infoEdName = null;
    target.infoTvSchool = null;
    target.infoBtSchool = null;
    target.infoTvXy = null;
    target.infoBtXy = null;
    target.infoTvZy = null;
    target.infoBtZy = null;
    target.infoBtOk = null;
    target.tvTitle = null;
    target.tv1 = null;

    // Each stored view loses its listener before its reference is dropped, so no click can reach a
    // released activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    infoBtSchoolView.setOnClickListener(null);
    infoBtSchoolView = null;
    infoBtXyView.setOnClickListener(null);
    infoBtXyView = null;
    infoBtZyView.setOnClickListener(null);
    infoBtZyView = null;
    infoBtOkView.setOnClickListener(null);
    infoBtOkView = null;

    this.target = null;
  }
}
