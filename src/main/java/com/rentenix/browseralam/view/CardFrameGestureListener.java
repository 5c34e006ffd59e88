/*
 * Turns a sideways fling on the card frame into a pane switch. Flings that are too slow, or more
 * vertical than horizontal, are left to other handlers.
 */
package com.rentenix.browseralam.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A sideways fling on the card frame shows the other pane: left the incognito cards, right the
 * normal ones.
 */
final class CardFrameGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CardFrame frame;

    CardFrameGestureListener(CardFrame frame) {
        this.frame = frame;
    }

    @Override
    public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // Both limits must be passed: with flingVelocity 1000, velocityX -1500 and velocityY 400
        // count as a swipe, but velocityX 1500 with velocityY 2000 does not.
        if (Math.abs(velocityX) < frame.flingVelocity || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        // The frame is marked as swiped before the pane changes.
        CardFrame.markSwiped(frame);
        // A negative velocityX means the finger moved to the left.
        if (velocityX < 0) {
            frame.showSecondaryPane(true);
        } else {
            frame.showPrimaryPane(true);
        }
        return true;
    }
}
