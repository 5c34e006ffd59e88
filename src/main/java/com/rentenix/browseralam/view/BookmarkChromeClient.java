/*
 * Waits on a WebView's loading progress and calls ChromeClientCallback.capture the first time
 * progress reaches 100.
 */
package com.rentenix.browseralam.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a page to its callback once, when it has finished loading.
 */
public final class BookmarkChromeClient extends WebChromeClient {
    final WebView webView;
    final ChromeClientCallback callback;
    /**
     * Stays true after the first capture, so a reload or a second report of 100 does not capture
     * again.
     */
    private boolean captured;

    public BookmarkChromeClient(WebView webView, ChromeClientCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100 && !captured) {
            captured = true;
            callback.capture(view);
        }
    }
}
