/*
 * Cancel button of the export panel: a tap calls the panel's close, so nothing is saved and the
 * panel goes away.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Leaves the export without writing.
 */
final class ExportCancelListener implements View.OnClickListener {
    final ToolbarActions panel;

    ExportCancelListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.close();
    }
}
