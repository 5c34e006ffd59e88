/*
 * Makes no decision of its own: each long press builds a ClearLongClickListener for the activity
 * and returns its result, so the button behaves exactly as that listener does.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * On the bookmarks tab a long press on the new-tab button reopens the last closed tab, as it does
 * elsewhere.
 */
final class NewTabLongClickListener implements View.OnLongClickListener {
    final BookmarkController controller;

    NewTabLongClickListener(BookmarkController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onLongClick(View view) {
        return new ClearLongClickListener(controller.activity).onLongClick(view);
    }
}
