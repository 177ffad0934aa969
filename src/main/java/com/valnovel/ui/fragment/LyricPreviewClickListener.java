/*
 * On a click, slides SettingsFragment's lyric preview text and color panel left by the full screen
 * width over 500 ms. SettingsFragment.saveLyricColor later animates both back to translation zero.
 */
package com.valnovel.ui.fragment;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valnovel.util.DisplayUtils;

class LyricPreviewClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    LyricPreviewClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ViewPropertyAnimator.animate(fragment.lyricPreview).translationX(-DisplayUtils.getScreenWidth()).setDuration(500).start();
        ViewPropertyAnimator.animate(fragment.colorPanel).translationX(-DisplayUtils.getScreenWidth()).setDuration(500).start();
    }
}
