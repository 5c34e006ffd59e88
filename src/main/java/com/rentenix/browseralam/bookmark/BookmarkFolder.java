/*
 * Folders and items form a tree through each item's parent link and each folder's list. addItem
 * and removeItem change the list and, when the adapter shows this folder, tell it the exact
 * position; appendItem and detachItem change the list without telling it. Every sub-folder shares
 * the adapter of the top folder it was made under.
 */
package com.rentenix.browseralam.bookmark;

import com.rentenix.browseralam.activity.BookmarkAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of bookmarks and folders. A sub-folder's list starts with its parent, the row that
 * leads back up; a top folder (made from a list) has no such row. The folder the list shows is
 * the active one, and only its changes reach the adapter.
 */
public class BookmarkFolder extends BookmarkItem {
    private final List items;
    private final BookmarkAdapter adapter;

    // A top folder over items.
    public BookmarkFolder(List items, BookmarkAdapter adapter) {
        super("Bookmarks", null, null, null);
        // The caller's list is kept as it is, not copied, so later changes show through both.
        this.items = items;
        this.adapter = adapter;
    }

    public BookmarkFolder(BookmarkFolder parent, String name) {
        super(name, null, null, null);
        this.parent = parent;
        this.adapter = parent.adapter;
        this.items = new ArrayList();
        // Position 0 holds the parent, so the folder's own entries start at 1.
        items.add(parent);
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public BookmarkFolder asFolder() {
        return this;
    }

    @Override
    public void setParent(BookmarkFolder parent) {
        // Only the back row is rewritten, recognised as a first entry equal to the old parent; a
        // top folder's first entry is a bookmark and stays.
        if (!items.isEmpty() && items.get(0) == getParent()) {
            items.set(0, parent);
        }
        super.setParent(parent);
    }

    public List getItems() {
        return items;
    }

    public void setActive(boolean active) {
        if (active) {
            // false leaves the adapter showing whatever it showed.
            adapter.setFolder(this);
        }
    }

    private boolean isShown() {
        // Compared by identity, so another folder object with the same contents does not count as
        // shown.
        return adapter.getFolder() == this;
    }

    // Adds item at the end of this folder, on screen when this folder is shown.
    public void addItem(BookmarkItem item) {
        appendItem(item);
        if (isShown()) {
            // The new item is last, so its position is size minus one: in a sub-folder holding the
            // back row and two entries it lands at 3.
            adapter.notifyItemAdded(items.size() - 1);
        }
    }

    // Adds item at the end of this folder without telling the list, for folders being built.
    public void appendItem(BookmarkItem item) {
        items.add(item);
        // The parent link is set after the add, so a folder moved here through appendItem also
        // gets its back row rewritten to this folder.
        item.setParent(this);
    }

    public void removeItem(BookmarkItem item) {
        int index = items.indexOf(item);
        // Index 0 is removed only in a top folder, where it is a bookmark; in a sub-folder it is
        // the back row and stays. An item not in the list gives -1 and nothing happens.
        if (index > 0 || index == 0 && parent == null) {
            items.remove(index);
            if (isShown()) {
                adapter.notifyItemRemoved(index);
            }
        }
    }

    // Takes item out of this folder without telling the list, for folders being built.
    public void detachItem(BookmarkItem item) {
        items.remove(item);
    }
}
