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
        // Only mode 0 reloads right away; the other mode listeners just store the mode.
        activity.currentTab.reload();
    }
}
