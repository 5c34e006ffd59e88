/*
 * Editor-action handler for the URL field that runs the field's text as a search in the current
 * tab when an IME submit action arrives.
 */
package com.rentenix.browseralam.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final BrowserActivity activity;

    UrlEditorActionListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // IME actions GO, SEARCH, SEND, NEXT and DONE submit. Others stay
        // unhandled.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read from the activity's urlField, not from the view passed in.
            activity.currentTab.search(activity.urlField.getText().toString());
            handled = true;
        } else {
            handled = false;
        }
        // Returning false for other actions lets the editor fall back to its default handling.
        return handled;
    }
}
