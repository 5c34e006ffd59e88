package com.rentenix.browseralam.tabs;

final class UrlLoader implements Runnable {
    final SuggestionsAdapter owner;
    final String url;

    UrlLoader(SuggestionsAdapter adapter, String urlString) {
        this.owner = adapter;
        this.url = urlString;
    }

    /**
     * remoteResults is set here; the results are combined on the UI thread, which the list reads
     * them on, by the update posted there.
     */
    public final void run() {
        this.owner.remoteResults = this.owner.fetchResults(this.url);
        this.owner.activity.runOnUiThread(this.owner.updateTask);
    }
}
