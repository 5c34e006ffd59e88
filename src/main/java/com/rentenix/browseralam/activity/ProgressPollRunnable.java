package com.rentenix.browseralam.activity;

final class ProgressPollRunnable implements Runnable {
    final ProgressLoadCallback owner;

    ProgressPollRunnable(ProgressLoadCallback ot) {
        owner = ot;
    }

    public final void run() {
        // Poll every 50 ms until the page reaches 70% or 40 attempts have passed
        if (owner.activity.currentTab.getProgress() < 70 && owner.count < 40) {
            owner.activity.mainHandler.postDelayed(this, 50);
            owner.count++;
        } else {
            owner.activity.completionCallback.onComplete();
        }
    }
}
