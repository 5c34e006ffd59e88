/*
 * Checks the name in exportName and builds a file under the external storage root from it. It then
 * asks the importer's bookmarks to save there and toasts the full path on success or on failure.
 */
package com.rentenix.browseralam.settings;

import android.os.Environment;
import android.widget.TextView;

import com.rentenix.browseralam.callback.ActionCallback;
import com.rentenix.browseralam.util.DimensionUtils;

import java.io.File;

/**
 * Writes the bookmarks to a file of the given name at the top of the storage.
 */
final class ExportDialogCallback implements ActionCallback {
    final BookmarkImporter importer;
    final TextView exportName;

    ExportDialogCallback(BookmarkImporter importer, TextView exportName) {
        this.importer = importer;
        this.exportName = exportName;
    }

    @Override
    public final void onAction() {
        // A blank name would name the storage folder itself.
        if (exportName.getText().toString().trim().isEmpty()) {
            DimensionUtils.showToast(importer.activity, "Give the file a name");
            return;
        }
        // The name is used as typed, without the trim the check applied. For example, "bm.html"
        // becomes bm.html directly in the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), exportName.getText().toString());
        // The boolean that saveBookmarks returns picks which toast shows.
        boolean saved = importer.bookmarks.saveBookmarks(file);
        DimensionUtils.showToast(importer.activity, saved ? "Bookmarks saved to " + file.getPath() : "Could not write " + file.getPath());
    }
}
