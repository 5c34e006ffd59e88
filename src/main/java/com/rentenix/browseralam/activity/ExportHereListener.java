/*
 * Handles the export confirm button. It reads the name field, joins it to the path of the panel's
 * current folder entry and asks the panel's bookmark source to save there. The outcome is reported
 * in a toast.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.widget.TextView;

import com.rentenix.browseralam.util.DimensionUtils;

import java.io.File;

/**
 * Writes the bookmarks to a file of the given name in the folder shown, then leaves the export.
 */
final class ExportHereListener implements View.OnClickListener {
    final ToolbarActions panel;
    final TextView exportName;
    final TextView cancelExport;

    ExportHereListener(ToolbarActions panel, TextView exportName, TextView cancelExport) {
        this.panel = panel;
        this.exportName = exportName;
        this.cancelExport = cancelExport;
    }

    @Override
    public final void onClick(View view) {
        // A blank name would name the folder itself.
        if (exportName.getText().toString().trim().isEmpty()) {
            DimensionUtils.showToast(panel.context, "Give the file a name");
            return;
        }
        // The file sits in the folder currentEntry names: for example, path /sdcard and name
        // b.html give /sdcard/b.html.
        File file = new File(panel.currentEntry.path, exportName.getText().toString());
        boolean saved = panel.bookmarkSource.saveBookmarks(file);
        DimensionUtils.showToast(panel.context, saved ? "Bookmarks saved to " + file.getPath() : "Could not write " + file.getPath());
        // The panel closes whether or not the save worked, so the toast is the only sign of a
        // failed write.
        panel.close();
    }
}
