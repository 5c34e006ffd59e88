package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Highlights the normal tab label, dims the incognito one, and moves the pager to page 1.
 */
final class TabColorClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    TabColorClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.normalTabLabel.setTextColor(activity.activeTabColor);
        activity.incognitoTabLabel.setTextColor(activity.inactiveTabColor);
        activity.tabPager.setCurrentPage(1);
    }
}
