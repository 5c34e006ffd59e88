/*
 * Runnable that, when run, passes the activity's current view to the controller's
 * captureFrameSnapshot.
 */
package com.rentenix.browseralam.activity;

final class DelayedTabRefresh implements Runnable {
    final BottomDrawerController owner;

    DelayedTabRefresh(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.captureFrameSnapshot(owner.activity.getCurrentView());
    }
}
