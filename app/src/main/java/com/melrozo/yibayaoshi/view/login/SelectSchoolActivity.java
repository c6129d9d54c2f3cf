/*
 * Shows a list of schools fetched from the server and returns the chosen one as JSON to the
 * calling screen. getData loads the rows, sorts them by the pinyin of their names and marks the
 * first row of each initial letter. It also fills listIndex and map, which the side index bar uses
 * through scrollTo to jump the main list to a letter. Tapping a row records the selection and
 * enables OK, and OK puts the selected row into the "json" extra with RESULT_OK. An incoming
 * "select" extra pre-selects the row whose id matches it.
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

public class SelectSchoolActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.select_rv_content)
    RecyclerView selectRvContent;
    @BindView(R.id.select_rv_index)
    RecyclerView selectRvIndex;
    @BindView(R.id.select_bt_ok)
    TextView selectBtOk;

    /**
     * Tracks the chosen row; its getSelect value indexes listData when OK is pressed.
     */
    private OptionAdapter adapterOption;
    private IndexAdapter adapterIndex;

    /**
     * Server rows, sorted in place by getData; stays null until the request succeeds.
     */
    private List<OptionBean> listData;
    /**
     * Distinct upper-case initials in list order, one per index-bar row, so position i here is row
     * i of the index bar.
     */
    private List<String> listIndex = new ArrayList<>();

    /**
     * Maps each initial to the position of its first row in listData, which is the row scrollTo
     * jumps to.
     */
    private Map<String, Integer> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择学校");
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
        adapterOption.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the OK button state is handled here; which row counts as chosen is whatever
                // OptionAdapter records for this position.
                adapterOption.setSelect(position);
                selectBtOk.setClickable(true);
                selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
            }
        });

        // Turns a touch on the index bar into a letter position from the finger's y offset: if
        // 28pt is 56px, y = 130px gives 130 / 56 = 2.3, cast to 2, the third letter.
        selectRvIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // each index letter occupies a 28pt row
                final int index = (int) (event.getY() / AdaptScreenUtils.pt2Px(28));
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Positions past the last letter, such as a finger dragged below the bar,
                        // are skipped so listIndex.get cannot go out of range.
                        if (index > -1 && index < listIndex.size()) {
                            adapterIndex.setSelect(index);
                            scrollTo(index);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Passing -1 clears the letter highlight when the finger lifts; the main
                        // list keeps its scroll position.
                        adapterIndex.setSelect(-1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (index > -1 && index < listIndex.size()) {
                            adapterIndex.setSelect(index);
                            scrollTo(index);
                        }
                        break;
                }
                // Returning true consumes every event, so the index bar never scrolls or handles
                // the touch itself.
                return true;
            }
        });
    }

    private void scrollTo(int index) {
        // Needs index to be inside listIndex; every letter added to listIndex also gets a map
        // entry, so the lookup yields a row position.
        selectRvContent.scrollToPosition(map.get(listIndex.get(index)));
    }

    private void getData() {
        showLoadingLater();
        // Asks for type "1" with no parent id, whereas the college screen sends type "2" plus a
        // parent id.
        OkGo.<List<OptionBean>>get("https://campus.example/api/onekey/listBasicDatas")
                .tag(this)
                .params("type", "1")
                .execute(new OkGoCallback<List<OptionBean>>(this, false, new TypeReference<List<OptionBean>>() {
                }) {
                    @Override
                    public void success(List<OptionBean> data, String msg) {
                        dismissLoading();
                        listData = data;
                        // Each row's index first holds the full pinyin of its name, so the sort
                        // below orders rows by pronunciation rather than by character code.
                        for (OptionBean optionBean : listData) {
                            optionBean.setIndex(PinyinUtils.ccs2Pinyin(optionBean.getName()));
                        }
                        Collections.sort(listData, new Comparator<OptionBean>() {
                            @Override
                            public int compare(OptionBean o1, OptionBean o2) {
                                return o1.getIndex().compareTo(o2.getIndex());
                            }
                        });
                        String index;
                        for (int i = 0; i < listData.size(); i++) {
                            OptionBean optionBean = listData.get(i);
                            // After sorting, index is cut down to its upper-cased first letter; an
                            // empty pinyin string would make substring throw.
                            index = optionBean.getIndex().substring(0, 1).toUpperCase();
                            optionBean.setIndex(index);
                            // The previous row was already cut to one letter on the prior pass, so
                            // letters are compared with letters. Sorted pinyin anhui, beijing,
                            // boshi gives A, B, B: rows 0 and 1 get setShow(true), listIndex
                            // becomes [A, B] and map becomes {A=0, B=1}.
                            if (i == 0 || !index.equals(listData.get(i - 1).getIndex())) {
                                optionBean.setShow(true);
                                listIndex.add(index);
                                map.put(index, i);
                            }
                        }
                        // "select" holds the id of an earlier choice. Without one, or when no
                        // row has it, OK stays disabled and greyed until a row is tapped.
                        String select = getIntent().getStringExtra("select");
                        if (StringUtils.isEmpty(select)) {
                            selectBtOk.setClickable(false);
                            selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
                        } else {
                            // The loop does not stop at a match, so if several rows share the id,
                            // the last one is selected.
                            for (int i = 0; i < listData.size(); i++) {
                                if (select.equals(listData.get(i).getId())) {
                                    adapterOption.setSelect(i);
                                }
                            }
                            // OK is enabled only if getSelect reports a position of zero or more
                            // after the loop.
                            if (adapterOption.getSelect() > -1) {
                                selectBtOk.setClickable(true);
                                selectBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
                            }
                        }
                        // The adapters get the lists only after sorting and pre-selection, so the
                        // first draw already shows the letter headers and the pre-selected row.
                        adapterOption.setNewData(listData);
                        adapterIndex.setNewData(listIndex);
                    }

                    @Override
                    public void error(String msg) {
                        // On failure the list stays empty and OK stays disabled; the message only
                        // appears as a toast.
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    @OnClick({R.id.bt_back, R.id.select_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.select_bt_ok:
                Intent intent = new Intent();
                // OK becomes clickable only after a selection, so getSelect is expected to be a
                // valid position in listData here.
                intent.putExtra("json", JsonHelper.toJson(listData.get(adapterOption.getSelect())));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
