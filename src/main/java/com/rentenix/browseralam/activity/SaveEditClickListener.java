/*
 * Save button of the drawer's edit dialog. The title always comes from nameEdit, and the URL comes
 * from urlEdit only when the item is not a folder, so a folder's URL is never touched.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.bookmark.BookmarkItem;

/**
 * Writes the drawer's edit dialog into the bookmark and marks the bookmarks changed.
 */
final class SaveEditClickListener implements View.OnClickListener {
    final BookmarkDrawer drawer;
    final BookmarkItem item;

    SaveEditClickListener(BookmarkDrawer drawer, BookmarkItem item) {
        this.drawer = drawer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.setTitle(drawer.nameEdit.getText().toString());
        if (!item.isFolder()) {
            item.setUrl(drawer.urlEdit.getText().toString());
        }
        drawer.bookmarksChanged = true;
        // Redraws the item's row at its index in currentItems before the dialog closes.
        drawer.adapter.notifyItemUpdated(drawer.currentItems.indexOf(item));
        drawer.editDialog.dismiss();
    }
}
