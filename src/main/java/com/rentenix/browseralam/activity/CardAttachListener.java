/*
 * Preloads the tab pages and a home page into the background frame the first time the web view
 * frame is attached to a window, then removes that frame shortly after. The listener unregisters
 * itself once it has run with at least one tab, and hands the delayed removal to RemoveOverlayTask
 * on the main thread.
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

final class CardAttachListener implements View.OnAttachStateChangeListener {
    final CardSwitcher owner;
    private ChromeClientCallback chromeClient;
    private final ViewGroup.LayoutParams matchParams;

    CardAttachListener(CardSwitcher owner) {
        this.owner = owner;
        // Built once and reused as the chrome callback of the home page view that the attach
        // handler creates.
        this.chromeClient = new BackgroundPageCallback(this);
        this.matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (this.owner.tabs.size() > 0) {
            // Starts at size minus 2, so the last tab is skipped: with 3 tabs, indices 1 then 0
            // are resumed and added, and with one tab the loop does not run.
            for (int index = this.owner.tabs.size() - 2; index >= 0; --index) {
                ((XWebView) this.owner.tabs.get(index)).resume();
                this.owner.backgroundFrame.addView(((XWebView) this.owner.tabs.get(index)).getWebView(), this.matchParams);
            }

            WebView homeView = new WebView(this.owner.activity);
            homeView.setAnimationCacheEnabled(false);
            homeView.setDrawingCacheEnabled(false);
            homeView.setWillNotCacheDrawing(true);
            homeView.loadUrl(HomePageProvider.getHomePageUrl());
            homeView.setWebChromeClient(new BookmarkChromeClient(homeView, this.chromeClient));
            // Added last, so the home page is drawn above the tab views in the frame.
            this.owner.backgroundFrame.addView(homeView, this.matchParams);
            // Unregistering here makes the preload happen once; with an empty tab list the
            // listener stays registered and runs again on the next attach.
            this.owner.webViewFrame.removeOnAttachStateChangeListener(this);

            // The background frame is taken out of the container 300 ms later.
            MainThreadHandler.postDelayed(new RemoveOverlayTask(this), 300L);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
