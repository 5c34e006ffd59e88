/*
 * Installed by CardSwitcher.collapseCard as the activity's active callback; acting on it asks the
 * switcher to show the cards again.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

final class CardDismissCallback implements ActionCallback {
    final CardSwitcher owner;

    CardDismissCallback(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        // In card mode collapseCard does not read its argument, so null is passed.
        this.owner.collapseCard(null);
    }
}
