/*
 * Shows the current Monday-to-Sunday week as tabs plus a trailing history tab. It loads the
 * attendance record for the selected day and sets the sign button's text, colours, icon and
 * clickability from that record. A tap on the button checks the start time, then whether Bluetooth
 * is on, then the proximity flag fed by BlueEvent messages. If all pass, it snapshots the tab
 * strip to a JPEG and opens SignFaceActivity with the file's path. When that activity returns
 * RESULT_OK for request 56, doSign posts the attendance and reloads the selected day. The times
 * and attendance id that getSignInfo saves are what the tap handler and doSign read later, so they
 * always reflect the most recently loaded day.
 */
package com.melrozo.yibayaoshi.view.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.lzy.okgo.OkGo;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.adapter.SignWeekAdapter;
import com.melrozo.yibayaoshi.bean.BlueEvent;
import com.melrozo.yibayaoshi.bean.DateTabBean;
import com.melrozo.yibayaoshi.bean.SignInfoBean;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.view.BaseFragment;
import com.melrozo.yibayaoshi.view.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignFragment extends BaseFragment {
    @BindView(R.id.sign_bt_sign)
    TextView signBtSign;
    @BindView(R.id.sign_rv_tab)
    RecyclerView signRvTab;
    @BindView(R.id.sign_iv_sign)
    ImageView signIvSign;
    @BindView(R.id.sign_rl_sign)
    RelativeLayout signRlSign;
    @BindView(R.id.sign_face_flash)
    ImageView signFaceFlash;
    private SignWeekAdapter adapter;
    /**
     * Seven day tabs from getWeekDate followed by one null entry. List positions match adapter
     * positions, so position 7 is the history tab.
     */
    private List<DateTabBean> listTab = new ArrayList<>();
    /**
     * currentTime is refreshed before each comparison. startTime and endTime hold the window
     * parsed from the last unsigned record and stay 0 until one is loaded, which lets any tap pass
     * the start-time check.
     */
    private long currentTime = 0;
    private long startTime = 0;
    private long endTime = 0;
    private MainActivity activity;
    /**
     * Attendance id of the selected day's record. It is set only when the button becomes
     * clickable, and doSign sends it.
     */
    private String dateId;
    /**
     * Set and cleared only by BlueEvent NEAR and NOTNEAR messages.
     */
    private boolean isNear;

    /**
     * The stored activity is the context for the layout manager and network callbacks. initView
     * sets it again from the activity the fragment is attached to, as a restored fragment has none.
     */
    public static SignFragment getInstance(MainActivity mainActivity) {
        SignFragment signFragment = new SignFragment();
        signFragment.activity = mainActivity;
        return signFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView() {
        activity = (MainActivity) getActivity();
        signRvTab.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SignWeekAdapter();
        signRvTab.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // getWeekDate also marks today's index on the adapter, so the adapter must already exist.
        // The null appended after the week becomes the eighth tab, the history tab.
        listTab = getWeekDate();
        listTab.add(null);
        adapter.setNewData(listTab);
        // Loads the record for the tab that getWeekDate selected, which is today's.
        getSignInfo(adapter.getSelect());
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroy. BlueEvent messages then reach
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 7 is the null tab appended in initData. It opens the history screen
                // instead of loading a day, and the current selection is kept.
                if (position == 7) {
                    startActivity(SignHisActivity.class);
                } else {
                    SignFragment.this.adapter.setSelect(position);
                    getSignInfo(position);
                }
            }
        });
    }

    /**
     * Fetches the attendance list for the tab's yyyy-MM-dd date and styles the button from the
     * first record only. With no record the button shows no attendance, and isStatus "1" shows
     * success with the time from attendDate. Otherwise a past day shows absent, and today or a
     * later day shows absent once its end time has passed; if not, the button is open for signing.
     */
    private void getSignInfo(int position) {
        showLoadingLater();
        // position must be 0 to 6, because the history tab's entry is null.
        String date = listTab.get(position).getDate();
        OkGo.<List<SignInfoBean>>get("https://attendance.example/api/onekey/listAttendanceInfo")
                .tag(this)
                .params("attendDate", date)
                .execute(new OkGoCallback<List<SignInfoBean>>(activity, false, new TypeReference<List<SignInfoBean>>() {
                }) {
                    @Override
                    public void success(List<SignInfoBean> data, String msg) {
                        dismissLoading();
                        if (data == null || data.size() == 0) {
                            // 空
                            signBtSign.setBackgroundResource(R.drawable.bt_sign2);
                            signBtSign.setText("无考勤");
                            signIvSign.setImageResource(R.drawable.ico_signstate1);
                            signBtSign.setTextColor(ColorUtils.getColor(R.color.txt_white6));
                            signBtSign.setClickable(false);
                        } else {
                            if ("1".equals(data.get(0).getIsStatus())) {
                                // 签到成功
                                signBtSign.setBackgroundResource(R.drawable.bt_sign2);
                                // attendDate is parsed as yyyy/MM/dd HH:mm:ss and shown as HH:mm.
                                // An unparsable value gives 0, which is formatted as the epoch in
                                // local time.
                                long time = strToMillis(data.get(0).getAttendDate());
                                signBtSign.setText("成功\n" + getHm(new Date(time)));
                                signIvSign.setImageResource(R.drawable.ico_signstate2);
                                signBtSign.setTextColor(ColorUtils.getColor(R.color.txt_blue));
                                signBtSign.setClickable(false);
                            } else {
                                // Both dates are parsed to local midnight, so equal days compare
                                // equal. A later day is shown like today before its start, and a
                                // tap on it is refused as too early.
                                long dayTime = getTime(date);
                                long todayTime = getTime(getToday());
                                currentTime = System.currentTimeMillis();
                                // Unparsable start or end times become 0. An end of 0 puts any
                                // current time past it, so the day shows absent.
                                startTime = strToMillis(data.get(0).getStartTime());
                                endTime = strToMillis(data.get(0).getEndTime());
                                // 未签到
                                if (dayTime >= todayTime) {
                                    if (currentTime > endTime) {
                                        // 缺勤
                                        signBtSign.setBackgroundResource(R.drawable.bt_sign2);
                                        signBtSign.setText("缺勤");
                                        signIvSign.setImageResource(R.drawable.ico_signstate3);
                                        signBtSign.setTextColor(ColorUtils.getColor(R.color.txt_red));
                                        signBtSign.setClickable(false);
                                    } else {
                                        dateId = data.get(0).getAttendanceId();
                                        signBtSign.setBackgroundResource(R.drawable.bt_sign);
                                        signBtSign.setText("签到");
                                        signIvSign.setImageResource(R.drawable.ico_signstate1);
                                        signBtSign.setTextColor(ColorUtils.getColor(R.color.txt_white6));
                                        signBtSign.setClickable(true);
                                    }
                                } else if (dayTime < todayTime) {
                                    // 缺勤
                                    signBtSign.setBackgroundResource(R.drawable.bt_sign2);
                                    signBtSign.setText("缺勤");
                                    signIvSign.setImageResource(R.drawable.ico_signstate3);
                                    signBtSign.setTextColor(ColorUtils.getColor(R.color.txt_red));
                                    signBtSign.setClickable(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    @OnClick(R.id.sign_bt_sign)
    public void onViewClicked() {
        // The checks run in this order: start time first (at the time of the tap), then Bluetooth
        // enabled, then proximity. isNear stays false until a 108 event arrives.
        currentTime = System.currentTimeMillis();
        if (currentTime > startTime) {
            if (!BleManager.getInstance().isBlueEnable()) {
                showToast("蓝牙未开启，请开启蓝牙");
                return;
            }
            if (isNear){
                startFace();
            }else{
                showToast("您当前所处位置，不在打卡范围内，请靠近门锁进行打卡!");
            }
        } else {
            showToast("还未到打卡时间");
        }
    }
    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw.
     */
    private static Bitmap drawMeasureView(View myView) {
        int width = myView.getWidth();
        int height = myView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myView.draw(canvas);
        return bitmap;
    }
    /**
     * The tab-strip image written by getFile is passed to SignFaceActivity by absolute path.
     * Request code 56 is the one onActivityResult checks before calling doSign. Passing 0, 0 to
     * overridePendingTransition turns off the open animation.
     */
    private void startFace(){
        Bitmap bitmap = drawMeasureView(signRvTab);
        File file = getFile(bitmap);
        Intent intent = new Intent(activity, SignFaceActivity.class);
        intent.putExtra("path",file.getAbsolutePath());
        startActivityForResult(intent,56);
        activity.overridePendingTransition(0, 0);
    }
    /**
     * Sends the current time as yyyy-MM-dd HH:mm:ss together with dateId. On success it reloads
     * the selected day so the button shows the new state, and that reload's own callback dismisses
     * the loading shown here.
     */
    private void doSign() {
        showLoadingLater();
        OkGo.<List<SignInfoBean>>get("https://attendance.example/api/onekey/saveAttendanceInfo")
                .tag(this)
                .params("attendDate", getYMDHMS(new Date(System.currentTimeMillis())))
                .params("attendanceId", dateId)
                .execute(new OkGoCallback<List<SignInfoBean>>(activity, false, new TypeReference<List<SignInfoBean>>() {
                }) {
                    @Override
                    public void success(List<SignInfoBean> data, String msg) {
                        getSignInfo(adapter.getSelect());
                    }

                    @Override
                    public void error(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
    }

    /**
     * Steps the calendar back to Monday. DAY_OF_WEEK runs from Sunday 1 to Saturday 7 and Monday
     * is 2, so a Wednesday (4) moves by 2 - 4 = -2 days, and a Sunday, remapped to 8, moves by -6.
     * The seven days are then formatted and labelled by index, and the entry equal to today is
     * relabelled and selected on the adapter.
     */
    public List<DateTabBean> getWeekDate() {
        List<DateTabBean> weekDates = new ArrayList<>();
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间的日历
        Calendar calendar = Calendar.getInstance();
        //将每周第一天设为星期一，默认是星期天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int minus = calendar.get(Calendar.DAY_OF_WEEK);
        // 为了使这个用来计算距离的数值为负数
        if (minus == 1) {
            minus = 8;
        }
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - minus);
        for (int i = 0; i < 7; i++) {
            String day = sdf.format(calendar.getTime());
            DateTabBean dateTabBean = new DateTabBean(day, getMonthDay(day), getDatetext(i));
            if (getToday().equals(day)) {
                dateTabBean.setWeek("今");
                adapter.setSelect(i);
            }
            weekDates.add(dateTabBean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weekDates;
    }

    /**
     * getToday and getTime(String) use the same yyyy-MM-dd pattern, so today's string parses to
     * local midnight, as the day comparison in getSignInfo needs.
     */
    private String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private String getHm(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    private String getYMDHMS(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Parses slash-separated date-times from server records. Null or unparsable input returns 0
     * instead of throwing.
     */
    private long strToMillis(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date;
        long vTS = 0;
        try {
            date = formatter.parse(time);
            vTS = date.getTime();
        } catch (Exception e) {
        }
        return vTS;
    }

    /**
     * Same fallback of 0, here for a date in the dashed yyyy-MM-dd form.
     */
    private long getTime(String beginTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        long vTS = 0;
        try {
            date = formatter.parse(beginTime);
            vTS = date.getTime();
        } catch (Exception e) {
        }
        return vTS;
    }

    /**
     * Turns yyyy-MM-dd into MM.dd for the tab label. Input with fewer than three dash-separated
     * parts leaves the empty string.
     */
    private String getMonthDay(String day) {
        String[] split = day.split("-");
        String monthDay = "";
        try {
            monthDay = split[1] + "." + split[2];
        } catch (Exception e) {

        }
        return monthDay;
    }
    /**
     * Compresses the bitmap to JPEG at quality 50 in memory, then copies those bytes into a new
     * face<millis>.jpg in a folder under getSDPath, reading up to 100 KB at a time. Write errors
     * are only printed and the File is still returned, so the path may point to an empty or absent
     * file.
     */
    public File getFile(Bitmap bitmap) {
        //压缩格式
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        //压缩比例（0-100）
        int quality = 50;
        FileOutputStream stream = null;
        //字节输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //压缩图片为指定的格式，并存放到字节输出流
        bitmap.compress(format,quality,byteArrayOutputStream);
        //指定储存bitmap的文件夹
        File sdcard = new File(getSDPath()+"/"+"一8钥匙");
        makeDir(sdcard);
        //指定文件（包含路径）
        File file = new File(sdcard.toString()+"/face"+System.currentTimeMillis()+".jpg");

        try {
            file.createNewFile();
            stream = new FileOutputStream(file);
            //转成bitamp字节流，为输出做准备
            InputStream is = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            //缓存区，每次最多读取100KB
            byte buffer[] = new byte[102400];
            //将bitmap字节流写入文件
            int len;
            while ((len = is.read(buffer)) != -1) {
                stream.write(buffer, 0, len);
            }
            stream.close();
        }catch(Exception e) {
            e.printStackTrace();
        } finally {
            // closeIO covers the case where the write throws before the close above runs.
            CloseUtils.closeIO(stream);
        }
        return file;
    }
    /**
     * The external storage root when it is mounted, else the app's own files folder.
     */
    private String getSDPath(){
        File sdDir = activity.getFilesDir();
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }
    /**
     * Creates missing parents first, from the top down, so each mkdir has an existing parent. The
     * result of mkdir is ignored, so an existing folder causes no error.
     */
    public  void makeDir(File dir) {
        if(!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }
    /**
     * Any other state leaves isNear as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlueEvent event) {
        // 108：进入打卡范围，109：离开打卡范围
        switch (event.getState()) {
            case BlueEvent.NEAR:
                isNear = true;
                break;
            case BlueEvent.NOTNEAR:
                isNear = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListener.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 56 is the request code that startFace uses. Any other result, such as a cancelled face
        // check, leaves the day unchanged.
        if (requestCode == 56){
            if (resultCode==Activity.RESULT_OK){
                doSign();
            }
        }
    }

    /**
     * Index 0 gives Monday's label and 6 gives Sunday's, matching the Monday-first order of
     * getWeekDate. Any other index gives the empty string.
     */
    private String getDatetext(int i) {
        String dayText = "";
        switch (i) {
            case 0:
                dayText = "一";
                break;
            case 1:
                dayText = "二";
                break;
            case 2:
                dayText = "三";
                break;
            case 3:
                dayText = "四";
                break;
            case 4:
                dayText = "五";
                break;
            case 5:
                dayText = "六";
                break;
            case 6:
                dayText = "日";
                break;
        }
        return dayText;
    }
}
