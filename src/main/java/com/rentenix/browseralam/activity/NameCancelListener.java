/*
 * Negative button of the file name dialog: it only dismisses the dialog and neither makes nor
 * renames anything.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;

/**
 * Closes the name dialog and changes nothing.
 */
final class NameCancelListener implements DialogInterface.OnClickListener {
    final ToolbarActions panel;

    NameCancelListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
