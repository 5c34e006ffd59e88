/*
 * Records in the host's touchReleased flag whether the finger is down or has just lifted;
 * CardScrollListener reads it to snap the card once scrolling stops.
 */
package com.rentenix.browseralam.tabs;

import android.view.MotionEvent;
import android.view.View;

final class TouchStateListener implements View.OnTouchListener {
    final CardStackAdapter host;
    TouchStateListener(CardStackAdapter stack) {
        host = stack;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            host.touchReleased = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            host.touchReleased = true;
        }
        // Returning false lets the touch still reach the list's own scrolling.
        return false;
    }
}
