/*
 * Serialises the open list in its current order, writes it under activity.orderKey, then dismisses
 * the dialog. For example, items {3,1} and {5,0} labelled Copy and Share give
 * "3:1:Copy,5:0:Share". An empty list stores an empty string.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

import com.rentenix.browseralam.preference.AppSettings;

/**
 * Stores the open list as "id:visible:label" entries separated by commas under its orderKey, and
 * closes the dialog.
 */
final class SaveOrderListener implements View.OnClickListener {
    final DisplaySettingsActivity activity;

    SaveOrderListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < activity.currentItems.length; i++) {
            // The comma goes before every entry except the first.
            order.append(i == 0 ? "" : ",").append(activity.currentItems[i][0]).append(':')
                    .append(activity.currentItems[i][1]).append(':').append(activity.currentLabels[i]);
        }
        AppSettings.setOrder(activity.orderKey, order.toString());
        activity.dialog.dismiss();
    }
}
