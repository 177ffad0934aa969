/*
 * An audio player screen that hands its own intent extras to PlaybackService, so the service
 * starts the same list at the same index the activity keeps. playbackService is set through the
 * connection and must be there before clicks, seeks or the update methods run. updateTime and
 * updateAlbum read position, duration and track from the service rather than keeping them here.
 * onDestroy clears the handler before unbinding, so no queued message runs afterwards.
 */
package com.valnovel.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnovel.R;
import com.valnovel.base.BaseActivity;
import com.valnovel.model.AudioInfo;
import com.valnovel.service.PlaybackService;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.LyricParser;
import com.valnovel.view.AlbumArtView;
import com.valnovel.view.LyricsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened with MUSIC_LIST and MUSIC_POSITION: starts PlaybackService on them, binds it through
 * AudioServiceConnection and follows it through AudioPlayerHandler's loops.
 */
public class AudioPlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    Handler handler = new AudioPlayerHandler(this);
    ArrayList playlist;
    int currentIndex;
    PlaybackService playbackService;
    Button playButton;
    TextView titleText;
    TextView artistText;
    TextView timeText;
    SeekBar progressBar;
    View topBar;
    View bottomBar;
    AlbumArtView albumArtView;
    LyricsView lyricsView;
    private AudioServiceConnection connection;
    /** The track whose lyrics are shown. */
    private String lyricsPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_player;
    }

    @Override
    public void initView(View view) {
        playButton = (Button) findView(R.id.btn_play);
        titleText = (TextView) findView(R.id.tv_title);
        artistText = (TextView) findView(R.id.tv_artist);
        timeText = (TextView) findView(R.id.tv_time);
        progressBar = (SeekBar) findView(R.id.sb_audio);
        topBar = (View) findView(R.id.ll_top);
        bottomBar = (View) findView(R.id.ll_bottom);
        albumArtView = (AlbumArtView) findView(R.id.iv_album);
        lyricsView = (LyricsView) findView(R.id.lyricsView);
    }

    @Override
    public void initData() {
        playlist = (ArrayList) getIntent().getSerializableExtra("MUSIC_LIST");
        currentIndex = getIntent().getIntExtra("MUSIC_POSITION", 0);
        // putExtras copies MUSIC_LIST and MUSIC_POSITION, which onStartCommand needs, and the same
        // intent is then used to bind.
        Intent service = new Intent(this, PlaybackService.class).putExtras(getIntent());
        startService(service);
        connection = new AudioServiceConnection(this);
        // Because of the startService call above, the service stays started after this screen
        // unbinds and keeps playing.
        bindService(service, connection, BIND_AUTO_CREATE);
        // Starts the 5 s countdown for message 3 at opening, so the bars also go when the screen
        // is never touched.
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    @Override
    public void initListener() {
        progressBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onViewClicked(View v, int id) {
        switch (id) {
            case R.id.btn_play:
                playbackService.togglePlay();
                // isPlaying is read after the toggle, so the button shows pause while playing and
                // play while paused.
                playButton.setBackgroundResource(playbackService.isPlaying() ? R.drawable.selector_btn_pause : R.drawable.selector_btn_play);
                break;
            case R.id.btn_pre:
                playbackService.previous();
                break;
            case R.id.btn_next:
                playbackService.next();
                break;
        }
    }

    /** Any touch shows the bars; they hide 5 s after the last one. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 5000);
        return super.dispatchTouchEvent(ev);
    }

    final void updateTime() {
        int position = playbackService.getCurrentPosition();
        int duration = playbackService.getDuration();
        timeText.setText(DisplayUtils.formatTime(position) + "/" + DisplayUtils.formatTime(duration));
        // Setting the maximum to the duration makes the bar's units milliseconds, so
        // onProgressChanged can pass progress to seekTo as it is.
        progressBar.setMax(duration);
        progressBar.setProgress(position);
    }

    /** Follows the service's track: title, artist and lyrics, then the lyric line at the position. */
    final void updateAlbum() {
        // The service moves on by itself at the end of each track, so the index is taken from it
        // on every call.
        currentIndex = playbackService.getCurrentIndex();
        AudioInfo audio = (AudioInfo) playlist.get(currentIndex);
        // lyricsPath starts as null, so the first call always loads. Later calls skip the parse
        // while the path is unchanged.
        if (!audio.getPath().equals(lyricsPath)) {
            lyricsPath = audio.getPath();
            titleText.setText(audio.getTitle());
            artistText.setText(audio.getArtist());
            List lines = LyricParser.parse(lyricsPath);
            lyricsView.setLyrics(lines);
            if (lines == null) {
                handler.sendEmptyMessage(4);
            } else {
                lyricsView.setVisibility(View.VISIBLE);
            }
        }
        // This runs on every call, also when the track is unchanged, so the lyric line keeps up
        // with playback.
        lyricsView.setPosition(playbackService.getCurrentPosition());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. The setProgress call in updateTime also reaches this method, with
        // fromUser false, and must not seek back.
        if (fromUser) {
            playbackService.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unbindService(connection);
        super.onDestroy();
    }
}
