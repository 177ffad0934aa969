/*
 * Runs the video player's timed work on the main thread: message 0 refreshes the clock, message 1
 * updates the position text and seek bar, and message 2 hides the bars. Message 1 re-posts itself
 * through accessUpdateProgress every 300 ms, so it keeps looping until it is removed.
 */
package com.valnovel.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;

class VideoPlayHandler extends Handler {

    final VideoPlayActivity activity;

    VideoPlayHandler(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.updateTime();
                break;
            case 1:
                int currentPosition = activity.videoView.getCurrentPosition();
                activity.positionText.setText(DisplayUtils.formatTime(currentPosition));
                // The position is formatted before the end check, so the check below compares two
                // strings, not numbers.
                VideoPlayActivity.accessUpdateProgress(activity, currentPosition);
                // Playback reached the end: clear the saved state and close the player
                if(activity.positionText.getText().equals(activity.durationText.getText())) {
                    PreferenceUtils.putString("AUDIO_SPACE", "");
                    PreferenceUtils.removeKey("AUDIO_CURRENT_POSITION");
                    PreferenceUtils.removeKey("AUDIO_DURATION");
                    PreferenceUtils.removeKey("NET_VIDEO");
                    // All three loops are cleared before the activity finishes, so no queued tick
                    // runs afterwards. The end test fires as soon as both texts read the same,
                    // e.g. equal minute and second strings, even if some milliseconds remain.
                    activity.handler.removeMessages(1);
                    activity.handler.removeMessages(2);
                    activity.handler.removeMessages(0);
                    activity.videoView.seekTo(0);
                    activity.finish();
                }
                break;
            case 2:
                activity.hideControls();
                break;
            default:
                break;
        }
    }
}
