/*
 * Cancel button of the import confirm dialog. It only dismisses that dialog and never calls the
 * panel it holds.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel in the import dialog imports nothing.
 */
final class ImportConfirmCancelListener implements View.OnClickListener {
    final ToolbarActions panel;
    final AlertDialog dialog;

    ImportConfirmCancelListener(ToolbarActions panel, AlertDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
