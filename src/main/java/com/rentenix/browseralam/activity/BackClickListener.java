/*
 * Back-button handler for the bookmarks tab: it asks the controller to select the current folder's
 * parent, the same call that opens a tapped row.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * On the bookmarks tab the back button goes up to the parent folder.
 */
final class BackClickListener implements View.OnClickListener {
    final BookmarkController controller;

    BackClickListener(BookmarkController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.onBookmarkSelected(controller.currentFolder.getParent());
    }
}
