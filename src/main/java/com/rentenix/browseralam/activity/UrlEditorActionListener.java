package com.rentenix.browseralam.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final BrowserActivity activity;

    UrlEditorActionListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // IME actions GO (2), SEARCH (3), SEND (4), NEXT (5) and DONE (6) submit. Others stay
        // unhandled.
        if (actionId == 2 || actionId == 6 || actionId == 5 || actionId == 4 || actionId == 3) {
            activity.currentTab.search(activity.urlField.getText().toString());
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
