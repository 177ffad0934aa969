/*
 * Supplies only the fragment_setting2 layout to BaseFragment. Every view, data, listener and click
 * hook is left empty, so the page shows static content.
 */
package com.valnovel.ui.fragment;

import android.view.View;

import com.valnovel.R;
import com.valnovel.base.BaseFragment;

public class EmptyFragmentTwo extends BaseFragment  {

	@Override
	public int getLayoutId() {
		return R.layout.fragment_setting2;
	}

	@Override
	public void initView(View rootView) {

	}

	@Override
	public void initData() {
	}
	@Override
	public void initListener() {

	}
	@Override
	public void onClick(View v) {

	}

}
