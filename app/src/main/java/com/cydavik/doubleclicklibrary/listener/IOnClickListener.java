/*
 * A click listener that can also be handed another click listener through setOnclick.
 */
package com.cydavik.doubleclicklibrary.listener;

import android.view.View;

/**
 * 可设置被包装的原始点击监听
 */
public interface IOnClickListener extends View.OnClickListener {

    void setOnclick(View.OnClickListener listener);
}
