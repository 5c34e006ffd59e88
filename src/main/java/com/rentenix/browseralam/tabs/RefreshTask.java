package com.rentenix.browseralam.tabs;

final class RefreshTask implements Runnable {
    final SuggestionsAdapter adapter;

    RefreshTask(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Listeners see the new data before afterRefresh runs.
     */
    public final void run() {
        this.adapter.notifyDataSetChanged();
        this.adapter.afterRefresh();
    }
}
