// Stand-in for the adcdn ad SDK's Tools (an ad service, not rebuilt): cache file names and showing a cached picture.
package com.android.adcdn.sdk.utils;

import android.graphics.BitmapFactory;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Tools {
    public static String getMD5FileName(String url) {
        return MD5Utils.getMd5(url);
    }

    /** A ".gif" file plays as a GIF, anything else is decoded as a bitmap. */
    public static void setImage(GifImageView view, String path) {
        try {
            if (path.toLowerCase().endsWith(".gif")) {
                view.setImageDrawable(new GifDrawable(path));
                return;
            }
        } catch (Exception e) {
            AdcdnLogTool.show("not a gif: " + path);
        }
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
