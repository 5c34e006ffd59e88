package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * Keeps activeCallback in step with which drawer panel is open.
 */
final class DrawerListener implements android.support.v4.widget.q {
    final BrowserActivity activity;
    ActionCallback openCallback;
    ActionCallback closeCallback;

    DrawerListener(BrowserActivity browseractivity) {
        activity = browseractivity;
        openCallback = new DrawerOpenCallback(this);
        closeCallback = new DrawerCloseCallback(this);
    }

    @Override
    public final void a(View v) {
        // On open, the other panel is passed with 1, and the callback depends on which panel
        // opened.
        if (v == activity.filesPanel) {
            activity.drawerSwitcher.a(1, activity.bookmarkPanel);
            activity.activeCallback = openCallback;
        } else {
            activity.drawerSwitcher.a(1, activity.filesPanel);
            activity.activeCallback = closeCallback;
        }
    }

    @Override
    public final void b(View v) {
        if (v == activity.filesPanel) {
            // On close, the other panel is passed with 0.
            activity.drawerSwitcher.a(0, activity.bookmarkPanel);
        } else {
            activity.drawerSwitcher.a(0, activity.filesPanel);
        }
        // Any close restores the default callback.
        activity.activeCallback = activity.defaultCallback;
    }
}
