package com.valnovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.valnovel.R;
import com.valnovel.base.BaseActivity;

/**
 * Launcher screen: SplashAnimationTask starts the sequence, SplashAnimatorListener and
 * SplashRotateListener carry it on, and SplashNavigator leaves once the logo has spun.
 */
public class SplashActivity extends BaseActivity {

    ImageView iconView;
    ImageView logoView;
    TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(View view) {
        iconView = (ImageView) findView(R.id.iconView);
        logoView = (ImageView) findView(R.id.logoView);
        textView = (TextView) findView(R.id.textView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        iconView.post(new SplashAnimationTask(this));
    }

    @Override
    public void onViewClicked(View v, int id) {
    }

    ObjectAnimator animateProperty(View view, String property, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to).setDuration(duration);
        animator.start();
        return animator;
    }

    ObjectAnimator animateValue(View view, String property, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, to).setDuration(duration);
        animator.start();
        return animator;
    }

    /** The end of the icon's shrink raises the text. */
    void runAnimator(ObjectAnimator animator) {
        animator.addListener(new SplashAnimatorListener(this));
    }

    /** The end of the text's rise spins the logo; the screen is left once the 4000 ms spin is over. */
    void startAnimator(ObjectAnimator animator) {
        animator.addListener(new SplashRotateListener(this));
        logoView.postDelayed(new SplashNavigator(this), animator.getDuration() + 4000);
    }
}
