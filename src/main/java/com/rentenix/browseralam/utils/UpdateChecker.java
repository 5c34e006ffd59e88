/*
 * Receives the result of one update check run by UpdateTask, and lets the caller stop the check so
 * a late result is dropped.
 */
package com.rentenix.browseralam.utils;

/**
 * Waits for an update check: UpdateTask hands it the latest version name on the main thread,
 * unless the check was stopped first.
 */
public abstract class UpdateChecker {
    /**
     * volatile, because stop may be called on a thread other than the one that reads the flag.
     */
    private volatile boolean stopped;

    // Stops the check; its answer is dropped.
    public void stop() {
        stopped = true;
    }

    /**
     * Same as stop.
     */
    public void cancel() {
        stop();
    }

    final boolean isStopped() {
        return stopped;
    }

    // latest is null when the update address could not be read.
    public abstract void onChecked(String latest);
}
