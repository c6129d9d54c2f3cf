/*
 * Binds sixteen views from the FoegetPhoneActivity layout into the activity's fields, and routes
 * clicks on five of them to onViewClicked: back, the school, college and major pickers, and
 * confirm. The constructor must run before the activity reads any of those fields. unbind reverses
 * the work: it nulls the activity's fields and detaches each click listener. After that the
 * binding is spent, and a second unbind throws.
 */
package com.melrozo.yibayaoshi.view.changephone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.yibayaoshi.R;

public class FoegetPhoneActivity_ViewBinding<T extends FoegetPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are also kept here, apart from the activity's fields, so that unbind can still
   * reach them to remove their listeners after it has nulled those fields.
   */
  private View btBackView;

  private View forgetphoneBtSchoolView;

  private View forgetphoneBtXyView;

  private View forgetphoneBtZyView;

  private View forgetphoneBtOkView;

  @UiThread
  public FoegetPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first and then cast. A missing id raises an error naming both the
    // field and the method, and a wrong widget type raises one naming the field.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // ButterKnife's debouncing listener drops extra clicks that come in quick succession, so a
    // double tap on confirm or on a picker is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds the view and checks its
    // type in one call.
    target.forgetphoneEdName = Utils.findRequiredViewAsType(source, R.id.forgetphone_ed_name, "field 'forgetphoneEdName'", EditText.class);
    target.forgetphoneTvSchool = Utils.findRequiredViewAsType(source, R.id.forgetphone_tv_school, "field 'forgetphoneTvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetphone_bt_school, "field 'forgetphoneBtSchool' and method 'onViewClicked'");
    target.forgetphoneBtSchool = Utils.castView(view, R.id.forgetphone_bt_school, "field 'forgetphoneBtSchool'", LinearLayout.class);
    forgetphoneBtSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetphoneTvXy = Utils.findRequiredViewAsType(source, R.id.forgetphone_tv_xy, "field 'forgetphoneTvXy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetphone_bt_xy, "field 'forgetphoneBtXy' and method 'onViewClicked'");
    target.forgetphoneBtXy = Utils.castView(view, R.id.forgetphone_bt_xy, "field 'forgetphoneBtXy'", LinearLayout.class);
    forgetphoneBtXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetphoneTvZy = Utils.findRequiredViewAsType(source, R.id.forgetphone_tv_zy, "field 'forgetphoneTvZy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetphone_bt_zy, "field 'forgetphoneBtZy' and method 'onViewClicked'");
    target.forgetphoneBtZy = Utils.castView(view, R.id.forgetphone_bt_zy, "field 'forgetphoneBtZy'", LinearLayout.class);
    forgetphoneBtZyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetphone_bt_ok, "field 'forgetphoneBtOk' and method 'onViewClicked'");
    target.forgetphoneBtOk = Utils.castView(view, R.id.forgetphone_bt_ok, "field 'forgetphoneBtOk'", TextView.class);
    forgetphoneBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order of lookups does not matter, since each one is independent. Every field is set
    // before the constructor returns, which is before the activity's own setup can use them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.forgetphoneRbStudent = Utils.findRequiredViewAsType(source, R.id.forgetphone_rb_student, "field 'forgetphoneRbStudent'", RadioButton.class);
    target.forgetphoneRbTeacher = Utils.findRequiredViewAsType(source, R.id.forgetphone_rb_teacher, "field 'forgetphoneRbTeacher'", RadioButton.class);
    target.forgetphoneRg = Utils.findRequiredViewAsType(source, R.id.forgetphone_rg, "field 'forgetphoneRg'", RadioGroup.class);
    target.forgetphoneEdIdcard = Utils.findRequiredViewAsType(source, R.id.forgetphone_ed_idcard, "field 'forgetphoneEdIdcard'", EditText.class);
    target.forgetphoneEdPhone = Utils.findRequiredViewAsType(source, R.id.forgetphone_ed_phone, "field 'forgetphoneEdPhone'", EditText.class);
    target.forgetphoneEdNumber = Utils.findRequiredViewAsType(source, R.id.forgetphone_ed_number, "field 'forgetphoneEdNumber'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, any later use of them by the activity fails with a NullPointerException
    // instead of touching views that are gone.
    target.btBack = null;
    target.forgetphoneEdName = null;
    target.forgetphoneTvSchool = null;
    target.forgetphoneBtSchool = null;
    target.forgetphoneTvXy = null;
    target.forgetphoneBtXy = null;
    target.forgetphoneTvZy = null;
    target.forgetphoneBtZy = null;
    target.forgetphoneBtOk = null;
    target.tvTitle = null;
    target.forgetphoneRbStudent = null;
    target.forgetphoneRbTeacher = null;
    target.forgetphoneRg = null;
    target.forgetphoneEdIdcard = null;
    target.forgetphoneEdPhone = null;
    target.forgetphoneEdNumber = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive, and
    // through them the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    forgetphoneBtSchoolView.setOnClickListener(null);
    forgetphoneBtSchoolView = null;
    forgetphoneBtXyView.setOnClickListener(null);
    forgetphoneBtXyView = null;
    forgetphoneBtZyView.setOnClickListener(null);
    forgetphoneBtZyView = null;
    forgetphoneBtOkView.setOnClickListener(null);
    forgetphoneBtOkView = null;

    this.target = null;
  }
}
