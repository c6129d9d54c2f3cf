// Replacement for PictureSelector 2.x's ImageEngine (not served here): how the selector loads a picture into an ImageView.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
