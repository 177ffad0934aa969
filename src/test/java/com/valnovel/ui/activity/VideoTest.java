/*
 * Tests the video list in MainActivity and VideoPlayActivity under Robolectric. Nothing here
 * reports a video as ready on its own. prepared() therefore takes the OnPreparedListener that the
 * activity set on its VideoView and calls it with a new MediaPlayer, and every test does this
 * after setup and again after a restart. Playback state is written to PreferenceUtils under the
 * AUDIO_* keys on exit and on stop. A later start without a list reads it back. A stored NET_VIDEO
 * URL takes priority over both. The static helpers are also used by MusicTest.
 */
package com.valnovel.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovel.R;
import com.valnovel.model.VideoInfo;
import com.valnovel.start.Device;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Durations are in ms, and the path is built from the title, so A becomes /m/A.mp4.
     */
    static VideoInfo video(String title, long duration) {
        VideoInfo video = new VideoInfo();
        video.setTitle(title);
        video.setDuration(duration);
        video.setPath("/m/" + title + ".mp4");
        return video;
    }

    /** The player on item position of videos A (65 s) and B (125 s), prepared. */
    static VideoPlayActivity play(int position) {
        // A player on position 0 shows A (65000 ms) and one on position 1 shows B (125000 ms).
        return prepared(playlist(position));
    }

    /**
     * BEAN and POSITION are the extras the player reads for its list and starting index.
     */
    static Intent playlist(int position) {
        ArrayList list = new ArrayList();
        list.add(video("A", 65000));
        list.add(video("B", 125000));
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("BEAN", list).putExtra("POSITION", position);
    }

    static VideoPlayActivity prepared(Intent intent) {
        return prepared(Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get());
    }

    /** What the device does once the source set on start is ready. */
    static VideoPlayActivity prepared(VideoPlayActivity player) {
        // Calling this listener is what starts playback and hides the loading view, as the tests
        // then assert.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        return player;
    }

    /**
     * Reads a TextView's text by id under any root, such as a list row or a decor view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsProviderVideosAndOpensPlayerWithHelpOnlyFirstTime() {
        Device.registerMedia();
        // B's 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05; A's 65000 ms is shown as 01:05.
        Device.add("video", "B", "", 3725000, 2048, "/m/B.mp4");
        Device.add("video", "A", "", 65000, 1048576, "/m/A.mp4");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.lv_video);
        shadowOf(list).populateItems();
        assertEquals("A", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("01:05", text(list.getChildAt(0), R.id.tv_duration));
        // The expected size comes from Formatter itself, so the comparison follows the same locale
        // formatting as the list.
        assertEquals(Formatter.formatFileSize(main, 1048576), text(list.getChildAt(0), R.id.tv_size));
        assertEquals("01:02:05", text(list.getChildAt(1), R.id.tv_duration));

        // The long-click listener is called directly for row 1, and its toast shows that row's
        // title, B.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        assertEquals("B", ShadowToast.getTextOfLatestToast());

        // The first tap queues two activities in order, the help screen and then the player with
        // the list and index 1.
        shadowOf(list).performItemClick(1);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoHelpActivity.class.getName(), help.getComponent().getClassName());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("POSITION", -1));
        assertEquals("/m/B.mp4", ((VideoInfo) ((ArrayList) intent.getSerializableExtra("BEAN")).get(1)).getPath());
        VideoHelpActivity helpScreen = Robolectric.buildActivity(VideoHelpActivity.class, help).setup().get();
        helpScreen.findViewById(R.id.btn_back).performClick();
        assertTrue(helpScreen.isFinishing());

        // A second tap opens only the player, and the null that follows shows that no help screen
        // was queued this time.
        shadowOf(list).performItemClick(0);
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playerPlaysPausesAndWrapsAtTheEndOnlyOnSecondPressWithinTwoSeconds() {
        // The clock starts at a known 10000 ms, so the two-second window for pressing next on the
        // last video is measured from there.
        SystemClock.setCurrentTimeMillis(10000);
        VideoPlayActivity player = play(0);
        assertEquals("A", text(player, R.id.tv_title));
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.ll_loading).getVisibility());
        player.findViewById(R.id.btn_play).performClick();
        assertFalse(player.videoView.isPlaying());
        player.findViewById(R.id.btn_play).performClick();
        assertTrue(player.videoView.isPlaying());

        player.findViewById(R.id.btn_next).performClick();
        assertEquals("B", text(player, R.id.tv_title));
        // This first press on the last video does not wrap, and the 3 s idle lets the two-second
        // window lapse.
        player.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After the window has lapsed, this press again counts as a first press, so B stays.
        player.findViewById(R.id.btn_next).performClick();
        assertEquals("/m/B.mp4", shadowOf(player.videoView).getVideoPath());
        // A second press within two seconds wraps to the first video, A.
        player.findViewById(R.id.btn_next).performClick();
        assertEquals("/m/A.mp4", shadowOf(player.videoView).getVideoPath());
        assertEquals("A", text(player, R.id.tv_title));
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void exitStoresStateThatALaterStartResumesAndTheEndClearsIt() {
        VideoPlayActivity player = play(1);
        // The position at exit is 30000 ms into B, which is stored and restored below.
        player.videoView.seekTo(30000);
        player.findViewById(R.id.btn_exit).performClick();
        assertTrue(player.isFinishing());
        // Video state is stored under the AUDIO_* keys: path, title, duration 125000 and position
        // 30000.
        assertEquals("/m/B.mp4", PreferenceUtils.getString("AUDIO_SPACE", ""));
        assertEquals("B", PreferenceUtils.getString("AUDIO_TITLE", ""));
        assertEquals(125000, PreferenceUtils.getLong("AUDIO_DURATION", 0));
        assertEquals(30000, PreferenceUtils.getInt("AUDIO_CURRENT_POSITION", 0));

        // An intent with no extras makes the player resume from the stored path and position.
        VideoPlayActivity resumed = prepared(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class));
        assertEquals("/m/B.mp4", shadowOf(resumed.videoView).getVideoPath());
        assertEquals("B", text(resumed, R.id.tv_title));
        assertEquals(30000, resumed.videoView.getCurrentPosition());
        // B's stored 125000 ms is shown as 02:05.
        assertEquals("02:05", text(resumed, R.id.tv_duration));

        // Seeking to the end and idling 300 ms lets completion finish the screen and clear the
        // stored state.
        resumed.videoView.seekTo(125000);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(resumed.isFinishing());
        assertEquals("", PreferenceUtils.getString("AUDIO_SPACE", null));
        // The position reads as the -1 default, and the stored path reads as an empty string
        // rather than null.
        assertEquals(-1, PreferenceUtils.getInt("AUDIO_CURRENT_POSITION", -1));
    }

    @Test
    public void leavingPausesAndComingBackPlaysOnFromThere() {
        // The controller is kept so that the test can drive the pause, stop, restart and resume
        // lifecycle.
        ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class, playlist(1)).setup();
        VideoPlayActivity player = prepared(screen.get());
        player.videoView.seekTo(30000);
        // Pause and stop halt playback and store the same keys that the exit button stores.
        screen.pause().stop();
        assertFalse(player.videoView.isPlaying());
        assertEquals("/m/B.mp4", PreferenceUtils.getString("AUDIO_SPACE", ""));
        assertEquals(30000, PreferenceUtils.getInt("AUDIO_CURRENT_POSITION", 0));

        // After a restart the source is set again, so it must be reported ready again before
        // playback resumes at 30000 ms.
        screen.restart().resume();
        prepared(player);
        assertTrue(player.videoView.isPlaying());
        assertEquals(30000, player.videoView.getCurrentPosition());
    }

    @Test
    public void intentUriAndStoredNetworkUrlEachPlayAlsoAfterARestartOrBesideAList() {
        // An ACTION_VIEW intent is played as a URI, and the title shows the URI's path, /m/C.mp4.
        VideoPlayActivity player = prepared(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///m/C.mp4")));
        assertEquals("file:///m/C.mp4", shadowOf(player.videoView).getVideoURIString());
        assertEquals("/m/C.mp4", text(player, R.id.tv_title));

        // With a stored NET_VIDEO and no extras, the URL is played and also shown as the title.
        PreferenceUtils.putString("NET_VIDEO", "http://localhost/v.mp4");
        ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        player = prepared(screen.get());
        assertEquals("http://localhost/v.mp4", shadowOf(player.videoView).getVideoURIString());
        assertEquals("http://localhost/v.mp4", text(player, R.id.tv_title));
        // Back on the screen, the stream is handed on whole again, not as a local path.
        screen.pause().stop().restart().resume();
        // A local path is never set for the stream, and the URI string stays whole.
        assertNull(shadowOf(player.videoView).getVideoPath());
        assertEquals("http://localhost/v.mp4", shadowOf(player.videoView).getVideoURIString());

        // The stored URL wins over a list that a tap on the video list brings, and the screen can
        // still be left.
        screen = Robolectric.buildActivity(VideoPlayActivity.class, playlist(1)).setup();
        player = prepared(screen.get());
        assertEquals("http://localhost/v.mp4", shadowOf(player.videoView).getVideoURIString());
        // The exit button must still finish a paused screen.
        screen.pause();
        player.findViewById(R.id.btn_exit).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void scrollOnRightHalfSetsVolumeAndTapBringsHiddenBarsBack() {
        VideoPlayActivity player = play(0);
        View topBar = player.findViewById(R.id.ll_top_ctrl);
        // After 3 s idle the top bar is hidden, moved up by its own height.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(-topBar.getHeight(), topBar.getTranslationY(), 0.1f);
        // A simple tap on the left half brings the bars back to a translation of 0.
        touch(player, MotionEvent.ACTION_DOWN, 100, 200);
        touch(player, MotionEvent.ACTION_UP, 100, 200);
        assertEquals(0, topBar.getTranslationY(), 0.1f);

        // The volume starts at 2, so any rise from the drag is measurable.
        player.voiceSeekBar.setProgress(2);
        // Three quarters of the width is the right half, where a vertical drag sets the volume.
        int x = DisplayUtils.getScreenWidth() * 3 / 4;
        int y = DisplayUtils.getScreenHeight() * 6 / 10;
        // The drag goes up by 4/10 of the screen height in two moves, ending at 2/10 of the
        // height.
        int dy = DisplayUtils.getScreenHeight() * 4 / 10;
        touch(player, MotionEvent.ACTION_DOWN, x, y);
        touch(player, MotionEvent.ACTION_MOVE, x, y - dy / 2);
        touch(player, MotionEvent.ACTION_MOVE, x, y - dy);
        touch(player, MotionEvent.ACTION_UP, x, y - dy);
        // The expected volume is the starting 2 plus the drag distance times volumeScale,
        // truncated; the check below it confirms that the drag actually raises it.
        int volume = 2 + (int) (dy * player.volumeScale);
        assertTrue(volume > 2);
        assertEquals(volume, player.voiceSeekBar.getProgress());
        // The seek bar and the music stream volume must both hold the same value.
        assertEquals(volume, player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void batteryLevelPicksItsBandAndFullscreenTogglesTheIcon() {
        VideoPlayActivity player = play(0);
        // Each pair is a battery level out of 100 and the drawable expected for it: 10 low, 50
        // half, 95 full.
        int[][] bands = {{10, R.drawable.battery_low}, {50, R.drawable.battery_half}, {95, R.drawable.battery_full}};
        for (int[] band : bands) {
            player.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", band[0]).putExtra("scale", 100));
            // Idling lets the registered receiver handle the sticky broadcast before the icon is
            // checked.
            ShadowLooper.idleMainLooper();
            assertEquals(band[1], shadowOf(player.batteryImage.getDrawable()).getCreatedFromResId());
        }
        View fullscreen = player.findViewById(R.id.btn_fullscreen);
        // Each toggle flips the VideoView's fullscreen state and swaps the button's background
        // selector to match.
        fullscreen.performClick();
        assertTrue(player.videoView.isFullscreen());
        assertEquals(R.drawable.selector_defaultscreen, shadowOf(fullscreen.getBackground()).getCreatedFromResId());
        fullscreen.performClick();
        assertFalse(player.videoView.isFullscreen());
        assertEquals(R.drawable.selector_fullscreen, shadowOf(fullscreen.getBackground()).getCreatedFromResId());
    }

    private static void touch(VideoPlayActivity player, int action, int x, int y) {
        // The down time and the event time are both set to the current uptime, with no meta state.
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
