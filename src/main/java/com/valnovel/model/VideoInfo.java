/*
 * Holds one video's title, id, duration, size and path, filled by fromCursor from the current row
 * of a MediaStore video cursor. Duration is in milliseconds and size in bytes, which are the units
 * DisplayUtils.formatTime and Formatter.formatFileSize take in VideoListAdapter.
 */
package com.valnovel.model;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String title;
    private String id;
    private long duration;
    private String path;
    private long size;

    public static VideoInfo fromCursor(Cursor cursor) {

        VideoInfo video = new VideoInfo();
        // The cursor's projection must include TITLE, _ID, DURATION, SIZE and DATA. The numeric
        // _ID column is read here as a string.
        video.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
        video.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
        video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
        video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
        video.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));

        return video;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

}
