package com.melrozo.yibayaoshi;

import android.app.Application;

import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sets up the utilities, the OkGo client and the ad SDK before any screen starts.
 */
public class App extends Application {

    /** When set (for example http://127.0.0.1:8085), every request goes to this server. */
    public static final String SERVER_PROPERTY = "yibayaoshi.server";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .build();
        OkGo.getInstance().setOkHttpClient(client);
        AdcdnMobSDK.instance().initSdk(this, AdConstant.APPID);
    }

    /**
     * Takes scheme, host and port from the server setting, read anew for each request, and keeps
     * path and query. Without the setting the request is left as it is.
     */
    static Request toServer(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl to = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (to == null) return request;
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return request.newBuilder().url(url).build();
    }
}
