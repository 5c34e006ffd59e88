package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

final class DismissAboutDialogListener implements DialogInterface.OnClickListener {
    final AboutSettingsActivity activity;
    DismissAboutDialogListener( AboutSettingsActivity activity ) {
        this.activity = activity;
    }
    /**
     * Calls updateChecker.a() before dismissing the dialog; which button was pressed makes no
     * difference.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.updateChecker.a();
        dialog.dismiss();
    }
}
