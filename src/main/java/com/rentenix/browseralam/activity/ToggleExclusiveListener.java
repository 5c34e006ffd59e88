/*
 * Toggles video interception for the current tab. It first unchecks popup blocking by clicking
 * that view. A toast is shown instead when the option is locked in settings.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class ToggleExclusiveListener implements View.OnClickListener {
    final BrowserActivity activity;

    ToggleExclusiveListener(BrowserActivity browser) {
        activity = browser;
    }

    @Override
    public final void onClick(View v) {
        if (activity.interceptLocked) {
            DimensionUtils.showToast(activity.appContext, "You must disable this option in settings");
        } else {

            if (activity.blockPopupView.isChecked()) {
                // A click is used rather than setChecked, so the view's own click handling runs.
                activity.blockPopupView.callOnClick();
            }

            activity.interceptVideoView.setChecked(!activity.interceptVideoView.isChecked());
            activity.currentTab.setInterceptVideos(activity.interceptVideoView.isChecked());

        }
    }
}
