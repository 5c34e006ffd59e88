/*
 * Click handler that downloads the stored URL with the current tab's user agent and "attachment"
 * as the last argument, then closes the image dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class DialogDownloadListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    DialogDownloadListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // Requires a current tab, since its user agent is read at click time.
        DimensionUtils.downloadFile(host.context, url, host.currentTab.getUserAgent(), "attachment");
        host.imageDialog.dismiss();
    }
}
