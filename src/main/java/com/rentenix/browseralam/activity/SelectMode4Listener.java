/*
 * Sets user agent mode 4 both in AppSettings and on the current tab, and reloads the tab so the
 * change takes effect.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

final class SelectMode4Listener implements View.OnClickListener {
    final BrowserActivity activity;

    SelectMode4Listener(BrowserActivity ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View v) {
        AppSettings.setUserAgentMode(4);
        activity.currentTab.setUserAgentMode(4);
        activity.currentTab.reload();
    }
}
