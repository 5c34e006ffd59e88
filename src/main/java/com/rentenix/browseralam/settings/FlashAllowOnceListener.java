/*
 * Stores flash mode 1 and ticks the activity's flash checkbox, the counterpart of
 * FlashAllowAlwaysListener's mode 2; the dialog is not dismissed here.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

import com.rentenix.browseralam.preference.AppSettings;

final class FlashAllowOnceListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    FlashAllowOnceListener( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int id) {
        AppSettings.setFlashMode(1);
        this.activity.flashCheckBox.setChecked(true);
    }
}
