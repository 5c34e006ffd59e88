/*
 * Keeps the tabs and bookmark drawers from being open together and tracks whether one is open.
 * When a drawer opens, the other is locked closed, isPanelOpen is set and the active callback
 * becomes one that closes the drawer that opened. When a drawer closes, the other is unlocked, and
 * the default callback and the cleared flag are restored, which GestureTouchListener reads.
 */
package com.rentenix.browseralam.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.rentenix.browseralam.callback.ActionCallback;

final class DrawerListener extends DrawerLayout.SimpleDrawerListener {
    final BrowserActivity activity;
    /**
     * Both callbacks are built once in the constructor, so every open installs the same instance.
     */
    ActionCallback openCallback;
    ActionCallback closeCallback;

    DrawerListener(BrowserActivity browseractivity) {
        activity = browseractivity;
        openCallback = new DrawerOpenCallback(this);
        closeCallback = new DrawerCloseCallback(this);
    }

    @Override
    public final void onDrawerOpened(View v) {
        // On open, the other panel is locked closed, and the callback depends on which panel
        // opened.
        if (v == activity.tabsPanel) {
            activity.drawerSwitcher.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.bookmarkPanel);
            // openCallback closes tabsPanel, matching the drawer that just opened.
            activity.activeCallback = openCallback;
        } else {
            // Any drawer other than tabsPanel is handled as the bookmark panel, and closeCallback
            // closes bookmarkPanel.
            activity.drawerSwitcher.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.tabsPanel);
            activity.activeCallback = closeCallback;
        }
        activity.isPanelOpen = true;
    }

    @Override
    public final void onDrawerClosed(View v) {
        if (v == activity.tabsPanel) {
            // On close, the other panel is unlocked.
            activity.drawerSwitcher.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, activity.bookmarkPanel);
        } else {
            activity.drawerSwitcher.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, activity.tabsPanel);
        }
        activity.activeCallback = activity.defaultCallback;
        activity.isPanelOpen = false;
    }
}
