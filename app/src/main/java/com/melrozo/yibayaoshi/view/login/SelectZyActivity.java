/*
 * Shows the list of options for the id passed in the "id" extra, sorted by pinyin and grouped
 * under first-letter headers, and hands the chosen row back to the caller as JSON. initView sets
 * up both adapters and leaves OK disabled, and initData starts getData. The success callback of
 * getData fills listData, listIndex and map, which the side letter bar's touch handler and
 * scrollTo read later. Before that callback runs, listIndex is empty, so touches on the letter bar
 * do nothing. A click on OK writes listData at the selected position into the "json" result extra
 * and finishes.
 */
package com.melrozo.yibayaoshi.view.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.adapter.IndexAdapter;
import com.melrozo.yibayaoshi.adapter.OptionAdapter;
import com.melrozo.yibayaoshi.bean.OptionBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.utils.PinyinUtils;
import com.melrozo.yibayaoshi.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectZyActivity extends BaseActivity {


    @BindView(R.id.select_rv_content)
    RecyclerView selectRvContent;
    @BindView(R.id.select_rv_index)
    RecyclerView selectRvIndex;
    @BindView(R.id.select_bt_ok)
    TextView selectBtOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_back)
    ImageView btBack;

    /**
     * Rows from the server, sorted by pinyin. Once success has run, each row's index holds only
     * its uppercase first letter.
     */
    private List<OptionBean> listData;

    private OptionAdapter adapterOption;

    private IndexAdapter adapterIndex;

    /**
     * Distinct first letters in list order, one per group. Row i of the letter bar stands for
     * listIndex.get(i).
     */
    private List<String> listIndex = new ArrayList<>();

    /**
     * Maps each letter to the position of the first row in listData that has it; scrollTo jumps
     * there.
     */
    private Map<String, Integer> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择专业");
        // OK stays off until the list has loaded and a row is chosen.
        selectBtOk.setClickable(false);
        selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        adapterOption = new OptionAdapter();
        selectRvContent.setAdapter(adapterOption);

        adapterIndex = new IndexAdapter();
        selectRvIndex.setAdapter(adapterIndex);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        // Tapping a row child marks that row and enables OK, so OK can only be pressed once some
        // row is selected.
        adapterOption.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapterOption.setSelect(position);
                selectBtOk.setClickable(true);
                selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
            }
        });

        selectRvIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The row is found by integer division. For example, if pt2Px(28) is 56 px, a
                // touch at y = 130 gives index 2, the third letter.
                int action = event.getAction();
                int y = (int) event.getY();
                // each letter row in the index bar is 28pt tall
                int index = y / AdaptScreenUtils.pt2Px(28);
                // DOWN and MOVE both highlight and scroll, so dragging along the bar follows the
                // finger. The bounds check ignores touches past the last letter. UP clears the
                // highlight with -1, and returning true keeps the letter list from scrolling
                // itself.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (index > -1 && index < listIndex.size()) {
                            adapterIndex.setSelect(index);
                            scrollTo(index);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (index > -1 && index < listIndex.size()) {
                            adapterIndex.setSelect(index);
                            scrollTo(index);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        adapterIndex.setSelect(-1);
                        break;
                }
                return true;
            }
        });
    }

    private void scrollTo(int index) {
        // Every letter in listIndex has an entry in map, because success adds both in the same
        // branch.
        selectRvContent.scrollToPosition(map.get(listIndex.get(index)));
    }

    private void getData() {
        showLoadingLater();
        OkGo.<List<OptionBean>>get("https://api.example/app/api/onekey/listBasicDatas")
                .tag(this)
                .params("type", "3")
                .params("basicDataId", getIntent().getStringExtra("id"))
                .execute(new OkGoCallback<List<OptionBean>>(this, false, new TypeReference<List<OptionBean>>() {
                }) {
                    @Override
                    public void success(List<OptionBean> data, String smsg) {
                        dismissLoading();
                        listData = data;
                        // The full pinyin is stored first so that the sort orders by the whole
                        // string. It is cut down to one letter only after sorting; for example,
                        // "anhui" sorts before "beijing", and they become "A" and "B".
                        for (OptionBean optionBean : listData) {
                            optionBean.setIndex(PinyinUtils.ccs2Pinyin(optionBean.getName()));
                        }
                        Collections.sort(listData, new Comparator<OptionBean>() {
                            @Override
                            public int compare(OptionBean o1, OptionBean o2) {
                                return o1.getIndex().compareTo(o2.getIndex());
                            }
                        });
                        for (int i = 0; i < listData.size(); i++) {
                            OptionBean optionBean = listData.get(i);
                            optionBean.setIndex(optionBean.getIndex().substring(0, 1).toUpperCase());
                            // Since the list is sorted, each letter forms one run. The first row
                            // of each run is flagged as a header and registered. For example,
                            // letters A, A, B give show on rows 0 and 2, listIndex [A, B] and map
                            // {A: 0, B: 2}.
                            if (i == 0 || !optionBean.getIndex().equals(listData.get(i - 1).getIndex())) {
                                optionBean.setShow(true);
                                listIndex.add(optionBean.getIndex());
                                map.put(optionBean.getIndex(), i);
                            }
                        }

                        // "select" is the id chosen earlier. OK is enabled only when a row
                        // matches it.
                        String select = getIntent().getStringExtra("select");
                        if (StringUtils.isEmpty(select)) {
                            selectBtOk.setClickable(false);
                            selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
                        } else {
                            // Every row is checked; if several ids match, the last one stays
                            // selected. The selection is set before setNewData, so it is shown on
                            // the first bind.
                            for (int i = 0; i < listData.size(); i++) {
                                if (select.equals(listData.get(i).getId())) {
                                    adapterOption.setSelect(i);
                                }
                            }
                            // If no row matched, OK keeps the disabled state that initView set.
                            if (adapterOption.getSelect() > -1) {
                                selectBtOk.setClickable(true);
                                selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
                            }
                        }

                        // Data goes to the adapters only after sorting, headers and selection are
                        // all settled.
                        adapterOption.setNewData(listData);

                        adapterIndex.setNewData(listIndex);
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    @OnClick({R.id.bt_back, R.id.select_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back finishes without setResult, so the caller gets a canceled result and keeps its
            // earlier pick.
            case R.id.bt_back:
                finish();
                break;
            case R.id.select_bt_ok:
                Intent intent = new Intent();
                // The returned row's index field now holds only its first letter, not the full
                // pinyin.
                intent.putExtra("json", JsonHelper.toJson(listData.get(adapterOption.getSelect())));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
