/*
 * Adds a bookmark folder titled "folder" under the drawer's current folder and sets
 * bookmarksChanged, the same flag SaveEditClickListener sets after an edit.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.bookmark.BookmarkFolder;

/**
 * Adds a folder to the folder the drawer shows.
 */
final class NewFolderClickListener implements View.OnClickListener {
    final BookmarkDrawer drawer;

    NewFolderClickListener(BookmarkDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        drawer.currentFolder.addItem(new BookmarkFolder(drawer.currentFolder, "folder"));
        drawer.bookmarksChanged = true;
    }
}
