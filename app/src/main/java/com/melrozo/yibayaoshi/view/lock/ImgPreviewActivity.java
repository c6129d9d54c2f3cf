package com.melrozo.yibayaoshi.view.lock;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.utils.GlideImgManager;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: pages through the "previewSelectList" pictures from "position", 删除 removes the one
 * shown. Leaving always answers RESULT_OK with the remaining list as JSON in "json", which
 * UpFaultActivity takes as its new selection.
 */
public class ImgPreviewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_righttxt)
    TextView btRighttxt;
    @BindView(R.id.imgpreview_vp)
    ViewPager imgpreviewVp;

    private List<LocalMedia> list;
    private PagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_preview;
    }

    @Override
    protected void initView() {
        btRighttxt.setVisibility(View.VISIBLE);
        btRighttxt.setText("删除");
    }

    @Override
    protected void initData() {
        // A copy, so removing works whatever list type came through the intent.
        list = new ArrayList<>((List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList"));
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(ImgPreviewActivity.this);
                // The same compressed copy that the fault page's grid shows and uploads.
                GlideImgManager.loadImage(ImgPreviewActivity.this, list.get(position).getCompressPath(), img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Every page is rebuilt after a removal, so no page keeps a removed picture.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        imgpreviewVp.setAdapter(adapter);
        imgpreviewVp.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        showTitle();
    }

    @Override
    protected void initListener() {
        imgpreviewVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
    }

    private void showTitle() {
        tvTitle.setText((imgpreviewVp.getCurrentItem() + 1) + "/" + list.size());
    }

    @OnClick({R.id.bt_back, R.id.bt_righttxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                back();
                break;
            case R.id.bt_righttxt:
                list.remove(imgpreviewVp.getCurrentItem());
                // With no picture left there is nothing to preview.
                if (list.isEmpty()) {
                    back();
                    return;
                }
                adapter.notifyDataSetChanged();
                showTitle();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("json", JsonHelper.toJson(list));
        setResult(RESULT_OK, intent);
        finish();
    }
}
