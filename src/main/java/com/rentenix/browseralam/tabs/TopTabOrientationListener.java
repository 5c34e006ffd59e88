/*
 * Forwards each orientation change to TopTabAdapter.updateLayoutWidths, so the strip's widths
 * follow the new screen shape.
 */
package com.rentenix.browseralam.tabs;

import com.rentenix.browseralam.listener.OrientationListener;

/**
 * Shares the incognito strip's width among its tabs again when the screen turns.
 */
final class TopTabOrientationListener implements OrientationListener {
    final TopTabAdapter owner;

    TopTabOrientationListener(TopTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged() {
        owner.updateLayoutWidths();
    }
}
