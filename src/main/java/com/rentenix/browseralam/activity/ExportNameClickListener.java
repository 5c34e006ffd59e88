/*
 * Makes the export name field act as a button: a tap passes the field itself, not its text, to the
 * panel's showRenameDialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Tapping the export file name opens the rename dialog for it.
 */
final class ExportNameClickListener implements View.OnClickListener {
    final ToolbarActions panel;
    final TextView exportName;

    ExportNameClickListener(ToolbarActions panel, TextView exportName) {
        this.panel = panel;
        this.exportName = exportName;
    }

    @Override
    public final void onClick(View view) {
        panel.showRenameDialog(exportName);
    }
}
