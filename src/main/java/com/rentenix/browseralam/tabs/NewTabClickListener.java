/*
 * Asks the activity to open a new tab, passing tabs.size() as the index so the tab goes after the
 * last one.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class NewTabClickListener implements View.OnClickListener {
    final TabStripAdapter strip;
    NewTabClickListener(TabStripAdapter tabStrip) {
        strip = tabStrip;
    }

    @Override
    public final void onClick(View v) {
        strip.activity.newTab(null, false, strip.tabs.size(), false);
    }
}
