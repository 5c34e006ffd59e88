/*
 * Negative button of the rename dialog: it dismisses the dialog and leaves the target text view
 * unchanged.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;

/**
 * Closes the rename dialog and keeps the name.
 */
final class RenameCancelListener implements DialogInterface.OnClickListener {
    final ToolbarActions panel;

    RenameCancelListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
