/*
 * Handles the delete button of the bookmark edit bar, working on whichever item the provider
 * reports as selected.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.bookmark.BookmarkItem;

/**
 * Deletes the picked bookmark; a long press on the back button brings it back.
 */
final class DeleteBookmarkListener implements View.OnClickListener {
    final BookmarkController controller;

    DeleteBookmarkListener(BookmarkController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BookmarkItem item = controller.itemProvider.getSelectedItem();
        // beginDelete runs first, while the item is still attached to its parent.
        controller.beginDelete(item);
        item.getParent().removeItem(item);
        // Edit mode closes once the selected item has gone from the tree.
        controller.toolbarController.setEditMode(false);
    }
}
