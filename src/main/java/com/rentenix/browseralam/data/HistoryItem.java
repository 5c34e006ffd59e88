/*
 * Immutable pair of page title and address, made by the history store and handed to the URL bar's
 * suggestions.
 */
package com.rentenix.browseralam.data;

/**
 * A page the tabs have shown.
 */
public final class HistoryItem {
    private final String title;
    private final String url;

    public HistoryItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    // What the URL bar takes when the item is picked.
    public String getCompletionText() {
        // The address, not the title, so picking a suggestion loads that page.
        return url;
    }
}
