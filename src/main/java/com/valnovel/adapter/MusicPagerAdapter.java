/*
 * Feeds a pager from a fixed list of fragments. The page count is the list size, and each position
 * returns the list entry at that index.
 */
package com.valnovel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnovel.base.BaseFragment;

import java.util.List;

public class MusicPagerAdapter extends FragmentPagerAdapter {

    private List items;

    public MusicPagerAdapter(FragmentManager fm, List items) {
        super(fm);

        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public BaseFragment getFragment(int position) {
        // Every list entry must be a BaseFragment, or this cast throws ClassCastException.
        return (BaseFragment) items.get(position);
    }
}
