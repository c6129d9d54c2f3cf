/*
 * Lists attendance records for one month, ten per page. The month is shown as yyyy.MM in a text
 * view that is also the request's date source. Opening the screen or picking a month resets to
 * page 1 and replaces the list. Scrolling to the end makes the adapter's load-more listener
 * request the next page, which is appended. setData advances the page after each successful
 * response and stops loading more when a page holds fewer than ten rows.
 */
package com.melrozo.yibayaoshi.view.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.adapter.SignhisAdapter;
import com.melrozo.yibayaoshi.bean.SignHisBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.widget.PickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

public class SignHisActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.signhis_tv_month)
    TextView signhisTvMonth;
    @BindView(R.id.signhis_bt_month)
    LinearLayout signhisBtMonth;
    @BindView(R.id.signhis_rv)
    RecyclerView signhisRv;
    @BindView(R.id.signhis_tv_nodata)
    TextView signhisTvNodata;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Next page to request. It starts at 1 and only doRefresh and setData change it, so a failed
     * request retries the same page.
     */
    private int page = 1;
    /**
     * Page size sent to the server and compared against each response to detect the last page.
     */
    private int size = 10;
    private int total = 0;
    private TimePicker timePicker;
    private SignhisAdapter adapter;
    private List<SignHisBean> listData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signhis;
    }

    @Override
    protected void initView() {
        adapter = new SignhisAdapter();
        signhisRv.setAdapter(adapter);
        initTimePicker();
    }

    @Override
    protected void initListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, signhisRv);
    }

    @Override
    protected void initData() {
        // getData reads this month text, so it must be set before the first request.
        signhisTvMonth.setText(getTime(new Date(System.currentTimeMillis())));
        showLoading();
        doRefresh();
    }

    private void loadMore() {
        getData();
    }

    public void doRefresh() {
        page = 1;
        getData();
    }

    private void getData() {
        OkGo.<List<SignHisBean>>get("https://attendance.example/api/onekey/listAttendanceRecords")
                .tag(this)
                .params("attendDate", signhisTvMonth.getText().toString().replace(".", "-"))//日期
                .params("pageNum", page)//页
                .params("pageSize", size)//每页条数
                .execute(new OkGoCallback<List<SignHisBean>>(this, false, new TypeReference<List<SignHisBean>>() {
                }) {
                    @Override
                    public void success(List<SignHisBean> data, String msg) {
                        dismissLoading();
                        listData = new ArrayList<>();
                        listData = data;
                        // page still holds the requested number here, because setData increments
                        // it only afterwards. A value of 1 means a refresh.
                        setData(page == 1, data);
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                        // loadMoreFail lets the adapter ask for the page again when the last row is next bound.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Worked example: the first request returns 10 rows, so page becomes 2 and loading stays open.
     * The next request returns 4 rows, which are appended; page becomes 3, and since 4 < 10,
     * loading ends. A refresh with no rows shows the no-data text.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        // This local size counts the rows received, while this.size below is the page size.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (data == null || data.size() == 0) {
                signhisTvNodata.setVisibility(View.VISIBLE);
            } else {
                signhisTvNodata.setVisibility(View.GONE);
            }
            adapter.setNewData(data);
            signhisRv.scrollToPosition(0);
        } else {
            if (size > 0) {
                adapter.addData(data);
            } else {
                adapter.loadMoreComplete();
            }
        }
        listData = adapter.getData();
        if (size < this.size) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.bt_back, R.id.signhis_bt_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.signhis_bt_month:
                // Starts from now, then from the shown month if its text parses, so a parse
                // failure still opens on the current month.
                timePicker.setSelectedDate(System.currentTimeMillis());
                if (!StringUtils.isEmpty(signhisTvMonth.getText())) {
                    try {
                        long time = getTime(signhisTvMonth.getText().toString());
                        timePicker.setSelectedDate(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timePicker.show();
                break;
        }
    }

    /**
     * Choosing a month writes it as yyyy.MM and refreshes from page 1.
     */
    private void initTimePicker() {
        // 3：年、月
        timePicker = new TimePicker.Builder(this, 3, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                signhisTvMonth.setText(getTime(date));
                doRefresh();
            }
        }).create();
        ((PickerDialog) timePicker.dialog()).getTitleView().setText("请选择月份");
    }

    /**
     * 格式化为 yyyy.MM
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        return sdf.format(date);
    }

    /**
     * Parses yyyy.MM to local midnight on the first day of that month. Any other form throws
     * ParseException.
     */
    private long getTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        return sdf.parse(time).getTime();
    }
}
