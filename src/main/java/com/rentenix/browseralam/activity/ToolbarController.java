/*
 * Toggles the bookmark edit bar from the bookmark screen's state; the caller decides when editing
 * starts and ends.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Shows the bar with the edit and delete buttons while a bookmark is picked for editing.
 */
final class ToolbarController {
    final BookmarkController controller;

    ToolbarController(BookmarkController controller) {
        this.controller = controller;
    }

    final void setEditMode(boolean editing) {
        // GONE rather than INVISIBLE, so the hidden bar gives its space back to the layout.
        controller.bookmarkEditLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
    }
}
