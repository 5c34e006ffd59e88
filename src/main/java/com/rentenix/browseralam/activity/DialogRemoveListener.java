/*
 * Click handler that loads the stored URL in the current tab rather than a new one, then closes
 * the image dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class DialogRemoveListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    DialogRemoveListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        host.currentTab.openUrl(url);
        host.imageDialog.dismiss();
    }
}
