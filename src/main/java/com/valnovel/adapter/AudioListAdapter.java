/*
 * Shows audio rows from a cursor in a list, one title and artist per row. CursorAdapter calls
 * newView only when it has no recycled row to reuse; newView inflates the row and stores an
 * AudioViewHolder in its tag. bindView then runs for every visible row, reads the cursor's current
 * row into an AudioInfo and fills the cached text views.
 */
package com.valnovel.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.valnovel.R;
import com.valnovel.model.AudioInfo;

public class AudioListAdapter extends CursorAdapter {

    public AudioListAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        AudioInfo audio = AudioInfo.fromCursor(cursor);
        // The cast relies on newView having set the tag, so every row bound here must have been
        // created by newView.
        AudioViewHolder viewHolder = (AudioViewHolder) view.getTag();

        viewHolder.titleView.setText(audio.getTitle());
        viewHolder.artistView.setText(audio.getArtist());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, R.layout.adapter_audio_list_item, null);
        AudioViewHolder viewHolder = new AudioViewHolder(this);
        viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.artistView = (TextView) view.findViewById(R.id.tv_artist);

        view.setTag(viewHolder);
        return view;
    }
}
