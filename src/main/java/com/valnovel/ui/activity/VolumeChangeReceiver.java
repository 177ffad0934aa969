/*
 * Keeps the volume seek bar in step with the music stream. On each volume-change broadcast it
 * reads the current stream volume and sets it as the bar's progress, whatever caused the change.
 */
package com.valnovel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class VolumeChangeReceiver extends BroadcastReceiver {

    final VideoPlayActivity activity;

    VolumeChangeReceiver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int curVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        activity.voiceSeekBar.setProgress(curVolume);
    }
}
