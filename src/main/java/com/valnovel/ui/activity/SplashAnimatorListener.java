package com.valnovel.ui.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.valnovel.util.DisplayUtils;

/**
 * When the listened animation ends, the text rises by 40 dp while its alpha goes from 0 to 1,
 * both over 500 ms. Only the translation animator is started here.
 */
class SplashAnimatorListener implements AnimatorListener {

    final SplashActivity activity;

    SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ObjectAnimator translationAnim = activity.animateProperty(activity.textView, "translationY", 0, -DisplayUtils.dpToPx(40), 500);
        activity.animateProperty(activity.textView, "Alpha", 0f, 1f, 500);
        activity.startAnimator(translationAnim);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
