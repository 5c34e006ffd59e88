/*
 * Two click listeners that add a URL to the ad-block list and show a toast; they differ in where
 * the URL comes from and in what they do afterwards.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class AdBlockAddListener implements View.OnClickListener {
    final BrowserActivity host;
    final String url;

    AdBlockAddListener(BrowserActivity activity, String url) {
        host = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        host.adBlock.addUrl(url);
        DimensionUtils.showToast(host.context, "Url added to adblock list");
        host.linkDialog.dismiss();
    }
}

/**
 * Takes the current tab's URL at click time rather than one fixed at construction, and clicks the
 * home button instead of dismissing a dialog.
 */
final class AdblockAddListener implements View.OnClickListener {
    final BrowserActivity activity;

    AdblockAddListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.adBlock.addUrl(activity.currentTab.getUrl());
        DimensionUtils.showToast(activity.appContext, "Url added to adblock list");
        activity.homeButton.callOnClick();
    }
}
