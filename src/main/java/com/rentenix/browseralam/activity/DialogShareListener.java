/*
 * Click handler that passes the stored URL to ShareHelper for sharing and then closes the image
 * dialog, not the link dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.share.ShareHelper;

final class DialogShareListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    DialogShareListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        ShareHelper.share(host.context, url);
        host.imageDialog.dismiss();
    }
}
