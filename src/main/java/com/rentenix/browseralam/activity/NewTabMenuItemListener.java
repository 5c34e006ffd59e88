package com.rentenix.browseralam.activity;

import android.view.View;

final class NewTabMenuItemListener implements View.OnClickListener {
    final CardSwitcher owner;

    NewTabMenuItemListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Closes the card menu popup and opens a tab on the home page.
        this.owner.menuPopup.dismiss();
        this.owner.activity.newTab(null, false, -1, false);
    }
}
