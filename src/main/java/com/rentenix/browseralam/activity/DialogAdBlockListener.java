/*
 * Click handler for the image dialog that adds the stored URL to the ad-block list, shows a toast
 * and closes the dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class DialogAdBlockListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    DialogAdBlockListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        host.adBlock.addUrl(url);
        DimensionUtils.showToast(host.context, "Url added to adblock list");
        host.imageDialog.dismiss();
    }
}
