/*
 * Drives the card switcher's floating new-tab button from raw touch events rather than a click
 * listener: a down event sets the pressed look, and an up event clears it and opens a tab.
 */
package com.rentenix.browseralam.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The new-tab button over the cards: pressed, it shows so; released, it opens a tab of the kind
 * the cards show.
 */
final class FabTouchListener implements View.OnTouchListener {
    final CardSwitcher owner;

    FabTouchListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
            // The tab is incognito exactly when the switcher's active panel is its incognito
            // controller.
            owner.activity.newTab(null, false, -1, owner.activePanel == owner.incognitoController);
        }
        return true;
    }
}
