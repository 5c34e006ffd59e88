/*
 * Click handler that copies the stored text through the current tab, closes the link dialog and
 * then shows a confirmation toast.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class CopyTextClickListener implements View.OnClickListener {
    final BrowserActivity host;
    final String text;

    CopyTextClickListener(BrowserActivity activity, String text) {
        host = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Needs a current tab, because the copy goes through that tab's copyText.
        host.currentTab.copyText(text);
        host.linkDialog.dismiss();
        DimensionUtils.showToast(host.context, "Text copied to clipboard");
    }
}
