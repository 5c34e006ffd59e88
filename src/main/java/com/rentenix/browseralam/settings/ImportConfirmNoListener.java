/*
 * Loads the chosen file into the importer's bookmarks with false as the second argument. It then
 * toasts by the boolean returned and dismisses the confirm dialog and the file list dialog.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

import java.io.File;

/**
 * No replaces the bookmarks with the file's, then closes both dialogs.
 */
final class ImportConfirmNoListener implements View.OnClickListener {
    final BookmarkImporter importer;
    final File file;
    final AlertDialog confirmDialog;
    final AlertDialog dialog;

    ImportConfirmNoListener(BookmarkImporter importer, File file, AlertDialog confirmDialog, AlertDialog dialog) {
        this.importer = importer;
        this.file = file;
        this.confirmDialog = confirmDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean imported = importer.bookmarks.loadBookmarks(file, false);
        DimensionUtils.showToast(importer.activity, imported ? "Bookmarks imported" : "No bookmarks found");
        // Both dialogs close whatever the load returned, so a failed import also ends the flow.
        confirmDialog.dismiss();
        dialog.dismiss();
    }
}
