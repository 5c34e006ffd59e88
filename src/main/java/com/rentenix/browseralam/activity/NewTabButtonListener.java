/*
 * A tap opens the panel's name dialog with "New Folder" as both arguments and no entry, the same
 * call the file menu's new-folder row makes.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * On the files tab the new-tab button makes a new folder.
 */
final class NewTabButtonListener implements View.OnClickListener {
    final ToolbarActions panel;

    NewTabButtonListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.showNameDialog("New Folder", "New Folder", null);
    }
}
