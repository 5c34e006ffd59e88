package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.share.ShareHelper;

/**
 * The page menu's rows that act on the browser: share the page, clear data. The menu closes.
 */
final class PageMenuClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    PageMenuClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.homeButton.callOnClick();
        switch (view.getId()) {
            case R.id.menu_share:
                ShareHelper.share(activity.context, activity.currentTab.getUrl());
                break;
            default:
                activity.showClearDataDialog();
                break;
        }
    }
}
