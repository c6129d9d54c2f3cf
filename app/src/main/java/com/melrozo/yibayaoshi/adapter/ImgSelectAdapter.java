/*
 * Adapter for picked images that shows each chosen item's compressed image, plus one trailing add
 * cell until the limit max is reached. getCount and getView agree on this layout: the slot at
 * index list.size() is the add cell.
 */
package com.melrozo.yibayaoshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.utils.GlideImgManager;
import com.melrozo.yibayaoshi.utils.ViewHolder;

/**
 * 多图选择适配器
 */

public class ImgSelectAdapter extends BasicAdapter<LocalMedia> {

    /**
     * Default limit of 4 images when the one-argument constructor is used.
     */
    private int max =4;
    
    public ImgSelectAdapter(Context context) {
        super(context);
    }

    public ImgSelectAdapter(Context context, int max) {
        super(context);
        this.max = max;
    }

    @Override
    public int getCount() {
        if(list==null){
            return 1;
        }
        // Example with max 4: three images give 4 cells, the last being the add cell; four images
        // give 4 cells and no add cell.
        return list.size() < max? list.size()+1:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list!=null?list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {

        // Inflates a new row on every call and ignores convertView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_selectimg, null);

        RoundedImageView img = ViewHolder.get(view, R.id.img);
        ImageView add = ViewHolder.get(view, R.id.add);
        // A null list shows a single add cell, which matches getCount returning 1.
        if(list==null||position==list.size()) {
            add.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
        }
        else{
            add.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            LocalMedia media = list.get(position);
            GlideImgManager.loadImage(context,media.getCompressPath(),img);
        }

        return view;
    }

    public OnDelListener onDelListener;

    public void setOnDelListener(OnDelListener onDelListener){
        this.onDelListener = onDelListener;
    }

    public interface OnDelListener {
        void onDel(int index);
    }
}
