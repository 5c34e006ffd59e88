/*
 * Thumbnail callback for one bookmark item. It stores the bitmap and file name on the item and
 * redraws the item's row if the row is still listed. It then writes the bitmap to a file named by
 * joining the drawer's bookmarkDir and the file name.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;

import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.controller.ThumbnailCallback;
import com.rentenix.browseralam.utils.BookmarkStorage;

import java.io.File;

/**
 * Gives a bookmark made in the drawer the thumbnail its page draws once loaded, and keeps it.
 */
final class PageBookmarkCallback implements ThumbnailCallback {
    final BookmarkDrawer drawer;
    final BookmarkItem item;

    PageBookmarkCallback(BookmarkDrawer drawer, BookmarkItem item) {
        this.drawer = drawer;
        this.item = item;
    }

    @Override
    public final void onThumbnailReady(Bitmap bitmap, String fileName) {
        item.setThumbnail(bitmap);
        item.setThumbnailName(fileName);
        int index = drawer.currentItems.indexOf(item);
        // An index of -1 means the drawer's current items no longer hold this bookmark; only the
        // redraw is skipped, and the file is still written.
        if (index != -1) {
            drawer.adapter.notifyItemUpdated(index);
        }
        BookmarkStorage.saveThumbnail(new File(drawer.bookmarkDir + fileName), bitmap);
    }
}
