/*
 * Reloads the current tab and starts polling its progress with ProgressPollRunnable.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.listener.ProgressCallback;

final class ProgressLoadCallback implements ProgressCallback {
    final BrowserActivity activity;
    /**
     * Read and incremented by ProgressPollRunnable, which stops retrying once this reaches 40.
     */
    int count;

    ProgressLoadCallback(BrowserActivity b) {
        activity = b;
        count = 0;
    }

    @Override
    public final void onLoadStarted() {
        activity.currentTab.reload();
        // The first progress check happens 50 ms after the reload starts.
        activity.mainHandler.postDelayed(new ProgressPollRunnable(this), 50);
    }
}
