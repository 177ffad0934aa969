/*
 * Drives the audio player screen's timed work on the main thread. Messages 0 and 1 each re-post
 * themselves 40 ms later through the activity's handler, so the time display and album art keep
 * refreshing until those messages are removed. Message 3 hides both bars and message 4 removes the
 * lyrics view from layout.
 */
package com.valnovel.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valnovel.model.AudioInfo;

class AudioPlayerHandler extends Handler {

    final AudioPlayerActivity activity;

    AudioPlayerHandler(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.updateTime();
                activity.handler.sendEmptyMessageDelayed(0, 40);
                break;
            case 1:
                activity.updateAlbum();
                // The current track is read as playlist[currentIndex], so playlist must be set and
                // currentIndex must be in range before message 1 is first handled.
                activity.albumArtView.setImagePath(((AudioInfo) activity.playlist.get(activity.currentIndex)).getPath());
                activity.handler.sendEmptyMessageDelayed(1, 40);
                break;
            case 3:
                activity.topBar.setVisibility(View.INVISIBLE);
                activity.bottomBar.setVisibility(View.INVISIBLE);
                break;
            case 4:
                activity.lyricsView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
