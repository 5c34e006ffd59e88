/*
 * Dismisses the order dialog and nothing else; nothing is written to AppSettings, so the stored
 * order stays as SaveOrderListener last wrote it.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

/**
 * Closes the order dialog without storing the list.
 */
final class CancelOrderListener implements View.OnClickListener {
    final DisplaySettingsActivity activity;

    CancelOrderListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
