/*
 * Holds one row of the file list: the file, with its name and path copied at construction, an
 * icon, an info line, the saved scroll position and the edit-mode tick.
 */
package com.rentenix.browseralam.activity;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A file or folder of the file list, with the scroll position its list had when it was left.
 */
final class FileEntry {
    final ToolbarActions panel;
    final File file;
    String name;
    String path;
    // The icon of a folder; files take theirs from the name.
    final Drawable icon;
    String info = "";
    int scrollPosition;
    boolean checked;

    FileEntry(ToolbarActions panel, File file, Drawable icon) {
        this.panel = panel;
        this.file = file;
        this.name = file.getName();
        this.path = file.getPath();
        this.icon = icon != null ? icon : panel.getFileIcon(name);
        // Folders keep info empty here; FolderLoadTask later fills it in with their size and file
        // count.
        if (file.isFile()) {
            info = ToolbarActions.formatSize(file.length());
        }
    }
}
