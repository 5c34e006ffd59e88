/*
 * Single click listener for the page menu's rows, dispatched on view id to sharing, settings
 * screens, new normal or incognito tabs, the bookmarks, or the clear-data dialog.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.settings.AboutSettingsActivity;
import com.rentenix.browseralam.settings.DisplaySettingsActivity;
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
        // Every row first triggers the home button's click, before its own action runs.
        activity.homeButton.callOnClick();
        switch (view.getId()) {
            case R.id.menu_share:
                ShareHelper.share(activity.context, activity.currentTab.getUrl());
                break;
            case R.id.menu_settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.menu_new_tab:
                activity.newTab(null, false, -1, false);
                break;
            case R.id.menu_new_incognito:
                // Same call as the new-tab row, but with incognito set to true.
                activity.newTab(null, false, -1, true);
                break;
            case R.id.menu_bookmarks:
                activity.showBookmarks();
                break;
            // Display's rendering-mode choice and About's update check, each on its own screen.
            case R.id.menu_rendering:
                activity.startActivity(new Intent(activity, DisplaySettingsActivity.class).putExtra("rendering", true));
                break;
            case R.id.menu_update:
                activity.startActivity(new Intent(activity, AboutSettingsActivity.class).putExtra("checkUpdate", true));
                break;
            default:
                // Any id not listed above, the clear-data row among them, ends up here, so a new
                // row needs its own case or it will open this dialog.
                activity.showClearDataDialog();
                break;
        }
    }
}
