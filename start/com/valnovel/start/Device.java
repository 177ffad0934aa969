// The device's part of the start and the tests, under Robolectric as the host: the media provider
// stand-in registered for the "media" authority and filled with media, each file made playable for
// Robolectric's MediaPlayer with its duration.
package com.valnovel.start;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Device {

    private Device() {
    }

    public static void registerMedia() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** A line of the list: kind (video or audio), title, artist, duration in ms, size in bytes, path; tab-separated. */
    public static void loadMedia(Path list) throws IOException {
        registerMedia();
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 6) {
                add(f[0], f[1], f[2], Long.parseLong(f[3]), Long.parseLong(f[4]), f[5]);
            }
        }
    }

    public static void add(String kind, String title, String artist, long duration, long size, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.DURATION, duration);
        values.put(MediaStore.MediaColumns.DATA, path);
        if (kind.equals("video")) {
            values.put(MediaStore.MediaColumns.SIZE, size);
        } else {
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(kind.equals("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
    }
}
