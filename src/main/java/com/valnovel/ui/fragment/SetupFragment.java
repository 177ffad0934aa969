/*
 * Shows the fragment_setting3 page, whose tv_in view leaves the setup flow. The click starts
 * MainActivity, stores IS_ONE as false and finishes the hosting activity, so Back does not return
 * to it.
 */
package com.valnovel.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnovel.R;
import com.valnovel.base.BaseFragment;
import com.valnovel.ui.activity.MainActivity;
import com.valnovel.util.PreferenceUtils;

public class SetupFragment extends BaseFragment {

    private TextView enterButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_in:
                startActivity(new Intent(getActivity(), MainActivity.class));
                PreferenceUtils.putBoolean("IS_ONE", false);
                getActivity().finish();
                break;
        }
    }
    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting3;
    }

    @Override
    public void initView(View rootView) {
        // initListener uses this field, so initView must run before it.
        enterButton = (TextView) findView(R.id.tv_in);
    }

    @Override
    public void initListener() {
        enterButton.setOnClickListener(this);
    }

}
