package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.settings.SettingsActivity;
import com.rentenix.browseralam.share.ShareHelper;

/**
 * The page menu's rows that act on the browser: share the page, settings, clear data. The menu
 * closes.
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
            case R.id.menu_settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            default:
                activity.showClearDataDialog();
                break;
        }
    }
}
