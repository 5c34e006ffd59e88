/*
 * Gesture listener for the page container that overrides nothing, so every gesture gets
 * SimpleOnGestureListener's default answer.
 */
package com.rentenix.browseralam.view;

import android.view.GestureDetector;

/**
 * Gesture listener of the page container; the container reads none of its gestures yet.
 */
final class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WebViewFrame frame;

    WebViewGestureListener(WebViewFrame frame) {
        this.frame = frame;
    }
}
