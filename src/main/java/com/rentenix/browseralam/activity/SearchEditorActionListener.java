/*
 * Submits the address bar on a keyboard action. It hides the soft keyboard, passes the typed text
 * to the activity's loadInput and moves focus to the content view.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BrowserTabHost owner;

    public SearchEditorActionListener(BrowserTabHost host) {
        owner = host;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Go, Done, Next, Send and Search all submit, as does an Enter key event; event can be
        // null for editor actions, hence the null check before reading its key code.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            ((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(owner.activity.urlField.getWindowToken(), 0);
            owner.activity.loadInput(owner.activity.urlField.getText().toString());
            owner.activity.contentView.requestFocus();
            return true;
        }
        // Returning false leaves other actions to the text view's default handling.
        return false;
    }
}
