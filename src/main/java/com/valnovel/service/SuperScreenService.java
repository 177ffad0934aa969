/*
 * Shows the video in a window added straight to the WindowManager, so it stays over other apps
 * after the player screen has closed. onCreate adds the window and resumes from the stored path
 * and position. onClick writes the position reached back to the same key before reopening
 * VideoPlayActivity. onDestroy stops playback and removes the window that onCreate added.
 */
package com.valnovel.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.valnovel.R;
import com.valnovel.ui.activity.VideoPlayActivity;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;

/**
 * The floating player: a small overlay window that plays AUDIO_SPACE on from
 * AUDIO_CURRENT_POSITION. A tap stores the position reached and returns to the full player.
 */
public class SuperScreenService extends Service implements View.OnClickListener {

    private VideoView videoView;

    @Override
    public void onCreate() {
        super.onCreate();
        videoView = (VideoView) View.inflate(this, R.layout.super_screen, null);
        videoView.setOnClickListener(this);
        // 240 by 135 dp keeps a 16:9 frame. The window type depends on API level 26, and
        // FLAG_NOT_FOCUSABLE leaves key input to whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                DisplayUtils.dpToPx(240), DisplayUtils.dpToPx(135),
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        DisplayUtils.getWindowManager().addView(videoView, params);

        videoView.setVideoPath(PreferenceUtils.getString("AUDIO_SPACE", ""));
        videoView.seekTo(PreferenceUtils.getInt("AUDIO_CURRENT_POSITION", 0));
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.putInt("AUDIO_CURRENT_POSITION", videoView.getCurrentPosition());
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, VideoPlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        DisplayUtils.getWindowManager().removeView(videoView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
