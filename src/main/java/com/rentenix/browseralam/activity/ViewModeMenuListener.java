package com.rentenix.browseralam.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Any menu item toggles the view. From normal mode it calls showIncognitoDrawer(true), otherwise
 * showNormalDrawer(true).
 */
final class ViewModeMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ToolbarClickListener owner;

    ViewModeMenuListener(ToolbarClickListener listener) {
        owner = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (owner.owner.isNormalMode) {
            owner.owner.showIncognitoDrawer(true);
        } else {
            owner.owner.showNormalDrawer(true);
        }
        return true;
    }
}
