package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

final class DismissAboutDialogListener implements DialogInterface.OnClickListener {
    final AboutSettingsActivity activity;
    DismissAboutDialogListener( AboutSettingsActivity activity ) {
        this.activity = activity;
    }
    /**
     * Calls updateChecker.stop() before dismissing the dialog; which button was pressed makes no
     * difference.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.updateChecker.stop();
        dialog.dismiss();
    }
}
