/*
 * Toggles popup blocking on the current tab. It first clicks the video intercept view if that is
 * checked. If the view stays checked, a toast is shown and nothing changes.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

final class VideoInterceptListener implements View.OnClickListener {
    final BrowserActivity activity;

    VideoInterceptListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (activity.interceptVideoView.isChecked()) {
            activity.interceptVideoView.callOnClick();
        }

        // Checked again after the click, because the view's click handling may leave it checked.
        if (activity.interceptVideoView.isChecked()) {
            DimensionUtils.showToast(activity.appContext, "You must disable intercept videos first");
        } else {
            activity.blockPopupView.setChecked(!activity.blockPopupView.isChecked());
            activity.currentTab.setBlockPopups(activity.blockPopupView.isChecked());
        }
    }
}
