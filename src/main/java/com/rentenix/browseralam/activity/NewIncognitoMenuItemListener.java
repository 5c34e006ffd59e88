package com.rentenix.browseralam.activity;

import android.view.View;

final class NewIncognitoMenuItemListener implements View.OnClickListener {
    final CardSwitcher owner;

    NewIncognitoMenuItemListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Closes the card menu popup and opens an incognito tab on the home page.
        this.owner.menuPopup.dismiss();
        this.owner.activity.newTab(null, false, -1, true);
    }
}
