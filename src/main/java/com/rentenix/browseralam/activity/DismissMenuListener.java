/*
 * Handles a click in the bookmark drawer's menu popup.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class DismissMenuListener implements View.OnClickListener {
    final BookmarkDrawer owner;

    DismissMenuListener(BookmarkDrawer ot) {
        owner = ot;
    }

    @Override
    public final void onClick(View v) {
        // Imports Chrome's bookmarks, then closes the popup.
        owner.importer.importChromeBookmarks();
        // The popup is dismissed only after the import call returns, so it stays shown if that
        // call throws.
        owner.menuPopup.dismiss();
    }
}
