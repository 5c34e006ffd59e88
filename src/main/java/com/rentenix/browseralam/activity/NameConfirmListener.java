package com.rentenix.browseralam.activity;

import android.content.DialogInterface;
import android.widget.EditText;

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
        String name = input.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        if (entry == null) {
            new File(panel.currentEntry.path, name).mkdir();
        } else {
            entry.file.renameTo(new File(entry.file.getParentFile(), name));
        }
        panel.loadDirectory(panel.currentEntry, false);
    }
}
