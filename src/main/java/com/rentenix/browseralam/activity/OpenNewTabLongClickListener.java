/*
 * Long-press form of OpenNewTabClickListener: openInBackground is inverted and the foreground flag
 * is kept, then the link dialog is closed and the long press is consumed.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class OpenNewTabLongClickListener implements View.OnLongClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    OpenNewTabLongClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.newTab(this.url, !host.openInBackground, host.currentTab.getIndex() + 1, foreground);
        host.linkDialog.dismiss();
        return true;
    }
}
