/*
 * Connects SelectSchoolActivity's fields and click handler to the inflated layout, and undoes this
 * on unbind. The constructor looks up each id in source, stores the view in the matching activity
 * field, and routes back-button and OK clicks through debouncing listeners to onViewClicked.
 * unbind clears the fields and listeners again and may run only once.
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

public class SelectSchoolActivity_ViewBinding<T extends SelectSchoolActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * activity's fields have been cleared.
     */
    private View btBackView;
    private View selectBtOkView;

    @UiThread
    public SelectSchoolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
        btBackView = view;
        // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.selectRvContent = Utils.findRequiredViewAsType(source, R.id.select_rv_content, "field 'selectRvContent'", RecyclerView.class);
        target.selectRvIndex = Utils.findRequiredViewAsType(source, R.id.select_rv_index, "field 'selectRvIndex'", RecyclerView.class);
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
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btBack = null;
        target.tvTitle = null;
        target.selectRvContent = null;
        target.selectRvIndex = null;
        target.selectBtOk = null;

        btBackView.setOnClickListener(null);
        btBackView = null;
        selectBtOkView.setOnClickListener(null);
        selectBtOkView = null;

        // Clearing target last is what the check above relies on to detect a repeated unbind.
        this.target = null;
    }
}
