package com.rentenix.browseralam.settings;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardOnAddRunnable implements Runnable {
    final EditText editText;
    final AdblockListAdapter adapter;
    ShowKeyboardOnAddRunnable( AdblockListAdapter adapter, EditText editText ) {
        this.adapter = adapter;
        this.editText = editText;
    }
    /**
     * Same request as ShowKeyboardRunnable: INPUT_METHOD_SERVICE with SHOW_IMPLICIT (1), which the
     * system may decline.
     */
    public final void run() {
        (( InputMethodManager) this.adapter.context.getSystemService( "input_method" )).showSoftInput(this.editText, 1);
    }
}
