/*
 * Filters each tab's loads through UrlList and reports finished pages to the activity. Blocked
 * subresources get an empty reply, and blocked navigations are cancelled.
 */
package com.rentenix.browseralam.view;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentenix.browseralam.util.UrlList;

import java.io.ByteArrayInputStream;

/**
 * Tells the browser when a tab's page has loaded.
 */
final class TabViewClient extends WebViewClient {
    final XWebView tab;

    TabViewClient(XWebView tab) {
        this.tab = tab;
    }

    // Requests to addresses on the adblock list get an empty answer.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (UrlList.contains(request.getUrl().toString())) {
            // An empty text body takes the place of the resource; returning null instead lets the
            // WebView fetch it as usual.
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return null;
    }

    // Links to addresses on the list are not followed.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the navigation, so the WebView stays on the current page.
        return UrlList.contains(request.getUrl().toString());
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        tab.activity.onPageLoaded(tab);
    }
}
