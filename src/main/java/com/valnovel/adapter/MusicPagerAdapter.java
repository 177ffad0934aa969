package com.valnovel.adapter;

import android.support.v4.a.aj;
import android.support.v4.a.o;
import android.support.v4.a.y;

import com.valnovel.base.BaseFragment;

import java.util.List;

public class MusicPagerAdapter extends aj {

    private List items;

    public MusicPagerAdapter(y fm, List items) {
        super(fm);

        this.items = items;
    }

    @Override
    public o a(int position) {
        return getFragment(position);
    }

    @Override
    public int b() {
        // Page count follows the list passed in, which is held by reference.
        return items.size();
    }

    public BaseFragment getFragment(int position) {
        // Every element must be a BaseFragment, otherwise this throws ClassCastException.
        return (BaseFragment) items.get(position);
    }
}
