/*
 * Each tap in the rendering list writes its index as the mode at once, before OK, and
 * RenderingOkListener reads it back to label the row.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

import com.rentenix.browseralam.preference.AppSettings;

/**
 * Stores the chosen rendering mode, which is its place in the list.
 */
final class RenderingChoiceListener implements DialogInterface.OnClickListener {
    final DisplaySettingsActivity activity;

    RenderingChoiceListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.setRenderingMode(which);
    }
}
