package com.rentenix.browseralam.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the browser when a tab's page has loaded.
 */
final class TabViewClient extends WebViewClient {
    final XWebView tab;

    TabViewClient(XWebView tab) {
        this.tab = tab;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        tab.activity.onPageLoaded(tab);
    }
}
