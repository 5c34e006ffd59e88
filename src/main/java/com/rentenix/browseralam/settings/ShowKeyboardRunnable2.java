package com.rentenix.browseralam.settings;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard for the rename field. "input_method" is INPUT_METHOD_SERVICE and flag 1
 * is SHOW_IMPLICIT.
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
        ((InputMethodManager) this.importer.activity.getSystemService("input_method")).showSoftInput(this.input, 1);
    }
}
