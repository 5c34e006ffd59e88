package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.controller.BaseDrawerActivity;
import com.rentenix.browseralam.view.XWebView;

/**
 * BaseDrawerActivity subclass that keeps a reference to the BrowserActivity.
 */
final class ActivityBinding extends BaseDrawerActivity {
    final BrowserActivity activity;

    ActivityBinding(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    // With the side drawers, the tab button opens the drawer of the tab lists.
    @Override
    public final void collapseCard(XWebView tab) {
        activity.drawerSwitcher.openDrawer(activity.tabsPanel);
    }

}
