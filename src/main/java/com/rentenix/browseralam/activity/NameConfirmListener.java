/*
 * Positive button of the file name dialog, which serves both new folders and renames; a null entry
 * means a new folder.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rentenix.browseralam.util.DimensionUtils;

import java.io.File;

/**
 * With no entry, makes a folder of the typed name in the folder shown; with one, renames it. The
 * list is then read again.
 */
final class NameConfirmListener implements DialogInterface.OnClickListener {
    final ToolbarActions panel;
    final EditText input;
    final String title;
    final FileEntry entry;

    NameConfirmListener(ToolbarActions panel, EditText input, String title, FileEntry entry) {
        this.panel = panel;
        this.input = input;
        this.title = title;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The typed name is trimmed, and an empty result returns at once without reloading the
        // list.
        String name = input.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        // A new folder goes into the folder shown, while a rename stays in the entry's own parent
        // folder: renaming /sdcard/a to b gives /sdcard/b.
        File target = new File(entry == null ? panel.currentEntry.path : entry.file.getParent(), name);
        // A name that is already there is refused, so nothing is written over.
        if (target.exists()) {
            DimensionUtils.showToast(panel.context, name + " is already there");
        } else if (entry == null) {
            target.mkdir();
        } else {
            entry.file.renameTo(target);
        }
        panel.loadDirectory(panel.currentEntry, false);
    }
}
