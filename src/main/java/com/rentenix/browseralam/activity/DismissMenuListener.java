package com.rentenix.browseralam.activity;

import android.view.View;

final class DismissMenuListener implements View.OnClickListener {
    final BookmarkDrawer owner;

    DismissMenuListener(BookmarkDrawer ot) {
        owner = ot;
    }

    @Override
    public final void onClick(View v) {
        // Settings are applied on every dismissal through this view, even if nothing changed.
        owner.settings.apply();
        owner.menuPopup.dismiss();
    }
}
