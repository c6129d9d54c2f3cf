package com.melrozo.yibayaoshi.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrozo.yibayaoshi.R;

/**
 * 协议文本页: shows the "title" extra in the title bar and the "content" extra as scrollable text.
 */
public class ShowActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.show_tv_content)
    TextView showTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when an extra is missing, and TextView shows null as empty
        // text. A launch without extras therefore gives a blank page rather than a crash.
        tvTitle.setText(getIntent().getStringExtra("title"));
        showTvContent.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked(View view) {
        finish();
    }
}
