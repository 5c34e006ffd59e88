/*
 * Wraps one adapter refresh as a task that can be posted and run later.
 */
package com.rentenix.browseralam.activity;

/**
 * Redraws the file list's rows on the main thread, once their sizes are known.
 */
final class DeferredRefreshTask implements Runnable {
    final ToolbarActions panel;

    DeferredRefreshTask(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Rebinds every row at once, since no single changed row is named.
        panel.fileAdapter.notifyDataSetChanged();
    }
}
