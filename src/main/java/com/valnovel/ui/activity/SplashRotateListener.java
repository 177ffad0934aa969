/*
 * When the listened animation ends, the logo spins to 1440 degrees (four full turns) over 4000 ms
 * and fades from alpha 0 to 1 over 300 ms. Neither animator is started here, unlike the other
 * splash listener.
 */
package com.valnovel.ui.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class SplashRotateListener implements AnimatorListener {

    final SplashActivity activity;

    SplashRotateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animateValue(activity.logoView, "Rotation", 1440f, 4000);
        activity.animateProperty(activity.logoView, "Alpha", 0f, 1f, 300);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
