/*
 * Back-button handler for the files tab: it loads the parent folder of the entry shown, as a new
 * folder entry with the panel's folder icon.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import java.io.File;

/**
 * On the files tab the back button lists the parent folder, up to the storage root.
 */
final class BackButtonListener implements View.OnClickListener {
    final ToolbarActions panel;

    BackButtonListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // This is an identity compare with the root entry. At the root nothing happens, so
        // getParentFile is never asked for a folder above it.
        if (panel.currentEntry != panel.rootEntry) {
            File parent = new File(panel.currentEntry.path).getParentFile();
            panel.loadDirectory(new FileEntry(panel, parent, panel.folderIcon), false);
        }
    }
}
