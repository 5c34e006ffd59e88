/*
 * Tracks whether a finger is on the card list: down clears touchReleased, up sets it, and
 * returning false leaves the touch to the list for scrolling.
 */
package com.rentenix.browseralam.tabs;

import android.view.MotionEvent;
import android.view.View;

final class CardTouchListener implements View.OnTouchListener {

    final WebCardAdapter owner;

    CardTouchListener(WebCardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchReleased = false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                owner.touchReleased = true;
            }
        }
        return false;
    }
}
