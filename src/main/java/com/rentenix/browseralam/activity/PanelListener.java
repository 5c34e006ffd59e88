/*
 * Installs a callback that closes the tabs panel when any watched drawer opens, and restores the
 * default callback when it closes; unlike DrawerListener it changes no lock modes or isPanelOpen.
 */
package com.rentenix.browseralam.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.rentenix.browseralam.callback.ActionCallback;

final class PanelListener extends DrawerLayout.SimpleDrawerListener {
    final BrowserActivity activity;
    ActionCallback openCallback;

    PanelListener(BrowserActivity ui) {
        activity = ui;
        openCallback = new PanelOpenCallback(this);
    }

    @Override
    public final void onDrawerOpened(View v) {
        activity.activeCallback = openCallback;
    }

    @Override
    public final void onDrawerClosed(View v) {
        activity.activeCallback = activity.defaultCallback;
    }
}
