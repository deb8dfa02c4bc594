package com.galnovex.base;

import android.os.Bundle;

/**
 * The set-up steps of a screen: its layout, then initView, initData and initEvents in that order.
 */
public interface InitListener {

    /**
     * Returns the layout resource whose views initView then looks up.
     */
    int getLayoutId();

    void initView(Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);

    void initEvents(Bundle savedInstanceState);
}
