package com.melrozo.yibayaoshi.utils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the main screen's page adapter: each page is a fragment, made once by getItem and kept
 * by the FragmentManager while the pager lives.
 */
public abstract class FragmentListPageAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter tags each page by position, so a position must always map to the same
     * page.
     */
    public FragmentListPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
