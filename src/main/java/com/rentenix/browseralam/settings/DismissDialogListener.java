/*
 * Dismisses the dialog on any button press; which button was pressed is ignored and the activity
 * is not used.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    DismissDialogListener( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
