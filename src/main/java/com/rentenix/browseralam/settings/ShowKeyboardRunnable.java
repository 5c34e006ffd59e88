/*
 * Asks the input method service, looked up by its literal "input_method" name, which is the value
 * of Context.INPUT_METHOD_SERVICE, to show the keyboard for the given field with flag 1. The
 * adapter supplies the context.
 */
package com.rentenix.browseralam.settings;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {
    final EditText editText;
    final AdblockListAdapter adapter;
    ShowKeyboardRunnable( AdblockListAdapter adapter, EditText editText ) {
        this.adapter = adapter;
        this.editText = editText;
    }
    public final void run() {
        ( (InputMethodManager) adapter.context.getSystemService( "input_method")).showSoftInput(this.editText, 1);
    }

}
