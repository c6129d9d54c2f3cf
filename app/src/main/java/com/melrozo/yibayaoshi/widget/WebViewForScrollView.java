/*
 * A WebView for use inside a scrolling parent: it measures to its full content height and shows
 * HTML strings, opening links in place.
 */
package com.melrozo.yibayaoshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewForScrollView extends WebView {
    public WebViewForScrollView(Context context) {
        super(context);
    }

    public WebViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtml(String data){
        setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the clicked link in this same view and returns true to mark the URL as
                // handled.
                view.loadUrl(url);
                return true;
            }
        });
        loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height limit and measures in AT_MOST mode with a very large bound,
        // so the view grows to its content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
