/*
 * Asks the input method manager to show the soft keyboard for the address field. SHOW_IMPLICIT
 * marks the request as not made directly by the user.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final BrowserActivity activity;

    ShowKeyboardRunnable(BrowserActivity ui) {
        activity = ui;
    }

    public final void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.urlField, InputMethodManager.SHOW_IMPLICIT);
    }
}
