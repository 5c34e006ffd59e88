/*
 * Clears the drawer frame's touching flag when the action runs, marking the touch as finished.
 */
package com.rentenix.browseralam.view;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * Run after a release that left the drawer open: the touch is over.
 */
final class DrawerActionCallback implements ActionCallback {
    final DrawerFrame frame;

    DrawerActionCallback(DrawerFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onAction() {
        frame.touching = false;
    }
}
