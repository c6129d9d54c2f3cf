package com.melrozo.yibayaoshi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pictures into ImageViews through Glide.
 */
public class GlideImgManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, so the load stops when
        // that screen is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Plays a GIF from the app's resources.
     */
    public static void loadGifImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
