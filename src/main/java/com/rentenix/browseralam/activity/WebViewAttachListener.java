/*
 * Acts on the first attach of the watched view while normalTabs is non-empty: it moves every
 * normal tab's web view except the last into backgroundFrame, adds a fresh WebView loading the
 * home page there too, then unregisters from webViewFrame and posts a ClearContainerTask. With no
 * tabs it stays registered and does nothing. Detach events are ignored.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.view.BookmarkChromeClient;
import com.rentenix.browseralam.view.ChromeClientCallback;
import com.rentenix.browseralam.view.XWebView;

final class WebViewAttachListener implements View.OnAttachStateChangeListener {
    final BottomDrawerController owner;
    /**
     * Passed to the BookmarkChromeClient of the home-page WebView built on attach.
     */
    private ChromeClientCallback chromeClient;
    private final ViewGroup.LayoutParams layoutParams;

    WebViewAttachListener(BottomDrawerController controller) {
        owner = controller;
        chromeClient = new ThumbnailCapture(this);
        // Moved views fill the background frame.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        if (this.owner.normalTabs.size() > 0) {
            // Starting at size - 2 leaves the last tab in place; with 3 tabs, indices 1 then 0 are
            // moved in that order. Each tab is detached first because a view can have only one
            // parent.
            int i = this.owner.normalTabs.size() - 2;
            while (i >= 0) {
                ((XWebView) this.owner.normalTabs.get(i)).detachFromParent();
                this.owner.backgroundFrame.addView(((XWebView) this.owner.normalTabs.get(i)).getWebView(), this.layoutParams);
                i--;
            }
            WebView webView = new WebView(this.owner.activity);
            // Drawing caches are turned off for this extra WebView.
            webView.setAnimationCacheEnabled(false);
            webView.setDrawingCacheEnabled(false);
            webView.setWillNotCacheDrawing(true);
            webView.loadUrl(HomePageProvider.getHomePageUrl());
            webView.setWebChromeClient(new BookmarkChromeClient(webView, this.chromeClient));
            this.owner.backgroundFrame.addView(webView, this.layoutParams);
            // Unregistering here keeps later attaches from adding views again.
            this.owner.webViewFrame.removeOnAttachStateChangeListener(this);
            // Posted, so the task runs after this attach callback returns.
            MainThreadHandler.post(new ClearContainerTask(this));
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
