/*
 * Dismisses the dialog it was built with on any click; nothing in the address list or the rule
 * store changes.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;

final class CancelEditClickListener implements View.OnClickListener {
    final AdblockListAdapter adapter;
    final AlertDialog dialog;
    CancelEditClickListener( AdblockListAdapter adapter, AlertDialog dialog ) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
