/*
 * Runs when a card animation ends: while editing with a focused card, it hides that card's delete
 * button, raises the activity overlay to 100 and asks the controller to expand the card over 50
 * ms.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.interaction.AnimationEndListener;

final class CardAnimationCallback implements AnimationEndListener {

    final WebCardAdapter owner;

    CardAnimationCallback(WebCardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onAnimationEnd() {
        // With no incognito tab left there is no card to open.
        if (owner.editing && owner.focusedCard != null) {
            owner.animating = true;
            owner.focusedHolder.deleteButton.setVisibility(View.GONE);
            owner.activity.setOverlayLevel(100);
            owner.controller.expandCard(null, owner.focusedCard, 50);
        }
    }
}
