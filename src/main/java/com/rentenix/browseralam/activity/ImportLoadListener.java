/*
 * Set as the file list adapter's click listener during import; it reads the tapped entry from the
 * view tag that FileRowListener sets just before calling it.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

/**
 * While importing, a tapped folder opens and a tapped bookmark file is offered for import.
 */
final class ImportLoadListener implements View.OnClickListener {
    final ToolbarActions panel;

    ImportLoadListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        FileEntry entry = (FileEntry) view.getTag();
        if (entry.file.isDirectory()) {
            // True marks an import browse for loadDirectory, unlike the plain row tap, which
            // passes false.
            panel.loadDirectory(entry, true);
        } else if (BookmarkController.isBookmarkFile(entry.file)) {
            panel.showImportConfirmDialog(entry.file);
        } else {
            DimensionUtils.showToast(panel.context, "Not a bookmark file");
        }
    }
}
