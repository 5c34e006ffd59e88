/*
 * Long-press counterpart of the image dialog's new-tab click; it passes the inverse of
 * openInBackground, so a long press gets the opposite of a plain tap.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class DialogNewTabLongClickListener implements View.OnLongClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    DialogNewTabLongClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.newTab(this.url, !host.openInBackground, host.currentTab.getIndex() + 1, foreground);
        host.imageDialog.dismiss();
        // Returning true consumes the long press.
        return true;
    }
}
