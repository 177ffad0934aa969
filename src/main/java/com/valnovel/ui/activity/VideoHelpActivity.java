package com.valnovel.ui.activity;

import android.view.View;

import com.valnovel.R;
import com.valnovel.base.BaseActivity;
import com.valnovel.util.PreferenceUtils;

/**
 * Tells what the player's gestures do. VideoFragment opens it while IS__VIDEO_ONE is true; closing
 * it stores false, so it is shown once.
 */
public class VideoHelpActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_help;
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

    @Override
    public void finish() {
        PreferenceUtils.putBoolean("IS__VIDEO_ONE", false);
        super.finish();
    }
}
