/*
 * Runs when the flash choice dialog is cancelled. It unticks the box if no mode has been stored,
 * then, if the flash player package is missing, shows a warning and resets the mode to 0.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;

final class FlashCancelListener implements DialogInterface.OnCancelListener {
    final SettingsActivity activity;
    FlashCancelListener( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onCancel(DialogInterface dialog) {
        // If the stored mode is still 0, for example because neither allow listener has set 1 or
        // 2, the tick is undone.
        if (AppSettings.getFlashMode() == 0) this.activity.flashCheckBox.setChecked(false);
        boolean flashInstalled = false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which leaves flashInstalled false.
            flashInstalled = this.activity.getPackageManager().getApplicationInfo("com.adobe.flashplayer", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // Flash player is not installed
        }
        // This check runs whatever the mode is, so even a stored 1 or 2 is reset to 0 when the
        // package is absent.
        if (!flashInstalled) {
            DimensionUtils.showDialog( this.activity, this.activity.getResources().getString(R.string.title_warning), this.activity.getResources().getString(R.string.dialog_adobe_not_installed));
            this.activity.flashCheckBox.setChecked(false);
            AppSettings.setFlashMode(0);
        }
    }
}
