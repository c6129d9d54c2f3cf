// Replacement for PictureSelector 2.x's PictureSelectionModel (not served here): the options of one picture request, and the copying and compressing of its answer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class PictureSelectionModel {
    /** The selection mode that lets the picker return several pictures. */
    private static final int MULTIPLE = 2;
    /** Longest side of a compressed copy, in px (reached by halving). */
    private static final int MAX_SIDE = 1280;

    private final WeakReference<Activity> activity;
    private final Context context;
    private int selectionMode = MULTIPLE;
    int maxSelectNum = 9;
    List<LocalMedia> selection;
    private boolean compress, gif = true;
    private int minimumCompressSize = 100;

    PictureSelectionModel(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** The current selection: kept, and the new pictures are added after it. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        selection = list;
        return this;
    }

    /** Also writes a smaller JPEG copy of each picture (LocalMedia's compress path). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** In KB: smaller pictures are used as they are for the compress path. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    /** false drops GIF pictures from the answer. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    // The library's own gallery, its image loading, its camera cell and its threading: the system
    // picker used here has its own, and the answer is read in place, so these only keep the call chain.
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String format) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoom) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean syn) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity a = activity.get();
        if (a == null) {
            return;
        }
        PictureSelector.sLast = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == MULTIPLE);
        a.startActivityForResult(intent, requestCode);
    }

    /** Copies one picked picture into cache/picture_selector; null when it cannot be read or is a GIF not wanted. */
    LocalMedia copy(Uri uri, int index) {
        ContentResolver cr = context.getContentResolver();
        String type = cr.getType(uri);
        if (!gif && "image/gif".equals(type)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        String name = System.currentTimeMillis() + "_" + index;
        File file = new File(dir, "IMG_" + name + (type != null && type.startsWith("image/") ? "." + type.substring(6) : ""));
        try (InputStream in = cr.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
        LocalMedia media = new LocalMedia(file.getAbsolutePath());
        if (compress) {
            media.setCompressPath(compress(file, new File(dir, "CMP_" + name + ".jpg")));
        }
        return media;
    }

    /** Writes a JPEG of the picture, sampled down to MAX_SIDE; the picture's own path when small or undecodable. */
    private String compress(File src, File dst) {
        if (src.length() <= minimumCompressSize * 1024L) {
            return src.getAbsolutePath();
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(src, o);
        int side = Math.max(o.outWidth, o.outHeight);
        o.inSampleSize = 1;
        // The library compresses with Luban; here the sample size doubles until the longest side
        // fits MAX_SIDE: 4000 px gives 4000, 2000, then 1000 at a size of 4.
        while (side / o.inSampleSize > MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bm = decode(src, o);
        if (bm == null) {
            return src.getAbsolutePath();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return dst.getAbsolutePath();
        } catch (IOException e) {
            return src.getAbsolutePath();
        } finally {
            bm.recycle();
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options o) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
    }
}
