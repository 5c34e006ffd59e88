/*
 * Click handler for the close-tabs entry of CardSwitcher's card menu popup; it reaches both the
 * popup and the browser activity through its owner.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class CloseTabsMenuItemListener implements View.OnClickListener {
    final CardSwitcher owner;

    CloseTabsMenuItemListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Closes the card menu popup and every tab.
        this.owner.menuPopup.dismiss();
        this.owner.activity.closeAllTabs();
    }
}
