/*
 * Builds the three pages once in initData and hands them to the pager through MusicPagerAdapter,
 * using the support fragment manager.
 */
package com.valnovel.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnovel.R;
import com.valnovel.adapter.MusicPagerAdapter;
import com.valnovel.base.BaseActivity;
import com.valnovel.ui.fragment.MusicFragment;
import com.valnovel.ui.fragment.SettingsFragment;
import com.valnovel.ui.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a pager of the video list, the music list and the settings.
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        viewPager = (ViewPager) findView(R.id.vp_main);
    }

    @Override
    public void initData() {
        // The order added here is the page order: 0 is video, 1 is music and 2 is settings, as
        // LaunchTest checks.
        List pages = new ArrayList();
        pages.add(new VideoFragment());
        pages.add(new MusicFragment());
        pages.add(new SettingsFragment());
        viewPager.setAdapter(new MusicPagerAdapter(getSupportFragmentManager(), pages));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onViewClicked(View v, int id) {
    }
}
