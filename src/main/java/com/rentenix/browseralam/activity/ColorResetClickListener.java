package com.rentenix.browseralam.activity;

import android.view.View;

final class ColorResetClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ColorResetClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Marks the first label active and the second inactive, then shows page 0.
        activity.secondTabLabel.setTextColor(activity.inactiveTabColor);
        activity.firstTabLabel.setTextColor(activity.activeTabColor);
        activity.tabPager.selectPage(0);
    }
}
