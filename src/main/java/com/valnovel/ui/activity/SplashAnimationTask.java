/*
 * Runs the first splash step: the icon and the logo rise 50 dp over 500 ms while the icon shrinks
 * to half size on both axes. Only the vertical-scale animator is passed to runAnimator.
 */
package com.valnovel.ui.activity;

import com.nineoldandroids.animation.ObjectAnimator;
import com.valnovel.util.DisplayUtils;

class SplashAnimationTask implements Runnable {

    final SplashActivity activity;

    SplashAnimationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateProperty(activity.iconView, "translationY", 0, -DisplayUtils.dpToPx(50), 500);
        activity.animateProperty(activity.logoView, "translationY", 0, -DisplayUtils.dpToPx(50), 500);
        activity.animateValue(activity.iconView, "ScaleX", 0.5f, 500);
        ObjectAnimator animZoomY = activity.animateValue(activity.iconView, "ScaleY", 0.5f, 500);
        activity.runAnimator(animZoomY);
    }
}
