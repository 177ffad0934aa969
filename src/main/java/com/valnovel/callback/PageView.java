/*
 * Setup steps that the base activity and base fragment call in order; implementers also act as the
 * click listener.
 */
package com.valnovel.callback;

import android.view.View;

public interface PageView extends View.OnClickListener{

    int getLayoutId();

    void initView(View view);

    void initData();

    void initListener();
}
