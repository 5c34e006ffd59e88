/*
 * Scroll listener for the drawer's bookmark list that dismisses the drawer's menu popup.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Closes the drawer's menu when its list scrolls away under it.
 */
final class BookmarkListScrollListener extends RecyclerView.OnScrollListener {
    final BookmarkDrawer drawer;

    BookmarkListScrollListener(BookmarkDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView list, int state) {
        // Only a drag started by the user's finger closes the popup; the settling and idle states
        // leave it open.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            drawer.menuPopup.dismiss();
        }
    }
}
