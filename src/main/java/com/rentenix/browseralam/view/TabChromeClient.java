/*
 * Connects one tab's WebView to the browser activity for progress, full-screen video and
 * thumbnails. Each progress report is stored on the tab, delivers a pending thumbnail request once
 * the page reaches 100, and switches the URL bar between stop and reload, but only for the current
 * tab.
 */
package com.rentenix.browseralam.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Follows a tab's loading, so the URL bar of the current tab offers stop or reload.
 */
final class TabChromeClient extends WebChromeClient {
    final XWebView tab;

    TabChromeClient(XWebView tab) {
        this.tab = tab;
    }

    // A video going full screen plays in the browser's player when the tab intercepts videos.
    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        if (tab.interceptVideos) {
            tab.activity.showVideo(view, callback);
        } else {
            // Refusing tells the WebView right away that the full-screen view is gone, so the page
            // returns to its normal state.
            callback.onCustomViewHidden();
        }
    }

    // The page left full screen: the player goes.
    @Override
    public final void onHideCustomView() {
        tab.activity.onMediaCompleted();
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        tab.progress = progress;
        if (progress == 100 && tab.thumbnailCallback != null) {
            // The request is one-shot: it is cleared after delivery, so later reports of 100 do
            // not capture again.
            tab.thumbnailCallback.onThumbnailReady(tab.captureThumbnail(), tab.getThumbnailName());
            tab.thumbnailCallback = null;
        }
        // Background tabs still store their progress but leave the URL bar alone.
        if (tab.isCurrentTab()) {
            if (progress < 100) {
                tab.activity.showStopIcon();
            } else {
                tab.activity.showReloadIcon();
            }
        }
    }
}
