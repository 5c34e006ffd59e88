/*
 * Long-press handler in the bottom drawer that reopens the most recently closed tab from its
 * stored URL.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;

final class TabDeleteListener implements View.OnLongClickListener {
    final BottomDrawerController host;

    TabDeleteListener(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final boolean onLongClick(View view) {
        AppSettings settings = host.settings;
        String url = AppSettings.getClosedTabUrl();
        if (url != null) {
            // The last argument is true only while the incognito tabs label is selected; the other
            // arguments match ClearLongClickListener.
            host.activity.newTab(url, false, -1, host.selectedLabel == host.incognitoTabsLabel);
            DimensionUtils.showToast(host.activity, R.string.deleted_tab);
        }
        // Cleared as ClearLongClickListener does, so a tab is reopened once.
        AppSettings.setClosedTabUrl(null);
        // Returning true consumes the long press.
        return true;
    }
}
