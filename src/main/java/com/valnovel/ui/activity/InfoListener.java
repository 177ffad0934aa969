/*
 * Shows the VideoPlayActivity's loadingProgress when the player reports buffering start and hides
 * it at buffering end.
 */
package com.valnovel.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Shows the loading spinner while the player buffers.
 */
class InfoListener implements MediaPlayer.OnInfoListener {

    final VideoPlayActivity activity;

    InfoListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                activity.loadingProgress.setVisibility(View.VISIBLE);
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                activity.loadingProgress.setVisibility(View.GONE);
                return true;
            // Other events return false and are left unhandled here, while true marks the two
            // buffering events as handled.
            default:
                return false;
        }
    }
}
