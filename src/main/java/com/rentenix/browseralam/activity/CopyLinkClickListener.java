/*
 * Click handler that puts the stored URL on the system clipboard as plain text and then closes the
 * link dialog.
 */
package com.rentenix.browseralam.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

final class CopyLinkClickListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    CopyLinkClickListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    /**
     * The clip carries the fixed label "label" and the URL as its text.
     */
    @Override
    public final void onClick(View view) {
        ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("label", url));
        host.linkDialog.dismiss();
    }
}
