/*
 * Closes the drawer on a downward fling and tells the frame to skip the release that follows.
 */
package com.rentenix.browseralam.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling down on the drawer closes it at once; the release that ends the fling is then skipped.
 */
final class DrawerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DrawerFrame frame;

    DrawerGestureListener(DrawerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // A positive velocityY is downward; the fling must also be more vertical than horizontal,
        // so velocityY 900 with velocityX -300 closes the drawer.
        if (velocityY > Math.abs(velocityX)) {
            // Set before closing, so the release that ends this fling does not settle the drawer
            // again.
            frame.skipNextSettle = true;
            frame.drawerController.closeDrawer(200);
            return true;
        }
        return false;
    }
}
