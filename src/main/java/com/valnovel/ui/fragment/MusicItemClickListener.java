/*
 * When a song row is tapped, opens AudioPlayerActivity. It passes the whole library as an
 * AudioInfo list under MUSIC_LIST and the tapped index under MUSIC_POSITION.
 */
package com.valnovel.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.valnovel.ui.activity.AudioPlayerActivity;

import java.util.ArrayList;

class MusicItemClickListener implements AdapterView.OnItemClickListener {

    private final MusicFragment fragment;
    MusicItemClickListener(MusicFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is its cursor moved to this row. toMusicList then rewinds the cursor
        // and reads all rows.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        ArrayList audioInfos = fragment. toMusicList(cursor);

        Intent intent = new Intent(fragment.getActivity(), AudioPlayerActivity.class);
        intent.putExtra("MUSIC_LIST", audioInfos);
        intent.putExtra("MUSIC_POSITION", position);
        fragment.startActivity(intent);
    }
}
