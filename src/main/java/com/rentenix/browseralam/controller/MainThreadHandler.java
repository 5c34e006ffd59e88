/*
 * A single static Handler, made when the class loads, queues tasks onto the UI thread for every
 * caller.
 */
package com.rentenix.browseralam.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper that views and tasks post to.
 */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void post(Runnable task) {
        // The task is queued even when called on the main thread, so it runs after the current
        // work rather than inside it.
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delay) {
        // delay is in milliseconds.
        HANDLER.postDelayed(task, delay);
    }
}
