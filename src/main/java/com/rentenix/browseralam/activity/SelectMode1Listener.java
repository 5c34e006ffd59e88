package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

final class SelectMode1Listener implements View.OnClickListener {
    final BrowserActivity activity;

    SelectMode1Listener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Stores mode 1 globally and on the current tab, which loads again with it.
        AppSettings.setUserAgentMode(1);
        activity.currentTab.setUserAgentMode(1);
        activity.currentTab.reload();
    }
}
