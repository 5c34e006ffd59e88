/*
 * Raises the soft keyboard for one edit field through the input method service, reached through
 * the importer's activity. It is posted to the main thread after the rename dialog is shown.
 */
package com.rentenix.browseralam.settings;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard for the rename field.
 */
final class ShowKeyboardRunnable2 implements Runnable {
    final BookmarkImporter importer;
    final EditText input;

    ShowKeyboardRunnable2(BookmarkImporter importer, EditText input) {
        this.importer = importer;
        this.input = input;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.importer.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
