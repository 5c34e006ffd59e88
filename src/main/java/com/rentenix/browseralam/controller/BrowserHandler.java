/*
 * Holds the URL bar and runs on the main looper, whichever thread builds it, so its calls may
 * touch the bar.
 */
package com.rentenix.browseralam.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The main-thread handler that the page container tells of touches on the page.
 */
public final class BrowserHandler extends Handler {
    private final View urlBar;

    public BrowserHandler(View urlBar) {
        super(Looper.getMainLooper());
        this.urlBar = urlBar;
    }

    // A touch on the page ends editing in the URL bar, which then shows the tab's address again.
    public void onTouchDown() {
        urlBar.clearFocus();
    }
}
