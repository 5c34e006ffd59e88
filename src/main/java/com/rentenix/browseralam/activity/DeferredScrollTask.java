/*
 * Wraps the scroll restore as a task that can be posted and run later.
 */
package com.rentenix.browseralam.activity;

/**
 * Puts the file list back at the position its folder had.
 */
final class DeferredScrollTask implements Runnable {
    final ToolbarActions panel;

    DeferredScrollTask(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Reads currentEntry when it runs, so it uses the folder current then, not at
        // construction.
        panel.fileLayoutManager.scrollToPosition(panel.currentEntry.scrollPosition);
    }
}
