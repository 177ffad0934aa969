/*
 * Lists device audio from MediaStore in a ListView and opens the player when a row is tapped.
 * initData starts an asynchronous query, and MusicQueryHandler wraps its cursor in an
 * AudioListAdapter. MusicItemClickListener then turns that cursor into an AudioInfo list for the
 * player. A view built from a.a.a.c.b is added to adLayout with this fragment passed to it, and
 * the b callback adds time to the AD_TIME preference that SettingsFragment checks.
 */
package com.valnovel.ui.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnovel.R;
import com.valnovel.base.BaseFragment;
import com.valnovel.model.AudioInfo;
import com.valnovel.util.Logger;
import com.valnovel.util.PreferenceUtils;

import java.util.ArrayList;

public class MusicFragment extends BaseFragment implements a.a.a.c.c {

	/**
	 * Package-visible so that MusicQueryHandler can set the adapter on it. It stays null until
	 * initView runs.
	 */
	ListView listView;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_music;
	}

	@Override
	public void initView(View rootView) {

		listView = (ListView) findView( R.id.lv_audio);

		loadAd(rootView);
	}

	private void loadAd(View rootView) {
		a.a.a.c.b adView = new a.a.a.c.b(getActivity(), a.a.a.c.a_2.e);
		LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.adLayout);
		adLayout.addView(adView);
		adView.a(this);
		if (PreferenceUtils.getBoolean("AD_GONE", false)) {
			adLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void initData() {
		MusicQueryHandler musicQueryHandler = new MusicQueryHandler(this, getActivity().getContentResolver());
		// MusicQueryHandler ignores token 0 and the null cookie. Rows are sorted by title, so list
		// positions match cursor rows.
		musicQueryHandler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DATA }, null, null, MediaStore.Audio.AudioColumns.TITLE + " ASC");
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new MusicItemClickListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the list's cursor; the next view queries anew.
		CursorAdapter adapter = (CursorAdapter) listView.getAdapter();
		// The adapter is absent when the view is torn down before the query has finished.
		if (adapter != null) {
			adapter.changeCursor(null);
		}
	}


	/**
	 * Reads every row starting from the first, whatever row the cursor was on. The tapped song is
	 * then found by its index in the returned list.
	 */
	protected ArrayList toMusicList(Cursor cursor) {
		ArrayList audioInfos = new ArrayList();
		cursor.moveToPosition(0);
		do {

			audioInfos.add(AudioInfo.fromCursor(cursor));

		} while (cursor.moveToNext());
		return audioInfos;
	}

	@Override
	public void a(a.a.a.c.b bannerView) {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void b(a.a.a.c.b bannerView) {
		PreferenceUtils.putBoolean("AD_SHOW", true);
		// Count 30 seconds of usage time toward ad removal
		long  s =    PreferenceUtils.getLong("AD_TIME",0)+30000;
		PreferenceUtils.putLong("AD_TIME", s);
		Logger.error("");
	}

	@Override
	public void c(a.a.a.c.b bannerView) {

	}

}
