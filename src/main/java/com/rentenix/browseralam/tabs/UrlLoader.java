package com.rentenix.browseralam.tabs;

final class UrlLoader implements Runnable {
    final SuggestionsAdapter owner;
    final String url;

    UrlLoader(SuggestionsAdapter adapter, String urlString) {
        this.owner = adapter;
        this.url = urlString;
    }

    /**
     * Results are combined only after remoteResults is set; the view update is then posted to the
     * UI thread.
     */
    public final void run() {
        this.owner.remoteResults = this.owner.fetchResults(this.url);
        this.owner.combinedResults = this.owner.combineResults();
        this.owner.activity.runOnUiThread(this.owner.updateTask);
    }
}
