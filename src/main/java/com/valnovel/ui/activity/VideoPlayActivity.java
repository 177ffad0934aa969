/*
 * Plays one video and keeps playback state in preferences so a later open can resume it. loadVideo
 * picks the source in this order: the intent's data Uri, then a saved NET_VIDEO URL, then the
 * intent playlist at POSITION, and last the saved AUDIO_SPACE path. VideoPlayHandler drives the
 * clock (message 0), the 300 ms progress loop (message 1, started in onPrepared) and auto-hiding
 * of the bars (message 2, posted 3000 ms after each interaction). Two receivers keep the battery
 * and volume views current, and several paths write or clear the AUDIO_* keys that loadVideo reads
 * back: onPause, saveAndExit, the super button and end of playback.
 */
package com.valnovel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.valnovel.R;
import com.valnovel.base.BaseActivity;
import com.valnovel.model.VideoInfo;
import com.valnovel.service.ADTimeService;
import com.valnovel.service.SuperScreenService;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;
import com.valnovel.view.VideoView;

import java.util.ArrayList;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Shows whether the top and bottom bars are on screen; hideControls clears it, showControls
     * sets it, and a touch release flips between the two.
     */
    private boolean controlsVisible = true;
    TextView durationText;
    AudioManager audioManager;
    private Uri videoUri;
    int maxVolume;
    /**
     * Index into playlist taken from the POSITION extra, -1 when the extra is absent; playNext and
     * playPrevious move it and loadVideo reads it.
     */
    private int playPosition;
    /**
     * List of VideoInfo items from the BEAN extra; null means single-video mode, in which the
     * previous and next buttons are disabled.
     */
    private ArrayList playlist;

    VideoView videoView;

    Handler handler;

    private BroadcastReceiver batteryReceiver;
    /**
     * Times of the last two edge presses of previous or next, shared by both buttons; each press
     * shifts the older slot out and records now in the last slot.
     */
    private long[] clickTimes = new long[2];
    private LinearLayout topControl;
    private TextView titleText;
    private LinearLayout bottomControl;
    ImageView batteryImage;
    private TextView timeText;

    private GestureDetector gestureDetector;
    private int topHeight;
    private int bottomHeight;
    private RelativeLayout loadingLayout;
    ProgressBar loadingProgress;
    private VideoInfo currentVideo;
    TextView positionText;
    SeekBar videoSeekBar;

    private BroadcastReceiver volumeReceiver;
    View brightnessView;
    private ImageView finishImage;
    private ImageView voiceImage;
    SeekBar voiceSeekBar;
    int savedVolume;
    private Button previousButton;
    private Button nextButton;
    private Button playButton;
    private Button superButton;
    private Button fullscreenButton;
    float volumeScale;
    float brightnessStep;
    private String netVideoUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initData() {
        // initVolume needs audioManager and voiceSeekBar from initView, and the two scales below
        // need maxVolume, so initVolume must run before them.
        parseIntent();
        initVolume();
        registerBatteryReceiver();
        registerVolumeReceiver();
        // The cast keeps the fraction; integer division would give 0 whenever maxVolume is smaller
        // than the screen height, e.g. 15 / 1920. With the cast, 15f / 1920 = 0.0078 volume per
        // pixel.
        volumeScale = (float) maxVolume / DisplayUtils.getScreenHeight();
        // 1f / 1920 is about 0.00052 alpha per pixel, so the full screen height adds up to an
        // alpha of 1.
        brightnessStep = 1f / DisplayUtils.getScreenHeight();
    }
    @Override
    public void initListener() {
        videoView.setOnPreparedListener(this);
        voiceSeekBar.setOnSeekBarChangeListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        superButton.setOnClickListener(this);
        // infoListener and bufferingListener are field initialisers, so they already exist when
        // this runs.
        videoView.setOnInfoListener(infoListener);
        videoView.setOnBufferingUpdateListener(bufferingListener);
    }
    @Override
    public void initView(View view) {
        // ADTimeService runs alongside playback unless AD_GONE is true; onDestroy stops it under
        // the same test.
        boolean thirtyMinIsGone = PreferenceUtils.getBoolean("AD_GONE", false);
        if(!thirtyMinIsGone){
            startService(new Intent(getApplication(), ADTimeService.class));
        }

        gestureDetector = new GestureDetector(gestureListener);

        videoView = (VideoView) findView(R.id.videoView);
        titleText = (TextView) findView(R.id.tv_title);
        batteryImage = (ImageView) findView(R.id.iv_battery);
        timeText = (TextView) findView(R.id.tv_system_time);

        voiceSeekBar = (SeekBar) findView(R.id.sb_voice);
        positionText = (TextView) findView(R.id.tv_position);
        durationText = (TextView) findView(R.id.tv_duration);
        videoSeekBar = (SeekBar) findView(R.id.sb_video);
        voiceImage = (ImageView) findView(R.id.ib_voice);
        previousButton = (Button) findView(R.id.btn_pre);
        finishImage = (ImageView) findView(R.id.iv_finish);
        nextButton = (Button) findView(R.id.btn_next);
        playButton = (Button) findView(R.id.btn_play);
        superButton = (Button) findView(R.id.bt_super);
        fullscreenButton = (Button) findView(R.id.btn_fullscreen);
        brightnessView = (View) findView(R.id.view_brightness);

        topControl = (LinearLayout) findView(R.id.ll_top_ctrl);
        bottomControl = (LinearLayout) findView(R.id.ll_bottom_ctrl);
        loadingLayout = (RelativeLayout) findView(R.id.ll_loading);
        loadingProgress = (ProgressBar) findView(R.id.pb_loading);

        // The brightness overlay stays visible but fully transparent, and setBrightness later
        // changes only its alpha.
        brightnessView.setVisibility(View.VISIBLE);
        brightnessView.setAlpha(0);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        playButton.setBackgroundResource(R.drawable.btn_pause_normal);
        loadingLayout.setVisibility(View.VISIBLE);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The icon uses the pressed drawable at volume 0, the same rule setVolume applies.
        voiceImage.setBackgroundResource(curVolume == 0 ? R.drawable.player_volume_pressed : R.drawable.player_volume);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(volumeReceiver);
        // Drops all pending messages, which ends the clock, progress and auto-hide loops.
        handler.removeCallbacksAndMessages(null);

        boolean thirtyMinIsGone = PreferenceUtils.getBoolean("AD_GONE", false);
        if(!thirtyMinIsGone){
            stopService(new Intent(getApplication(), ADTimeService.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        // Each time the screen goes to the background, the position is saved together with the
        // path (the playlist item's path, else the Uri's path). loadVideo seeks back to that
        // position only when it loads the same path.
        PreferenceUtils.putInt("AUDIO_CURRENT_POSITION", videoView.getCurrentPosition());
        if(currentVideo != null){
            PreferenceUtils.putString("AUDIO_SPACE", currentVideo.getPath());
        } else {
            if(videoUri != null){
                PreferenceUtils.putString("AUDIO_SPACE", videoUri.getPath());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press cancels the pending auto-hide so the bars do not vanish during the
                // touch.
                handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_UP:
                // On release the bars toggle; after being shown again they hide 3000 ms later
                // unless another interaction resets the timer.
                if (controlsVisible) {
                    hideControls();
                    handler.removeMessages(2);
                } else {
                    showControls();
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
                break;
        }
        // The gesture detector receives every event, after the show and hide handling above.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Stops SuperScreenService, which the bt_super branch starts before closing this screen.
        stopService(new Intent(DisplayUtils.getAppContext(), SuperScreenService.class));

        videoView.start();
        // The loading overlay goes away only if start took effect; otherwise it stays visible.
        if (videoView.isPlaying()) {
            loadingLayout.setVisibility(View.GONE);
        }
        // The seek bar shares units with getDuration and seekTo, so a dragged progress value can
        // be passed straight to seekTo.
        videoSeekBar.setMax(videoView.getDuration());
        // The duration text comes from the player for a Uri source, from the item for a playlist,
        // and from the saved AUDIO_DURATION (default 0) for a resumed path. VideoPlayHandler
        // treats playback as finished when the position text equals this text.
        if(videoUri == null) {
            durationText.setText(playlist==null?
                    DisplayUtils.formatTime(PreferenceUtils.getLong("AUDIO_DURATION", 0))
                    :DisplayUtils.formatTime(currentVideo.getDuration()));
        } else {
            durationText.setText(DisplayUtils.formatTime(videoView.getDuration()));
        }

        // The progress loop starts only once the media is prepared; after that, updateProgress
        // re-posts it every 300 ms.
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_voice:
                // Progress on this bar is the stream volume itself, 0..maxVolume. This branch also
                // runs on changes made in code, such as those from the volume receiver, because
                // fromUser is not checked here.
                setVolume(progress);
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.sb_video:
                // Only user drags seek, because the 300 ms progress loop also calls setProgress on
                // this bar.
                if (fromUser) {
                    videoView.seekTo(progress);
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both run on every start, so returning to the screen reloads the source and recreates the
        // handler. Once NET_VIDEO has set videoUri, later starts take the Uri branch.
        loadVideo();
        initHandler();
    }

    @Override
    public void onViewClicked(View view, int id) {
        switch (view.getId()) {
            case R.id.btn_exit:
            case R.id.iv_finish:
                // btn_exit and iv_finish both save state and close the screen.
                saveAndExit();
                break;
            case R.id.btn_play:
                togglePlay();
                // Each control action below restarts the 3000 ms auto-hide countdown.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.btn_pre:
                playPrevious();
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.btn_next:
                playNext();
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.btn_fullscreen:
                toggleFullscreen();
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.ib_voice:
                toggleMute();
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.bt_super:

                videoView.pause();

                startService(new Intent(DisplayUtils.getAppContext(), SuperScreenService.class));
                // finish only schedules the close, so the preference writes below still run during
                // this call.
                finish();

                // A network URL is cleared from NET_VIDEO; without it, the next loadVideo falls
                // through to the playlist or the saved path.
                if(videoUri != null && netVideoUrl != null && netVideoUrl.contains("http://"))
                    PreferenceUtils.putString("NET_VIDEO", null);

                if(playlist!=null){
                    PreferenceUtils.putString("AUDIO_SPACE", currentVideo.getPath());
                    PreferenceUtils.putString("AUDIO_TITLE", currentVideo.getTitle());
                } else {
                    if(videoUri != null) {
                        PreferenceUtils.putString("AUDIO_SPACE", videoUri.getPath());
                        // For a Uri, the path doubles as the title, which matches what loadVideo
                        // shows for a Uri.
                        PreferenceUtils.putString("AUDIO_TITLE", videoUri.getPath());
                    }
                }
                // The seek bar's max is the player duration, set in onPrepared.
                PreferenceUtils.putLong("AUDIO_DURATION", videoSeekBar.getMax());
                PreferenceUtils.putInt("AUDIO_CURRENT_POSITION", videoView.getCurrentPosition());

                break;
        }
    }

    private void setBrightness(float brightness) {
        // Alpha 0 leaves the video unchanged and alpha 1 shows the overlay fully.
        ViewHelper.setAlpha(brightnessView, brightness);
    }

    private void updateProgress(int position) {
        videoSeekBar.setProgress(position);
        // This re-post keeps message 1 looping every 300 ms; removing message 1 ends the loop.
        handler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * Static bridge that lets helper classes in this package call the private setBrightness.
     */
    static void accessSetBrightness(VideoPlayActivity activity, float brightness) {
        activity.setBrightness(brightness);
    }

    static void accessUpdateProgress(VideoPlayActivity activity, int position) {
        activity.updateProgress(position);
    }

    private void setVolume(int progress) {
        if (progress == 0) {
            voiceImage.setBackgroundResource(R.drawable.player_volume_pressed);
        } else {
            voiceImage.setBackgroundResource(R.drawable.player_volume);
        }
        // Flag 0 changes the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    final void hideControls() {

        // Slides the top bar up and the bottom bar down, each by its own height, without changing
        // visibility; showControls moves both back to 0.
        topControl.measure(0, 0);
        topHeight = topControl.getHeight();
        ViewHelper.setTranslationY(topControl, -topHeight);

        bottomControl.measure(0, 0);
        bottomHeight = bottomControl.getHeight();
        ViewHelper.setTranslationY(bottomControl, bottomHeight);

        controlsVisible = false;
    }

    private void initVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume bar range matches the stream's steps, e.g. 0..15 when the maximum is 15.
        voiceSeekBar.setMax(maxVolume);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setProgress(curVolume);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // POSITION defaults to -1, and loadVideo indexes the playlist with it.
            playPosition = intent.getIntExtra("POSITION", -1);
            playlist = (ArrayList) intent.getSerializableExtra("BEAN");
            // The data Uri is read only when there is no playlist, so a BEAN extra always takes
            // priority over intent data.
            if (playlist == null) {
                videoUri = intent.getData();
            }
        }
    }

    private void loadVideo() {
        netVideoUrl = PreferenceUtils.getString("NET_VIDEO", null);

        if(videoUri == null){
            if(netVideoUrl != null){
                videoUri = Uri.parse(netVideoUrl);
                // The super-screen button is hidden for a network URL, and the URL itself is shown
                // as the title.
                superButton.setVisibility(View.GONE);
                videoView.setVideoURI(videoUri);
                String netVideoStr = PreferenceUtils.getString("NET_VIDEO", "");
                titleText.setText(netVideoStr);
            } else {
                String path;
                if(playlist!=null){
                    currentVideo = (VideoInfo) playlist.get(playPosition);
                    titleText.setText(currentVideo.getTitle());
                    // The title is saved as soon as the item loads, so the fallback branch can
                    // show it on a later open.
                    PreferenceUtils.putString("AUDIO_TITLE", currentVideo.getTitle());
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    path = currentVideo.getPath();
                    videoView.setVideoPath(path);
                } else {
                    // Without a playlist, the last saved AUDIO_SPACE path and AUDIO_TITLE are
                    // replayed.
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    path = PreferenceUtils.getString("AUDIO_SPACE", "");
                    videoView.setVideoPath(path);
                    String audioTitle = PreferenceUtils.getString("AUDIO_TITLE", "");
                    titleText.setText(audioTitle);
                }

                // Resume rule: seek to the saved position only when the loaded path equals the
                // saved AUDIO_SPACE. A playlist item matching the last paused file resumes; a
                // different item starts at 0. In the fallback branch, path was read from
                // AUDIO_SPACE itself, so the test always passes.
                String audioSpace = PreferenceUtils.getString("AUDIO_SPACE", "");
                if(path.equals(audioSpace)){
                    videoView.seekTo(PreferenceUtils.getInt("AUDIO_CURRENT_POSITION", 0));
                }
            }
        } else {
            // An intent-data Uri, or one set from NET_VIDEO on an earlier start, plays from the
            // beginning with its path shown as the title.
            String path = videoUri.getPath();
            titleText.setText(path);
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            videoView.setVideoURI(videoUri);
        }
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

    MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    private void initHandler(){
        handler = new VideoPlayHandler(this);
        // The clock starts at once and the bars hide 3000 ms after start; the progress loop waits
        // for onPrepared.
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    final void updateTime() {
        // kk gives hours 01 to 24, e.g. 14:05; the clock refreshes every 10 000 ms.
        CharSequence time = DateFormat.format("kk:mm", System.currentTimeMillis());
        timeText.setText(time);
        handler.sendEmptyMessageDelayed(0, 1000 * 10);
    }

    private void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(batteryReceiver, filter);
    }

    private void saveAndExit() {
        videoView.pause();
        // Without a playlist item playing, the already saved values are written back unchanged.
        // With one, the current item's values are stored.
        PreferenceUtils.putString("AUDIO_SPACE", currentVideo==null?
                PreferenceUtils.getString("AUDIO_SPACE", "") : currentVideo.getPath());
        PreferenceUtils.putString("AUDIO_TITLE", currentVideo==null?
                PreferenceUtils.getString("AUDIO_TITLE", "") : currentVideo.getTitle());
        PreferenceUtils.putLong("AUDIO_DURATION", currentVideo == null?
                PreferenceUtils.getLong("AUDIO_DURATION", 0) : currentVideo.getDuration());
        // The position is always the live one, while the other keys are rewritten unchanged when
        // no playlist item is playing.
        PreferenceUtils.putInt("AUDIO_CURRENT_POSITION", videoView.getCurrentPosition());
        // With NET_VIDEO removed, the next open falls back to the playlist or the saved path.
        PreferenceUtils.removeKey("NET_VIDEO");
        finish();
    }

    private void toggleFullscreen(){
        videoView.toggleFullscreen();
        updateFullscreenIcon();
    }

    private void updateFullscreenIcon() {
        int i = videoView.isFullscreen() ? R.drawable.selector_defaultscreen
                : R.drawable.selector_fullscreen;
        fullscreenButton.setBackgroundResource(i);
    }

    private void playNext() {
        // Not on the last item: step forward by one and reload.
        if(playPosition != playlist.size()-1) {
            playPosition = playPosition + 1;
            loadVideo();
        } else {
            // At the last video: a second press within two seconds wraps around to the first one
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Example: presses at 10000 ms and 11500 ms leave clickTimes as [10000, 11500], and
            // 10000 >= 11500 - 2000, so playback wraps. A single press leaves an old value in the
            // first slot (0 at first), so the toast shows instead.
            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
                playPosition = 0;
                loadVideo();
            } else {
                DisplayUtils.showToast("\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u4e2a\u89c6\u9891\uff0c\u518d\u6b21\u70b9\u51fb\u64ad\u653e\u7b2c\u4e00\u4e2a\u89c6\u9891");
            }
        }
    }

    private void playPrevious() {
        if(playPosition != 0){
            playPosition = playPosition - 1;
            loadVideo();
        } else {
            // At the first video: a second press within two seconds wraps around to the last one
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
                // Wraps to the last index, size - 1.
                playPosition = playlist.size() - 1;
                loadVideo();
            } else {
                DisplayUtils.showToast("\u5f53\u524d\u5df2\u7ecf\u662f\u7b2c\u4e00\u4e2a\u89c6\u9891\uff0c\u518d\u6b21\u70b9\u51fb\u64ad\u653e\u6700\u540e\u4e00\u4e2a\u89c6\u9891");
            }
        }
    }

    private void toggleMute() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume != 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            // The pre-mute volume is kept for the next toggle to restore, and the bar keeps
            // showing it while muted.
            savedVolume = currentVolume;
            voiceImage.setBackgroundResource(R.drawable.player_volume_pressed);
            voiceSeekBar.setProgress(currentVolume);
        } else {
            // savedVolume is 0 until the first mute, so restoring before any mute sets volume 0.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            voiceImage.setBackgroundResource(R.drawable.player_volume);
            voiceSeekBar.setProgress(savedVolume);
        }
    }

    final void togglePlay() {

        if (videoView.isPlaying()) {
            videoView.pause();
            // The drawable follows the new state: the play drawable while paused and the pause
            // drawable while playing, which matches the pause drawable initView sets.
            playButton.setBackgroundResource(R.drawable.btn_play_pressed);
        } else {
            playButton.setBackgroundResource(R.drawable.btn_pause_normal);
            videoView.start();
        }
    }

    private void showControls() {

        ViewHelper.setTranslationY(topControl, 0);
        ViewHelper.setTranslationY(bottomControl, 0);
        controlsVisible = true;
    }
}
