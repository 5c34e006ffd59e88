/*
 * A Runnable that clears the drawer frame's touching flag, so it can be posted to run later.
 */
package com.rentenix.browseralam.view;

/**
 * Ends a touch on the drawer frame when run.
 */
final class DrawerDelayedRunnable implements Runnable {
    final DrawerFrame frame;

    DrawerDelayedRunnable(DrawerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.touching = false;
    }
}
