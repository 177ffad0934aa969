/*
 * Receives the finished MediaStore audio query on the thread that created the handler. It installs
 * a new AudioListAdapter over the cursor on MusicFragment's list, and MusicFragment.onDestroyView
 * later releases that cursor.
 */
package com.valnovel.ui.fragment;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.valnovel.adapter.AudioListAdapter;

class MusicQueryHandler extends AsyncQueryHandler {

    private final MusicFragment fragment;

    MusicQueryHandler(MusicFragment fragment, ContentResolver cr) {
        super(cr);
        this.fragment=fragment;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor c) {
        AudioListAdapter adapter = new AudioListAdapter(fragment.getActivity(), c);
        fragment.listView.setAdapter(adapter);
    }
}
