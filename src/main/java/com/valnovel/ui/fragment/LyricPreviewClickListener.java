package com.valnovel.ui.fragment;

import android.view.View;

import com.app.animation.c;
import com.valnovel.util.DisplayUtils;

class LyricPreviewClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    LyricPreviewClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        c.a(fragment.lyricPreview).b(-DisplayUtils.getScreenWidth()).a(500).a();
        c.a(fragment.colorPanel).b(-DisplayUtils.getScreenWidth()).a(500).a();
    }
}
