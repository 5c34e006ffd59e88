package com.rentenix.browseralam.activity;

import android.view.View;

final class ColorResetClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ColorResetClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Marks the normal label active and the incognito one inactive, then shows page 0.
        activity.incognitoTabLabel.setTextColor(activity.inactiveTabColor);
        activity.normalTabLabel.setTextColor(activity.activeTabColor);
        activity.tabPager.setCurrentItem(0);
    }
}
