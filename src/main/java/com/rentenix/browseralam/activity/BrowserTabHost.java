package com.rentenix.browseralam.activity;

import android.text.TextWatcher;

final class BrowserTabHost {
    final BrowserActivity activity;
    TextWatcher watcher;

    private BrowserTabHost(BrowserActivity browser) {
        activity = browser;
        watcher = new SearchTextWatcher(this);
    }

    /**
     * The byte argument is ignored; it only tells this constructor apart from the private one.
     */
    BrowserTabHost(BrowserActivity browser, byte unused) {
        this(browser);
    }

    // Ends editing: the bar loses focus and shows the current tab's address again.
    final void restoreState() {
        activity.urlField.clearFocus();
    }

}
