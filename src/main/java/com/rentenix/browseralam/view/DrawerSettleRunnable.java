/*
 * A Runnable that clears the drawer frame's settling flag, so it can be posted to run after a
 * settle.
 */
package com.rentenix.browseralam.view;

/**
 * Ends the drawer frame's settling when run.
 */
final class DrawerSettleRunnable implements Runnable {
    final DrawerFrame frame;

    DrawerSettleRunnable(DrawerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.settling = false;
    }
}
