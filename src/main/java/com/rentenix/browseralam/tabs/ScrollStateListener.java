/*
 * Touch listener on the card strip that flags the adapter when a finger lifts.
 * CardListScrollListener then snaps once the strip goes idle.
 */
package com.rentenix.browseralam.tabs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the end of a touch on the card strip, so the scroll that follows settles on a card.
 */
final class ScrollStateListener implements View.OnTouchListener {
    final CardAdapter adapter;

    ScrollStateListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            adapter.scrollPending = true;
        }
        // Returns false so the strip still receives the touch and scrolls as usual.
        return false;
    }
}
