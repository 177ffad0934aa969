/*
 * Keeps one MediaPlayer for its whole life and plays the AudioInfo list it is started with.
 * onStartCommand takes the list and start index from the intent, and play resets the player onto a
 * track. onCompletion calls next, so the list plays on and wraps to its first track. A bound
 * client gets the service through PlaybackBinder and drives it with next, previous, togglePlay and
 * seekTo, and currentIndex is the state all of these share.
 */
package com.valnovel.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.valnovel.model.AudioInfo;
import com.valnovel.util.Logger;

import java.util.ArrayList;

/**
 * Plays MUSIC_LIST from MUSIC_POSITION and goes on to the next track at the end of each, whether or
 * not the player screen is open.
 */
public class PlaybackService extends Service implements MediaPlayer.OnCompletionListener {

    private final MediaPlayer player = new MediaPlayer();
    private ArrayList playlist;
    private int currentIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnCompletionListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("MUSIC_LIST")) {
            playlist = (ArrayList) intent.getSerializableExtra("MUSIC_LIST");
            play(intent.getIntExtra("MUSIC_POSITION", 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlaybackBinder(this);
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next();
    }

    private void play(int index) {
        currentIndex = index;
        try {
            // reset returns the player to its idle state, which setDataSource needs when a track
            // was already loaded.
            player.reset();
            player.setDataSource(((AudioInfo) playlist.get(index)).getPath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.error("cannot play " + ((AudioInfo) playlist.get(index)).getPath() + ": " + e);
        }
    }

    public void next() {
        // Wraps at the end: with 5 tracks, index 4 gives (4 + 1) % 5 = 0, the first track.
        play((currentIndex + 1) % playlist.size());
    }

    public void previous() {
        // Adding the size keeps the left side non-negative: with 5 tracks, index 0 gives (0 + 5 -
        // 1) % 5 = 4 instead of -1.
        play((currentIndex + playlist.size() - 1) % playlist.size());
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public ArrayList getPlaylist() {
        return playlist;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }
}
