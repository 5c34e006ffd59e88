/*
 * Stores user agent mode 2 in AppSettings and on the current tab, then reloads the tab so the page
 * loads with that mode.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

final class SelectMode2Listener implements View.OnClickListener {
    final BrowserActivity activity;

    SelectMode2Listener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        AppSettings.setUserAgentMode(2);
        activity.currentTab.setUserAgentMode(2);
        activity.currentTab.reload();
    }
}
