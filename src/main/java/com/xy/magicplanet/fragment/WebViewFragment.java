package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.magicplanet.App;
import com.xy.magicplanet.R;
import com.galnovex.base.BaseFragment;

/**
 * 首页：在 WebView 中打开服务器的首页
 */
public class WebViewFragment extends BaseFragment {

    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stays null until this runs, which is why getData checks it before loading.
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside the page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load. Later reloads come from getData, which does nothing while webView is
        // still null.
        getData();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    /**
     * Reloads the home page, the root of the server the app talks to. MainActivity calls it on
     * every selection of the tab, which may come before this fragment has its view.
     */
    public void getData() {
        if (webView != null) {
            webView.loadUrl(App.getInstance().getBaseUrl());
        }
    }
}
