/*
 * Stores flash mode 2 and ticks the activity's flash checkbox; FlashAllowOnceListener does the
 * same with mode 1.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

import com.rentenix.browseralam.preference.AppSettings;

final class FlashAllowAlwaysListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    FlashAllowAlwaysListener( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int id) {
        AppSettings.setFlashMode(2);
        this.activity.flashCheckBox.setChecked(true);
    }
}
