// Stand-in for the adcdn ad SDK's ImageDownListener (an ad service, not rebuilt): ImageLoader's download callbacks.
package com.android.adcdn.sdk.kit.image;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifImageView;

public interface ImageDownListener {
    /** The picture is in the cache; bitmap is null when the file cannot be decoded. */
    void finished(GifImageView view, Bitmap bitmap);

    void onError();
}
