/*
 * Yes button of the import confirm dialog: after dismissing the dialog, it passes the file to
 * importBookmarks with true, which is its only difference from the No button.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * Yes in the import dialog adds the file's bookmarks to those there are.
 */
final class ImportConfirmYesListener implements View.OnClickListener {
    final ToolbarActions panel;
    final File file;
    final AlertDialog dialog;

    ImportConfirmYesListener(ToolbarActions panel, File file, AlertDialog dialog) {
        this.panel = panel;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        panel.importBookmarks(file, true);
    }
}
