/*
 * Tests the music side under Robolectric: the audio list in MainActivity, and AudioPlayerActivity
 * playing through a PlaybackService with lyrics. Each test first fills the media provider through
 * Device. The player tests go through play(), which creates and starts the service and registers
 * its binder with the shadow application before the activity is set up, so the activity's bind
 * request reaches that same service. Playback time moves only when the main looper is idled, so
 * every timing assertion depends on the exact idle durations added up along the test.
 */
package com.valnovel.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovel.R;
import com.valnovel.model.AudioInfo;
import com.valnovel.service.PlaybackService;
import com.valnovel.start.Device;
import com.valnovel.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * Each test gets fresh file paths, and the lyric test puts a.lrc beside a.mp3 in the same
     * folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static AudioInfo audio(String title, String path) {
        AudioInfo audio = new AudioInfo();
        audio.setTitle(title);
        audio.setArtist(title + " singer");
        audio.setPath(path);
        return audio;
    }

    /** The player on tracks A (10 s) and B (20 s), started and bound as Android does. */
    private AudioPlayerActivity play() {
        String a = new File(folder.getRoot(), "a.mp3").getPath();
        String b = new File(folder.getRoot(), "b.mp3").getPath();
        // Device.add also registers each path with ShadowMediaPlayer under its duration, so a.mp3
        // plays for 10000 ms and b.mp3 for 20000 ms even though neither file exists.
        Device.registerMedia();
        Device.add("audio", "A", "A singer", 10000, 0, a);
        Device.add("audio", "B", "B singer", 20000, 0, b);
        // The list goes into the intent as a Serializable extra, the form the player reads under
        // MUSIC_LIST.
        ArrayList list = new ArrayList();
        list.add(audio("A", a));
        list.add(audio("B", b));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra("MUSIC_LIST", list).putExtra("MUSIC_POSITION", 0);
        ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent);
        // The service must be started before the activity is set up, because the binding below
        // hands out this instance's binder.
        PlaybackService service = Robolectric.buildService(PlaybackService.class, intent).create().startCommand(0, 1).get();
        // From here on, any bindService call on the application connects to this service, so the
        // activity's binding gets the started service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, PlaybackService.class), service.onBind(intent));
        AudioPlayerActivity player = controller.setup().get();
        // One second lets the bind callback and the first title and time updates run before the
        // caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return player;
    }

    @Test
    public void listShowsTitleAndArtistAndTapOpensPlayerWithListAndPosition() {
        // B is inserted before A, yet row 0 must show A, so the check covers the list's ordering
        // and not insertion order.
        Device.registerMedia();
        Device.add("audio", "B", "Bob", 1000, 0, "/m/b.mp3");
        Device.add("audio", "A", "Ann", 1000, 0, "/m/a.mp3");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.lv_audio);
        // The ListView lays out its children here, so getChildAt returns rows without a real
        // layout pass.
        shadowOf(list).populateItems();
        assertEquals("A", VideoTest.text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Ann", VideoTest.text(list.getChildAt(0), R.id.tv_artist));
        // A tap on row 1 must pass the whole list plus index 1, and entry 1 is B at /m/b.mp3.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("MUSIC_POSITION", -1));
        assertEquals("/m/b.mp3", ((AudioInfo) ((ArrayList) intent.getSerializableExtra("MUSIC_LIST")).get(1)).getPath());
    }

    @Test
    public void playerPlaysPausesSkipsAndFollowsTheNextTrackAtTheEnd() {
        AudioPlayerActivity player = play();
        assertTrue(player.playbackService.isPlaying());
        assertEquals("A", player.titleText.getText().toString());
        assertEquals("A singer", player.artistText.getText().toString());
        // 1 s idled in play() plus 1.5 s here, against A's 10000 ms duration, gives the text
        // 00:02/00:10.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("00:02/00:10", player.timeText.getText().toString());

        player.playButton.performClick();
        assertFalse(player.playbackService.isPlaying());
        player.playButton.performClick();
        assertTrue(player.playbackService.isPlaying());

        // Each skip needs a short idle before the title text changes.
        player.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("B", player.titleText.getText().toString());
        player.findViewById(R.id.btn_pre).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("A", player.titleText.getText().toString());

        // Ten more seconds run past A's 10 s length, so completion moves to index 1 and B keeps
        // playing.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, player.playbackService.getCurrentIndex());
        assertTrue(player.playbackService.isPlaying());
        assertEquals("B", player.titleText.getText().toString());
    }

    @Test
    public void lyricsShowCurrentAndNextLineInStoredColoursAndHideWithoutAFile() throws Exception {
        // The lyric file is written in GBK, the encoding the parser reads, with lines at 0 s, 5 s
        // and 8 s.
        Files.write(new File(folder.getRoot(), "a.lrc").toPath(),
                "[00:00.00]one\n[00:05.00]two\n[00:08.00]three\n".getBytes("GBK"));
        // Colours are stored as six hex digits with no prefix, so FF0000 must show as Color.RED.
        PreferenceUtils.putString("LYRIC_COLOR_MAIN", "FF0000");
        PreferenceUtils.putString("LYRIC_COLOR_NEXT", "00FF00");
        AudioPlayerActivity player = play();
        // 1 s in play() plus 5 s here is 6 s, between the 5 s and 8 s tags, so the current line is
        // two and the next line is three.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TextView current = (TextView) player.lyricsView.getChildAt(0);
        TextView next = (TextView) player.lyricsView.getChildAt(1);
        assertEquals("two", current.getText().toString());
        assertEquals(Color.RED, current.getCurrentTextColor());
        assertEquals("three", next.getText().toString());
        assertEquals(Color.GREEN, next.getCurrentTextColor());

        // B has no b.lrc beside it, so after the skip the lyrics view must be gone.
        player.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, player.lyricsView.getVisibility());
    }
}
