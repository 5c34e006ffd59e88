/*
 * Click handler that moves the bookmark drawer up one level by selecting the parent of the current
 * folder.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final BookmarkDrawer host;

    SearchClickListener(BookmarkDrawer drawer) {
        host = drawer;
    }

    @Override
    public final void onClick(View view) {
        host.onBookmarkSelected(host.currentFolder.getParent());
    }
}
