/*
 * Click handler for the link dialog that opens the stored URL in a new tab at the current index
 * plus one, passing openInBackground and the foreground flag unchanged.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class OpenNewTabClickListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;
    final boolean foreground;

    OpenNewTabClickListener(BrowserActivity activity, String url, boolean foreground) {
        host = activity;
        this.url = url;
        this.foreground = foreground;
    }

    @Override
    public final void onClick(View view) {
        host.newTab(this.url, host.openInBackground, host.currentTab.getIndex() + 1, foreground);
        host.linkDialog.dismiss();
    }
}
