package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class AdblockAddListener implements View.OnClickListener {
    final BrowserActivity activity;

    AdblockAddListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Adds the current tab URL, confirms with a toast, then runs the home button's click
        // handler.
        activity.adblockManager.add(activity.currentTab.getUrl());
        DimensionUtils.showToast(activity.appContext, "Url added to adblock list");
        activity.homeButton.callOnClick();
    }
}
