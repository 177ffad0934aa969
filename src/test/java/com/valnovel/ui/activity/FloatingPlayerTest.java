/*
 * Robolectric tests of the floating player and of AD_TIME2. The first follows a video from the
 * player into the SuperScreenService window and back. It checks that the path and position carry
 * over both ways and that the window goes once the reopened player is prepared. The second checks
 * that the time the player stays open is added to AD_TIME2.
 */
package com.valnovel.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.VideoView;

import com.valnovel.R;
import com.valnovel.service.ADTimeService;
import com.valnovel.service.SuperScreenService;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the views added to the WindowManager from its Robolectric shadow, where the floating
     * window is added.
     */
    private static List<android.view.View> windows() {
        WindowManager windowManager = DisplayUtils.getWindowManager();
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void superButtonHandsTheVideoToTheFloatingWindowAndATapResumesThePlayer() {
        VideoPlayActivity player = VideoTest.play(1);
        player.videoView.seekTo(20000);
        player.findViewById(R.id.bt_super).performClick();
        assertTrue(player.isFinishing());
        assertFalse(player.videoView.isPlaying());
        Intent started;
        // The player may start other services first, such as ADTimeService, so started services
        // are skipped until SuperScreenService turns up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SuperScreenService.class.getName()));

        ServiceController<SuperScreenService> service = Robolectric.buildService(SuperScreenService.class, started).create();
        // The window that onCreate has just added is the last in the list.
        VideoView window = (VideoView) windows().get(windows().size() - 1);
        assertEquals("/m/B.mp4", shadowOf(window).getVideoPath());
        assertEquals(20000, window.getCurrentPosition());
        assertTrue(window.isPlaying());

        // Moving to 26000 before the tap shows that the position stored by onClick, not the
        // earlier 20000, reaches the reopened player.
        window.seekTo(26000);
        window.performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), back.getComponent().getClassName());
        ActivityController<VideoPlayActivity> resumed = Robolectric.buildActivity(VideoPlayActivity.class, back).setup();
        assertEquals("/m/B.mp4", shadowOf(resumed.get().videoView).getVideoPath());
        assertEquals(26000, resumed.get().videoView.getCurrentPosition());

        // Simulates the reopened player's video being prepared, which is when it stops
        // SuperScreenService.
        shadowOf(resumed.get().videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(SuperScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The activity only stops the service, so destroy is called here to run onDestroy, which
        // removes the window.
        service.destroy();
        assertFalse(windows().contains(window));

        resumed.pause();
        assertFalse(resumed.get().videoView.isPlaying());
    }

    @Test
    public void playerOpenTimeIsAddedToAdTime2() {
        PreferenceUtils.putLong("AD_TIME2", 5000);
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class)).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ADTimeService.class.getName(), started.getComponent().getClassName());
        ServiceController<ADTimeService> service = Robolectric.buildService(ADTimeService.class, started).create();
        // 90 s on the main looper plus the stored 5000 gives the 95000 checked below.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        // Closing the player stops ADTimeService. Only the destroy call after that adds the
        // elapsed time.
        player.pause().stop().destroy();
        assertEquals(ADTimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(95000, PreferenceUtils.getLong("AD_TIME2", 0));
    }
}
