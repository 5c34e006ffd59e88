/*
 * Click handler that loads the stored URL in the current tab and then closes the link dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class UrlActionClickListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    UrlActionClickListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        host.currentTab.openUrl(url);
        host.linkDialog.dismiss();
    }
}
