/*
 * Click handler for the image dialog that opens the stored URL in a new tab using the activity's
 * openInBackground setting, then closes the dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class DialogNewTabClickListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    DialogNewTabClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final void onClick(View view) {
        // The index is one past the current tab's, so with the current tab at 2 the new tab is
        // requested at 3.
        host.newTab(this.url, host.openInBackground, host.currentTab.getIndex() + 1, foreground);
        host.imageDialog.dismiss();
    }
}
