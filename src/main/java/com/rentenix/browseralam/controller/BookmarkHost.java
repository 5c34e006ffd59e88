/*
 * Implementers own the root folder and the file behind it; the list calls back here for picking,
 * editing, moving and deleting, and the two default methods may be left empty.
 */
package com.rentenix.browseralam.controller;

import android.graphics.Bitmap;

import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.view.XWebView;

import java.io.File;

/**
 * A bookmark screen: it keeps the folder tree in a file and acts on what its list is asked.
 */
public interface BookmarkHost {
    // A null file means the app's own bookmark file; importAll adds a file to the bookmarks
    // instead of replacing them.
    boolean loadBookmarks(File file, boolean importAll);

    boolean saveBookmarks(File file);

    boolean isChanged();

    void onPageCaptured(XWebView tab, Bitmap thumbnail);

    void onBookmarkSelected(BookmarkItem item);

    void showEditDialog(BookmarkItem item);

    void beginMove(BookmarkItem item);

    void beginDelete(BookmarkItem item);

    BookmarkFolder getRootFolder();

    default void closeDrawer() {
    }

    default void refreshBookmarks() {
    }
}
