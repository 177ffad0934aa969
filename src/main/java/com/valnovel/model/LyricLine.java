/*
 * Immutable pair of one lyric line's text and its start time in milliseconds, as built by
 * LyricParser.
 */
package com.valnovel.model;

public class LyricLine {

	private String text;
	private long time;

	public LyricLine(String text, long time) {
		this.text = text;
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}

}
