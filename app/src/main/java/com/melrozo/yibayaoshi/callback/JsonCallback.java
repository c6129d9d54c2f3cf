/*
 * Adapts OkGo's AbsCallback so a request delivers its raw response text to a subclass's success,
 * or a readable message to its error. convertResponse reads the body into a string and logs it,
 * onSuccess hands it on, and onError maps network exceptions to messages. onStart and onFinish
 * share the loadingOver flag, so the optional progress dialog appears only if the request is still
 * running 10 ms after it starts.
 */
package com.melrozo.yibayaoshi.callback;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.melrozo.yibayaoshi.utils.LongLog;
import com.melrozo.yibayaoshi.widget.ProgressDialogWidget;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback extends AbsCallback<String> {

    /**
     * When false no dialog is built, so dialog stays null and the show and dismiss steps skip it.
     */
    private final boolean isShow;
    private ProgressDialogWidget dialog;
    public JsonCallback(Activity activity, boolean isShow) {
        this.isShow = isShow;
        if (isShow) initDialog(activity);
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // fastjson's JSONReader reads the next value from the body's character stream as a string,
        // which is logged and then returned as the response body.
        JSONReader jsonReader = new JSONReader(body.charStream());
        String json = jsonReader.readString();
        LongLog.e("json","json === "+json);
        return json;
    }
    private boolean loadingOver;
    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        // A missing body still reaches success, with null, so subclasses must handle that case.
        if (response.body() == null) {
            success(null);
            return;
        }
        success(response.body().toString());
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        loadingOver = false;
        // 延迟显示加载框，请求很快结束时不显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onFinish has already set loadingOver, the delayed task does nothing, so a
                // request that finishes within 10 ms never shows the dialog.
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
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Throwable error = response.getException();
        if (error instanceof HttpException) {
            error("网络异常！请检查您的网络状态");
        } else if (error instanceof SocketTimeoutException) {
            error("链接超时！请检查您的网络状态");
        } else if (error instanceof ConnectException || error instanceof UnknownHostException) {
            error("网络中断！请检查您的网络状态");
        } else {
            // Any other failure passes the exception's own message, which may be null.
            error(error.getMessage());
        }
    }

    /**
     * 对返回数据进行操作的回调， UI线程
     */
    public void success(String json){

    }

    /**
     * 请求失败回调， UI线程
     */
    public void error(String msg){

    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        upProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
    }

    public void upProgress(long currentSize, long totalSize, float fraction, long speed){
    }
}
