/*
 * The drawer's callers go through these methods, so they need not know which tab layout is
 * showing.
 */
package com.rentenix.browseralam.controller;

/**
 * The bottom drawer as its frame, its bookmark list and its file browser drive it.
 */
public interface BrowserToolbarHost {
    void showDrawer();

    void closeDrawer(int duration);

    // A tap on the card strip that was no drag.
    void handleTabTap();

    // 0 the drawer's own tabs, 1 the export bar, 2 the import bar: what hiding the drawer undoes.
    void setMode(int mode);

    void refreshToolbar();

    void updateBookmarkState();
}
