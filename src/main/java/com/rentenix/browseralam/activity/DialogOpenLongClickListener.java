/*
 * Long-press handler like DialogOpenClickListener but with openInBackground inverted; it closes
 * the image dialog and returns true, so the long press is consumed.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class DialogOpenLongClickListener implements View.OnLongClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    DialogOpenLongClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final boolean onLongClick(View view) {
        host.newTab(this.url, !host.openInBackground, host.currentTab.getIndex() + 1, foreground);
        host.imageDialog.dismiss();
        return true;
    }
}
