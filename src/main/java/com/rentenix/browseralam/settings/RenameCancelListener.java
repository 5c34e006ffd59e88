/*
 * Dismisses the rename dialog and leaves exportName untouched, so the text typed in newName is
 * dropped.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Keeps the export name as it was.
 */
final class RenameCancelListener implements DialogInterface.OnClickListener {
    final BookmarkImporter importer;
    final EditText newName;

    RenameCancelListener(BookmarkImporter importer, EditText newName) {
        this.importer = importer;
        this.newName = newName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
