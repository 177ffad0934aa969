/*
 * Robolectric tests of the launch path: the splash sequence and the screen it leads to depending
 * on IS_ONE, the wizard's final button, and the pages of the main pager.
 */
package com.valnovel.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.valnovel.R;
import com.valnovel.adapter.MusicPagerAdapter;
import com.valnovel.ui.fragment.MusicFragment;
import com.valnovel.ui.fragment.SettingsFragment;
import com.valnovel.ui.fragment.VideoFragment;
import com.valnovel.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, so a failed assertion shows null instead of
        // throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashPlaysItsSequenceThenOpensWizardOnFirstRunElseMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Six seconds covers the whole sequence, including the 4000 ms logo spin after the text
        // has risen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0.5f, ViewHelper.getScaleY(splash.iconView), 0.01f);
        assertEquals(1f, ViewHelper.getAlpha(splash.textView), 0.01f);
        // 1440 degrees is four full turns.
        assertEquals(1440f, ViewHelper.getRotation(splash.logoView), 0.01f);
        // With IS_ONE not yet stored, the splash opens the wizard.
        assertEquals(WizardActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // Storing false, as the wizard does, sends the next splash to MainActivity.
        PreferenceUtils.putBoolean("IS_ONE", false);
        splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void wizardEnterOpensMainStoresIsOneAndCloses() {
        WizardActivity wizard = Robolectric.setupActivity(WizardActivity.class);
        ViewPager pager = wizard.findViewById(R.id.vp_wizard);
        assertEquals(3, pager.getAdapter().getCount());
        // tv_in is clicked on the last of the three pages, and idling first lets the page change
        // settle.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        wizard.findViewById(R.id.tv_in).performClick();
        assertEquals(MainActivity.class.getName(), next(wizard));
        // Reading with a default of true shows that false was really stored.
        assertFalse(PreferenceUtils.getBoolean("IS_ONE", true));
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void mainScreenHoldsVideoMusicAndSettingsPages() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MusicPagerAdapter adapter = (MusicPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof VideoFragment);
        assertTrue(adapter.getItem(1) instanceof MusicFragment);
        assertTrue(adapter.getItem(2) instanceof SettingsFragment);
    }
}
