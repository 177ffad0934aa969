/*
 * Base for screens: onCreate sets the subclass layout, points every Button and ImageButton in it
 * at this activity's onClick, then runs initView, initData and initListener in that order. A click
 * on btn_back finishes the activity, and any other click goes to onViewClicked.
 */
package com.valnovel.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnovel.R;
import com.valnovel.callback.PageView;
import com.valnovel.util.DisplayUtils;

public abstract class BaseActivity extends FragmentActivity implements PageView {

    protected Object findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                onViewClicked(v, v.getId());
                break;
        }
    }

    public abstract void onViewClicked(View v, int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        final View view = findViewById(android.R.id.content);
        // Wiring happens before initListener, so a subclass can still replace a button's listener
        // there.
        DisplayUtils.setButtonClickListeners(view, this);
        initView(view);
        initData();
        initListener();

    }
}
