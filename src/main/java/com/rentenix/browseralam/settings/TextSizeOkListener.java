/*
 * Confirm-button handler that rewrites the activity's text size row from the stored setting.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

/**
 * Closes the text size dialog; the row then names the size that was stored.
 */
final class TextSizeOkListener implements DialogInterface.OnClickListener {
    final DisplaySettingsActivity activity;

    TextSizeOkListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The label is read back from settings, not from the dialog, so it shows whatever the
        // choice listener last stored.
        activity.textSize.setText(DisplaySettingsActivity.getTextSizeLabel());
    }
}
