/*
 * Dialog click handler that turns the tapped row into a percentage and stores it at once, so each
 * tap saves a size before any confirm button.
 */
package com.rentenix.browseralam.settings;

import android.content.DialogInterface;

import com.rentenix.browseralam.preference.AppSettings;

/**
 * Stores the chosen text size; the list runs from the largest, 200%, to the smallest, 50%.
 */
final class TextSizeChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Indexed by the dialog row, so the dialog's items must be in this order: row 0 stores 200 and
     * row 4 stores 50. A row past the fifth would go out of bounds.
     */
    private static final int[] SIZES = {200, 150, 100, 75, 50};
    final DisplaySettingsActivity activity;

    TextSizeChoiceListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.setTextSize(SIZES[which]);
    }
}
