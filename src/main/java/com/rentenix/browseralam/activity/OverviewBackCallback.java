/*
 * Back action for ZoomCardController's overview: it opens the card of the activity's current view,
 * which is looked up at the moment back is pressed.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * Back while the stacked card overview shows: the overview closes on the current tab.
 */
final class OverviewBackCallback implements ActionCallback {
    final ZoomCardController owner;

    OverviewBackCallback(ZoomCardController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        owner.openCard(owner.activity.getCurrentView());
    }
}
