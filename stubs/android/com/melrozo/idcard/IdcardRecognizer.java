// Stand-in for an ID-card recogniser (no served package can read a card): every picture answers "not recognised".
package com.melrozo.idcard;

import android.graphics.Bitmap;

import com.melrozo.yibayaoshi.bean.IdcardBean;

/**
 * {@code IdcardRecognizer.recognize(bitmap)} gives the card's details, or null when the card is
 * not recognised ({@link #MSG_NOT_RECOGNISED} for the user). No recogniser is available here, so
 * the answer is always null.
 */
public final class IdcardRecognizer {
    public static final String MSG_NOT_RECOGNISED = "未能识别身份证";

    private IdcardRecognizer() {
    }

    public static IdcardBean recognize(Bitmap card) {
        return null;
    }
}
