/*
 * A runnable that removes one tab's page from the owner's page frame, unless that page has become
 * the current tab's page by the time it runs; forWebView sets the page before each post.
 */
package com.rentenix.browseralam.activity;

import android.webkit.WebView;

/**
 * Takes a tab's page back out of the page container once it has been attached there to start.
 */
final class AttachTaskFactory implements Runnable {
    final CardSwitcher owner;
    private WebView webView;

    AttachTaskFactory(CardSwitcher owner) {
        this.owner = owner;
    }

    // Returns itself, so the page can be set and the task posted in one expression.
    final AttachTaskFactory forWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    @Override
    public final void run() {
        // The check runs when the task runs, not when it was posted, so a tab the user switched to
        // in between keeps its page.
        if (webView != owner.activity.getCurrentView().getWebView()) {
            owner.webViewFrame.removeView(webView);
        }
    }
}
