/*
 * Makes the same keyboard request as ShowEditKeyboardRunnable, but for whichever EditText it is
 * built with and through the panel's context, so one task serves any name field.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard on a dialog's name field.
 */
final class ShowKeyboardTask implements Runnable {
    final ToolbarActions panel;
    final EditText input;

    ShowKeyboardTask(ToolbarActions panel, EditText input) {
        this.panel = panel;
        this.input = input;
    }

    @Override
    public final void run() {
        ((InputMethodManager) panel.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
