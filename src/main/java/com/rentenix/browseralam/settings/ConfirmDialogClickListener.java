/*
 * Saves SettingsActivity.pendingChoice as the tab layout and closes the dialog. It does this both
 * from its button and when the dialog is cancelled.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

final class ConfirmDialogClickListener implements View.OnClickListener, DialogInterface.OnCancelListener {
    final SettingsActivity activity;
    final AlertDialog dialog;
    ConfirmDialogClickListener( SettingsActivity activity, AlertDialog alertDialog ) {
        this.activity = activity;
        this.dialog = alertDialog;
    }
    public final void onClick(View v) {
        AppSettings.setTabLayout( this.activity.pendingChoice);
        this.dialog.dismiss();
    }

    // Back is a cancel too.
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // onClick never reads its view, so passing null works; cancelling therefore stores
        // pendingChoice exactly as the button does.
        onClick(null);
    }
}
