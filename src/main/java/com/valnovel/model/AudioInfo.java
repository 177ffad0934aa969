/*
 * Holds one audio track's title, artist and file path, filled by fromCursor from the current row
 * of a MediaStore audio cursor. Being Serializable, it can be put whole into a Bundle or an Intent
 * extra.
 */
package com.valnovel.model;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;

public class AudioInfo implements Serializable {

	private String title;
	private String artist;
	private String path;

	// 实例化类
	public static AudioInfo fromCursor(Cursor cursor) {
		AudioInfo audio = new AudioInfo();
		// The cursor must project TITLE, ARTIST and DATA, and only the row the cursor is currently
		// on is read.
		audio.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
		audio.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
		audio.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));

		return audio;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
