/*
 * Keeps the page still while the toolbar slides out by scrolling it to a start offset plus the
 * animation's current value.
 */
package com.rentenix.browseralam.view;

import android.animation.ValueAnimator;

/**
 * While the toolbar slides out, scrolls the page down by as much as the page rises, so the text
 * under the finger stays put.
 */
final class WebViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewFrame frame;
    final int start;
    /**
     * Set once the animation's fraction reaches 1; every later update is ignored.
     */
    boolean done;

    WebViewAnimationListener(WebViewFrame frame, int start) {
        this.frame = frame;
        this.start = start;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // It stops at the end of its own animation.
        if (!done) {
            // With start 300 and values running from 0 to 120, the page scrolls from 300 to 420,
            // matching the toolbar's travel.
            frame.webView.scrollTo(0, start + (Integer) animation.getAnimatedValue());
            done = animation.getAnimatedFraction() >= 1f;
        }
    }
}
