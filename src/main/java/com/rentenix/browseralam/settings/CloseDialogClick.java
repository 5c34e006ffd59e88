/*
 * Dismisses the dialog passed in at construction whenever the attached view is clicked; the
 * activity reference is kept but never read.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogClick implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final AlertDialog dialog;
    CloseDialogClick( AdvancedSettingsActivity activity, AlertDialog alertDialog ) {
        this.activity = activity;
        this.dialog = alertDialog;
    }
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
