/*
 * No button of the import confirm dialog: it dismisses the dialog first, then calls the panel's
 * importBookmarks with the chosen file and false, the flag the Yes button sets to true.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * No in the import dialog replaces the bookmarks with the file's.
 */
final class ImportConfirmNoListener implements View.OnClickListener {
    final ToolbarActions panel;
    final File file;
    final AlertDialog dialog;

    ImportConfirmNoListener(ToolbarActions panel, File file, AlertDialog dialog) {
        this.panel = panel;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        panel.importBookmarks(file, false);
    }
}
