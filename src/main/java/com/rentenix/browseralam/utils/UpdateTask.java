/*
 * Reads the first line served at the configured update address on a new thread, then delivers it
 * to an UpdateChecker on the main thread. A single instance runs twice: first on its own thread to
 * fetch, then, posted through runOnUiThread, on the main thread to deliver. The done field tells
 * the two runs apart.
 */
package com.rentenix.browseralam.utils;

import android.app.Activity;

import com.rentenix.browseralam.preference.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * An update check: on its own thread it reads the latest version name, the first line that the
 * update address answers, then hands it to the checker on the main thread.
 */
public final class UpdateTask implements Runnable {
    private final Activity activity;
    private final UpdateChecker checker;
    private String latest;
    /**
     * false during the fetch run, true during the delivery run.
     */
    private boolean done;

    private UpdateTask(Activity activity, UpdateChecker checker) {
        this.activity = activity;
        this.checker = checker;
    }

    public static void start(Activity activity, UpdateChecker checker) {
        new Thread(new UpdateTask(activity, checker)).start();
    }

    @Override
    public void run() {
        // Second run, now on the main thread: the answer is dropped if the checker was stopped
        // during the fetch.
        if (done) {
            if (!checker.isStopped()) {
                checker.onChecked(latest);
            }
            return;
        }
        // A malformed address throws MalformedURLException, which is an IOException, so it ends in
        // the same null answer as a failed read.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(AppSettings.getUpdateUrl()).openStream()))) {
            latest = reader.readLine();
            // An empty response gives null; otherwise surrounding whitespace is removed, so
            // "2.1\n" becomes "2.1".
            latest = latest == null ? null : latest.trim();
        } catch (IOException e) {
            latest = null;
        }
        // Set before the post, so the run on the main thread takes the delivery branch instead of
        // fetching again.
        done = true;
        activity.runOnUiThread(this);
    }
}
