/*
 * Long-press handler for the bookmarks back button that asks the controller to undo its last
 * change.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * On the bookmarks tab a long press on the back button undoes the last delete or move.
 */
final class BackLongClickListener implements View.OnLongClickListener {
    final BookmarkController controller;

    BackLongClickListener(BookmarkController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onLongClick(View view) {
        controller.undoLastChange();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
