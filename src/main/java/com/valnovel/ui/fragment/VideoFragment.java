/*
 * Lists device videos from MediaStore. A tap opens VideoPlayActivity with the whole list, and a
 * long press shows the video's title in a toast. initData first sets a VideoListAdapter with no
 * cursor, then starts an asynchronous query through CursorQueryHandler and hands it the adapter as
 * the cookie. onDestroyView releases the adapter's cursor.
 */
package com.valnovel.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnovel.R;
import com.valnovel.adapter.VideoListAdapter;
import com.valnovel.base.BaseFragment;
import com.valnovel.callback.PageView;
import com.valnovel.model.VideoInfo;
import com.valnovel.query.CursorQueryHandler;
import com.valnovel.ui.activity.VideoHelpActivity;
import com.valnovel.ui.activity.VideoPlayActivity;
import com.valnovel.util.DisplayUtils;
import com.valnovel.util.PreferenceUtils;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PageView {

	private ListView listView;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// toVideoList rewinds the cursor and converts every row, so the tapped video is found in
		// the list through POSITION.
		ArrayList mVideoBeen = toVideoList((Cursor) parent.getItemAtPosition(position));
		Intent intent = new Intent(DisplayUtils.getAppContext(), VideoPlayActivity.class);
		intent.putExtra("BEAN", mVideoBeen);
		intent.putExtra("POSITION", position);
		startActivity(intent);
		// IS__VIDEO_ONE defaults to true when unset. The help screen is started after the player,
		// so it opens on top of it.
		if(PreferenceUtils.getBoolean("IS__VIDEO_ONE",true)){
			startActivity(new Intent(DisplayUtils.getAppContext(), VideoHelpActivity.class));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		VideoInfo videoInfo  =  VideoInfo.fromCursor(cursor);
		DisplayUtils.showToast(videoInfo.getTitle());
		// Returning true consumes the long press, so the item click is not also fired.
		return true;
	}
	/**
	 * Created in initData with no cursor. onDestroyView uses it unchecked, so it relies on
	 * initData having run.
	 */
	private VideoListAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_vidoe;
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	public void initView(View rootView) {
		listView = (ListView) findView(R.id.lv_video);
		loadAd(rootView);
	}
	private void loadAd(View rootView) {
		a.a.a.c.b adView = new a.a.a.c.b(getActivity(), a.a.a.c.a_2.e);
		LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.adLayout);
		adLayout.addView(adView);
		if (PreferenceUtils.getBoolean("AD_GONE", false)) {
			adLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Performs the same conversion as MusicFragment.toMusicList, starting with moveToFirst.
	 */
	protected ArrayList toVideoList(Cursor cursor) {
		ArrayList mVideoBeen = new ArrayList();
		cursor.moveToFirst();
		do {

			mVideoBeen.add(VideoInfo.fromCursor(cursor));

		} while (cursor.moveToNext());
		return mVideoBeen;
	}
	private void queryVideos() {
		CursorQueryHandler mediaQueryHandler = new CursorQueryHandler(DisplayUtils.getAppContext().getContentResolver());
		// AsyncQueryHandler passes the adapter cookie back to onQueryComplete together with the
		// cursor. Sorting by title keeps list positions in line with the list built on a tap.
		mediaQueryHandler.startQuery(0, adapter, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE, MediaStore.Images.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media._ID}, null, null, MediaStore.Video.VideoColumns.TITLE);
	}
	@Override
	public void initData() {
		// The empty adapter leaves the list blank until the query result arrives.
		adapter = new VideoListAdapter(DisplayUtils.getAppContext(), null);
		listView.setAdapter(adapter);
		queryVideos();
	}
	@Override
	public void initListener() {
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the list's cursor; the next view queries anew.
		adapter.changeCursor(null);
	}




}
