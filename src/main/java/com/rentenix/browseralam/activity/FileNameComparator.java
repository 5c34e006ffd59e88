/*
 * Orders files for the list: when exactly one of the two is a folder, the folder comes first;
 * otherwise names compare ignoring case, so "b" sorts after "A".
 */
package com.rentenix.browseralam.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Folders first, each group by name without regard to case.
 */
final class FileNameComparator implements Comparator<File> {
    final ToolbarActions panel;

    FileNameComparator(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
