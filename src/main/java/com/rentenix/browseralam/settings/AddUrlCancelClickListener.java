/*
 * Dismisses the Add Url dialog and leaves the list and the rule store untouched; the adapter
 * reference is held but never read.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;

final class AddUrlCancelClickListener implements View.OnClickListener {
    final AdblockListAdapter adapter;
    final AlertDialog dialog;
    AddUrlCancelClickListener( AdblockListAdapter adapter, AlertDialog alertDialog ) {
        this.adapter = adapter;
        this.dialog = alertDialog;
    }
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
