/*
 * Action used while the tabs panel is open: it closes that panel and resets the activity's active
 * callback to the default one.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

final class DrawerOpenCallback implements ActionCallback {
    final DrawerListener owner;

    DrawerOpenCallback(DrawerListener ot) {
        owner = ot;
    }

    @Override
    public final void onAction() {
        owner.activity.drawerSwitcher.closeDrawer(owner.activity.tabsPanel);
        owner.activity.activeCallback = owner.activity.defaultCallback;
    }
}
