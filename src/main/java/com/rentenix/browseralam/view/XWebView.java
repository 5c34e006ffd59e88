package com.rentenix.browseralam.view;

import android.net.Uri;
import android.webkit.WebView;

import com.rentenix.browseralam.activity.BrowserActivity;

/**
 * One tab: its WebView, its place in its own list (normal or incognito) and what the tab UIs show
 * of it.
 */
public final class XWebView {
    private static final String SEARCH_URL = "https://www.google.com/search?q=";
    final BrowserActivity activity;
    final WebView webView;
    private final boolean incognito;
    private int index;
    int progress;

    public XWebView(BrowserActivity activity, int index, String url, boolean incognito) {
        this.activity = activity;
        this.index = index;
        this.incognito = incognito;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new TabChromeClient(this));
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

    // As the page last reported it, from 0 to 100.
    public int getProgress() {
        return progress;
    }

    public void openUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Loads what the user typed: an address as it is (http:// added when it has no scheme), any
     * other words as a search.
     */
    public void search(String input) {
        webView.loadUrl(toUrl(input));
    }

    static String toUrl(String input) {
        String text = input.trim();
        if (text.contains("://") || text.startsWith("about:") || text.startsWith("javascript:")) {
            return text;
        }
        if (!text.contains(" ") && (text.contains(".") || text.contains(":"))) {
            return "http://" + text;
        }
        return SEARCH_URL + Uri.encode(text);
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

    // More than one page has been shown in this tab.
    public boolean hasHistory() {
        return webView.copyBackForwardList().getSize() > 1;
    }

    public boolean canNavigateBack() {
        return webView.canGoBack();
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
