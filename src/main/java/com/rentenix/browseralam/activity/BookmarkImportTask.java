/*
 * Loads a bookmark file into the panel's bookmark source on the main thread, either added to the
 * bookmarks there are or in their place, then shows a result toast and hides the import bar.
 */
package com.rentenix.browseralam.activity;

import android.os.Looper;

import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.util.DimensionUtils;

import java.io.File;

/**
 * Imports a bookmark file, added to the bookmarks there are or in their place, then leaves the
 * import. The list it changes lives on the main thread, so the work moves there.
 */
final class BookmarkImportTask implements Runnable {
    final ToolbarActions panel;
    final File file;
    final boolean importAll;

    BookmarkImportTask(ToolbarActions panel, File file, boolean importAll) {
        this.panel = panel;
        this.file = file;
        this.importAll = importAll;
    }

    @Override
    public final void run() {
        // Run from any other thread, it posts itself to the main thread and returns. Once posted,
        // it passes this check, so the load always runs on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.post(this);
            return;
        }
        // The result only picks the toast text; the import bar is hidden either way.
        boolean imported = panel.bookmarkSource.loadBookmarks(file, importAll);
        DimensionUtils.showToast(panel.context, imported ? "Bookmarks imported" : "No bookmarks found");
        panel.hideImportBar();
    }
}
