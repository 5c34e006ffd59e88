/*
 * Starts a BookmarkTask for the current tab's address and desktop-mode flag, then clicks the home
 * button.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.BookmarkTask;

final class BookmarkClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BookmarkClickListener(BrowserActivity browseractivity) {
        activity = browseractivity;
    }

    @Override
    public final void onClick(View v) {
        // The URL and desktop flag are read when the task is built, before the home-button click
        // runs.
        new BookmarkTask(activity, activity.currentTab.getUrl(), activity.currentTab.isDesktopMode()).execute();
        activity.homeButton.callOnClick();
    }
}
