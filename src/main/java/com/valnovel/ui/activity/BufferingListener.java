package com.valnovel.ui.activity;

import android.media.MediaPlayer;

/**
 * Shows how much of a stream is buffered as the seek bar's secondary progress.
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPlayActivity activity;

    BufferingListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        activity.videoSeekBar.setSecondaryProgress(activity.videoSeekBar.getMax() * percent / 100);
    }
}
