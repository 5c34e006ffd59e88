/*
 * Measures folder sizes in the background for the file list; the file menu's sizes row starts it
 * for the current folder.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.data.FolderSizeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs off the main thread after a folder is listed: measures each sub-folder listed and puts
 * its size and file count on its row, then has the list redrawn.
 */
final class FolderLoadTask implements Runnable {
    final ToolbarActions panel;
    final File dir;
    final List<Integer> hiddenFiles;

    FolderLoadTask(ToolbarActions panel, File dir, List<Integer> hiddenFiles) {
        this.panel = panel;
        this.dir = dir;
        this.hiddenFiles = hiddenFiles;
    }

    @Override
    public final void run() {
        // Iterates over a copy of fileEntries, so entries added or removed meanwhile do not upset
        // the loop; the entry objects themselves are shared and changed in place.
        List<FileEntry> entries = new ArrayList<>(panel.fileEntries);
        for (FileEntry entry : entries) {
            if (entry.file.isDirectory()) {
                FolderSizeNode node = new FolderSizeNode(dir, entry.name);
                long size = panel.measureFolder(entry.file, node);
                entry.info = ToolbarActions.formatSize(size) + ", " + node.getFileCount() + " files";
            }
        }
        // Posting to the list view runs the deferred refresh on the main thread, where the adapter
        // may be told of the changes.
        panel.fileList.post(panel.deferredRefreshTask);
    }
}
