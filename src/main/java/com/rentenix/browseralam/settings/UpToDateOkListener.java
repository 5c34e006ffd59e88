/*
 * Button handler for the up-to-date dialog: any button simply dismisses the dialog, with no other
 * effect.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

/**
 * Closes the up-to-date dialog.
 */
final class UpToDateOkListener implements DialogInterface.OnClickListener {
    final AboutSettingsActivity activity;

    UpToDateOkListener(AboutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
