package com.valnovel.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nineoldandroids.view.ViewHelper;
import com.valnovel.util.DisplayUtils;

/**
 * A vertical scroll on the right half sets the volume, on the left half the brightness overlay;
 * scrolling up raises the volume and brightens. A double tap toggles play.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final VideoPlayActivity activity;
    private int startVolume;
    private float startAlpha;

    GestureListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        startVolume = activity.voiceSeekBar.getProgress();
        startAlpha = ViewHelper.getAlpha(activity.brightnessView);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distance from where the finger went down, so slow scrolls are not lost to rounding.
        float upward = e1.getY() - e2.getY();
        if (e1.getX() > DisplayUtils.getScreenWidth() / 2) {
            int volume = startVolume + (int) (upward * activity.volumeScale);
            activity.voiceSeekBar.setProgress(Math.max(0, Math.min(activity.maxVolume, volume)));
        } else {
            float alpha = startAlpha - upward * activity.brightnessStep;
            VideoPlayActivity.accessSetBrightness(activity, Math.max(0f, Math.min(1f, alpha)));
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.togglePlay();
        return true;
    }
}
