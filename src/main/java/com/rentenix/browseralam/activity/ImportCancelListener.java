/*
 * Cancel button of the import bar: a tap hides the bar through the panel and imports nothing.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Leaves the import without importing.
 */
final class ImportCancelListener implements View.OnClickListener {
    final ToolbarActions panel;

    ImportCancelListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.hideImportBar();
    }
}
