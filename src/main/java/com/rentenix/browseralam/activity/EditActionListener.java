/*
 * Dispatches the edit bar's buttons by view id, acting on the entries whose checked flag is set;
 * any other id counts as done.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;

import java.io.File;

/**
 * The edit bar: done leaves edit mode, edit renames the ticked entry, delete removes the ticked
 * entries from the disk.
 */
final class EditActionListener implements View.OnClickListener {
    final ToolbarActions panel;

    EditActionListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // Only the first ticked entry is renamed; the return stops the loop, so just one
                // dialog opens.
                for (FileEntry entry : panel.fileEntries) {
                    if (entry.checked) {
                        panel.showNameDialog("Rename", entry.name, entry);
                        return;
                    }
                }
                break;
            case R.id.delete:
                for (FileEntry entry : panel.fileEntries) {
                    if (entry.checked) {
                        delete(entry.file);
                    }
                }
                // Reloads the folder once after all deletions, so the list drops the removed
                // entries.
                panel.loadDirectory(panel.currentEntry, false);
                break;
            default:
                panel.exitEditMode();
                break;
        }
    }

    /**
     * Deletes depth first, children before their folder, because File.delete fails on a folder
     * that isn't empty; listFiles gives null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
