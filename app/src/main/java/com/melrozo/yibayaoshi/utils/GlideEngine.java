package com.melrozo.yibayaoshi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image engine, on Glide.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    private GlideEngine() {
    }

    /**
     * Always the same instance; the engine keeps no fields, so every selector can share it.
     */
    public static GlideEngine createGlideEngine() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideImgManager.loadImage(context, url, imageView);
    }
}
