/*
 * Holds the changelog dialog handed in at construction and dismisses it on click, so each
 * changelog dialog needs its own instance.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;

/**
 * The changelog's OK: closes it.
 */
final class ChangelogOkListener implements View.OnClickListener {
    final AboutSettingsActivity activity;
    final AlertDialog dialog;

    ChangelogOkListener(AboutSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
