package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Highlights the incognito tab label, dims the normal one, and moves the pager to page 1.
 */
final class TabColorClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    TabColorClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.normalTabLabel.setTextColor(activity.inactiveTabColor);
        activity.incognitoTabLabel.setTextColor(activity.activeTabColor);
        activity.tabPager.setCurrentItem(1);
    }
}
