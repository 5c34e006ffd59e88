/*
 * Recolours the two tab-list labels each time the pager settles on a page, so the label of the
 * page shown takes the active colour and the other the inactive one.
 */
package com.rentenix.browseralam.activity;

import android.support.v4.view.ViewPager;

/**
 * Highlights the label of the tab list page that the pager shows, however it got there.
 */
final class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final BrowserActivity activity;

    TabPageListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Page 0 is the normal tab list and page 1 the incognito one; any other position leaves
        // both labels in the inactive colour.
        activity.normalTabLabel.setTextColor(position == 0 ? activity.activeTabColor : activity.inactiveTabColor);
        activity.incognitoTabLabel.setTextColor(position == 1 ? activity.activeTabColor : activity.inactiveTabColor);
    }
}
