/*
 * Completion callback that holds the activity and, on onComplete, only asks it to show the reload
 * icon.
 */
package com.rentenix.browseralam.activity;

/**
 * Run when a reload has come far enough: the URL bar offers reload again.
 */
final class RefreshDoneCallback implements Callback {
    final BrowserActivity activity;

    RefreshDoneCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.showReloadIcon();
    }
}
