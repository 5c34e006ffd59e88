package com.rentenix.browseralam.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BookmarkDrawer host;

    CancelClickListener(BookmarkDrawer drawer) {
        host = drawer;
    }

    @Override
    public final void onClick(View view) {
        // Closes the popup first, then opens the import dialog.
        host.menuPopup.dismiss();
        host.importer.showImportDialog();
    }
}
