// Replacement for PictureSelector 2.x's entry point (not served here): opens the system image picker and turns its answer into LocalMedia files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code create(activity).openGallery(ofImage())...forResult(code)} starts the system picker
 * (ACTION_GET_CONTENT, image/*); in onActivityResult {@link #obtainMultipleResult} copies each
 * picked picture into the app's cache (see PictureSelectionModel) and returns the earlier
 * selection followed by the new pictures, at most maxSelectNum in all.
 */
public final class PictureSelector {
    /** The options of the last request, read when its answer comes back. */
    static PictureSelectionModel sLast;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored: always images.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * The library reads the Intent's extras; this rebuilds the answer from sLast, the latest
     * request.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel m = sLast;
        if (m == null) {
            return result;
        }
        if (m.selection != null) {
            result.addAll(m.selection);
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && result.size() < m.maxSelectNum; i++) {
            LocalMedia media = m.copy(uris.get(i), i);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }
}
