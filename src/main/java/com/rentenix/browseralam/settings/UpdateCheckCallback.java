/*
 * Receives the result of an update check for the About screen and picks one of three outcomes. It
 * shows a toast when no version came back, the prepared up-to-date dialog when the version matches
 * the versionCode field's text, or a dialog naming the version otherwise. The progress dialog
 * closes first in every case, and also on cancel.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.utils.UpdateChecker;

/**
 * The About screen's update check: the progress dialog closes when the answer comes, then the
 * up-to-date dialog shows when it is the version the screen shows, else the newer version is
 * named; a check that got no answer says so.
 */
final class UpdateCheckCallback extends UpdateChecker {
    final AboutSettingsActivity activity;
    final ProgressDialog dialog;
    final AlertDialog upToDate;

    UpdateCheckCallback(AboutSettingsActivity activity, ProgressDialog dialog, AlertDialog upToDate) {
        this.activity = activity;
        this.dialog = dialog;
        this.upToDate = upToDate;
    }

    @Override
    public void cancel() {
        // Stops the base checker's work first, then closes the progress dialog; no result dialog
        // is shown.
        stop();
        dialog.dismiss();
    }

    @Override
    public void onChecked(String latest) {
        dialog.dismiss();
        // Null and empty both count as no answer.
        if (latest == null || latest.isEmpty()) {
            DimensionUtils.showToast(activity, "Could not check for update");
        } else if (latest.contentEquals(((TextView) activity.findViewById(R.id.versionCode)).getText())) {
            // Reached only on an exact character match, e.g. 2.1 against 2.1; 2.1 against 2.1.0
            // falls to the next branch.
            upToDate.show();
        } else {
            // Any other answer, whatever its value, is shown as the new version.
            DimensionUtils.showDialog(activity, "Versi baru tersedia", latest);
        }
    }
}
