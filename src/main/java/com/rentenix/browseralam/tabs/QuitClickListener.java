/*
 * Closes the whole browser through the activity when the quit button is tapped.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class QuitClickListener implements View.OnClickListener {
    final TabStripAdapter strip;
    QuitClickListener(TabStripAdapter tabStrip) {
        strip = tabStrip;
    }

    @Override
    public final void onClick(View v) {
        strip.activity.exitBrowser();
    }
}
