/*
 * Leaves the splash screen by opening the wizard when the preference IS_ONE is true or unset, and
 * the main screen otherwise. The splash activity is finished in both cases, so Back does not
 * return to it.
 */
package com.valnovel.ui.activity;

import android.content.Intent;

import com.valnovel.util.PreferenceUtils;

class SplashNavigator implements Runnable {

    final SplashActivity activity;

    SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PreferenceUtils.getBoolean("IS_ONE", true)) {
            Intent toWizard = new Intent(activity, WizardActivity.class);
            activity.startActivity(toWizard);
        } else {
            Intent toMain = new Intent(activity, MainActivity.class);
            activity.startActivity(toMain);
        }
        activity.finish();
    }
}
