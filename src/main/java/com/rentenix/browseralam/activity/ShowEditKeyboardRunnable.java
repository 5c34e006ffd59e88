/*
 * Asks the input method service of the drawer's activity to show the keyboard for nameEdit with
 * SHOW_IMPLICIT. The request is wrapped in a Runnable so it can be posted rather than run inline.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on the name field of the bookmark drawer's edit dialog.
 */
final class ShowEditKeyboardRunnable implements Runnable {
    final BookmarkDrawer drawer;

    ShowEditKeyboardRunnable(BookmarkDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void run() {
        ((InputMethodManager) drawer.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(drawer.nameEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
