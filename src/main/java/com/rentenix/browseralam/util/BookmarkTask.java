/*
 * Keeps an activity and an address and, on execute, passes the address to
 * BrowserActivity.addBookmark. How the bookmark is stored is left to that method.
 */
package com.rentenix.browseralam.util;

import com.rentenix.browseralam.activity.BrowserActivity;

/**
 * Bookmarks a page from the page menu: through the tab layout's bookmark screen, or, in a layout
 * without one, as a line at the end of the bookmark file.
 */
public final class BookmarkTask {
    final BrowserActivity activity;
    final String url;

    public BookmarkTask(BrowserActivity activity, String url, boolean desktop) {
        this.activity = activity;
        this.url = url;
    }

    public void execute() {
        activity.addBookmark(url);
    }
}
