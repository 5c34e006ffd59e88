/*
 * Single callback fired when a reload of the current page is requested.
 */
package com.rentenix.browseralam.listener;

/**
 * Told when the user asks for the current page to load again.
 */
public interface ProgressCallback {
    void onLoadStarted();
}
