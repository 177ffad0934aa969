/*
 * Connects the audio player screen to the playback service. Once the binder arrives, it takes the
 * service and adopts the service's playlist and index only when the screen has none of its own. It
 * then fills the play button, title, artist, time text and progress bar from the service and
 * starts the handler's two 40 ms refresh loops. Disconnection does nothing, so the activity keeps
 * its last service reference.
 */
package com.valnovel.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valnovel.R;
import com.valnovel.model.AudioInfo;
import com.valnovel.service.PlaybackBinder;
import com.valnovel.util.DisplayUtils;

class AudioServiceConnection implements ServiceConnection {

    final AudioPlayerActivity activity;

    AudioServiceConnection(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PlaybackBinder binder = (PlaybackBinder) service;
        activity.playbackService = binder.getService();
        if (activity.playbackService != null) {
            // A playlist already set on the activity wins, so the service's playlist and index are
            // copied in only when the activity's playlist is null.
            if (activity.playlist == null) {
                activity.playlist = activity.playbackService.getPlaylist();
                activity.currentIndex = activity.playbackService.getCurrentIndex();
            }

            activity.playButton.setBackgroundResource(activity.playbackService.isPlaying() ? R.drawable.selector_btn_pause : R.drawable.selector_btn_play);

            activity.titleText.setText(((AudioInfo) activity.playlist.get(activity.currentIndex)).getTitle());
            activity.artistText.setText(((AudioInfo) activity.playlist.get(activity.currentIndex)).getArtist());
            if (activity.playbackService != null) {
                activity.timeText.setText(DisplayUtils.formatTime(activity.playbackService.getCurrentPosition()) + "/"
                        + DisplayUtils.formatTime(activity.playbackService.getDuration()));
                activity.progressBar.setMax(activity.playbackService.getDuration());
                activity.progressBar.setProgress(activity.playbackService.getCurrentPosition());
            }

            // The loops start only after playlist and currentIndex are settled, because message 1
            // reads playlist[currentIndex] on every tick.
            activity.handler.sendEmptyMessageDelayed(0, 40);
            activity.handler.sendEmptyMessageDelayed(1, 40);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
