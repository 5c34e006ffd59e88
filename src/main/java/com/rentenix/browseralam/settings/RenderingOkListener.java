/*
 * On OK, reads the stored mode and shows its name in the activity's renderText.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * Closes the rendering dialog; the row then names the mode that was stored.
 */
final class RenderingOkListener implements DialogInterface.OnClickListener {
    /**
     * Indexed by mode, so the stored mode must lie between 0 and 3; mode 2, for example, shows
     * name_grayscale.
     */
    private static final int[] NAMES = {R.string.name_normal, R.string.name_inverted, R.string.name_grayscale,
            R.string.name_inverted_grayscale};
    final DisplaySettingsActivity activity;

    RenderingOkListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.renderText.setText(NAMES[AppSettings.getRenderingMode()]);
    }
}
