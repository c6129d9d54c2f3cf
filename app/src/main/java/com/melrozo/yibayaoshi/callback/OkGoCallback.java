/*
 * Runs an OkGo request whose JSON reply is an envelope with a code, a message and a data part, and
 * hands the data to a subclass as T. convertResponse parses the envelope and stores code and msg
 * in fields that onSuccess and onError read later, so it must run first for each response.
 * onSuccess sends code 0 to success, code 1103 to the current activity's update prompt and any
 * other code to error, while onError prefers the server message over a network one. The progress
 * dialog is delayed and dismissed as in JsonCallback.
 */
package com.melrozo.yibayaoshi.callback;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.melrozo.yibayaoshi.bean.OkGoBean;
import com.melrozo.yibayaoshi.utils.ActivityManager;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.utils.LongLog;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.widget.ProgressDialogWidget;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 泛型请求结构
 */
public abstract class OkGoCallback<T> extends AbsCallback<T> {

    private final boolean isShow;
    private  Class<T> clazz;
    private ProgressDialogWidget dialog;
    private TypeReference<T> type;
    /**
     * Only one of clazz and type is set. onSuccess uses clazz when it is not null and falls back to type
     * otherwise.
     */
    public OkGoCallback(Activity activity, boolean isShow, Class<T> clazz) {
        this.isShow = isShow;
        this.clazz=clazz;
        if (isShow) initDialog(activity);
    }
    public OkGoCallback(Activity activity, boolean isShow, TypeReference<T> type) {
        this.isShow = isShow;
        this.type = type;
        if (isShow) initDialog(activity);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        JSONReader jsonReader = new JSONReader(body.charStream());
        String json = jsonReader.readString();
        // Only the data part becomes the response body; code and msg stay on the callback for
        // onSuccess and onError.
        OkGoBean<T> result = JsonHelper.parse(json,new TypeReference<OkGoBean<T>>(){});
        code = result.getCode();
        msg = result.getMessage();
        return result.getData();
    }

    private boolean loadingOver;
    /**
     * Starts at 0 and is overwritten by each convertResponse call; 0 is the success case in
     * onSuccess.
     */
    private int code;
    private String msg;

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {

        // Code 0 is success. The data is turned back into text with toString() and parsed again
        // into clazz or type. A null parse result goes to error(msg).
        if(code ==0) {
            // With code 0 and no data, success still runs, with null and the server message.
            if (response.body() == null) {
                success(null, msg);
                return;
            }
            String json = response.body().toString();
            if (clazz != null) {
                // The null check parses once and success parses again, so the object handed on
                // comes from a second parse of the same text.
                if (JsonHelper.parseObject(json, clazz) == null) {
                    LongLog.e("getJson ct null", json.toString());
                    error(msg);
                    return;
                }
                success(JsonHelper.parseObject(json, clazz), msg);
            } else {
                if (JsonHelper.parse(json, type) == null) {
                    error(msg);
                    return;
                }
                success(JsonHelper.parse(json, type), msg);
            }
        }
        else if(code ==1103){

            ((BaseActivity) ActivityManager.getInstance().currentActivity()).dismissLoading();
            ((BaseActivity) ActivityManager.getInstance().currentActivity()).showUpdate( msg);
        }
        else{
            // Any other code goes to error with the server message, which may be empty.
            error(msg);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        loadingOver = false;
        // 延迟显示加载框，请求很快结束时不显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loadingOver && isShow) {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }, 10);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        loadingOver = true;
        if (isShow && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initDialog(Activity activity) {
        dialog = new ProgressDialogWidget(activity);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // A non-empty msg comes from a parsed envelope, so the server's own text is reported; only
        // when it is null or empty is the exception type mapped to a network message.
        if (StringUtils.isEmpty(msg)) {
            Throwable error = response.getException();
            if (error instanceof HttpException) {
                error("网络异常！请检查您的网络状态");
            } else if (error instanceof SocketTimeoutException) {
                error("链接超时！请检查您的网络状态");
            } else if (error instanceof ConnectException || error instanceof UnknownHostException) {
                error("网络中断！请检查您的网络状态");
            } else {
                // Unmapped exceptions pass their own message, which may be null.
                error(error.getMessage());
            }
        } else {
            error(msg);
        }

    }

    /**
     * 对返回数据进行操作的回调， UI线程
     */
    public void success(T response, String message){

    }

    /**
     * 请求失败回调， UI线程
     */
    public void error(String msg){

    }

    @Override
    public void uploadProgress(Progress progress) {
        // Unlike JsonCallback, the subclass hook runs before the base class handling.
        upProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
        super.uploadProgress(progress);
    }

    public void upProgress(long currentSize, long totalSize, float fraction, long speed){
    }
}
