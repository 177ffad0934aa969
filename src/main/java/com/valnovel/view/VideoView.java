/*
 * Extends the platform VideoView in two ways. It keeps the caller's prepared listener and
 * registers itself in that listener's place. Each time a player is prepared, it first attaches the
 * stored buffering listener and then forwards the event. A fullscreen flag changes only how the
 * view measures itself.
 */
package com.valnovel.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * The platform VideoView with a buffering listener, handed to the player once it is prepared, and a
 * fullscreen mode that fills the screen instead of keeping the video's proportions.
 */
public class VideoView extends android.widget.VideoView implements MediaPlayer.OnPreparedListener {

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private boolean fullscreen;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is only stored here and reaches the player at the next prepare, so one set
     * after prepare waits until then.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
        super.setOnPreparedListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnBufferingUpdateListener(bufferingListener);
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    public void toggleFullscreen() {
        // requestLayout makes onMeasure run again with the new flag.
        fullscreen = !fullscreen;
        requestLayout();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fullscreen) {
            // Takes the sizes the parent offers as they are, ignoring the video's proportions.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
