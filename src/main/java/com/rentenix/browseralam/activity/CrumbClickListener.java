/*
 * Sends a tap on a breadcrumb to the panel, which loads the folder paired with that crumb.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * A crumb lists its folder.
 */
final class CrumbClickListener implements View.OnClickListener {
    final ToolbarActions panel;

    CrumbClickListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Crumb views and entries are paired by index, so both lists must stay in step.
        panel.loadDirectory(panel.crumbEntries.get(panel.crumbViews.indexOf(view)), false);
    }
}
