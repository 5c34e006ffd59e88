/*
 * Closes the drawer first, passing 250 to closeDrawer, then opens a normal, not incognito, tab
 * with the same arguments as the page menu's new-tab row.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * On the bookmarks tab the new-tab button opens a tab on the home page and closes the drawer.
 */
final class NewTabClickListener implements View.OnClickListener {
    final BookmarkController controller;

    NewTabClickListener(BookmarkController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.browserUi.closeDrawer(250);
        controller.activity.newTab(null, false, -1, false);
    }
}
