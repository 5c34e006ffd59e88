package com.rentenix.browseralam.view;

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

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        tab.progress = progress;
        if (progress == 100 && tab.thumbnailCallback != null) {
            tab.thumbnailCallback.onThumbnailReady(tab.captureThumbnail(), tab.getThumbnailName());
            tab.thumbnailCallback = null;
        }
        if (tab.isCurrentTab()) {
            if (progress < 100) {
                tab.activity.showStopIcon();
            } else {
                tab.activity.showReloadIcon();
            }
        }
    }
}
