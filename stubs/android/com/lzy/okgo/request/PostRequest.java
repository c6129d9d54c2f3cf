// Replacement for OkGo's PostRequest (the library is not served here): a POST sending its params as a form, as multipart with upload progress when files are added, or a JSON body.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** A file part; any file makes the body multipart. */
    public PostRequest<T> params(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return this;
    }

    /** One file part per file, all under the same key. */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File f : files) params(key, f);
        return this;
    }

    /** Sends the text as an application/json body instead of the params. */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build(AbsCallback<T> callback) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        if (json != null) return b.post(RequestBody.create(JSON, json));
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return b.post(form.build());
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            String type = URLConnection.guessContentTypeFromName(f.getName());
            multi.addFormDataPart(fileKeys.get(i), f.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), f));
        }
        return b.post(new ProgressBody<>(multi.build(), callback));
    }

    /** Passes a body through and reports the bytes written, at most every 100 ms and at the end. */
    private static class ProgressBody<T> extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<T> callback;

        ProgressBody(RequestBody body, AbsCallback<T> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long done, lastDone, lastTime = System.currentTimeMillis();

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    done += count;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 100 || done == total) {
                        final Progress p = new Progress(done, total, (done - lastDone) * 1000 / Math.max(1, now - lastTime));
                        lastDone = done;
                        lastTime = now;
                        new Handler(Looper.getMainLooper()).post(() -> callback.uploadProgress(p));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
