package com.melrozo.yibayaoshi.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's pages: inflates the layout, binds the views and passes the toast and
 * loading helpers on to the BaseActivity it sits in.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the ViewPager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before the init hooks so they can use the views. The hooks run on every
        // onCreateView, so they run again when the view is rebuilt.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    private BaseActivity base() {
        // Null while detached, which the helpers below check; the cast expects the host to be a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    public void showToast(String msg) {
        if (base() != null) base().showToast(msg);
    }

    public void showLoadingLater() {
        if (base() != null) base().showLoadingLater();
    }

    public void dismissLoading() {
        if (base() != null) base().dismissLoading();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbound on each onDestroyView, matching the binding in onCreateView.
        if (unbinder != null) unbinder.unbind();
    }
}
