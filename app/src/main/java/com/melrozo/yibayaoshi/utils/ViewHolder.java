package com.melrozo.yibayaoshi.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of a list cell once and keeps it in the cell's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cell's tag must be unset or hold this SparseArray; any other tag makes this cast
        // throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
