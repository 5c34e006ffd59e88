/*
 * A single background thread takes tasks from one queue, so no two of them ever run at once.
 */
package com.rentenix.browseralam.controller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task at a time in the order given.
 */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        // Returns at once; the task runs later, after every task handed over before it.
        EXECUTOR.execute(task);
    }
}
