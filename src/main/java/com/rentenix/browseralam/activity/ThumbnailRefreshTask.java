/*
 * Runnable that destroys the web view used for a thumbnail, removes the background frame and
 * relays out, then gives the cached thumbnail to blank or home-page tabs and initializes tabs that
 * are not yet initialized.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.webkit.WebView;

import com.rentenix.browseralam.view.XWebView;

final class ThumbnailRefreshTask implements Runnable {
    final ThumbnailCapture capture;
    final WebView view;

    ThumbnailRefreshTask(ThumbnailCapture capture, WebView view) {
        this.capture = capture;
        this.view = view;
    }

    @Override
    public final void run() {
        // The view is torn down only here, after capture has already copied its drawing into the
        // cached bitmap.
        view.clearHistory();
        view.setVisibility(View.GONE);
        view.removeAllViews();
        view.destroyDrawingCache();
        view.destroy();
        capture.host.owner.backgroundFrame.removeAllViews();
        capture.host.owner.parentFrame.removeView(capture.host.owner.backgroundFrame);
        capture.host.owner.updateLayout(false);
        for (XWebView webView : capture.host.owner.normalTabs) {
            // A tab gets the shared snapshot when its URL is empty or contains "homepage.html";
            // other tabs are left as they are.
            if (webView.getUrl().isEmpty() || webView.getUrl().contains("homepage.html")) {
                webView.setSnapshot(capture.host.owner.cachedBitmap);
            }
            if (!webView.isInitialized()) {
                webView.initialize();
            }
        }
        // The cards are redrawn once, after every tab has been initialized.
        capture.host.owner.currentAdapter.onDataRefresh();
    }
}
