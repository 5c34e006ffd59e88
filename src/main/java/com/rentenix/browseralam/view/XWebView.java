package com.rentenix.browseralam.view;

import android.webkit.WebView;

import com.rentenix.browseralam.activity.BrowserActivity;

/**
 * One tab: its WebView, its place in its own list (normal or incognito) and what the tab UIs show
 * of it.
 */
public final class XWebView {
    final BrowserActivity activity;
    final WebView webView;
    private final boolean incognito;
    private int index;

    public XWebView(BrowserActivity activity, int index, String url, boolean incognito) {
        this.activity = activity;
        this.index = index;
        this.incognito = incognito;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isIncognito() {
        return incognito;
    }

    public int getIndex() {
        return index;
    }

    public void setTabIndex(int index) {
        this.index = index;
    }

    public boolean isCurrentTab() {
        return activity.getCurrentView() == this;
    }

    // Never null, so callers can test it as text.
    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    public String getTabTitle() {
        String title = webView.getTitle();
        return title == null || title.isEmpty() ? getUrl() : title;
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public void openUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    // Returns false when there is no page to go back to.
    public boolean goBack() {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }
}
