package com.rentenix.browseralam.settings;

import android.view.View;

final class SettingsActionClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsActionClickListener( SettingsActivity activity ) {
        this.activity = activity;
    }
    /**
     * Opens SettingsActivity.showTabLayoutDialog for the owning activity; the clicked view is not
     * passed on.
     */
    public final void onClick(View v) {
        SettingsActivity.showTabLayoutDialog(this.activity);
    }
}
