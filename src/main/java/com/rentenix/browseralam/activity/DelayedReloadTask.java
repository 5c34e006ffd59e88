package com.rentenix.browseralam.activity;

/**
 * Reloads the current tab when run. Any delay comes from how it is posted.
 */
final class DelayedReloadTask implements Runnable {
    final BrowserActivity activity;

    DelayedReloadTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.currentTab.reload();
    }
}
