/*
 * Back action for the current tab: it steps back through history when it can, reports no history
 * when there is history but nothing behind, and closes a tab that has no history at all.
 */
package com.rentenix.browseralam.activity;

import android.util.Log;

import com.rentenix.browseralam.callback.ActionCallback;

final class ActionHandler implements ActionCallback {
    final BrowserActivity activity;

    ActionHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        if (activity.currentTab != null) {
            if (activity.currentTab.hasHistory()) {
                if (!activity.currentTab.canNavigateBack()) {
                    activity.onNoHistory();
                } else {
                    activity.currentTab.goBack();
                }
            } else if (activity.currentTab.isIncognito()) {
                activity.closeTab(activity.currentTab.getIndex(), true);
            } else {
                activity.closeTab(activity.currentTab.getIndex(), false);
            }
        } else {
            Log.e("Lightning", "This shouldn't happen ever");
        }
    }
}
