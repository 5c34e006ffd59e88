/*
 * Keeps the page still while the toolbar slides back in by scrolling to the start offset minus the
 * animation's current value.
 */
package com.rentenix.browseralam.view;

import android.animation.ValueAnimator;

/**
 * While the toolbar slides back in, scrolls the page up by as much as the page goes down.
 */
final class WebViewScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewFrame frame;
    final int start;
    /**
     * Set once the animation's fraction reaches 1; every later update is ignored.
     */
    boolean done;

    WebViewScrollListener(WebViewFrame frame, int start) {
        this.frame = frame;
        this.start = start;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // It stops at the end of its own animation.
        if (!done) {
            // Clamped at the top: with start 50 and value 120 the page scrolls to 0, not -70.
            frame.webView.scrollTo(0, Math.max(0, start - (Integer) animation.getAnimatedValue()));
            done = animation.getAnimatedFraction() >= 1f;
        }
    }
}
