/*
 * Click handler that captures the current tab's thumbnail and passes it, with the tab, to the
 * drawer's page-captured handler to make a bookmark.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Bookmarks the current tab's page with a picture of it.
 */
final class BookmarkPageClickListener implements View.OnClickListener {
    final BookmarkDrawer drawer;

    BookmarkPageClickListener(BookmarkDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        // The thumbnail is taken at the moment of the click, from the page as it is then drawn.
        drawer.onPageCaptured(drawer.activity.getCurrentView(), drawer.activity.getCurrentView().captureThumbnail());
    }
}
