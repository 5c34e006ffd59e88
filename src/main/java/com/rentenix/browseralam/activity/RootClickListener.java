/*
 * Loads the panel's rootEntry as an ordinary browse, passing false as the forward button does,
 * whatever folder is shown.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * The root crumb lists the storage root.
 */
final class RootClickListener implements View.OnClickListener {
    final ToolbarActions panel;

    RootClickListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.loadDirectory(panel.rootEntry, false);
    }
}
