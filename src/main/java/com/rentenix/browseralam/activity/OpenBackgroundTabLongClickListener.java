/*
 * Long-press handler for the link dialog that inverts both openInBackground and the stored
 * foreground flag when opening the URL in a new tab one past the current tab.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class OpenBackgroundTabLongClickListener implements View.OnLongClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    OpenBackgroundTabLongClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.newTab(this.url, !host.openInBackground, host.currentTab.getIndex() + 1, !foreground);
        host.linkDialog.dismiss();
        // Returns true to consume the long press.
        return true;
    }
}
