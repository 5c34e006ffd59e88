/*
 * Steps a fling frame by frame on the animation clock, with the frame's scroller supplying the
 * positions. On each step the frame first tries to spend the movement on the toolbar through
 * applyScrollDelta; only when that returns false does the page itself scroll. The frame's lastY,
 * deltaY and flinging fields are shared with the frame's own code.
 */
package com.rentenix.browseralam.view;

/**
 * Plays a fling that started with the toolbar partly shown: each frame moves the toolbar first and
 * scrolls the page with what is left, then settles the toolbar when the fling ends.
 */
final class WebViewFlingRunnable implements Runnable {
    final WebViewFrame frame;

    WebViewFlingRunnable(WebViewFrame frame) {
        this.frame = frame;
    }

    final void start() {
        // Removing a pending post first keeps a single chain of frames running if start is called
        // again mid-fling.
        frame.removeCallbacks(this);
        frame.postOnAnimation(this);
    }

    @Override
    public final void run() {
        if (frame.scroller.computeScrollOffset()) {
            float y = frame.scroller.getCurrY();
            // The step since the previous frame: lastY 100 and currY 130 give deltaY 30.
            frame.deltaY = y - frame.lastY;
            if (!frame.applyScrollDelta()) {
                frame.webView.scrollBy(0, (int) frame.deltaY);
            }
            // Updated after the step, so the next frame measures only its own movement.
            frame.lastY = y;
            // Reposts itself until the scroller reports the fling finished.
            frame.postOnAnimation(this);
        } else {
            frame.flinging = false;
            // flinging is cleared before settling, so the settle sees no fling in progress.
            frame.settleToolbar();
        }
    }
}
