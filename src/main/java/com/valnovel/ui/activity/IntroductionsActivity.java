/*
 * A static screen whose content comes entirely from activity_introductions. Each BaseActivity hook
 * is empty because nothing needs finding, loading or listening to.
 */
package com.valnovel.ui.activity;

import android.view.View;

import com.valnovel.R;
import com.valnovel.base.BaseActivity;

/**
 * The app's introduction text; btn_back closes it through BaseActivity.
 */
public class IntroductionsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_introductions;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onViewClicked(View v, int id) {
    }
}
