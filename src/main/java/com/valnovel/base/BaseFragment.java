/*
 * Base for pages hosted as fragments: onCreateView inflates the subclass layout and keeps it as
 * the root that findView searches. It then runs initView, initData and initListener before
 * returning the view.
 */
package com.valnovel.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovel.callback.PageView;

public abstract class BaseFragment extends Fragment implements PageView {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    protected Object findView(int id) {
        // Usable only after onCreateView has run; until then rootView is null.
        return rootView.findViewById(id);
    }
}
