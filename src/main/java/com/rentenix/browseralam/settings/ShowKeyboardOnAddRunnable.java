/*
 * Asks the input method manager to show the soft keyboard for the Add Url field.
 * AddUrlClickListener posts this after showing its dialog, and the adapter's context supplies the
 * system service.
 */
package com.rentenix.browseralam.settings;

import android.content.Context;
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
     * Same request as ShowKeyboardRunnable: SHOW_IMPLICIT, which the
     * system may decline.
     */
    public final void run() {
        (( InputMethodManager) this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
