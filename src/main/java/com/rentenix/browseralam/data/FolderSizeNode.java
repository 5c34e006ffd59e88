/*
 * Filled in while a folder is walked: each addChild appends a name, each addFile counts one file,
 * and the size arrives already formatted as text. The path is rebuilt from the parent and the last
 * name added, so the folder's own name must be added last.
 */
package com.rentenix.browseralam.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What measuring a folder found: the folder it lies in, its label, the labels of its sub-folders
 * followed by its own name, its file count, size and last change.
 */
public final class FolderSizeNode {
    private final File parent;
    private final String label;
    private final List<String> children = new ArrayList<>();
    private int files;
    private String size;
    private long modified;

    public FolderSizeNode(File parent, String label) {
        this.parent = parent;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void addChild(String name) {
        children.add(name);
    }

    public void addFile() {
        files++;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    // The measured folder's own path: its name is the last child added.
    public String getPath() {
        // Throws when no name has been added; with parent /sdcard and names a, b, Music it gives
        // /sdcard/Music.
        return new File(parent, children.get(children.size() - 1)).getPath();
    }

    public String getSize() {
        return size;
    }

    public int getFileCount() {
        return files;
    }
}
