/*
 * Lists video rows from a cursor, showing each video's title, formatted duration and file size.
 * newView only inflates the row layout. The first bindView on a row builds a VideoViewHolder and
 * stores it in the row's tag, and later binds of that recycled row reuse it.
 */
package com.valnovel.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.valnovel.R;
import com.valnovel.model.VideoInfo;
import com.valnovel.util.DisplayUtils;

public class VideoListAdapter extends CursorAdapter {

    public VideoListAdapter(Context context, Cursor c) {
        super(context, c);
    }

    private VideoViewHolder getViewHolder(View convertView) {
        VideoViewHolder viewHolder = (VideoViewHolder) convertView.getTag();
        // A null tag means the row has just come from newView, so its views are looked up once
        // here.
        if (viewHolder == null) {
            viewHolder = new VideoViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        VideoViewHolder viewHolder = getViewHolder(view);

        VideoInfo video = VideoInfo.fromCursor(cursor);
        viewHolder.titleView.setText(video.getTitle());
        viewHolder.durationView.setText(DisplayUtils.formatTime(video.getDuration()));
        // formatFileSize turns the raw byte count into a short readable size string.
        viewHolder.sizeView.setText(Formatter.formatFileSize(DisplayUtils.getAppContext(), video.getSize()));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return View.inflate(DisplayUtils.getAppContext(), R.layout.adapter_video_list_item, null);
    }

}
