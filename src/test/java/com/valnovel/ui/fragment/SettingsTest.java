/*
 * Tests the settings page, the third page of MainActivity's ViewPager. Before each test,
 * openSettings() opens that page and takes the SettingsFragment from the adapter, so that fields
 * such as colorPanel and lyricPreview can be reached. The tests cover lyric colour entry with its
 * sliding panel, the network video URL dialog, ad removal based on stored usage times, and the
 * update and introductions entries. Results are checked through PreferenceUtils keys that the
 * player tests also rely on, LYRIC_COLOR_* and NET_VIDEO.
 */
package com.valnovel.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.nineoldandroids.view.ViewHelper;
import com.valnovel.R;
import com.valnovel.adapter.MusicPagerAdapter;
import com.valnovel.ui.activity.IntroductionsActivity;
import com.valnovel.ui.activity.MainActivity;
import com.valnovel.ui.activity.VideoPlayActivity;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    private SettingsFragment settings;

    @Before
    public void openSettings() {
        main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Index 2 is the settings page, and the idle lets its fragment be created before the
        // adapter is asked for it.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The adapter returns its page instances, so the fragment here is the one shown.
        settings = (SettingsFragment) ((MusicPagerAdapter) pager.getAdapter()).getFragment(2);
    }

    private void click(int id) {
        settings.getView().findViewById(id).performClick();
    }

    /**
     * Fills both colour fields, confirms, and idles 1 s so that the panel's slide back can finish.
     */
    private void saveColors(String main, String next) {
        ((EditText) settings.colorPanel.findViewById(R.id.et_main_color)).setText(main);
        ((EditText) settings.colorPanel.findViewById(R.id.et_next_color)).setText(next);
        settings.colorPanel.findViewById(R.id.bt_lyric_sure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void previewTapSlidesPanelInAndValidColoursAreStoredAndSlideItBack() {
        // A tap on the preview slides both the panel and the preview left by a full screen width.
        settings.lyricPreview.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(-DisplayUtils.getScreenWidth(), ViewHelper.getTranslationX(settings.colorPanel), 0.1f);
        assertEquals(-DisplayUtils.getScreenWidth(), ViewHelper.getTranslationX(settings.lyricPreview), 0.1f);

        saveColors("FF0000", "00FF00");
        assertEquals("FF0000", PreferenceUtils.getString("LYRIC_COLOR_MAIN", null));
        assertEquals("00FF00", PreferenceUtils.getString("LYRIC_COLOR_NEXT", null));
        // After a valid save the panel slides back to 0.
        assertEquals(0, ViewHelper.getTranslationX(settings.colorPanel), 0.1f);

        EditText mainColor = settings.colorPanel.findViewById(R.id.et_main_color);
        // Of yellow only e is a hex digit, and e is all the field keeps, so the field's input
        // admits hex characters only.
        mainColor.onCreateInputConnection(new EditorInfo()).commitText("yellow", 1);
        assertEquals("e", mainColor.getText().toString());
        // A one-character main colour is refused, so the earlier FF0000 stays stored.
        settings.colorPanel.findViewById(R.id.bt_lyric_sure).performClick();
        assertEquals("FF0000", PreferenceUtils.getString("LYRIC_COLOR_MAIN", null));
    }

    @Test
    public void coloursOfWrongLengthStoreNothingAndEmptyOnesStoreDefaults() {
        // Saves with a 4-digit main colour and then a 2-digit next colour; in neither case is
        // anything stored, not even the valid partner.
        saveColors("FF00", "00FF00");
        saveColors("FF0000", "0F");
        assertNull(PreferenceUtils.getString("LYRIC_COLOR_MAIN", null));
        assertNull(PreferenceUtils.getString("LYRIC_COLOR_NEXT", null));

        // Two empty fields store an empty main colour and FFFFFF as the next colour.
        saveColors("", "");
        assertEquals("", PreferenceUtils.getString("LYRIC_COLOR_MAIN", null));
        assertEquals("FFFFFF", PreferenceUtils.getString("LYRIC_COLOR_NEXT", null));
    }

    @Test
    public void urlDialogRefusesAnEmptyUrlAndStoresAndPlaysAUrl() {
        // Confirming with an empty URL stores nothing and keeps the dialog open.
        click(R.id.tv_net_video);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_sure).performClick();
        assertNull(PreferenceUtils.getString("NET_VIDEO", null));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et)).setText("http://localhost/v.mp4");
        // A given URL is stored under NET_VIDEO, the dialog closes and the video player starts.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals("http://localhost/v.mp4", PreferenceUtils.getString("NET_VIDEO", null));
        assertFalse(dialog.isShowing());
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeAdsShowsUsageBelowThresholdsElseRemovesBannersFromNextStart() {
        ((MusicFragment) ((MusicPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getFragment(1)).b(null);
        // AD_TIME now holds 30000 ms, which the failure toast shows as 00:00:30; the unset
        // AD_TIME2 shows as 00:00:00.
        assertEquals(30000, PreferenceUtils.getLong("AD_TIME", 0));
        click(R.id.tv_remove_ad);
        assertEquals("去除广告失败，当前使用时间：\n00:00:30\n00:00:00", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getBoolean("AD_GONE", false));

        // 41 hours is 147600000 ms, enough for the removal to succeed.
        PreferenceUtils.putLong("AD_TIME2", 41L * 60 * 60 * 1000);
        click(R.id.tv_remove_ad);
        assertTrue(PreferenceUtils.getBoolean("AD_GONE", false));
        // The banner layout stays visible on the current screen until the page is built again.
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.adLayout).getVisibility());
        // Rebuilding MainActivity applies AD_GONE, so the banners are gone on both the settings
        // page and the video list page.
        openSettings();
        assertEquals(View.GONE, settings.getView().findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.GONE, ((View) main.findViewById(R.id.lv_video).getParent()).findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void updateToastsLatestVersionAndIntroductionsOpenAndClose() {
        // The update entry only shows a toast, and the introductions screen closes with its back
        // button.
        click(R.id.tv_update);
        assertEquals("恭喜你！现在是最新版本！", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_introductions);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroductionsActivity.class.getName(), intent.getComponent().getClassName());
        IntroductionsActivity intro = Robolectric.buildActivity(IntroductionsActivity.class, intent).setup().get();
        intro.findViewById(R.id.btn_back).performClick();
        assertTrue(intro.isFinishing());
    }
}
