/*
 * Holds a bookmark's fields and its parent link; BookmarkFolder overrides isFolder, asFolder and
 * setParent, so callers test isFolder or call asFolder instead of casting, and asFolder gives null
 * for a plain bookmark.
 */
package com.rentenix.browseralam.bookmark;

import android.graphics.Bitmap;

/**
 * A bookmark: its title, address and thumbnail (a picture and the file it is kept in), and the
 * folder that holds it.
 */
public class BookmarkItem {
    private String title;
    private String url;
    private String thumbnailName;
    private Bitmap thumbnail;
    /**
     * Package-visible so BookmarkFolder's constructor can set it directly; calling the overridden
     * setParent there would reach the item list before it is assigned.
     */
    BookmarkFolder parent;

    public BookmarkItem(String title, String url, String thumbnailName, Bitmap thumbnail) {
        this.title = title;
        this.url = url;
        this.thumbnailName = thumbnailName;
        this.thumbnail = thumbnail;
    }

    public boolean isFolder() {
        return false;
    }

    public BookmarkFolder asFolder() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public BookmarkFolder getParent() {
        return parent;
    }

    public void setParent(BookmarkFolder parent) {
        this.parent = parent;
    }

    // Takes this item out of folder's list.
    public void removeFrom(BookmarkFolder folder) {
        // Removal follows the folder's rules, so the row at position 0 of a sub-folder is not
        // removed this way.
        folder.removeItem(this);
    }
}
