package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.callback.ActionCallback;

final class PanelListener implements android.support.v4.widget.q {
    final BrowserActivity activity;
    ActionCallback openCallback;

    PanelListener(BrowserActivity ui) {
        activity = ui;
        openCallback = new PanelOpenCallback(this);
    }

    @Override
    public final void a(View v) {
        // While the panel is open, activeCallback points at this panel's callback; closing resets
        // it to the default.
        activity.activeCallback = openCallback;
    }

    @Override
    public final void b(View v) {
        activity.activeCallback = activity.defaultCallback;
    }
}
