/*
 * Holds the importer and answers the import dialog's button with an onAction that runs no code.
 */
package com.rentenix.browseralam.settings;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * The import dialog's button only closes it.
 */
final class ImportDialogCallback implements ActionCallback {
    final BookmarkImporter importer;

    ImportDialogCallback(BookmarkImporter importer) {
        this.importer = importer;
    }

    @Override
    public final void onAction() {
    }
}
