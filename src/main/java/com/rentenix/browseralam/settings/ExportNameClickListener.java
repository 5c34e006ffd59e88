/*
 * Opens the rename dialog for the export file name when its text view is tapped, passing the
 * importer and that view on to the static helper.
 */
package com.rentenix.browseralam.settings;

import android.view.View;
import android.widget.TextView;

final class ExportNameClickListener implements View.OnClickListener {
    final BookmarkImporter importer;
    final TextView exportName;

    ExportNameClickListener(BookmarkImporter importer, TextView exportName) {
        this.importer = importer;
        this.exportName = exportName;
    }

    @Override
    public final void onClick(View v) {
        BookmarkImporter.showRenameDialog(this.importer, this.exportName);
    }
}
