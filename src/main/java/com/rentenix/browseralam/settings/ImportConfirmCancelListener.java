/*
 * Dismisses only the confirm dialog held at construction and leaves the file list dialog under it
 * alone, so another file can be picked.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel closes the import question and leaves the file list open.
 */
final class ImportConfirmCancelListener implements View.OnClickListener {
    final BookmarkImporter importer;
    final AlertDialog confirmDialog;

    ImportConfirmCancelListener(BookmarkImporter importer, AlertDialog confirmDialog) {
        this.importer = importer;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        confirmDialog.dismiss();
    }
}
