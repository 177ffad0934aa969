/*
 * Shows the first-run wizard as a swipeable pager of three fragments, two empty pages followed by
 * the setup page, through a fragment pager adapter.
 */
package com.valnovel.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnovel.R;
import com.valnovel.adapter.MusicPagerAdapter;
import com.valnovel.base.BaseActivity;
import com.valnovel.ui.fragment.EmptyFragmentOne;
import com.valnovel.ui.fragment.EmptyFragmentTwo;
import com.valnovel.ui.fragment.SetupFragment;

import java.util.ArrayList;
import java.util.List;

public class WizardActivity extends BaseActivity {

    private ViewPager viewPager;
    private MusicPagerAdapter pagerAdapter;
    List pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wizard;
    }

    @Override
    public void initData() {
        // The order of this list is the swipe order, so SetupFragment is the last page.
        pages = new ArrayList();
        pages.add(new EmptyFragmentOne());
        pages.add(new EmptyFragmentTwo());
        pages.add(new SetupFragment());

        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), pages);
        // viewPager must already have been found by initView when this runs, or this call fails on
        // null.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        viewPager = (ViewPager) findView(R.id.vp_wizard);
    }

    @Override
    public void onViewClicked(View view, int id) {

    }
}
