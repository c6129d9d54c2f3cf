/*
 * Shows images in a GifImageView from a local cache, downloading them on a miss. show() looks for
 * a cache file named from the MD5 of the URL. On a hit it sets the image right away; on a miss it
 * tags the view with the URL and starts an AsyncTask that downloads the file and sets the image
 * only if the view's tag still matches. A single static listener, shared by every call, is told of
 * each finished image with a decoded Bitmap, or of a download error. A public blocking download
 * fills the same cache without calling the listener.
 */
package com.android.adcdn.sdk.kit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.android.adcdn.sdk.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import pl.droidsonroids.gif.GifImageView;

/**
 * <p>图片下载与本地缓存加载器</p>
 */
public class ImageLoader {

    /**
     * Static, so it is shared by all views and downloads, and the last listener set replaces any
     * earlier one. finished() may be called on the caller's thread (cache hit in show) or on the
     * AsyncTask's background thread (fresh download).
     */
    private static ImageDownListener mImageDownListener;
    private static final String CACHEDIR = "adcdnCache";
    /**
     * Set by initDir and read by getFile to build every cache path.
     */
    private static String directory;

    /**
     * Runs once, when getInstance first loads the holder class, so the cache directory is created
     * before any file is looked up.
     */
    private ImageLoader() {
        initDir();
    }

    /**
     * Blocking download into the cache file, for callers already off the main thread. Unlike the
     * private overload, it never calls the listener. It returns null, and leaves no cache file, on
     * a non-OK answer or any exception.
     */
    public String downloadImage(String imgUrl) {
        File file = null;
        try {
            file = getFile(imgUrl);
            HttpURLConnection conn = null;
            URL url = new URL(imgUrl);
            String protocol = url.getProtocol();
            // https URLs open as HttpsURLConnection and all others are cast to HttpURLConnection.
            // A non-HTTP scheme fails that cast, goes to the catch and yields null.
            if (protocol.toUpperCase().equals("HTTPS")) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setRequestMethod("GET");
            conn.connect();
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                if (is != null) {
                    FileOutputStream outStream = new FileOutputStream(file);
                    // Copies the body to the cache file in chunks of at most 2048 bytes until read
                    // returns -1.
                    final int BUFFER_SIZE = 2048;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.flush();
                    outStream.close();
                }
                is.close();
            } else {
                conn.disconnect();
                throw new IOException("HTTP " + status);
            }
            conn.disconnect();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // The partial file is removed because show() treats any existing file as a cache hit.
            // A leftover fragment would be displayed instead of being downloaded again.
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    /**
     * Passing null turns off the finished and onError callbacks for every later call.
     */
    public static void setDownLoadListener(ImageDownListener listener) {
        mImageDownListener = listener;
    }

    /**
     * Holder idiom: Instance, and so the singleton, is created when getInstance first touches it,
     * and the JVM's class initialization makes that creation happen once.
     */
    public static ImageLoader getInstance() {
        return Instance.instance;
    }

    public static class Instance {
        public static ImageLoader instance = new ImageLoader();

        private Instance() {
        }
    }

    /**
     * Rebuilds the cache path from the external storage root each time and creates any missing
     * directories. It does not check whether mkdirs succeeded.
     */
    private static void initDir() {
        directory = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + CACHEDIR;
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), CACHEDIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The tag must be set before execute(). A later show() on the same view with another URL
     * overwrites the tag, so the earlier task sees a mismatch and does not replace the newer
     * image.
     */
    private void submitRequest(String imgUrl, GifImageView gifImageView) {
        gifImageView.setTag(imgUrl);
        new DownLoadImage(imgUrl, gifImageView).execute();
    }

    /**
     * 显示图片
     */
    public void show(String imgUrl, GifImageView gifImageView) {
        // On a hit the bitmap is decoded here on the calling thread, but only when a listener is
        // set; Tools.setImage itself works from the file path.
        File file = getFile(imgUrl);
        if (file.exists()) {
            Tools.setImage(gifImageView, file.getAbsolutePath());
            if (mImageDownListener != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mImageDownListener.finished(gifImageView, bitmap);
            }
        } else {
            submitRequest(imgUrl, gifImageView);
        }

    }

    /**
     * The name is the MD5 name of the full URL plus ".gif" only when the lowercased URL ends in
     * .gif. For example, ".../a.GIF" gets ".gif" while ".../a.png" gets no extension. A missing
     * file re-runs initDir so the directory exists before a download writes into it.
     */
    private File getFile(String imgUrl) {
        String endName = "";
        if (imgUrl.toLowerCase().endsWith(".gif")) {
            endName = ".gif";
        }
        File file = new File(directory, Tools.getMD5FileName(imgUrl) + endName);
        if (!file.exists()) {
            initDir();
        }
        return file;
    }

    /**
     * The execute() arguments are not used; the URL and target view come from the fields set in
     * the constructor.
     */
    public class DownLoadImage extends AsyncTask<String, Integer, String> {

        public String imgUrl;
        public GifImageView gifImageView;

        private DownLoadImage() {

        }

        public DownLoadImage(String imgUrl, GifImageView gifImageView) {
            super();
            this.imgUrl = imgUrl;
            this.gifImageView = gifImageView;
        }

        @Override
        public String doInBackground(String... params) {
            return downloadImage(imgUrl, gifImageView);
        }

        @Override
        public void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            // Null means the download failed (a non-OK answer or an exception), and onError has
            // already been called.
            if (filePath == null) {
                return;
            }
            // 仅在视图仍对应该地址时设置图片
            if (gifImageView.getTag().equals(imgUrl)) {
                Tools.setImage(gifImageView, filePath);
            }
        }
    }

    /**
     * Same download as the public overload, but it reports the outcome to the shared listener:
     * finished after a successful write, onError after any failure. In both cases the callback
     * runs on the AsyncTask's background thread.
     */
    private String downloadImage(String imgUrl, GifImageView gifImageView) {
        File file = null;
        try {
            file = getFile(imgUrl);
            HttpURLConnection conn = null;
            URL url = new URL(imgUrl);
            String protocol = url.getProtocol();
            if (protocol.toUpperCase().equals("HTTPS")) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setRequestMethod("GET");
            conn.connect();
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                if (is != null) {
                    FileOutputStream outStream = new FileOutputStream(file);
                    final int BUFFER_SIZE = 2048;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.flush();
                    outStream.close();
                }
                is.close();
            } else {
                conn.disconnect();
                throw new IOException("HTTP " + status);
            }
            conn.disconnect();
            // The Bitmap is decoded from the just-written file. The listener is called before the
            // path is returned, so before onPostExecute sets the view.
            if (mImageDownListener != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mImageDownListener.finished(gifImageView, bitmap);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
            if (mImageDownListener != null) {
                mImageDownListener.onError();
            }
            return null;
        }

    }
}
