/*
 * Click handler for the link dialog that opens the stored URL in a new tab one past the current
 * tab, then closes the dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class OpenBackgroundTabClickListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    OpenBackgroundTabClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final void onClick(View view) {
        // Unlike OpenNewTabClickListener, this passes the inverse of the stored foreground flag as
        // the last argument.
        host.newTab(this.url, host.openInBackground, host.currentTab.getIndex() + 1, !foreground);
        host.linkDialog.dismiss();
    }
}
