package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

final class SelectMode0Listener implements View.OnClickListener {
    final BrowserActivity activity;

    SelectMode0Listener(BrowserActivity bro) {
        activity = bro;
    }

    @Override
    public final void onClick(View v) {
        AppSettings.setUserAgentMode(0);
        activity.currentTab.setUserAgentMode(0);
        // The tab loads again with the new user agent, as in every mode listener.
        activity.currentTab.reload();
    }
}
