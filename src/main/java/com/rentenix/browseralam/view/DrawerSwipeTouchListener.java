/*
 * Touch listener that returns false for every event, so every touch goes on to the frame's own
 * views.
 */
package com.rentenix.browseralam.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the drawer frame; it leaves every touch to the views.
 */
final class DrawerSwipeTouchListener implements View.OnTouchListener {
    final DrawerFrame frame;

    DrawerSwipeTouchListener(DrawerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
