/*
 * Copies the text of newName into exportName, which ExportDialogCallback later reads as the file
 * name.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Puts the typed name into the export name.
 */
final class RenameOkListener implements DialogInterface.OnClickListener {
    final BookmarkImporter importer;
    final TextView exportName;
    final EditText newName;

    RenameOkListener(BookmarkImporter importer, TextView exportName, EditText newName) {
        this.importer = importer;
        this.exportName = exportName;
        this.newName = newName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any text is copied, blank included; ExportDialogCallback refuses a blank name when
        // saving.
        exportName.setText(newName.getText().toString());
    }
}
