package com.cydavik.doubleclicklibrary.click.doubleclick;

import android.app.Activity;
import android.view.View;

import com.cydavik.doubleclicklibrary.listener.IOnClickListener;

/**
 * 防快速点击回调接口
 */
public interface IViewDoubleClick {

    /**
     * 注册当前页面
     * @param target
     */
    void register(Activity target);

    /**
     * 销毁当前绑定
     */
    void release();

    /**
     * 自动遍历包含子控件所有的控件和监听
     * @param defaultTime 操作事件 延时间隔
     */
    void hookActivityViews(long defaultTime);

    /**
     * @param view
     * @param delay
     */
    void hookView(View view, long delay);

    /**
     * @param view Control panel
     * @param delay Incoming parent container operation event delay interval
     * @param listener Click callback
     */
    void hookView(View view, long delay, IOnClickListener listener);
}
