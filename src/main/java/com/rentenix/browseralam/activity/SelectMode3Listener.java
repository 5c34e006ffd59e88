/*
 * Saves user agent mode 3 globally through AppSettings and on the current tab, which is then
 * reloaded to use it.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

final class SelectMode3Listener implements View.OnClickListener {
    final BrowserActivity activity;

    SelectMode3Listener(BrowserActivity bro) {
        activity = bro;
    }

    @Override
    public final void onClick(View v) {
        AppSettings.setUserAgentMode(3);
        activity.currentTab.setUserAgentMode(3);
        activity.currentTab.reload();
    }
}
