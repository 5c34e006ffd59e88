package com.rentenix.browseralam.tabs;

final class RefreshTask implements Runnable {
    final SuggestionsAdapter adapter;

    RefreshTask(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * On the UI thread: the source's answer joins the list, and listeners see the new data before
     * afterRefresh runs.
     */
    public final void run() {
        this.adapter.combinedResults = this.adapter.combineResults();
        this.adapter.notifyDataSetChanged();
        this.adapter.afterRefresh();
    }
}
