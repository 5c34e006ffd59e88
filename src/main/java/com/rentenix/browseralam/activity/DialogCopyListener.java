/*
 * Click handler for the image dialog that copies a URL to the clipboard, or the fallback text when
 * no URL was given, and then closes the dialog.
 */
package com.rentenix.browseralam.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

final class DialogCopyListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;
    final String fallbackText;

    DialogCopyListener(BrowserActivity activity, String url, String fallbackText) {
        host = activity;
        this.url = url;
        this.fallbackText = fallbackText;
    }

    /**
     * For example, a null url with fallbackText "abc" copies "abc", while a non-null url is copied
     * even when it is empty.
     */
    @Override
    public final void onClick(View view) {
        ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("label", url == null ? fallbackText : url));
        host.imageDialog.dismiss();
    }
}
