package com.rentenix.browseralam.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Any menu item toggles the view. From list mode it calls showCardMode(true), otherwise
 * showListMode(true).
 */
final class ViewModeMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ToolbarClickListener owner;

    ViewModeMenuListener(ToolbarClickListener listener) {
        owner = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (owner.owner.isListMode) {
            owner.owner.showCardMode(true);
        } else {
            owner.owner.showListMode(true);
        }
        return true;
    }
}
