/*
 * Menu row in the bookmark drawer: it dismisses the drawer's popup first and then calls the
 * importer's showExportDialog, so the popup is gone before the dialog shows.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Closes the bookmark drawer's menu and opens the export dialog.
 */
final class ExportMenuListener implements View.OnClickListener {
    final BookmarkDrawer owner;

    ExportMenuListener(BookmarkDrawer owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.menuPopup.dismiss();
        owner.importer.showExportDialog();
    }
}
