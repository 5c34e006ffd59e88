/*
 * Runnable that removes a chosen web view from the web-view frame; setWebView has to be called
 * before the task runs.
 */
package com.rentenix.browseralam.activity;

import android.webkit.WebView;

final class RemoveWebViewTask implements Runnable {
    final BottomDrawerController host;
    private WebView webView;

    RemoveWebViewTask(BottomDrawerController controller) {
        host = controller;
    }

    /**
     * Returns this, so the view can be set and the task handed on in one expression.
     */
    public final RemoveWebViewTask setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    @Override
    public final void run() {
        host.webViewFrame.removeView(webView);
    }
}
