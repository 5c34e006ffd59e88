package com.rentenix.browseralam.activity;

import android.view.View;

final class NewTabMenuItemListener implements View.OnClickListener {
    final CardSwitcher owner;

    NewTabMenuItemListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Closes the card menu popup.
        this.owner.menuPopup.dismiss();
    }
}
