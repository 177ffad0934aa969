/*
 * Holds one video row's title, duration and size views. They are looked up once from the row view
 * when the holder is built.
 */
package com.valnovel.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnovel.R;

class VideoViewHolder {

    final VideoListAdapter adapter;
    TextView titleView;
    TextView durationView;
    TextView sizeView;

    /**
     * The row view must come from the video list item layout, or these lookups return null.
     */
    public VideoViewHolder(VideoListAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        this.durationView = (TextView) convertView.findViewById(R.id.tv_duration);
        this.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
    }
}
