// Replacement for PictureSelector 2.x's PictureMimeType (not served here): the media kinds the selector opens.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** The images kind, the only one opened here. */
    public static int ofImage() {
        return 1;
    }
}
