/*
 * Every method is an empty or fixed default, so a layout overrides only what it supports and the
 * browser can call any of them on any layout without checking which one it has.
 */
package com.rentenix.browseralam.controller;

import com.rentenix.browseralam.callback.ActionCallback;
import com.rentenix.browseralam.view.XWebView;

/**
 * A tab UI: what the browser asks of the tab layout it shows. Each layout overrides what it has;
 * the rest does nothing.
 */
public abstract class BaseDrawerActivity {

    public void showDrawer() {
    }

    public void closeDrawer(int duration) {
    }

    public void fadeOutDrawer() {
    }

    public void handleTabTap() {
    }

    public void setMode(int mode) {
    }

    public void refreshToolbar() {
    }

    public void updateBookmarkState() {
    }

    public void showBookmarksTab() {
    }

    public void refreshCardMode() {
    }

    // Gives a tab that has no picture of its own yet the shared one.
    public void applyPlaceholder(XWebView tab) {
    }

    public void captureSnapshot(XWebView tab) {
    }

    // Shrinks the page into the tab overview.
    public void collapseCard(XWebView tab) {
    }

    /**
     * Defaults to true, so a layout that never overrides this counts as ready at once.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * False unless a layout overrides it.
     */
    public boolean isCardMode() {
        return false;
    }

    // What Back does while the tab UI is open, or null when it takes no part.
    public ActionCallback getBackCallback() {
        return null;
    }
}
